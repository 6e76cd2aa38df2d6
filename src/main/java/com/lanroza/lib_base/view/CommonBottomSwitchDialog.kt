/*
 * Builds a bottom sheet with a title, a close icon, an "all" label, two switch labels and a list,
 * and leaves to subclasses how each list entry turns into text. The init block inflates the
 * layout, finds the views and creates the adapter, so every field is set before show, notify or
 * either listener setter is called. Data comes in through notify, which hands one list to both the
 * adapter and the item-click lookup. Results go out through two callbacks: one reports a switch
 * index, the other the raw clicked item.
 */
package com.lanroza.lib_base.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanroza.lib_base.R
import com.lanroza.lib_base.utils.UiUtils

/**
 * @describe 包含固定模板的通用对话框
 */
abstract class CommonBottomSwitchDialog(
        val context: Context,
         mainTitle: String,
         leftTitle: String,
         rightTitle: String) {
    private val rvAdapter: BaseQuickAdapter<Any, BaseViewHolder>
    private val bottomSwitchDialog: BottomSheetDialog
    /**
     * Kept in step with the adapter's data by notify, so a click position indexes the same list
     * the adapter shows; empty until notify is first called.
     */
    private var itemList: MutableList<Any> = ArrayList()
    private val mTvAll: TextView
    private val mLtvSwitchLeft: LadderTextView
    private val mLtvSwitchRight: LadderTextView
    fun show() {
        bottomSwitchDialog.show()
    }

    fun dismiss() {
        bottomSwitchDialog.dismiss()
    }

    fun notify(list: List<Any>) {
        // No copy is made: the caller's list becomes the list read by the item-click handler.
        itemList = list as MutableList<Any>
        rvAdapter.setNewInstance(itemList)
        rvAdapter.notifyDataSetChanged()
    }

    /**
     * 设置切换回调
     * @param listener
     */
    fun setSwitchPageListener(listener: (Int) -> Unit) {
        // The "all" label reports -1 and closes the sheet. The switch labels below report 0 or 1,
        // mark only the tapped label as selected and leave the sheet open.
        mTvAll.setOnClickListener {
            listener.invoke(-1)
            dismiss()
        }
        mLtvSwitchLeft.setOnClickListener {
            mLtvSwitchLeft.mSelected = true
            mLtvSwitchRight.mSelected = false
            listener.invoke(0)
        }
        mLtvSwitchRight.setOnClickListener {
            mLtvSwitchLeft.mSelected = false
            mLtvSwitchRight.mSelected = true
            listener.invoke(1)
        }
    }

    /**
     * 设置item点击监听
     * @param listener 回调原始数据
     */
    fun setOnItemClickListener(listener: (Any) -> Unit) {
        // The position indexes itemList, so the object passed out comes from the last notify call;
        // the sheet closes after the callback returns.
        rvAdapter.setOnItemClickListener { _, _, position ->
            listener.invoke(itemList[position])
            dismiss()
        }
    }

    init {
        val bottomDialogView = LayoutInflater.from(context).inflate(R.layout.view_common_bottom_switch_dialog, null, false)
        bottomSwitchDialog = BottomSheetDialog(context)
        bottomSwitchDialog.setContentView(bottomDialogView)
        val tvTitle = bottomDialogView.findViewById<TextView>(R.id.tv_middle_title)
        val ivClose = bottomDialogView.findViewById<ImageView>(R.id.iv_close)
        val rvSearch = bottomDialogView.findViewById<RecyclerView>(R.id.recyclerView)
        mTvAll = bottomDialogView.findViewById(R.id.tv_all)
        mLtvSwitchLeft = bottomDialogView.findViewById(R.id.tv_switch_left)
        mLtvSwitchRight = bottomDialogView.findViewById(R.id.tv_switch_right)
        tvTitle.text = mainTitle
        mLtvSwitchLeft.setTextContent(leftTitle)
        mLtvSwitchRight.setTextContent(rightTitle)
        ivClose.setOnClickListener { bottomSwitchDialog.dismiss() }
        rvSearch.layoutManager = LinearLayoutManager(context)
        // Each row shows only the string that convertItemText returns for its item.
        rvAdapter = object : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_common_bottom_dialog) {
            override fun convert(helper: BaseViewHolder, item: Any) {
                helper.setText(R.id.tv, convertItemText(item))
            }
        }
        rvSearch.adapter = rvAdapter
        //设置背景透明
        val parent = bottomSwitchDialog.delegate.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // Clearing the bottom-sheet container's background lets the inflated layout's own
        // background show. The ?. call skips this when the container is not found.
        parent?.setBackgroundResource(android.R.color.transparent)
        //设置高度
        bottomDialogView.viewTreeObserver.addOnGlobalLayoutListener {
            val screenHeight = UiUtils.getScreenHeight(context)
            val maxHeight = (screenHeight * 1 / 3f).toInt()
            if (bottomDialogView.height > maxHeight) {
                bottomDialogView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, maxHeight)
            }
        }
    }

    /**
     * Subclasses turn each list item into the text shown in its row.
     */
    abstract fun convertItemText(item: Any): String
}
