/*
 * Shows a vehicle's refuelling records for a date range as a paged list, with totals for count,
 * litres and amount above it. The dates, vehicle id and plate come from intent extras in
 * initViewId, and initViewModel relies on those values for its first query, so initViewId has to
 * run first. Each response appends its page to refuelList, which the adapter shares, so
 * pull-to-refresh clears the list and restarts at page 1 while load-more advances pageNo. The
 * observer sets the totals and the load-more state from each response.
 */
package com.lanroza.tuhu.navigation.scene.oilConsumption.activity

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.common.manager.ARouterManager
import com.lanroza.tuhu.http.response.RefuelingResponse
import com.lanroza.tuhu.navigation.scene.oilConsumption.adapter.AverageGasConsumptionDetailAdapter
import com.lanroza.tuhu.navigation.scene.oilConsumption.viewmodel.AverageGasConsumptionDetailViewModel

class AverageGasConsumptionDetailActivity : BaseFragmentActivity() {
    private val rvAdapter = AverageGasConsumptionDetailAdapter()
    /**
     * Backing list handed to the adapter by setNewInstance; pages are appended here, and item
     * clicks index into it by adapter position.
     */
    private val refuelList = mutableListOf<RefuelingResponse.DataBean.RecordPageBean.ChildBean>()

    private lateinit var topBar: CommonToolbar
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var recycle: RecyclerView

    private lateinit var tvTotalTimes: TextView
    private lateinit var tvTotalLiter: TextView
    private lateinit var tvTotalAmount: TextView

    private lateinit var gasUpDetailVM: AverageGasConsumptionDetailViewModel

    private var startDate = ""
    private var endDate = ""
    private var vehicleId = ""
    private var pageNo = 1
    private var licensePlate: String = ""

    override fun getLayoutId() = R.layout.activity_average_gas_consumption_detail

    override fun initViewId() {
        topBar = findViewById(R.id.topBar)
        tvTotalTimes = findViewById(R.id.tv_total_times)
        tvTotalLiter = findViewById(R.id.tv_total_liter)
        tvTotalAmount = findViewById(R.id.tv_total_amount)
        swipeRefresh = findViewById(R.id.swipe_refresh)
        recycle = findViewById(R.id.recycle)

        // Each of these extras is required; a missing one throws on the non-null assertion.
        startDate = intent.getStringExtra("startDate")!!
        endDate = intent.getStringExtra("endDate")!!
        vehicleId = intent.getStringExtra("vehicleId")!!
        licensePlate = intent.getStringExtra("licensePlate")!!

        topBar.init(this, licensePlate)
        swipeRefresh.setOnRefreshListener {
            refuelList.clear()
            rvAdapter.notifyDataSetChanged()
            pageNo = 1
            gasUpDetailVM.queryRefuelInfo(startDate, endDate, vehicleId, pageNo)
            // The spinner is hidden at once, not when the response arrives.
            swipeRefresh.isRefreshing = false
        }

        recycle.layoutManager = LinearLayoutManager(this)
        rvAdapter.loadMoreModule.isAutoLoadMore = true
        rvAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        rvAdapter.loadMoreModule.setOnLoadMoreListener {
            // Page numbers start at 1; for example, after pages 1 and 2 are shown, the next
            // load-more asks for page 3.
            pageNo++
            gasUpDetailVM.queryRefuelInfo(startDate, endDate, vehicleId, pageNo)
        }
        rvAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_photo) {
                ARouterManager.jump2Preview(refuelList[position].billImgUrl)
            }
        }

        recycle.adapter = rvAdapter
        rvAdapter.setNewInstance(refuelList)
    }

    override fun initViewModel() {
        gasUpDetailVM = getViewModel(AverageGasConsumptionDetailViewModel::class.java, this)
        gasUpDetailVM.queryRefuelInfo(startDate, endDate, vehicleId, pageNo)
        gasUpDetailVM.refuelInfoLiveData.observe(this) {
            if (it != null && it.code == 200 && it.data != null) {
                tvTotalTimes.text = it.data.totalNum.toString()
                tvTotalLiter.text = it.data.totalRefuelingLiters.toString()
                tvTotalAmount.text = it.data.totalAmount.toString()

                // Pages are appended rather than replacing the list, so a refresh must clear it
                // first, as the refresh listener does.
                refuelList.addAll(it.data.recordPage.data)

                rvAdapter.loadMoreModule.loadMoreComplete()
                if (it.data.recordPage.hasNextPage) {
                    rvAdapter.loadMoreModule.loadMoreComplete()
                } else {
                    // No next page: load-more is marked as ended and is no longer triggered for
                    // this list.
                    rvAdapter.loadMoreModule.loadMoreEnd(false)
                }
            } else if (pageNo > 1) {
                // A failed page is asked for again on the next load-more.
                pageNo--
                rvAdapter.loadMoreModule.loadMoreFail()
            }

            // The empty view is set only when nothing has been loaded, including after a failed
            // first page, where pageNo stays at 1.
            if (refuelList.isEmpty()) {
                rvAdapter.setEmptyView(R.layout.layout_load_sir_empty)
            }
            rvAdapter.notifyDataSetChanged()
        }
    }
}
