/*
 * Lists the goods inside one paid order, with name, renewal years, goods id and price for each.
 */
package com.lanroza.tuhu.navigation.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.PayOrderListResponse

/**
 * date is handed to the base adapter as its initial data.
 */
class MyOrderChildAdapter(val date: MutableList<PayOrderListResponse.DataBean.ChildBean.GoodsDetailsBean>) :
    BaseQuickAdapter<PayOrderListResponse.DataBean.ChildBean.GoodsDetailsBean, BaseViewHolder>(
        R.layout.item_order_success_node,
        date
    ) {

    override fun convert(
        holder: BaseViewHolder,
        item: PayOrderListResponse.DataBean.ChildBean.GoodsDetailsBean
    ) {
        holder.setText(R.id.tv_license, item.goodsName)
            .setText(R.id.tv_limit, "续费: " + item.renewalPeriod + "年")
            .setText(R.id.tv_imei, item.goodsId)
            .setText(R.id.tv_price, "￥" + item.price)
    }
}
