/*
 * Lists past feedback entries with a type tag, plate, time and description, a status-coloured tag
 * and a tip marker, and supports paged loading.
 */
package com.lanroza.tuhu.navigation.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.FeedbackHistoryResponse
import com.lanroza.tuhu.navigation.mine.viewmodel.getRealType

class FeedbackHistoryAdapter :
    BaseQuickAdapter<FeedbackHistoryResponse.DataBean.RecordsBean, BaseViewHolder>(R.layout.item_feedback_history),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: FeedbackHistoryResponse.DataBean.RecordsBean) {
        // The tag text comes from getRealType on the type; status 0 gets the e51818 background and
        // every other status gets 00c798.
        holder.setText(R.id.tv_tag, getRealType(item.type))
            .setBackgroundResource(R.id.tv_tag, if (item.status == 0) R.drawable.bg_e51818_4r else R.drawable.bg_00c798_4r)
            .setText(R.id.tv_plt, item.licensePlate)
            .setText(R.id.tv_time, item.timeOfOccurrence)
            .setText(R.id.tv_question, item.description)
            .setGone(R.id.v_tip, item.unreadStatus == 1)//未读
    }
}
