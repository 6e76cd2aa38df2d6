/*
 * Binds one value-added service order per row, with a pay button and a tappable row whose clicks
 * both go through a single optional listener. Each bind sets the texts, works out whether the pay
 * button shows from the order state, and turns the payment method code into a label. Both click
 * handlers read the listener when the click happens, so it can be set after rows are bound; with
 * no listener, taps do nothing.
 */
package com.lanroza.tuhu.navigation.mine.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.AddValueOrderResponse

class AddValueOrderAdapter :
    BaseQuickAdapter<AddValueOrderResponse.DataBean.PageInfosBean.RecordsBean, BaseViewHolder>(R.layout.item_addvalue_order),
    LoadMoreModule {

    var mOnBtnPayListener: OnBtnPayListener? = null

    override fun convert(holder: BaseViewHolder, item: AddValueOrderResponse.DataBean.PageInfosBean.RecordsBean) {
        val status: Int = item.getOrderState()
        // The pay button is only shown for order states 0 and 1; any other state hides it.
        holder.setText(R.id.tv_subject, item.getSubject())
            .setText(R.id.tv_order_no, "订单号：" + item.getOutTradeNo())
            .setText(R.id.tv_order_date, "订单日期：" + item.getCreateTime())
            .setText(R.id.tv_total_price, "${item.getTotalAmount()}元")
            .setGone(R.id.btn_go_pay, status != 0 && status != 1)
        // Codes 1 and 2 each get their own label; a null method shows 无, and any other code falls
        // back to the label used for 2.
        val payType: String? = when (item.getPaymentMethod()) {
            1 -> "支付宝支付"
            2 -> "微信支付"
            else -> if (item.getPaymentMethod() == null) "无" else "微信支付"
        }
        holder.setText(R.id.tv_pay_type, "支付方式：$payType")
        holder.getView<View>(R.id.btn_go_pay).setOnClickListener {
            // The listener is read on each click, not captured at bind time, so replacing it also
            // affects rows already on screen.
            if (mOnBtnPayListener != null) {
                mOnBtnPayListener!!.goPay(item)
            }
        }
        holder.getView<View>(R.id.constraintLayout).setOnClickListener {
            if (mOnBtnPayListener != null) {
                mOnBtnPayListener!!.onItemClick(item)
            }
        }
    }

    fun setOnBtnPayListener(onBtnPayListener: OnBtnPayListener) {
        this.mOnBtnPayListener = onBtnPayListener
    }


    interface OnBtnPayListener {
        fun goPay(dataBean: AddValueOrderResponse.DataBean.PageInfosBean.RecordsBean)

        fun onItemClick(dataBean: AddValueOrderResponse.DataBean.PageInfosBean.RecordsBean)
    }
}
