/*
 * Shows a paged list of per-day vehicle records for one device (imei) over a time range, and opens
 * either a mileage detail screen or a standby-duration detail screen for a tapped row, depending
 * on dispatchType. initViewId reads the intent extras, derives startTime from years, and wires up
 * the list. initViewModel then requests page 1 and observes outwardDayMLD, appending each returned
 * page to attendanceList, which the adapter displays. Pull-to-refresh and a new date range both go
 * through resetQuery, while load-more increments pageNo. The first query reads imei and startTime,
 * so initViewId must run before initViewModel.
 */
package com.lanroza.tuhu.navigation.scene.historyData.activity

import android.widget.TextView
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.base.IViewModelService
import com.lanroza.lib_base.dialog.DateSelectorDialog
import com.lanroza.lib_base.utils.TimeUtils
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.common.manager.ARouterManager
import com.lanroza.tuhu.http.response.OutwardDayStorageResponse
import com.lanroza.tuhu.navigation.scene.historyData.adapter.AttendanceStorageAdapter
import com.lanroza.tuhu.navigation.scene.historyData.viewmodel.AttendanceStorageViewModel
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * 车辆考勤与备勤 统计 出勤里程
 */
class AttendanceStorageActivity : BaseFragmentActivity() {

    private lateinit var topBar: CommonToolbar
    private lateinit var tvTimeSelect: TextView

    private lateinit var arv: AutoRecyclerView
    private lateinit var attendanceStorageVM: AttendanceStorageViewModel

    /**
     * The adapter receives this same list instance through setNewInstance, so clearing or
     * appending here followed by notifyDataSetChanged updates the rows.
     */
    private val attendanceList: MutableList<OutwardDayStorageResponse.DataBean.RecordsBean> = ArrayList()

    private val adapter: AttendanceStorageAdapter = AttendanceStorageAdapter()

    //是出勤里程 还是备勤时长 0--出勤里程  1--备勤时长
    private var dispatchType = 0

    //查询回溯年数，0 时回溯 180 天
    private var years: Int = 0

    private val disPlayList: MutableList<Int> = mutableListOf(0, 1, 2, 3, 4, 5)

    //查询参数
    private var imei: String = ""

    private var startTime = ""
    private var endTime = TimeUtils.currentDatetime()//当前时刻
    /**
     * Page numbers start at 1, resetQuery sets this back to 1, and loadMore increments it.
     */
    private var pageNo: Int = 1
    private var pageSize: Int = 10

    override fun getLayoutId(): Int = R.layout.activity_attendance_storage

    override fun initViewId() {
        topBar = findViewById(R.id.topBar)
        tvTimeSelect = findViewById(R.id.tv_time_select)
        arv = findViewById(R.id.arv)

        dispatchType = intent.getIntExtra("dispatchType", 0)
        years = intent.getIntExtra("years", 0)
        imei = intent.getStringExtra("imei") ?: ""
        topBar.init(this, "出勤记录")

        // This runs after years is read from the intent, because getMinTime depends on it.
        startTime = TimeUtils.millisecondToString(getMinTime(System.currentTimeMillis()))
        tvTimeSelect.text = "$startTime ~ $endTime"
        //初始化 adapter
        initRecycler()

        tvTimeSelect.setOnClickListener {
            dialogTime()
        }
    }

    /**
     * 初始化 adapter
     */
    private fun initRecycler() {
        adapter.setNewInstance(attendanceList)

        adapter.setOnItemClickListener { _, _, position ->
            val bean = attendanceList[position]
            val accTime = bean.accTime
            // Keeps the text before the first space, so a "date time" value passes only its date
            // part; if there is no space, the whole string is passed.
            val outOfDate = accTime.split(" ")[0]
            // Any dispatchType other than 0 opens the standby-duration screen.
            if (dispatchType == 0) {//出勤里程 0
               ARouterManager.jump2AttendanceMileageDetailActivity(bean.licensePlate,bean.vehicleId,outOfDate,false)
            } else {//备勤时长 1
               ARouterManager.jump2AttendanceAccDetailActivity(bean.licensePlate,bean.vehicleId,outOfDate,years)
            }
        }

        arv.instance(adapter, object : AutoRecyclerView.Listener {

            override fun refresh() {
                resetQuery()
            }

            override fun loadMore() {
                ++pageNo
                attendanceStorageVM.queryOutwardDayStorage(
                    imei,
                    startTime,
                    endTime,
                    pageNo,
                    pageSize
                )
            }

        })
    }


    override fun initViewModel() {
        attendanceStorageVM =
            getViewModel(AttendanceStorageViewModel::class.java, this)

        attendanceStorageVM.queryOutwardDayStorage(
            imei,
            startTime,
            endTime,
            pageNo,
            pageSize
        )

        attendanceStorageVM.outwardDayMLD.observe(this) {
            // Ends the refresh indicator on every response, whether it succeeds or fails.
            arv.finishRefresh()
            // A null response or any code other than 200 shows the error view.
            if (null == it || it.code != 200) {
                arv.setErrorView()
            } else {
                val records = it.data?.records
                if (!records.isNullOrEmpty()) {
                    // Appends rather than replaces, so later pages follow earlier ones; resetQuery
                    // clears the list before page 1 is fetched again.
                    attendanceList.addAll(records)
                    arv.loadMore()
                } else {
                    // This also runs when a later page comes back empty.
                    arv.setEmptyView()
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun resetQuery() {
        pageNo = 1
        // Clearing first stops the refreshed first page from being appended after stale rows.
        attendanceList.clear()
        adapter.notifyDataSetChanged()
        attendanceStorageVM.queryOutwardDayStorage(
            imei,
            startTime,
            endTime,
            pageNo,
            pageSize
        )
    }


    private fun dialogTime() {
        val dateSelectorDialog = DateSelectorDialog(this, 0)
        dateSelectorDialog.dialogTime { sTime: String, eTime: String ->
            this@AttendanceStorageActivity.startTime = sTime
            this@AttendanceStorageActivity.endTime = eTime
            tvTimeSelect.text = "$startTime ~ $endTime"
            resetQuery()
        }
    }

    /**
     * Returns the start of the query window counted back from maxTime.
     */
    private fun getMinTime(maxTime: Long): Long {
        if (years == 0) {
            // 180 天（毫秒）
            return maxTime - 15552000000L
        }
        val calendar = Calendar.getInstance()
        calendar.time = Date(maxTime)
        // Subtracts whole calendar years, so leap days are handled; for example, years = 2 goes
        // back two years from the same instant.
        calendar.add(Calendar.YEAR, -years)
        return calendar.timeInMillis
    }
}
