/*
 * Shows a paged list of speeding records for a group, which the user can filter by vehicle and by
 * time range through two dialogs. The query state (pageNo, vehicleId, startTime, endTime) lives
 * here, and every request goes through querySpeedingRecordPage to the view model. The view model's
 * LiveData results are appended to speedingRecordList, the same list the adapter displays. A
 * filter change or a refresh calls resetQuery to start again from page 1, while load-more only
 * advances pageNo.
 */
package com.lanroza.tuhu.navigation.scene.speedingStatistics

import android.widget.TextView
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.dialog.DateSelectorDialog
import com.lanroza.lib_base.entity.CommonEntity
import com.lanroza.lib_base.utils.TimeUtils
import com.lanroza.lib_base.view.CommonBottomSheetDialog
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.common.manager.ARouterManager
import com.lanroza.tuhu.http.response.SpeedingRecordResponse

class SpeedingRecordActivity : BaseFragmentActivity() {

    // Filled in by SpeedingRecordActivity$$ARouter$$Autowired from the "GROUP_ID" extra
    @JvmField var groupId: String? = null

    private lateinit var speedingRecordVM: SpeedingRecordViewModel
    private lateinit var arv: AutoRecyclerView
    private lateinit var tvVehicleSelect: TextView
    internal lateinit var tvTimeSelect: TextView

    /*内置适配器*/
    private val speedingAdapter = SpeedingRecordAdapter()

    /*实际数据*/
    private val speedingRecordList = mutableListOf<SpeedingRecordResponse.DataBean.RecordsBean>()
    /**
     * Choices for the vehicle bottom sheet, rebuilt from each vehicle-list result, with the
     * licence plate as the name and the vehicle id as the id.
     */
    private val vehicleList = ArrayList<CommonEntity>()

    /**
     * Page numbers start at 1 and grow by one on each load-more; for example, two load-mores after
     * a reset request page 3 with pageSize 10.
     */
    private var pageNo = 1
    private var pageSize = 10
    /**
     * The "全部" option sets this to null, and picking a vehicle sets it to that vehicle's id.
     */
    private var vehicleId: String? = null
    internal var startTime: String? = null
    internal var endTime: String? = null

    override fun getLayoutId(): Int = R.layout.activity_speeding_record

    override fun initViewId() {
        val topBar = findViewById<CommonToolbar>(R.id.topBar)
        arv = findViewById(R.id.arv)
        tvVehicleSelect = findViewById(R.id.tv_vehicle_select)
        tvTimeSelect = findViewById(R.id.tv_time_select)

        topBar.init(this, "超速报表")

        initRecyclerView()

        dialogVehicle()
        dialogTime()
    }

    override fun initViewModel() {
        speedingRecordVM = getViewModel(SpeedingRecordViewModel::class.java, this)

        speedingRecordVM.queryVehicleList(groupId)
        querySpeedingRecordPage()

        speedingRecordVM.getVehicleList().observe(this, { it ->
            vehicleList.clear()
            it.forEach {
                vehicleList.add(CommonEntity(it.licensePlate, it.vehicleId))
            }
        })

        speedingRecordVM.getSpeedingRecord().observe(this, {
            arv.finishRefresh()

            // A non-empty page is appended to the existing rows and arv.loadMore() is called; an
            // empty page calls arv.finishLoad() instead.
            if (it.records.size > 0) {
                it.records.forEach { bean ->
                    speedingRecordList.add(bean)
                }
                arv.loadMore()
            }
            else {
                arv.finishLoad()
            }
            // This check runs after appending, so the empty view appears only when the list still
            // has no rows, e.g. the first page after a reset returns 0 records.
            if (speedingRecordList.isEmpty()) {
                arv.setEmptyView()
            }
            speedingAdapter.notifyDataSetChanged()
        })
    }

    private fun initRecyclerView() {
        // The adapter holds this same list instance, so clear/add on speedingRecordList followed
        // by notifyDataSetChanged updates the rows.
        speedingAdapter.setNewInstance(speedingRecordList)

        // 点击事件
        speedingAdapter.setOnItemClickListener { adapter, view, i ->
            val bean = speedingRecordList[i]
            ARouterManager.jump2VehicleTraceActivity(bean.vehicleId, bean.licensePlate,
                    bean.startTime, bean.endTime,1)
        }

        arv.instance(speedingAdapter, object : AutoRecyclerView.Listener {
            override fun refresh() {
                resetQuery()
            }

            override fun loadMore() {
                // pageNo is bumped before querying so that the request asks for the next page.
                pageNo++
                querySpeedingRecordPage()
            }
        })
    }

    private fun querySpeedingRecordPage() {
        speedingRecordVM.querySpeedingRecordPage(startTime, endTime, groupId, vehicleId, pageNo, pageSize)
    }

    private fun dialogVehicle() {
        tvVehicleSelect.setOnClickListener {
            val dialog = CommonBottomSheetDialog(this, "选择车辆", vehicleList)
            dialog.showSearchBar(true)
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
            val dialog = DateSelectorDialog(this, 0)
            // The earliest selectable date is six months back.
            dialog.minTime = TimeUtils.dateToSixMonthAgoCalendar().timeInMillis
            dialog.dialogTime { startTime, endTime ->
                this.startTime = startTime
                this.endTime = endTime
                tvTimeSelect.text = "$startTime\n$endTime"
                resetQuery()
            }
        }
    }

    /**
     * Clearing and notifying before the request removes the old rows at once, so the response
     * starts a new list instead of adding to rows from the previous filter.
     */
    internal fun resetQuery() {
        pageNo = 1
        speedingRecordList.clear()
        speedingAdapter.notifyDataSetChanged()
        querySpeedingRecordPage()
    }
}
