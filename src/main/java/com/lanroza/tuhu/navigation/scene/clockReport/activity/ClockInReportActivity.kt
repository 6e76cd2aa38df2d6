/*
 * Shows a paged clock-in report list that can be filtered by date range, vehicle and clock-in
 * user. The filter fields and pageNo are shared state: every filter pick, the toolbar reset and
 * pull-to-refresh set pageNo to 1, clear reportList and call queryReport. Load-more only advances
 * pageNo. The reportMLD observer appends each returned page to reportList, which is the list
 * handed to the adapter, so adapter positions and reportList indices match. Vehicle and user lists
 * are fetched once in initViewModel and fill the option lists that the bottom-sheet pickers read.
 */
package com.lanroza.tuhu.navigation.scene.clockReport.activity

import android.content.Intent
import android.widget.TextView
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.entity.CommonEntity
import com.lanroza.lib_base.view.CommonBottomSheetDialog
import com.lanroza.lib_base.view.calendarview.common.RangeCalendarDialogView
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.http.response.ClockInReportResponse
import com.lanroza.tuhu.http.response.UserListResponse
import com.lanroza.tuhu.http.response.VehicleListResponse
import com.lanroza.tuhu.navigation.scene.clockReport.ClockInReportViewModel
import com.lanroza.tuhu.navigation.scene.clockReport.adapter.ClockInReportAdapter

/**
 * 打卡报表
 */
class ClockInReportActivity : BaseFragmentActivity() {

    private lateinit var topBar: CommonToolbar

    private lateinit var clockInReportVM: ClockInReportViewModel

    // 筛选条件
    private lateinit var tvSelDate: TextView
    private lateinit var tvSelUser: TextView
    private lateinit var tvSelVehicle: TextView

    // Filled from the "GROUP_ID" intent extra by the ARouter syringe
    @JvmField
    var groupId: String? = null
    /**
     * Page numbers start at 1 and go up by one per load-more; with pageSize 10, pageNo 3 asks for
     * records 21–30.
     */
    private var pageNo = 1
    private var pageSize = 10

    private var startDate: String? = null
    private var endDate: String? = null
    // 选中车辆id
    private var vehicleId: String? = null
    // 选中用户id
    private var userId: String? = null

    private lateinit var arv: AutoRecyclerView
    private val vehicleList = ArrayList<CommonEntity>()
    private val userList = ArrayList<CommonEntity>()
    private val reportList: MutableList<ClockInReportResponse.DataBean.RecordsBean> = ArrayList()
    private val adapter = ClockInReportAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_clock_in_report
    }

    override fun initViewId() {
        topBar = findViewById(R.id.topBar)
        tvSelDate = findViewById(R.id.tv_sel_date)
        tvSelVehicle = findViewById(R.id.tv_sel_vehicle)
        tvSelUser = findViewById(R.id.tv_sel_user)
        arv = findViewById(R.id.arv)

        initTopBar()
        initRecycler()
        selDate()
        selVehicle()
        selUser()

    }

    /**
     * clockInReportVM is assigned here, and queryReport needs it, so the first query runs right
     * after assignment and before any observer is attached.
     */
    override fun initViewModel() {
        clockInReportVM = getViewModel(
            ClockInReportViewModel::class.java,
            this
        )

        queryReport()

        clockInReportVM.getUserList()
        clockInReportVM.getExpendRegisterVehicleList()

        clockInReportVM.reportMLD.observe(this) { response ->
            arv.finishRefresh()
            // An empty page means no data at all when nothing is listed yet, or the end of the
            // list otherwise. For example, page 3 returning no records after 20 are shown calls
            // finishLoad.
            if (response.data.records.isEmpty()) {
                if (reportList.isEmpty()) {
                    arv.setEmptyView()
                } else {
                    arv.finishLoad()
                }
                return@observe
            }

            // Records are appended, not replaced, because each callback brings one page; the
            // callers that start over clear reportList before querying.
            reportList.addAll(response.data.records)
            arv.loadMore()
        }

        // Each vehicle becomes a picker entry showing its licensePlate and carrying its id, which
        // selVehicle later stores as vehicleId.
        clockInReportVM.vehicleMLD.observe(this) { response ->
            for (item: VehicleListResponse.DataBean in response.data) {
                vehicleList.add(
                    CommonEntity(
                        item.licensePlate,
                        item.id
                    )
                )
            }
        }

        // Users map the same way: realname is shown and id becomes userId when picked.
        clockInReportVM.userMLD.observe(this) { response ->
            for (item: UserListResponse.DataBean in response.data) {
                userList.add(
                    CommonEntity(
                        item.realname,
                        item.id
                    )
                )
            }
        }

    }


    private fun initTopBar() {
        topBar.init(this, "打卡报表")
        topBar.setRightTitleText("重置筛选")
        // Resets every filter to null, restores each placeholder label and reloads from page 1
        // with no date, vehicle or user filter.
        topBar.setRightTitleClickListener {
            pageNo = 1
            startDate = null
            endDate = null
            tvSelDate.text = "选择日期"
            vehicleId = null
            tvSelVehicle.text = "车牌号"
            userId = null
            tvSelUser.text = "打卡人"
            reportList.clear()
            adapter.notifyDataSetChanged()
            queryReport()
        }
    }

    private fun initRecycler() {
        // position indexes reportList directly, which works because the adapter was given this
        // same list in initRecycler.
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_to_trace, R.id.iv_to_trace -> {
                    val intent = Intent(this, ClockInTraceActivity::class.java)
                    intent.putExtra("workId", reportList[position].id)
                    startActivity(intent)
                }
                R.id.tv_to_detail, R.id.iv_to_detail -> {
                    val intent = Intent(this, ClockInDetailActivity::class.java)
                    intent.putExtra("workId", reportList[position].id)
                    startActivity(intent)
                }
            }
        }

        arv.instance(adapter, object : AutoRecyclerView.Listener {
            // Pull-to-refresh keeps the current filters and only restarts paging from page 1.
            override fun refresh() {
                pageNo = 1
                reportList.clear()
                queryReport()
            }

            override fun loadMore() {
                pageNo++
                queryReport()
            }
        })

        // Hands reportList to the adapter, so later additions to reportList are what the recycler
        // shows.
        adapter.setNewInstance(reportList)
    }


    private fun selDate() {
        tvSelDate.setOnClickListener {
            val view = RangeCalendarDialogView(this, false)
            // The picked start and end are kept as strings, sent unchanged to the query, and shown
            // on two lines in the date label.
            view.setOnRangeSelectedListener { start, end ->
                startDate = start
                endDate = end
                tvSelDate.text = "${startDate}\n${endDate}"
                pageNo = 1
                reportList.clear()
                adapter.notifyDataSetChanged()
                queryReport()
            }
            view.show()
        }
    }

    private fun selVehicle() {
        tvSelVehicle.setOnClickListener {
            // A new dialog is built on each click from whatever vehicleList holds at that moment,
            // so it is empty until the vehicle request has returned.
            val dialog = CommonBottomSheetDialog(this, "选择车辆", vehicleList)
            dialog.showSearchBar(true)
            dialog.setOnSearchItemClickListener {
                tvSelVehicle.text = it.name
                vehicleId = it.id
                pageNo = 1
                reportList.clear()
                adapter.notifyDataSetChanged()
                queryReport()
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    private fun selUser() {
        tvSelUser.setOnClickListener {
            // Works like selVehicle, but the chosen entry's id sets userId instead of vehicleId.
            val dialog = CommonBottomSheetDialog(this, "选择打卡人", userList)
            dialog.showSearchBar(true)
            dialog.setOnSearchItemClickListener {
                tvSelUser.text = it.name
                userId = it.id
                pageNo = 1
                reportList.clear()
                adapter.notifyDataSetChanged()
                queryReport()
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Sends the current groupId, date range, user, vehicle and page to the view model; the sixth
     * argument is always null here, and results arrive through reportMLD.
     */
    private fun queryReport() {
        clockInReportVM.getClockWorkStatistics(
            groupId,
            startDate,
            endDate,
            userId,
            vehicleId,
            null,
            pageNo,
            pageSize
        )
    }
}
