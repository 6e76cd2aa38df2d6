/*
 * Binds order records to two row layouts chosen by each record's item type: a normal row with
 * payment status, pay method, total and a go-pay button, or a paid row with date, method, vehicle
 * count and price. Both branches map paymentMethod the same way: null to none, 1 to Alipay and any
 * other value to WeChat. Rows can load more pages through LoadMoreModule, and taps on the go-pay
 * button reach the item child click listener because its id is registered in init.
 */
package com.lanroza.tuhu.navigation.mine.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.lib_base.view.setContent
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.PayOrderListResponse

/**
 * Description: 我的订单列表适配器
 */
class MyOrderListAdapter : BaseMultiItemQuickAdapter<PayOrderListResponse.DataBean.ChildBean, BaseViewHolder>(),
    LoadMoreModule {

    /**
     * An item whose itemType matches neither constant has no layout registered here.
     */
    init {
        addItemType(PayOrderListResponse.TYPE_NORMAL, R.layout.item_order)
        addItemType(PayOrderListResponse.TYPE_SUCCESS, R.layout.item_order_success)

        //将自定义ID加入
        addChildClickViewIds(R.id.btn_go_pay)
    }

    override fun convert(holder: BaseViewHolder, dataBean: PayOrderListResponse.DataBean.ChildBean) {
        if (holder.itemViewType == PayOrderListResponse.TYPE_NORMAL) {
            val orderState = dataBean.orderState
            // States 0 and 1 are shown as pending payment; any other value, including an unknown
            // one, reads as failed.
            val stateStr = when (orderState) {
                1, 0 -> "待支付"

                else -> "失败"
            }

            holder
                .setText(R.id.tv_order_no, "订单号：" + dataBean.outTradeNo)
                .setText(R.id.tv_order_status, "交易状态：${stateStr}")
                .setText(R.id.tv_total_vehicle_number, "总续费台数: " + dataBean.renewNum + "台")
                .setText(R.id.tv_order_date, "订单日期：" + dataBean.createTime)
                .setText(
                    R.id.tv_pay_type, "支付方式：${
                        if (dataBean.paymentMethod == null) "无" else {
                            when (dataBean.paymentMethod) {
                                1 -> "支付宝支付"
                                else -> "微信支付"
                            }
                        }
                    }"
                )
                .setText(R.id.tv_total_price, dataBean.totalAmount.toString() + "元")
                //仅在状态为0或1时显示去支付按钮
                .setVisible(R.id.btn_go_pay, orderState == 1 || orderState == 0)

        } else if (holder.itemViewType == PayOrderListResponse.TYPE_SUCCESS) {
            // The child list stays gone unless isExpand is true, so the bean's flag alone decides
            // whether it shows on each rebind.
            holder.setContent(R.id.ttv_date, dataBean.createTime)
                .setText(R.id.tv_pay_type, when (dataBean.paymentMethod) {
                    null -> "无"
                    1 -> "支付宝支付"
                    else -> "微信支付"
                })
                .setContent(R.id.ttv_order_no, dataBean.outTradeNo)
                .setContent(R.id.ttv_vehicle_num, "${dataBean.renewNum}台")
                .setText(R.id.tv_total_price, "￥" + dataBean.totalAmount)
                .setGone(R.id.rv_child, !dataBean.isExpand)

        }
    }

}
