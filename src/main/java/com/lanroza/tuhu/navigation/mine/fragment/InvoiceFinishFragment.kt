/*
 * Shows a paged list of receipt-apply records, filtered by a status chosen from three tabs. Tab
 * changes and pull-to-refresh clear the collected records and restart at page 1, while load-more
 * moves to the next page, and all three request data through query. Results come back through the
 * view model's LiveData, whose observer appends records until the list reaches the server's total.
 */
package com.lanroza.tuhu.navigation.mine.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragment
import com.lanroza.tuhu.http.response.ReceiptApplyResponse
import com.lanroza.tuhu.navigation.mine.adapter.InvoiceStatusAdapter
import com.lanroza.tuhu.navigation.mine.viewmodel.InvoiceViewModel

class InvoiceFinishFragment : BaseFragment() {

    private lateinit var invoiceVM: InvoiceViewModel

    private lateinit var arv: AutoRecyclerView
    private lateinit var tabLayout: TabLayout

    /**
     * The page that query asks for next. It is reset to 1 whenever the filter changes or the list
     * is refreshed, and load-more increases it by one.
     */
    private var pageNo = 1
    private var pageSize = 10

    private val adapter = InvoiceStatusAdapter()
    /**
     * Records collected across all pages loaded so far. The observer compares its size with the
     * server total to decide whether more pages remain.
     */
    private val list = mutableListOf<ReceiptApplyResponse.DataBean.RecordsBean>()

    private var receiptNo: String? = null
    private var outTradeNo: String? = null
    /**
     * The status filter sent with every query. Null means no filter; otherwise it is set from the
     * selected tab.
     */
    private var status: Int? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_invoice_finish
    }

    override fun initViewId(view: View) {
        tabLayout = view.findViewById(R.id.tabLayout)
        arv = view.findViewById(R.id.arv)

        initTabLayout()
        initRecycler()
    }

    override fun initViewModel() {
        invoiceVM = getViewModel(InvoiceViewModel::class.java, this)
        // Page 1 of the unfiltered list is requested as soon as the view model is obtained.
        query()
        invoiceVM.getReceiptApplyMLD().observe(this, Observer { response ->
            arv.finishRefresh()
            val total = response?.data?.total ?: 0
            // The size is checked before appending. With total 25 and pageSize 10, responses
            // arriving at sizes 0, 10 and 20 are appended, ending at 25, and the next response
            // finds 25, so loading stops. A null response counts as total 0.
            if (list.size < total) {
                list.addAll(response.data.records)
                arv.loadMore()
            } else {
                arv.finishLoad()
                // The empty view appears only when nothing was ever appended, that is, when the
                // total was 0.
                if (list.isEmpty()) arv.setEmptyView()
            }
        })
    }

    private fun query() {
        invoiceVM.queryReceiptApplyPage(null, null, outTradeNo, receiptNo, status, pageNo, pageSize)
    }

    private fun initTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText("全部"))
        tabLayout.addTab(tabLayout.newTab().setText("已开票"))
        tabLayout.addTab(tabLayout.newTab().setText("开票中"))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 0 (全部) drops the filter, tab 1 (已开票) sends status 2 and tab 2 (开票中) sends
                // status 1.
                when (tab.position) {
                    0 -> status = null
                    1 -> status = 2
                    2 -> status = 1
                }
                list.clear()
                adapter.notifyDataSetChanged()
                pageNo = 1
                query()
            }
        })
    }

    private fun initRecycler() {
        arv.instance(adapter, object : AutoRecyclerView.Listener {
            override fun refresh() {
                list.clear()
                adapter.notifyDataSetChanged()
                pageNo = 1
                query()
            }

            override fun loadMore() {
                pageNo++
                query()
            }
        })
        adapter.setNewInstance(list)
    }
}
