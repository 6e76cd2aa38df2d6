/*
 * Shows vehicles' temperature and humidity alarm settings page by page, filtered by a group tab
 * and a licence-plate search, and lets rows be selected for batch setting. Every filter change
 * resets pageNo, clears alarmList and calls query(). The ViewModel's list observer appends the
 * returned records to alarmList, which the adapter shares, and sets the AutoRecyclerView's state.
 * The visibility of llEdit and the text of tvAdd act as the edit-mode flags that the click
 * handlers read. Both a row tap and the add button open AddOrEditSensorAlarmActivity, which
 * receives a SetSensorRequest extra.
 */
package com.lanroza.tuhu.navigation.mine.setSensor

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.bean.GroupInfoBean
import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.lib_base.utils.UiUtils
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView
import com.lanroza.lib_base.view.searchview.ICallBack
import com.lanroza.lib_base.view.searchview.SearchView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.http.request.SetSensorRequest
import com.lanroza.tuhu.http.response.SensorAlarmConfigResponse
import com.lanroza.tuhu.navigation.mine.adapter.GroupListAdapter
import com.lanroza.tuhu.navigation.mine.dialog.GroupListPop

class SensorAlarmListActivity : BaseFragmentActivity() {

    private lateinit var sensorAlarmVM: SensorAlarmConfigViewModel

    private lateinit var toolbar: CommonToolbar
    private lateinit var searchView: SearchView
    private lateinit var arv: AutoRecyclerView
    private lateinit var cbSelectAll: CheckBox
    private lateinit var llSelectAll: LinearLayout
    private lateinit var llEdit: LinearLayout
    private lateinit var llEditDetail: LinearLayout
    private lateinit var llAdd: LinearLayout
    private lateinit var llGroupMore: LinearLayout
    private lateinit var tvAdd: TextView
    private lateinit var tvReturn: TextView
    private lateinit var tabLayout: TabLayout

    private val adapter = SensorAlarmConfigAdapter()
    /**
     * The adapter is given this same list in initRecycler, so each change to it needs a
     * notifyDataSetChanged to show.
     */
    private val alarmList = ArrayList<SensorAlarmConfigResponse.DataBean.RecordsBean>()
    private val groupList = ArrayList<GroupInfoBean>()

    /**
     * Pages start at 1 and are reset to 1 whenever the filter or the data source changes.
     */
    private var pageNo = 1
    private var pageSize = 10
    /**
     * Stays null until the first search and is passed to the query as it is.
     */
    private var licensePlate: String? = null
    /**
     * Matches the tag of the "全部" tab that initTab adds first.
     */
    private var groupId = "1"

    override fun getLayoutId(): Int {
        return R.layout.activity_sensor_alarm_list
    }

    override fun initViewId() {
        toolbar = findViewById(R.id.toolbar)
        searchView = findViewById(R.id.searchView)
        arv = findViewById(R.id.arv)
        cbSelectAll = findViewById(R.id.cb_select_all)
        llSelectAll = findViewById(R.id.ll_select_all)
        llEdit = findViewById(R.id.ll_edit)
        llEditDetail = findViewById(R.id.ll_edit_detail)
        llAdd = findViewById(R.id.ll_add)
        llGroupMore = findViewById(R.id.ll_group_more)
        tvAdd = findViewById(R.id.tv_add)
        tvReturn = findViewById(R.id.tv_return)
        tabLayout = findViewById(R.id.tabLayout)

        toolbar.init(this, "温湿度告警")

        initSearchView()
        initRecycler()
        initTab()
        initBottomBar()
    }

    /**
     * Reloads from the first page on every resume, so edits saved in AddOrEditSensorAlarmActivity
     * show up when returning; this also performs the first load.
     */
    override fun onResume() {
        super.onResume()
        pageNo = 1
        alarmList.clear()
        adapter.notifyDataSetChanged()
        query()
    }

    override fun initViewModel() {
        sensorAlarmVM = getViewModel(SensorAlarmConfigViewModel::class.java, this)

        sensorAlarmVM.sensorAlarmListData.observe(this) {
            arv.finishRefresh()
            if (it?.data?.records != null) {
                // Treats a list that already holds total rows as the end of the data. With total
                // 23 and pageSize 10, pages 1 to 3 add 10, 10 and 3 rows, and the next loadMore
                // reply finds 23 >= 23 and shows the empty view. With total 0 the empty view shows
                // at once.
                if (alarmList.size >= it.data.total) {
                    arv.setEmptyView()
                } else {
                    alarmList.addAll(it.data.records)
                    arv.loadMore()
                }
            } else {
                // A null response or null records shows the error view and keeps the rows already
                // loaded.
                arv.setErrorView()
            }
            // Select-all is checked only when rows exist and every loaded row is selected.
            cbSelectAll.isChecked = alarmList.isNotEmpty() && alarmList.all { row -> row.select }
            adapter.notifyDataSetChanged()
        }

        sensorAlarmVM.queryGroupList()
        sensorAlarmVM.groupListData.observe(this) {
            // Each server group becomes a tab tagged with its id and is also added to groupList.
            // Because "全部" is added first in both, popup positions line up with tab positions.
            if (!it?.data.isNullOrEmpty()) {
                for (data in it!!.data) {
                    addTab(tabLayout, data.name, data.id)
                    groupList.add(GroupInfoBean(data.id, data.name, "${data.vehicleNum}"))
                }
            }
        }
    }

    /**
     * The tag carries the group id, which onTabSelected reads back as a string.
     */
    private fun addTab(tabLayout: TabLayout, text: String, tag: String) {
        val tab = tabLayout.newTab()
        tab.text = text
        tab.tag = tag
        tabLayout.addTab(tab)
    }

    private fun initBottomBar() {
        // The checkbox ignores touches, so only the llSelectAll row toggles it, and every row's
        // select flag is set to match.
        cbSelectAll.isClickable = false
        cbSelectAll.isFocusable = false
        cbSelectAll.isFocusableInTouchMode = false
        llSelectAll.setOnClickListener {
            cbSelectAll.isChecked = !cbSelectAll.isChecked
            for (data in alarmList) {
                data.select = cbSelectAll.isChecked
            }
            adapter.notifyDataSetChanged()
        }
        // Entering edit mode swaps the bottom bar and renames tvAdd to "设置". llAdd's handler
        // checks that text to choose a batch setting over a new entry.
        llEdit.setOnClickListener {
            adapter.setEdit(true)
            llEditDetail.visibility = View.VISIBLE
            llEdit.visibility = View.GONE
            tvAdd.text = "设置"
            tvAdd.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        tvReturn.setOnClickListener {
            adapter.setEdit(false)
            llEditDetail.visibility = View.GONE
            llEdit.visibility = View.VISIBLE
            tvAdd.text = "新增"
            tvAdd.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this, R.mipmap.icon_add
                ), null, null, null
            )
        }
        llAdd.setOnClickListener {
            val intent = Intent(this, AddOrEditSensorAlarmActivity::class.java)
            // In edit mode the selected vehicles are passed on for batch settings
            if (tvAdd.text == "设置") {
                // Collects the comma-joined plates and the vehicle ids of the selected rows, in
                // list order.
                var licensePlate = ""
                val vehicleIdList = ArrayList<String>()
                for (data in alarmList) {
                    if (data.select) {
                        licensePlate += data.licensePlate + ","
                        vehicleIdList.add(data.vehicleId)
                    }
                }
                // With nothing selected, only a toast is shown and no screen opens.
                if (licensePlate.isEmpty()) {
                    ToastUtils.show(this, "请选择编辑车辆")
                    return@setOnClickListener
                }
                // Drops the trailing comma, so "A,B," becomes "A,B".
                licensePlate = licensePlate.subSequence(0, licensePlate.length - 1).toString()
                val request = SetSensorRequest()
                request.vehicleIdList = vehicleIdList
                intent.putExtra("request", request)
                intent.putExtra("licensePlate", licensePlate)
            }
            // Outside edit mode the intent carries no extras.
            startActivity(intent)
        }
    }

    private fun initRecycler() {
        adapter.setNewInstance(alarmList)
        adapter.setOnItemClickListener { _, _, position ->
            if (llEdit.visibility == View.VISIBLE) {
                val intent = Intent(this, AddOrEditSensorAlarmActivity::class.java)
                val alarm = alarmList[position]
                val request = SetSensorRequest()
                request.vehicleIdList = mutableListOf(alarm.vehicleId)
                request.id = alarm.id
                request.minTemperature = alarm.minTemperature
                request.maxTemperature = alarm.maxTemperature
                request.minHumidity = alarm.minHumidity
                request.maxHumidity = alarm.maxHumidity
                request.times = alarm.times
                request.status = alarm.status
                intent.putExtra("request", request)
                intent.putExtra("licensePlate", alarmList[position].licensePlate)
                startActivity(intent)
            } else {
                // In edit mode a tap toggles the row's selection, and select-all is recomputed
                // over all loaded rows.
                alarmList[position].select = !alarmList[position].select
                var isAllSelected = true
                for (data in alarmList) {
                    if (!data.select) {
                        isAllSelected = false
                    }
                }
                cbSelectAll.isChecked = isAllSelected
                adapter.notifyDataSetChanged()
            }
        }
        // refresh clears the list without notifying, and the observer's notify redraws it once the
        // new page arrives. loadMore only advances pageNo.
        arv.instance(adapter, object : AutoRecyclerView.Listener {
            override fun refresh() {
                pageNo = 1
                alarmList.clear()
                query()
            }

            override fun loadMore() {
                pageNo++
                query()
            }
        })
    }

    private fun initSearchView() {
        searchView.setType("parkingAlarm")
        searchView.hideBackImg()
        searchView.setOnClickSearch(object : ICallBack {
            override fun backAction(isback: Boolean) {
            }

            // A new search keeps the current groupId and restarts from page 1 with the entered
            // text as the plate filter.
            override fun searchAction(content: String) {
                pageNo = 1
                alarmList.clear()
                adapter.notifyDataSetChanged()
                licensePlate = content
                query()
            }
        })
    }

    private fun initTab() {
        addTab(tabLayout, "全部", "1")
        groupList.add(GroupInfoBean("1", "全部", ""))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Turns the tab tag back into a group id string, which is "1" for the "全部" tab.
                groupId = "${tab.tag}"
                pageNo = 1
                alarmList.clear()
                adapter.notifyDataSetChanged()
                query()
            }

            // Reselecting the current tab does not reload.
            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        llGroupMore.setOnClickListener {
            showGroupListPop()
        }
    }

    private fun showGroupListPop() {
        val groupAdapter = GroupListAdapter(groupList)
        val groupListPop = GroupListPop(this, groupAdapter)
        groupListPop
            .setOffsetX(UiUtils.dip2px(this, -10f))
            .setMaxHeight(UiUtils.dip2px(this, 280f))
            .setPopupGravity(Gravity.BOTTOM)
            .setAlignBackground(true)
            .showPopupWindow(llGroupMore)
        // Moves the tab strip to the same index as the popup item, which depends on groupList and
        // the tabs sharing one order. It then sets groupId and reloads here itself.
        groupAdapter.setOnItemClickListener { _, _, position ->
            tabLayout.setScrollPosition(position, 0f, true)
            groupId = groupList[position].id
            pageNo = 1
            alarmList.clear()
            adapter.notifyDataSetChanged()
            query()
            groupListPop.dismiss()
        }
    }

    /**
     * Sends the current group, plate filter and page. The reply arrives through the
     * sensorAlarmListData observer set up in initViewModel.
     */
    private fun query() {
        sensorAlarmVM.querySensorAlarmConfigPage(groupId, licensePlate, pageNo, pageSize)
    }

}
