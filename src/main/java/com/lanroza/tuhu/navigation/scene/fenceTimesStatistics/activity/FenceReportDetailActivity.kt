/*
 * Shows a paged list of fence records for one fence, filtered by a date range, an optional vehicle
 * and an optional status code, and opens a map screen for a tapped record. Intent extras supply
 * the fence id, vehicle, plate and dates. initViewModel requests the fence's vehicle list and the
 * first page, then observes both results. Every filter change and pull-to-refresh goes through
 * resetQuery, which returns to page 1 and empties detailList before querying again. Load-more
 * advances pageNo, and the records observer appends each page to detailList, the list the adapter
 * displays and item clicks index into.
 */
package com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.activity

import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.baidu.mapapi.model.LatLng
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.entity.CommonEntity
import com.lanroza.lib_base.view.CommonBottomSheetDialog
import com.lanroza.lib_base.view.calendarview.common.RangeCalendarDialogView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.http.response.FenceReportDetailResponse
import com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.adapter.FenceReportDetailAdapter
import com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.viewmodel.FenceReportDetailViewModel

class FenceReportDetailActivity : BaseFragmentActivity() {

    private lateinit var topBar:CommonToolbar
    private lateinit var tvSelDate:TextView
    private lateinit var tvSelDevice:TextView
    private lateinit var tvSelStatus:TextView
    private lateinit var recycle: RecyclerView
    private lateinit var swipeRefresh: SwipeRefreshLayout

    private lateinit var fenceDetailVM: FenceReportDetailViewModel

    /**
     * Starts at 1, is incremented by each load-more and is set back to 1 by resetQuery.
     */
    private var pageNo = 1
    private val pageSize = 10
    /**
     * Null sends no status filter; it is set from the status sheet, where the first entry has a
     * null id.
     */
    private var currentState:Int? = null

    private val detailAdapter = FenceReportDetailAdapter()

    /**
     * Rebuilt from the vehicle-list response and handed to the device sheet, so a sheet opened
     * before that response arrives lists nothing.
     */
    private val vehicleList = arrayListOf<CommonEntity>()

    @Autowired(name = "FENCE_ID")
    @JvmField
    var vehicleFenceId:String? = null

    @Autowired(name = "VEHICLE_ID")
    @JvmField
    var vehicleId:String? = null

    @Autowired(name = "licensePlate",required = false)
    @JvmField
    var licensePlate:String? = null

    @Autowired(name = "START_TIME")
    @JvmField
    var startRecordDate:String? = null

    @Autowired(name = "END_TIME")
    @JvmField
    var endRecordDate:String? = null


    override fun getLayoutId() = R.layout.activity_fence_report_detail

    override fun initViewId() {
        topBar = findViewById(R.id.topBar)
        tvSelDate = findViewById(R.id.tv_sel_date)
        tvSelDevice = findViewById(R.id.tv_sel_device)
        tvSelStatus = findViewById(R.id.tv_sel_status)
        recycle = findViewById(R.id.recycle)
        swipeRefresh = findViewById(R.id.swipe_refresh)

        topBar.init(this,"报表详情")
        // A missing plate extra leaves the placeholder label in place.
        tvSelDevice.text = licensePlate ?: "选择设备"
        // Each hyphen in the two dates becomes a slash for display only; the fields keep the
        // hyphenated form sent in queries.
        tvSelDate.text = "${startRecordDate?.replace("-","/")} - ${endRecordDate?.replace("-","/")}"

        selDate()
        selDevice()
        selStatus()
    }

    override fun initViewModel() {
        fenceDetailVM = getViewModel(FenceReportDetailViewModel::class.java, this)
        // The double-bang throws if no FENCE_ID extra was delivered.
        fenceDetailVM.queryVehicleListByFenceId(vehicleFenceId!!)
        query()

        fenceDetailVM.getFenceTimesRecord().observe(this){
            // A non-empty page is appended and marked complete so scrolling can request the next
            // one. An empty page ends load-more, and the true argument hides the end view.
            if (it.records.size > 0){
                detailList.addAll(it.records)
                detailAdapter.loadMoreModule.loadMoreComplete()
            }
            else{
                detailAdapter.loadMoreModule.loadMoreEnd(true)
            }
            detailAdapter.notifyDataSetChanged()
        }

        fenceDetailVM.getVehicleListRecord().observe(this){
            // Cleared first so a repeated response replaces the vehicles instead of duplicating
            // them.
            vehicleList.clear()
            it?.data?.forEach { item->
                vehicleList.add(CommonEntity(item.licensePlate,item.id))
            }
        }

        initRecycler()
    }


    private fun initRecycler(){
        swipeRefresh.setOnRefreshListener {
            resetQuery()
            // The spinner is stopped as soon as the request is sent, not when its result arrives.
            swipeRefresh.isRefreshing = false
        }

        detailAdapter.loadMoreModule.isAutoLoadMore = true
        // Lets load-more fire even when the first page does not fill the screen.
        detailAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        detailAdapter.loadMoreModule.setOnLoadMoreListener {
            pageNo++
            query()
        }
        detailAdapter.setOnItemClickListener { _, _, position ->
            val lnglatBaidu = LatLng(detailList[position].latBd,detailList[position].lngBd)
            val intent = Intent(this,FenceMapActivity::class.java)
            intent.putExtra("latLng",lnglatBaidu)
            intent.putExtra("fenceId",detailList[position].fenceId)
            startActivity(intent)
        }

        recycle.layoutManager = LinearLayoutManager(this)
        recycle.adapter = detailAdapter
        detailAdapter.setNewInstance(detailList)
    }

    private fun selDate() {
        tvSelDate.setOnClickListener {
            val calendarDialog = RangeCalendarDialogView(this,true)
            calendarDialog.setOnRangeSelectedListener { startDate, endDate ->
                tvSelDate.text = "${startDate.replace("-","/")} - ${endDate.replace("-","/")}"
                startRecordDate = startDate
                endRecordDate = endDate
                resetQuery()
            }
            calendarDialog.show()
        }
    }

    private fun selDevice(){
        tvSelDevice.setOnClickListener {
            val commonSheet = CommonBottomSheetDialog(this,"选择车辆",vehicleList)
            commonSheet.showSearchBar(true)
            commonSheet.setOnSearchItemClickListener {
                tvSelDevice.text = it.name
                vehicleId = it.id
                resetQuery()
                commonSheet.dismiss()
            }
            commonSheet.show()
        }
    }

    private fun selStatus(){
        val infoList = arrayListOf(CommonEntity("全部状态",null),
            CommonEntity("未去过","0"),
            CommonEntity("入围","1"),
            CommonEntity("出围","2"))
        tvSelStatus.setOnClickListener {
            val commonSheet = CommonBottomSheetDialog(this,"选择状态",infoList)
            commonSheet.setOnItemClickListener { _, _, position ->
                tvSelStatus.text = infoList[position].name
                // Parses the string id, for example "2" becomes 2. The all-status entry yields
                // null.
                currentState = infoList[position].id?.toInt()
                resetQuery()
                commonSheet.dismiss()
            }
            commonSheet.show()
        }
    }


    private fun query(){
        // Widens the chosen dates to whole days, from the start day's 00:00:00 to the end day's
        // 23:59:59.
        fenceDetailVM.queryFenceTimesRecordPage("$startRecordDate 00:00:00","$endRecordDate 23:59:59",
            currentState,vehicleFenceId,vehicleId,
            pageNo,pageSize)
    }

    private fun resetQuery(){
        pageNo = 1
        // Emptied before querying so rows from the previous filter are not mixed with the new
        // first page.
        detailList.clear()
        detailAdapter.notifyDataSetChanged()
        query()
    }

    /**
     * Although declared last, it is initialized during construction, so it exists before any
     * lifecycle method uses it.
     */
    private val detailList = mutableListOf<FenceReportDetailResponse.DataBean.RecordsBean>()

}
