/*
 * Shows orders that can be invoiced, one row each, with order number, price, subject, vehicle
 * count, date and a check icon, and supports paged loading.
 */
package com.lanroza.tuhu.navigation.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.lib_base.view.setContent
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.NoReceiptOrderResponse

//申请发票adapter
class ApplyInvoiceAdapter :
    BaseQuickAdapter<NoReceiptOrderResponse.DataBean.RecordsBean, BaseViewHolder>(R.layout.item_apply_invoice),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: NoReceiptOrderResponse.DataBean.RecordsBean) {
        holder.setContent(R.id.tv_order_no, item.outTradeNo)
            .setText(R.id.tv_total_price, "${item.totalAmount}元")
            .setText(R.id.tv_subject, item.subject)
            .setContent(R.id.tv_total_vehicle_number, "${item.renewNum}台")
            .setContent(R.id.tv_order_date, item.updateTime)
            .setImageResource(R.id.iv_check, if (item.check) R.drawable.checkbox_selected else R.drawable.checkbox_unselected)
    }
}
