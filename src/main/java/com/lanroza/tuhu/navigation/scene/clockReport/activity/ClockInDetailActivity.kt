/*
 * Shows the paged clock-in detail records for the workId passed in the launching Intent. Pages are
 * requested through ClockInReportViewModel, and each non-empty page from detailMLD is appended to
 * detailList, the list handed to the adapter. queryDetail reads workId from initViewId and the
 * ViewModel from initViewModel, so initViewId must run first. Tapping a trace view opens
 * ClockInTraceActivity for that record.
 */
package com.lanroza.tuhu.navigation.scene.clockReport.activity

import android.content.Intent

import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.http.response.ClockInDetailResponse
import com.lanroza.tuhu.navigation.scene.clockReport.ClockInReportViewModel
import com.lanroza.tuhu.navigation.scene.clockReport.adapter.ClockInDetailAdapter

class ClockInDetailActivity : BaseFragmentActivity() {
    private lateinit var clockInReportVM: ClockInReportViewModel
    private lateinit var arv: AutoRecyclerView
    /**
     * Page numbers start at 1: refresh resets pageNo to 1, and each load-more adds one before
     * querying.
     */
    private var pageNo = 1
    private var pageSize = 10

    private lateinit var workId: String
    private val detailList = mutableListOf<ClockInDetailResponse.DataBean.RecordsBean>()
    private val adapter = ClockInDetailAdapter()

    override fun getLayoutId() = R.layout.activity_clock_in_detail

    override fun initViewId() {
        val toolbar = findViewById<CommonToolbar>(R.id.topBar)
        arv = findViewById(R.id.arv)

        toolbar.init(this, "打卡明细")
        initRecycler()

        // The !! throws if the Intent has no workId extra, so this screen must always be started
        // with one.
        workId = intent.getStringExtra("workId")!!
    }

    override fun initViewModel() {
        clockInReportVM = getViewModel(
            ClockInReportViewModel::class.java,
            this
        )
        queryDetail()

        clockInReportVM.detailMLD.observe(this, {
            arv.finishRefresh()
            // An empty page ends paging. If no rows have arrived at all, the empty view is shown;
            // otherwise finishLoad is called. For example, after pages of 10, 10 and 3 rows, an
            // empty fourth page reaches finishLoad.
            if (it.data.records.isEmpty()) {
                if (detailList.isEmpty()) {
                    arv.setEmptyView()
                } else {
                    arv.finishLoad()
                }
                return@observe
            }
            detailList.addAll(it.data.records)
            arv.loadMore()
        })
    }

    private fun initRecycler() {
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_to_trace, R.id.iv_to_trace -> {
                    val intent =
                        Intent(this@ClockInDetailActivity, ClockInTraceActivity::class.java)
                    // position indexes detailList directly because the adapter was given this same
                    // list.
                    intent.putExtra("workDetailId", detailList[position].id)
                    startActivity(intent)
                }
            }
        }
        arv.instance(adapter, object : AutoRecyclerView.Listener {
            override fun refresh() {
                pageNo = 1
                // The list is cleared before querying so that page 1 replaces the old rows instead
                // of being appended to them.
                detailList.clear()
                queryDetail()
            }

            override fun loadMore() {
                pageNo++
                queryDetail()
            }
        })
        adapter.setNewInstance(detailList)
    }

    private fun queryDetail() {
        clockInReportVM.getClockWorkStaticDetail(
            null,
            null,
            null,
            null,
            null,
            workId,
            pageNo,
            pageSize
        )
    }
}
