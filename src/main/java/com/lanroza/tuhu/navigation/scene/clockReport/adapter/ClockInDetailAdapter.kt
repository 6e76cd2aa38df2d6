/*
 * Shows clock-in detail records as rows of item_clock_in_detail in a BaseQuickAdapter list with
 * load-more support. convert copies each record's fields into its row. The trace and detail
 * controls are registered as child-click views, so the host screen's child-click listener gets
 * taps on them.
 */
package com.lanroza.tuhu.navigation.scene.clockReport.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.lib_base.view.setContent
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.ClockInDetailResponse

class ClockInDetailAdapter :
    BaseQuickAdapter<ClockInDetailResponse.DataBean.RecordsBean, BaseViewHolder>(
        R.layout.item_clock_in_detail
    ),
    LoadMoreModule {
    /**
     * Both the text and the icon of each action are registered, so a tap on either view reaches
     * the child-click listener, which tells them apart by view id.
     */
    init {
        addChildClickViewIds(
            R.id.tv_to_trace, R.id.iv_to_trace
        )
        addChildClickViewIds(
            R.id.tv_to_detail, R.id.iv_to_detail
        )
    }

    override fun convert(holder: BaseViewHolder, item: ClockInDetailResponse.DataBean.RecordsBean) {
        holder.setText(R.id.tv_license_plate, item.licensePlate)
            .setContent(R.id.ttv_date, item.recordDate)
            .setContent(R.id.ttv_user, item.employeeName)
            .setContent(R.id.ttv_sign_in_time, item.startTime)
            .setContent(R.id.ttv_sign_out_time, item.endTime)
            .setContent(R.id.ttv_duration, item.duration)
            .setContent(R.id.ttv_type, item.type)
            .setContent(R.id.ttv_mileage, "${item.mileage.toLong()/1000.0}km")
    }

}
