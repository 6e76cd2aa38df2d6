/*
 * Shows a paged list of parking-alarm records for vehicles, filtered by group tab and
 * licence-plate search, and lets the user open one record or a multi-selection in
 * AddOrEditParkingAlarmActivity. Filter state (groupId, licensePlate, pageNo) lives in fields;
 * every filter change, refresh or onResume resets pageNo to 1, clears alarmList and calls query().
 * The view model's list LiveData appends each returned page to alarmList, which the adapter
 * displays. Groups load once, and each one adds both a tab and a groupList entry.
 */
package com.lanroza.tuhu.navigation.mine.activity

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.bean.GroupInfoBean
import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.lib_base.utils.UiUtils
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView
import com.lanroza.lib_base.view.searchview.ICallBack
import com.lanroza.lib_base.view.searchview.SearchView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.http.request.ParkingAlarmRequest
import com.lanroza.tuhu.http.response.ParkingAlarmConfigResponse
import com.lanroza.tuhu.navigation.mine.adapter.GroupListAdapter
import com.lanroza.tuhu.navigation.mine.adapter.ParkingAlarmAdapter
import com.lanroza.tuhu.navigation.mine.dialog.GroupListPop
import com.lanroza.tuhu.navigation.mine.viewmodel.ParkingAlarmViewModel

class ParkingAlarmListActivity:BaseFragmentActivity() {
    private lateinit var toolbar:CommonToolbar
    private lateinit var searchView:SearchView
    private lateinit var arv:AutoRecyclerView
    private lateinit var cbSelectAll:CheckBox
    private lateinit var llSelectAll:LinearLayout
    private lateinit var llEdit:LinearLayout
    private lateinit var llEditDetail:LinearLayout
    private lateinit var llAdd:LinearLayout
    private lateinit var llGroupMore:LinearLayout
    private lateinit var tvAdd:TextView
    private lateinit var tvReturn:TextView
    private lateinit var tabLayout:TabLayout
    private lateinit var parkingAlarmVM: ParkingAlarmViewModel
    private val adapter:ParkingAlarmAdapter = ParkingAlarmAdapter()
    private val alarmList:MutableList<ParkingAlarmConfigResponse.DataBean.RecordsBean> = mutableListOf()
    private val groupList:MutableList<GroupInfoBean> = mutableListOf()
    /**
     * pageNo is 1-based: every reset sets it back to 1, and only loadMore increments it.
     */
    private var pageNo = 1
    private var pageSize = 10
    /**
     * Stays null until the first search. After that, the last search text keeps applying across
     * tab changes and refreshes.
     */
    private var licensePlate:String? = null
    /**
     * Starts as "1", the tag of the first tab added in initTab, so the first query() has a
     * non-null id for groupId!!. Later values come only from tab tags and groupList ids.
     */
    private var groupId:String? = "1"
    override fun getLayoutId(): Int {
        return R.layout.activity_parking_alarm_list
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
        toolbar.init(this, "停留告警")
        initSearchView()
        initRecycler()
        initTab()
        initBottomBar()
    }

    /**
     * Reloads from page 1 each time the activity returns to the foreground, for example after
     * AddOrEditParkingAlarmActivity closes.
     */
    override fun onResume() {
        super.onResume()
        pageNo = 1
        alarmList.clear()
        adapter.notifyDataSetChanged()
        query()
    }

    override fun initViewModel() {
        parkingAlarmVM = getViewModel(ParkingAlarmViewModel::class.java, this)
        // Appends a page only while fewer rows are held than data.total reports. With total 25 and
        // pageSize 10, pages 1–3 add 10, 10 and 5 rows; a fourth response then finds 25 >= 25 and
        // calls setEmptyView instead. With total 0 the first page also goes to setEmptyView. A
        // response without records shows the error view. Every outcome ends with
        // notifyDataSetChanged.
        parkingAlarmVM.parkingAlarmListData.observe(this){
            arv.finishRefresh()
            if (it?.data?.records != null) {
                if (alarmList.size >= it.data.total) {
                    arv.setEmptyView()
                }else{
                    alarmList.addAll(it.data.records)
                    // Cleared after rows are added, so the box no longer claims that every row is
                    // selected.
                    cbSelectAll.isChecked = false
                    arv.loadMore()
                }
            }else{
                arv.setErrorView()
            }
            adapter.notifyDataSetChanged()
        }
        parkingAlarmVM.queryGroupList()
        parkingAlarmVM.groupListData.observe(this){
            if (it?.data != null && it.data.isNotEmpty()) {
                // Each group adds a tab and a groupList entry in the same order, after the "all"
                // entry from initTab. This keeps popup positions and tab positions aligned.
                it.data.forEach { infoBean ->
                    addTab(tabLayout, infoBean.name, infoBean.id)
                    groupList.add(GroupInfoBean(infoBean.id, infoBean.name, "${infoBean.vehicleNum}"))
                }
            }
        }
    }

    /**
     * The tag carries the group id, which onTabSelected reads back into groupId.
     */
    private fun addTab(tabLayout: TabLayout, text:String, tag:String){
        val tab = tabLayout.newTab();
        tab.text = text
        tab.tag = tag
        tabLayout.addTab(tab)
    }

    private fun initBottomBar(){
        // The checkbox itself ignores touches, so only the row's listener changes it and the item
        // flags stay in step with the box.
        cbSelectAll.isClickable = false
        cbSelectAll.isFocusable = false
        cbSelectAll.isFocusableInTouchMode = false
        llSelectAll.setOnClickListener {
            cbSelectAll.isChecked = !cbSelectAll.isChecked
            alarmList.forEach {
                it.setSelect(cbSelectAll.isChecked)
            }
            adapter.notifyDataSetChanged()
        }
        // Enters edit mode. llEdit becomes hidden, which is how the item click listener tells the
        // modes apart, and tvAdd's text is swapped to the label that llAdd's listener checks.
        llEdit.setOnClickListener {
            adapter.setEdit(true)
            llEditDetail.visibility = View.VISIBLE
            llEdit.visibility = View.GONE
            tvAdd.text = "设置"
            tvAdd.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
        }
        tvReturn.setOnClickListener {
            adapter.setEdit(false)
            llEditDetail.visibility = View.GONE
            llEdit.visibility = View.VISIBLE
            tvAdd.text = "新增"
            tvAdd.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this,R.mipmap.icon_add),
                null,null,null)
        }
        llAdd.setOnClickListener {
            val intent = Intent(this, AddOrEditParkingAlarmActivity::class.java)
            // In edit mode the text matches the label set by llEdit's listener, and the selected
            // rows are passed to the editor. Otherwise the editor opens with no extras.
            if (tvAdd.text == "设置") {
                var licensePlateList:String = ""
                val vehicleIdList:MutableList<String> = mutableListOf()
                alarmList.forEach {
                    if (it.select) {
                        licensePlateList += it.licensePlate + ","
                        vehicleIdList.add(it.vehicleId)
                    }
                }
                if (licensePlateList.isEmpty()) {
                    ToastUtils.show(this, "请选择编辑车辆")
                    return@setOnClickListener
                }
                // Drops the trailing comma, so "A1,B2," becomes "A1,B2". The empty check above
                // ensures at least one character exists.
                licensePlateList = licensePlateList.subSequence(0, licensePlateList.length - 1).toString()
                val request = ParkingAlarmRequest()
                request.vehicleIdList = vehicleIdList
                intent.putExtra("request", request)
                intent.putExtra("licensePlate", licensePlateList)
            }
            startActivity(intent)
        }
    }

    private fun initRecycler() {
        // alarmList is handed to the adapter. All later code changes alarmList and then calls
        // notifyDataSetChanged, relying on the adapter showing this list.
        adapter.setNewInstance(alarmList)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Outside edit mode, a tap opens the editor prefilled with this one record's id,
                // interval, times and status. In edit mode the tap toggles the row's selection
                // instead.
                if (llEdit.visibility == View.VISIBLE) {
                    val intent = Intent(this@ParkingAlarmListActivity, AddOrEditParkingAlarmActivity::class.java)
                    val bean = alarmList[position]
                    val request = ParkingAlarmRequest()
                    request.vehicleIdList = mutableListOf(bean.vehicleId)
                    request.id = bean.id
                    request.alarmInterval = bean.alarmInterval
                    request.times = bean.times
                    request.status = bean.status
                    intent.putExtra("request", request)
                    intent.putExtra("licensePlate", alarmList[position].licensePlate)
                    startActivity(intent)
                    return
                }
                alarmList[position].select = !alarmList[position].select
                // Recomputes the select-all box from every row after each toggle. It is checked
                // only when no row is unselected.
                var selectAll = true
                alarmList.forEach {
                    if (!it.select) selectAll = false
                }
                cbSelectAll.isChecked = selectAll
                adapter.notifyDataSetChanged()
            }
        })
        arv.instance(adapter, object : AutoRecyclerView.Listener {
            override fun refresh() {
                pageNo = 1
                alarmList.clear()
                query()
            }
            override fun loadMore() {
                // Asks for the next page. The observer decides whether the result is appended.
                pageNo++
                query()
            }
        })
    }

    private fun initSearchView() {
        searchView.setType("parkingAlarm")
        searchView.hideBackImg()
        searchView.setOnClickSearch(object : ICallBack {
            override fun backAction(b: Boolean) {

            }
            // A new search restarts paging from page 1 with the typed text as the plate filter.
            // groupId is left as it is.
            override fun searchAction(s: String) {
                pageNo = 1
                alarmList.clear()
                adapter.notifyDataSetChanged()
                licensePlate = s
                query()
            }
        })
    }

    private fun initTab(){
        addTab(tabLayout, "全部", "1")
        // The "all" entry takes index 0 in groupList, matching the first tab, with an empty
        // vehicle count.
        groupList.add(GroupInfoBean("1", "全部", ""))
        tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                groupId = tab.tag.toString()
                pageNo = 1
                alarmList.clear()
                adapter.notifyDataSetChanged()
                query()
            }

            override fun onTabUnselected(tab: Tab) {

            }

            override fun onTabReselected(tab: Tab) {
                // groupId can also be changed by the group popup. Reselecting the current tab
                // therefore reloads only when its tag no longer matches groupId.
                if (groupId != tab.tag.toString()) onTabSelected(tab)
            }
        })
        llGroupMore.setOnClickListener {
            showGroupListPop()
        }
    }

    private fun showGroupListPop() {
        val adapter = GroupListAdapter(groupList)
        val pop = GroupListPop(this, adapter)
        pop.setOffsetX(UiUtils.dip2px(this, -10f))
            .setMaxHeight(UiUtils.dip2px(this, 280f))
            .setPopupGravity(Gravity.BOTTOM)
            .setAlignBackground(true).showPopupWindow(llGroupMore)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The popup position is used both as a tab index and as a groupList index. This
                // depends on the two being filled in the same order.
                tabLayout.setScrollPosition(position,0f,true)
                groupId = groupList[position].id
                pageNo = 1
                alarmList.clear()
                this@ParkingAlarmListActivity.adapter.notifyDataSetChanged()
                query()
                pop.dismiss()
            }
        })
    }

    private fun query() {
        // Sends the current filter fields. groupId!! relies on groupId never having been set to
        // null.
        parkingAlarmVM.queryParkingAlarmConfigPage(
            groupId!!,
            licensePlate,
            pageNo,
            pageSize
        )
    }
}
