/*
 * Shows a paged list of the user's past feedback, and tapping a row opens FeedbackDetailActivity
 * with that record's id. Pages are requested through FeedbackViewModel, and the LiveData observer
 * appends each page to historyList, which the adapter uses as its backing list. The field current
 * holds the last requested page: refresh and onResume reset it to 1 and clear the list, while
 * loadMore increments it.
 */
package com.lanroza.tuhu.navigation.mine.activity.feedback

import android.content.Intent
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.http.response.FeedbackHistoryResponse
import com.lanroza.tuhu.navigation.mine.adapter.FeedbackHistoryAdapter
import com.lanroza.tuhu.navigation.mine.viewmodel.FeedbackViewModel

class FeedbackHistoryActivity : BaseFragmentActivity() {

    private lateinit var arv: AutoRecyclerView
    private lateinit var mFeedbackViewModel: FeedbackViewModel
    private val adapter = FeedbackHistoryAdapter()
    /**
     * Last requested page number, starting at 1. The observer compares it with the server's page
     * count to decide whether another page may load.
     */
    private var current = 1
    /**
     * Shared with the adapter through setNewInstance, so clearing or appending here changes the
     * visible rows once the adapter is notified.
     */
    private val historyList: MutableList<FeedbackHistoryResponse.DataBean.RecordsBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_history
    }

    override fun initViewId() {
        val toolbar = findViewById<CommonToolbar>(R.id.toolbar)
        arv = findViewById(R.id.arv)
        toolbar.init(this, "历史反馈")

        adapter.setNewInstance(historyList)
        adapter.setOnItemClickListener { _, _, position ->
            val id = historyList[position].id
            val intent = Intent(this, FeedbackDetailActivity::class.java)
            intent.putExtra("id", id)
            startActivity(intent)
        }

        arv.instance(adapter, object : AutoRecyclerView.Listener {
            override fun refresh() {
                current = 1
                historyList.clear()
                adapter.notifyDataSetChanged()
                mFeedbackViewModel.getFeedBackList(current)
            }

            override fun loadMore() {
                current++
                mFeedbackViewModel.getFeedBackList(current)
            }
        })
    }

    override fun initViewModel() {
        mFeedbackViewModel =
            getViewModel(FeedbackViewModel::class.java, this)
        mFeedbackViewModel.getFeedbackListLiveData().observe(this) { data ->
            arv.finishRefresh()

            if (data?.data?.records != null) {
                // Records are appended rather than replaced, so refresh and onResume must clear
                // the list first or rows would be duplicated.
                historyList.addAll(data.data!!.records!!)
                adapter.notifyDataSetChanged()
            }
            // When the response has no page count, it is treated as 1, so with current at 1
            // loading is finished.
            var pages = 1
            if (data?.data?.pages != null) pages = data.data!!.pages

            // For example, current 2 of pages 3 keeps paging open, while current 3 of 3 finishes
            // loading.
            if (current < pages) {
                arv.loadMore()
            } else {
                arv.finishLoad()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This reloads from page 1 every time the screen returns to the front. It needs
        // initViewModel to have set mFeedbackViewModel before the first onResume.
        current = 1
        historyList.clear()
        adapter.notifyDataSetChanged()
        mFeedbackViewModel.getFeedBackList(current)
    }

}
