/*
 * Shows a paged list of yield records for one day, filtered by vehicle, loading point, unloading
 * point and time range. Intent extras set the starting date and vehicle. initViewId wires the
 * views and the four filter pickers, and initViewModel sends the first page query and loads the
 * point map and vehicle list. Each filter change goes through resetQuery, which restarts at page
 * 1. Load-more raises pageNo and appends rows to outputList, the list given to the adapter. The
 * loadNext flag holds back further page requests until the previous page's response has been
 * handled.
 */
package com.lanroza.tuhu.navigation.scene.transportStatistic.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.dialog.DateSelectorDialog
import com.lanroza.lib_base.entity.CommonEntity
import com.lanroza.lib_base.view.CommonBottomSheetDialog
import com.lanroza.lib_base.view.CommonBottomSwitchDialog
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.http.response.PointMapResponse
import com.lanroza.tuhu.http.response.YieldInfoResponse
import com.lanroza.tuhu.navigation.home.activity.TransportTraceActivity
import com.lanroza.tuhu.navigation.scene.transportStatistic.adapter.OutputDetailAdapter
import com.lanroza.tuhu.navigation.scene.transportStatistic.viewmodel.MonthYieldViewModel
import com.lanroza.tuhu.navigation.scene.transportStatistic.viewmodel.OutputDetailViewModel

/**
 * 产量明细
 */
class OutputDetailActivity : BaseFragmentActivity() {

    private lateinit var outputDetailVM: OutputDetailViewModel
    private lateinit var monthYieldVM: MonthYieldViewModel
    private lateinit var topBar: CommonToolbar
    private lateinit var tvOutputLicense: TextView
    lateinit var tvLoadPoint: TextView
    lateinit var tvUnloadPoint: TextView
    lateinit var tvIntervalTime: TextView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var rv: RecyclerView
    private val adapter = OutputDetailAdapter()
    private val disPlayList = mutableListOf<Int>(0,1,2,3,4,5)
    private val outputList = mutableListOf<YieldInfoResponse.DataBean.RecordsBean>()
    /**
     * Options for the vehicle picker, rebuilt by the observer each time the vehicle list arrives;
     * it stays empty until then.
     */
    private val vehicleList = ArrayList<CommonEntity>()

    lateinit var startTime:String
    lateinit var endTime:String
    private var groupId:String? = null
    private var vehicleId:String? = null
    private var loadingId: String? = null
    private var loadingName:String? = null
    private var unloadingId: String? = null
    private var unloadingName:String? = null
    /**
     * Keyed by the strings "0" to "3": "0" and "2" feed the current and history loading-point
     * tabs, "1" and "3" the current and history unloading-point tabs. It is empty until the point
     * map response arrives, so the pickers then show empty lists.
     */
    var pointMap = mutableMapOf<String, MutableList<PointMapResponse.DataBean>>()

    /**
     * Set false when a page request goes out from load-more and back to true when a page response
     * is handled, so one scroll burst cannot request several pages.
     */
    private var loadNext:Boolean = true
    /**
     * One-based page index sent with every query; resetQuery sets it back to 1.
     */
    private var pageNo:Int = 1
    private var pageSize:Int = 10

    override fun getLayoutId(): Int {
        return R.layout.activity_output_detail
    }

    override fun initViewId() {
        topBar= findViewById(R.id.topBar)
        tvOutputLicense = findViewById(R.id.tv_output_license)
        tvLoadPoint = findViewById(R.id.tv_load_point)
        tvUnloadPoint = findViewById(R.id.tv_unload_point)
        tvIntervalTime = findViewById(R.id.tv_interval_time)
        swipeRefresh = findViewById(R.id.swipe_refresh)
        rv = findViewById(R.id.rv)
        topBar.init(this, "产量明细")
        topBar.setRightTitleText("总趟数 0")
        initRecyclerView()

        val time = intent.getStringExtra("date")
        // A date D becomes the range "D 00:00:00" to "D 23:59:59", covering that whole day until
        // the time picker replaces both bounds.
        startTime = "$time 00:00:00"
        endTime = "$time 23:59:59"
        vehicleId = intent.getStringExtra("VEHICLE_ID")
        val licensePlate = intent.getStringExtra("licensePlate")?:"车牌号"
        tvOutputLicense.text = licensePlate
        tvIntervalTime.text = "$startTime - $endTime"

        dialogLicensePlate()
        dialogLoadPoint()
        dialogUnloadPoint()
        dialogTime()
    }

    private fun dialogLicensePlate() {
        tvOutputLicense.setOnClickListener {
            val disPlayDialog = CommonBottomSheetDialog(
                this,
                "选择设备",
                vehicleList
            )
            disPlayDialog.showSearchBar(true)
            // Choosing the leading "全部车辆" entry sets vehicleId to null, so the next query is sent
            // with no vehicle id.
            disPlayDialog.setOnSearchItemClickListener {
                tvOutputLicense.text = it.name
                vehicleId = it.id
                resetQuery()
                disPlayDialog.dismiss()
            }
            disPlayDialog.show()
        }
    }

    private fun dialogLoadPoint() {
        tvLoadPoint.setOnClickListener {
            val disPlayDialog = object :
                CommonBottomSwitchDialog(this, "选择装点", "当前装点", "历史装点") {
                override fun convertItemText(any: Any): String {
                    return (any as PointMapResponse.DataBean).name
                }
            }

            // The list is read from pointMap when the picker is clicked, so it shows the latest
            // map that has arrived by then.
            disPlayDialog.notify(pointMap["0"] ?: mutableListOf())

            disPlayDialog.setOnItemClickListener {
                val bean = it as PointMapResponse.DataBean
                loadingName = bean.name
                loadingId = bean.id
                tvLoadPoint.text = loadingName
                resetQuery()
            }

            // -1: clear the filter, 0: current points, 1: history points
            disPlayDialog.setSwitchPageListener {
                if (it == -1) {
                    loadingName = null
                    loadingId = null
                    tvLoadPoint.text = "全部装点"
                    resetQuery()
                } else if (it == 0) {
                    disPlayDialog.notify(pointMap["0"] ?: mutableListOf())
                } else if (it == 1) {
                    disPlayDialog.notify(pointMap["2"] ?: mutableListOf())
                }
            }
            disPlayDialog.show()
        }
    }

    private fun dialogUnloadPoint() {
        tvUnloadPoint.setOnClickListener {
            val disPlayDialog = object :
                CommonBottomSwitchDialog(this, "选择卸点", "当前卸点", "历史卸点") {
                override fun convertItemText(any: Any): String {
                    return (any as PointMapResponse.DataBean).name
                }

            }
            // Same flow as the loading-point picker, but it uses keys "1" for current points and
            // "3" for history points.
            disPlayDialog.notify(pointMap["1"] ?: mutableListOf())
            disPlayDialog.setOnItemClickListener {
                val bean = it as PointMapResponse.DataBean
                unloadingName = bean.name
                unloadingId = bean.id
                tvUnloadPoint.text = unloadingName
                resetQuery()
            }

            disPlayDialog.setSwitchPageListener {
                if (it == -1) {
                    unloadingName = null
                    unloadingId = null
                    tvUnloadPoint.text = "全部卸点"
                    resetQuery()
                } else if (it == 0) {
                    disPlayDialog.notify(pointMap["1"] ?: mutableListOf())
                } else if (it == 1) {
                    disPlayDialog.notify(pointMap["3"] ?: mutableListOf())
                }
            }
            disPlayDialog.show()
        }
    }

    private fun dialogTime(){
        tvIntervalTime.setOnClickListener {
            val dateSelectorDialog = DateSelectorDialog(this,0)
            // The callback replaces both bounds and restarts paging, so rows already loaded for
            // the old range are dropped.
            dateSelectorDialog.dialogTime{start,end ->
                startTime = start
                endTime = end
                tvIntervalTime.text = "$startTime - $endTime"
                resetQuery()
            }
        }
    }

    override fun initViewModel() {
        outputDetailVM = getViewModel(OutputDetailViewModel::class.java, this)
        monthYieldVM = getViewModel(MonthYieldViewModel::class.java, this)
        // The first query is sent before the observers attach. LiveData passes its latest value to
        // an observer when it attaches, so a response that is already set is still delivered.
        query()
        outputDetailVM.queryPointMap()
        monthYieldVM.queryVehicleList(groupId)
        observe()
    }

    private fun observe() {
        outputDetailVM.yieldInfoPage.observe(this){
            // The total from the response is shown as the trip count, not the number of rows
            // loaded so far.
            topBar.setRightTitleText("总趟数 ${it.total}")
            // A non-empty page is appended. An empty page marks the end with loadMoreEnd(true),
            // and after that the check in the load-more listener stops further page requests.
            if (it.records.size > 0) {
                outputList.addAll(it.records)
            }else {
                adapter.loadMoreModule.loadMoreEnd(true)
            }
            loadNext = true
            adapter.notifyDataSetChanged()
        }

        monthYieldVM.vehicleList.observe(this){
            vehicleList.clear()
            vehicleList.add(CommonEntity("全部车辆",null))
            for (vehicle in it) {
                vehicleList.add(CommonEntity(vehicle.licensePlate,vehicle.vehicleId))
            }
        }

        outputDetailVM.pointMap.observe(this){
            // The whole map is replaced, not merged, so a picker opened later sees only the newest
            // response.
            pointMap = it as MutableMap<String, MutableList<PointMapResponse.DataBean>>
        }
    }

    private fun query(){
        outputDetailVM.queryYieldInfoPage(groupId,vehicleId,loadingId,loadingName,unloadingId,unloadingName,startTime,endTime,pageNo,pageSize)
    }

    fun initRecyclerView() {
        swipeRefresh.setColorSchemeColors(getColor(R.color.black))
        swipeRefresh.setOnRefreshListener {
            resetQuery()
            // The spinner is cleared at once, before the new page returns.
            swipeRefresh.isRefreshing = false
        }
        adapter.loadMoreModule.apply {
            isAutoLoadMore = true
            isEnableLoadMoreIfNotFullPage = true
            // The listener requests the next page only if the previous response has been handled
            // and the end has not been reached. For example, after page 2 has arrived, a scroll
            // raises pageNo to 3 and sends the query.
            setOnLoadMoreListener {
                if (adapter.loadMoreModule.isLoadEndMoreGone) {
                }
                if (loadNext && !adapter.loadMoreModule.isLoadEndMoreGone) {
                    pageNo++
                    query()
                }
                // Set after any trigger, whether or not a page was requested. More triggers are
                // then ignored until the observer sets loadNext back to true.
                loadNext = false
                // Turning load-more off and back on resets the module's loading state, so it can
                // trigger again on the next scroll.
                adapter.loadMoreModule.isEnableLoadMore = false
                adapter.loadMoreModule.isEnableLoadMore = true
            }
        }
        rv.layoutManager = LinearLayoutManager(this)
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = outputList[position]
            val intent = Intent()
            intent.putExtra("YIELD_INFO_ID",item.id)
            intent.putExtra("LICENSE",item.licensePlate)
            intent.setClass(this,TransportTraceActivity::class.java)
            startActivity(intent)
        }
        rv.adapter = adapter
        adapter.setNewInstance(outputList)
    }

    /**
     * Called for every filter change and for pull-to-refresh. For example, with 30 rows from pages
     * 1 to 3, it sets pageNo to 1, empties the list and redraws before sending the page-1 query.
     */
    fun resetQuery() {
        pageNo = 1
        outputList.clear()
        adapter.notifyDataSetChanged()
        loadNext = true
        query()
    }
}
