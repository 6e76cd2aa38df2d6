/*
 * Wraps a RecyclerView in a SmartRefreshLayout and wires a BaseQuickAdapter's load-more module to
 * a Listener, so one view handles pull-to-refresh and paging. instance must be called before any
 * other method, because it sets the lateinit adapter and the callbacks. The host answers refresh
 * and loadMore by updating the adapter's data. It then calls finishRefresh, loadMore, finishLoad,
 * setEmptyView or setErrorView to close the current request.
 */
package com.lanroza.lib_base.view.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lanroza.lib_base.R

/**
 * @describe 可以加载更多，下拉刷新的RecyclerView 基于 SmartRefreshLayout，BaseQuickAdapter
 */

class AutoRecyclerView : RelativeLayout {
    private val refreshLayout: SmartRefreshLayout
    private val recycle: RecyclerView
    private var listener: Listener? = null
    /**
     * Item click listener captured from the adapter in instance. It is removed while a refresh
     * runs and restored by finishRefresh.
     */
    private var clickListener: OnItemClickListener? = null
    private lateinit var adapter: BaseQuickAdapter<*, BaseViewHolder>

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_auto_recycler, this, true)
        refreshLayout = inflate.findViewById(R.id.refreshLayout)
        recycle = inflate.findViewById(R.id.recycle)
        // Lets rows scroll into the RecyclerView's padding area instead of being clipped at it.
        recycle.clipToPadding = false
    }

    //设置适配器
    fun instance(adapter: BaseQuickAdapter<*, BaseViewHolder>, listener: Listener) {
        this.adapter = adapter
        this.listener = listener
        clickListener = adapter.getOnItemClickListener()
        refreshLayout.setOnRefreshListener {
            // Item clicks stay off from the start of a pull refresh until finishRefresh restores
            // the saved listener.
            adapter.setOnItemClickListener(null)
            listener.refresh()
            adapter.notifyDataSetChanged()
        }
        adapter.loadMoreModule.isAutoLoadMore = true              //自动加载
        // With this set, a first page too short to fill the screen still triggers the next
        // loadMore call.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true  //如果加载更多项数没有充满屏幕，就请求加载更多
        adapter.loadMoreModule.setOnLoadMoreListener {
            listener.loadMore()
        }
        recycle.layoutManager = LinearLayoutManager(context)
        recycle.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * 完成下拉刷新
     */
    fun finishRefresh() {
        // The check lets this be called even when no pull refresh is running. The click listener
        // is restored in both cases.
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        }
        adapter.setOnItemClickListener(clickListener)
    }

    /**
     * 加载更多
     */

    fun loadMore() {
        adapter.notifyDataSetChanged()
        // Marks the current page as loaded, so the load-more module can ask for the next one.
        adapter.loadMoreModule.loadMoreComplete()
    }

    /**
     * 完成下动加载
     */

    fun finishLoad() {
        //没有更多数据了
        adapter.notifyDataSetChanged()
        // Marks the list as having no more pages, so the module stops requesting loadMore.
        adapter.loadMoreModule.loadMoreEnd()
    }

    /**
     * 设置空布局
     */
    fun setEmptyView() {
        // Ends paging first, then sets the empty layout that the adapter shows when it has no
        // rows.
        finishLoad()
        adapter.setEmptyView(R.layout.layout_load_sir_empty)
    }

    /**
     * 设置错误布局
     */
    fun setErrorView() {
        // Same order as setEmptyView, but with the error layout.
        finishLoad()
        adapter.setEmptyView(R.layout.layout_load_sir_error)
    }

    /**
     * Implemented by the host: refresh runs on pull-down, loadMore when the module asks for the
     * next page.
     */
    interface Listener {
        /**
         * 刷新
         */
        fun refresh()

        /**
         * 加载更多
         */
        fun loadMore()

    }
}
