/*
 * Shows a paged parking or idling report that can be narrowed by vehicle and date range. ARouter
 * fills type and groupId before the views are built. The dialogs and pull-to-refresh change the
 * query fields and call resetQuery, which sends a request through the view model. Each page the
 * view model posts is appended to one shared list that the adapter displays.
 */
package com.lanroza.tuhu.navigation.scene.parkOrIdleStatistics

import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.baidu.mapapi.model.LatLng
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.dialog.DateSelectorDialog
import com.lanroza.lib_base.entity.CommonEntity
import com.lanroza.lib_base.utils.TimeUtils
import com.lanroza.lib_base.view.CommonBottomSheetDialog
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.common.manager.ARouterManager
import com.lanroza.tuhu.http.response.ParkOrIdleSpeedResponse

/**
 * @description   停车/怠速报表
 */
class ParkOrIdleSpeedActivity : BaseFragmentActivity() {
    /**
     * A value of "0" selects the parking title. Any other value, including null, selects the idle
     * title. The value is also passed unchanged to the query.
     */
    @JvmField
    @Autowired(name = "TYPE")
    var type: String? = null
    @JvmField
    @Autowired(name = "GROUP_ID")
    var groupId: String? = null
    private lateinit var topBar: CommonToolbar
    private lateinit var tvVehicleSelect: TextView  //车牌
    lateinit var tvTimeSelect: TextView //日期
    private lateinit var arv: AutoRecyclerView
    /**
     * setNewInstance hands parkOrIdleSpeedList itself to the adapter, so the rows change by
     * editing that list and then calling notifyDataSetChanged.
     */
    private var adapter = ParkOrIdleSpeedAdapter()
    var startTime: String? = null
    var endTime: String? = null

    /**
     * A null value means no vehicle filter. The "全部" option sets it back to null.
     */
    private var vehicleId: String? = null //车辆id

    private lateinit var mParkOrIdleSpeedViewModel: ParkOrIdleSpeedViewModel
    private var parkOrIdleSpeedList: MutableList<ParkOrIdleSpeedResponse.DataBean.RecordsBean> = arrayListOf()
    private val vehicleList = arrayListOf<CommonEntity>()

    /**
     * pageNo is 1-based. resetQuery sets it back to 1, and each loadMore increases it before the
     * request, so the first load-more asks for page 2.
     */
    private var pageNo = 1
    private var pageSize = 10

    override fun getLayoutId(): Int {
        return R.layout.activity_park_or_idle_speed
    }

    override fun initViewId() {
        topBar = findViewById(R.id.topBar)
        tvVehicleSelect = findViewById(R.id.tv_vehicle_select)
        tvTimeSelect = findViewById(R.id.tv_time_select)
        arv = findViewById(R.id.arv)

        topBar.init(this, if (type == "0")"停车报表" else "怠速报表")
        initRecyclerView()
        dialogVehicle()
        dialogTime()
    }

    override fun initViewModel() {
        mParkOrIdleSpeedViewModel =
            getViewModel(ParkOrIdleSpeedViewModel::class.java, this)
        // The vehicle list and the first page are requested together. The vehicle dialog reads
        // vehicleList when it opens, so it is empty until the vehicle response arrives.
        mParkOrIdleSpeedViewModel.queryVehicleList(groupId)
        queryParkingRecordPage()
        mParkOrIdleSpeedViewModel.vehicleList.observe(this) {
            vehicleList.clear()
            it.forEach { t -> vehicleList.add(CommonEntity(t.licensePlate, t.vehicleId)) }
        }
        mParkOrIdleSpeedViewModel.parkOrIdleRecord.observe(this, Observer {
            arv.finishRefresh()
            // A null response, data or records list counts as size -1. Like an empty page, it goes
            // to finishLoad, which ends paging.
            if ((it?.data?.records?.size ?: -1) > 0) {
                for (record in it!!.data!!.records) {
                    parkOrIdleSpeedList.add(record)
                    arv.loadMore()
                }
            } else {
                arv.finishLoad()
            }
            // The empty view is set only when nothing has been collected across all pages. An
            // empty later page leaves the earlier rows visible.
            if (parkOrIdleSpeedList.isEmpty()) {
                arv.setEmptyView()
            }
            adapter.notifyDataSetChanged()
        })
    }

    private fun initRecyclerView() {
        adapter.setNewInstance(parkOrIdleSpeedList)
        // position indexes the shared list directly. The record's latBd and lngBd are converted to
        // doubles to build the LatLng for the parking map.
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = parkOrIdleSpeedList[position]
            ARouterManager.jump2ParkingMapActivity(
                LatLng(data.latBd.toDouble(), data.lngBd.toDouble()),
                data.position,
                data.duration
            )
        }
        arv.instance(adapter, object : AutoRecyclerView.Listener {
            override fun refresh() {
                resetQuery()
            }

            override fun loadMore() {
                // The page number is advanced first, so the request fetches the next page and the
                // response is appended after the rows already loaded.
                pageNo++
                queryParkingRecordPage()
            }
        })
    }


    private fun queryParkingRecordPage() {
        mParkOrIdleSpeedViewModel.queryParkingRecordPage(
            startTime,
            endTime,
            type,
            groupId,
            vehicleId,
            pageNo,
            pageSize
        )
    }


    /**
     * The list is cleared and the adapter notified before the new request, so old rows disappear
     * at once and the response fills the list from page 1.
     */
    fun resetQuery() {
        pageNo = 1
        parkOrIdleSpeedList.clear()
        adapter.notifyDataSetChanged()
        queryParkingRecordPage()
    }

    private fun dialogVehicle() {
        tvVehicleSelect.setOnClickListener {
            val dialog =
                CommonBottomSheetDialog(this, "选择车辆", vehicleList)
            dialog.showSearchBar(true)
            // The left "全部" action removes the vehicle filter and restores the placeholder label.
            dialog.setLeftTitle(true, "全部") {
                tvVehicleSelect.text = "选择车辆"
                vehicleId = null
                resetQuery()
                dialog.dismiss()
            }
            dialog.setOnSearchItemClickListener {
                tvVehicleSelect.text = it.name
                vehicleId = it.id
                resetQuery()
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    private fun dialogTime() {
        tvTimeSelect.setOnClickListener {
            val dateSelectorDialog = DateSelectorDialog(this, 0)
            // The earliest selectable date is taken from the calendar that
            // TimeUtils.dateToSixMonthAgoCalendar returns.
            val date = TimeUtils.dateToSixMonthAgoCalendar()
            dateSelectorDialog.minTime = date.timeInMillis
            dateSelectorDialog.dialogTime { start, end ->
                this.startTime = start
                this.endTime = end
                // The chosen start and end are shown on two lines, and the list is reloaded from
                // page 1.
                tvTimeSelect.text = "${startTime}\n${endTime}"
                resetQuery()
            }
        }
    }
}
