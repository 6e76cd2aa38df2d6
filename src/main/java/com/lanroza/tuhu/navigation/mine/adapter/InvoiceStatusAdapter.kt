/*
 * Lists invoice requests with buyer name, amount and a status icon, and supports paged loading.
 */
package com.lanroza.tuhu.navigation.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.lib_base.view.setContent
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.ReceiptApplyResponse

//发票状态adapter
class InvoiceStatusAdapter :
    BaseQuickAdapter<ReceiptApplyResponse.DataBean.RecordsBean, BaseViewHolder>(R.layout.item_invoice_info),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ReceiptApplyResponse.DataBean.RecordsBean) {
        // A missing receiptInfo or buyerName shows an empty name; only status 2 gets the finished
        // icon, and any other or missing status shows no_invoiced.
        holder.setContent(R.id.tv_name, item.receiptInfo?.buyerName ?: "")
            .setContent(R.id.tv_amount, "${item.receiptApply?.amount}元")
            .setImageResource(
                R.id.iv_status,
                if (item.receiptApply?.status == 2) R.drawable.invoice_finish else R.drawable.no_invoiced
            )

    }
}
