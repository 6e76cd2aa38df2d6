/*
 * Shows the loading and unloading points in two tabs, split by status, and lets the user add, edit
 * or delete them. Each time the screen resumes, the view model is asked for the list. Its result
 * is split into a normal list (status 0) and a closed list (any other status, including null). One
 * adapter shows whichever list the selected tab names. Adding or editing opens
 * SetLoadingPointActivity with the point's fields as extras. Deleting goes through a confirm
 * popup. The server's reply comes back through resultLiveData, which reloads the list when it
 * succeeds.
 */
package com.lanroza.tuhu.navigation.scene.transportStatistic.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.dialog.CommonPop
import com.lanroza.lib_base.entity.TabEntity
import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.lib_base.utils.UiUtils
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.http.response.PointListResponse
import com.lanroza.tuhu.navigation.scene.transportStatistic.adapter.PointListAdapter
import com.lanroza.tuhu.navigation.scene.transportStatistic.viewmodel.PointListViewModel

/**
 * 装卸点管理
 */
class PointManageActivity : BaseFragmentActivity() {
    /**
     * One adapter serves both tabs; switching tabs swaps its data between the two lists below.
     */
    private val pointListAdapter = PointListAdapter()
    lateinit var pointListVM: PointListViewModel
    /**
     * Rebuilt on every list emission: points whose status is exactly 0.
     */
    private val normalPointList = mutableListOf<PointListResponse.DataBean>()
    /**
     * Every other point, including those with a null status.
     */
    private val closePointList = mutableListOf<PointListResponse.DataBean>()

    private lateinit var topBar: CommonToolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var tabLayout: CommonTabLayout
    private lateinit var ivAddFence: ImageView
    /**
     * Index of the visible tab. Click handlers use it to map an adapter position back to the right
     * list.
     */
    private var selectTab = 0
    private var groupId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_point_manage
    }

    override fun initViewId() {
        topBar = findViewById(R.id.topBar)
        recyclerView = findViewById(R.id.recyclerView)
        tabLayout = findViewById(R.id.tabLayout)
        ivAddFence = findViewById(R.id.iv_add_fence)
        topBar.init(this, "装卸点管理")
        // Passed on unchanged to SetLoadingPointActivity, for both add and edit.
        groupId = intent.getStringExtra("groupId")
        val tabEntities = arrayListOf<CustomTabEntity>()
        tabEntities.add(TabEntity("正常", 0, 0))
        tabEntities.add(TabEntity("关闭", 0, 0))
        tabLayout.setTabData(tabEntities)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                selectTab = position
                if (selectTab == 0) {
                    pointListAdapter.setNewInstance(normalPointList)
                } else {
                    pointListAdapter.setNewInstance(closePointList)
                }
                // Forces a full rebind after the backing list is swapped.
                pointListAdapter.notifyDataSetChanged()
            }

            override fun onTabReselect(position: Int) {

            }

        })

        // The position indexes the list the current tab shows. For example, tab 1 at position 2
        // resolves to closePointList[2].
        pointListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = if (selectTab == 0) {
                normalPointList[position]
            } else {
                closePointList[position]
            }
            when (view.id) {
                R.id.tv_edit -> startSetPointActivity(bean)
                R.id.tv_delete -> dialogDelete(bean)
            }
        }

        // Tapping the row body does the same as its edit button.
        pointListAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = if (selectTab == 0) {
                normalPointList[position]
            } else {
                closePointList[position]
            }
            startSetPointActivity(bean)
        }

        recyclerView.adapter = pointListAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Add mode sends only groupId with isEdit false. The editor then starts from the device
        // location instead of point fields.
        ivAddFence.setOnClickListener {
            val intent = Intent()
            intent.setClass(this,SetLoadingPointActivity::class.java)
            val bundle = Bundle()
            bundle.putString("groupId",groupId)
            bundle.putBoolean("isEdit",false)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    override fun initViewModel() {
        pointListVM = getViewModel(PointListViewModel::class.java, this)

        // Example of the split: statuses 0, null and 1 put one point in normalPointList and two in
        // closePointList.
        pointListVM.pointListLiveData.observe(this, Observer {
            normalPointList.clear()
            closePointList.clear()
            for (bean in it){
                if (bean.status == null || bean.status != 0) {
                    closePointList.add(bean)
                } else {
                    normalPointList.add(bean)
                }
            }
            // Re-applies the selected tab, so a refresh keeps the user on the tab they were
            // viewing.
            if (selectTab == 0) {
                pointListAdapter.setNewInstance(normalPointList)
            } else {
                pointListAdapter.setNewInstance(closePointList)
            }
            pointListAdapter.notifyDataSetChanged()
        })

        // A null result shows the fixed delete-failed toast; otherwise the server message is
        // shown. Only code 200 triggers a reload.
        pointListVM.resultLiveData.observe(this, Observer {
            if (it == null) {
                ToastUtils.show(this, "删除失败，请重试")
            } else {
                ToastUtils.show(this, it.msg)
            }
            if (it?.code == 200) {
                pointListVM.queryPointList()
            }

        })
    }

    /**
     * Reloading on every resume makes changes saved in SetLoadingPointActivity appear on return.
     * pointListVM must already be assigned by initViewModel at this point.
     */
    override fun onResume() {
        super.onResume()
        pointListVM.queryPointList()
    }

    /**
     * The extra keys here are the ones SetLoadingPointActivity.initDate reads in edit mode. Radius
     * is sent only for "circle"; any other shape sends paths, which the editor parses as a vertex
     * list.
     */
    private fun startSetPointActivity(bean: PointListResponse.DataBean) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("id", bean.id)
        bundle.putString("fenceShape", bean.fenceShape)
        bundle.putString("address", bean.address)
        bundle.putInt("duration", bean.duration)
        bundle.putDouble("latitude", bean.latitude)
        bundle.putDouble("longitude", bean.longitude)
        bundle.putString("name", bean.name)
        bundle.putInt("status", bean.status)
        bundle.putInt("type", bean.type)
        bundle.putString("groupId",groupId)
        bundle.putBoolean("isEdit",true)
        if (bean.fenceShape == "circle") {
            bundle.putInt("radius", bean.radius)
        } else {
            bundle.putString("paths", bean.paths)
        }
        intent.putExtras(bundle)
        intent.setClass(this, SetLoadingPointActivity::class.java)
        startActivity(intent)
    }

    /**
     * Confirm dialog. The left button only closes it; the right button requests deletion, and the
     * outcome arrives in resultLiveData.
     */
    private fun dialogDelete(bean: PointListResponse.DataBean) {
        val pop = CommonPop(
            this,
            R.mipmap.icon_warning_tip,
            R.string.text_delete_point_tip,
            R.string.btn_cancel_text,
            R.string.btn_confirm_text
        )
        pop.setOnBtnClickListener(object : CommonPop.OnBtnClickListener {
            override fun onLeftBtnClick() {
                pop.dismiss()
            }

            override fun onRightBtnClick() {
                //删除
                pointListVM.deleteYieldPoint(bean.id)
                pop.dismiss()
            }
        })
        // Shown centred, with width capped at 300dp.
        pop.setPopupGravity(Gravity.CENTER)
            .setMaxWidth(UiUtils.dp2px(this, 300)).showPopupWindow()
    }
}
