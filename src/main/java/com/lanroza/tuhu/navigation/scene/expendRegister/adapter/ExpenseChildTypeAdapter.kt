/*
 * Lists expense entries, one row per ExpendBean, in a layout chosen by the caller, which must
 * contain tv_username.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.navigation.scene.expendRegister.bean.ExpendBean

class ExpenseChildTypeAdapter(layoutResId: Int, list: MutableList<ExpendBean>?) :
    BaseQuickAdapter<ExpendBean, BaseViewHolder>(layoutResId, list) {

    /**
     * When this is null, convert only sets the row's text.
     */
    private var mOnItemSelectedCallback: OnItemSelectedCallback? = null

    fun setOnItemSelectedCallback(onItemSelectedCallback: OnItemSelectedCallback?) {
        mOnItemSelectedCallback = onItemSelectedCallback
    }

    override fun convert(helper: BaseViewHolder, dataBean: ExpendBean) {

        helper.setText(R.id.tv_username, dataBean.type)

        // Runs on every bind with the row's layout position, so the callback can restyle rows that
        // are recycled or rebound, such as a selected row.
        mOnItemSelectedCallback?.callback(helper, helper.layoutPosition)
    }

    interface OnItemSelectedCallback {
        fun callback(helper: BaseViewHolder?, position: Int)
    }
}
