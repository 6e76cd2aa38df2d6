/*
 * Shows SMS service packages with name, price and duration, and highlights one row chosen by
 * index.
 */
package com.lanroza.tuhu.navigation.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.SmsPriceResponse

class MsgNotifyAdapter : BaseQuickAdapter<SmsPriceResponse.DataBean.ServicePriceSmsVoListBean, BaseViewHolder>(R.layout.item_addvalue) {

    /**
     * Index of the highlighted row; it starts at 0, so the first package is highlighted until
     * selected is called.
     */
    private var selectItem = 0

    override fun convert(holder: BaseViewHolder, item: SmsPriceResponse.DataBean.ServicePriceSmsVoListBean) {
        holder.setText(R.id.tv_name, item.getName().toString())
        holder.setText(R.id.tv_value, "售价：" + item.getPrice())
        holder.setText(R.id.tv_time, "有效期：" + item.getEffectiveDuration() + "个月")
    }

    /**
     * The highlight is set after the normal bind, comparing this row's position with selectItem.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (position == selectItem) {
            holder.setBackgroundResource(R.id.layout_select, R.drawable.bg_ff9a3b_1b)
            holder.setImageResource(R.id.iv_select, R.drawable.icon_select_yellow)
        } else {
            holder.setBackgroundResource(R.id.layout_select, R.drawable.bg_d8d8d8_1b)
            holder.setImageResource(R.id.iv_select, R.drawable.icon_unselect)
        }
    }

    /**
     * This only stores the index; the caller must refresh the rows for the highlight to move.
     */
    fun selected(selectItem: Int) {
        this.selectItem = selectItem
    }
}
