/*
 * Shows clock-in report records as rows of item_clock_in_report in a load-more BaseQuickAdapter
 * list. Taps on the trace and detail views go to the host's child-click listener, and convert
 * fills each row from one record.
 */
package com.lanroza.tuhu.navigation.scene.clockReport.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.lib_base.view.setContent
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.ClockInReportResponse

class ClockInReportAdapter :
    BaseQuickAdapter<ClockInReportResponse.DataBean.RecordsBean, BaseViewHolder>(
        R.layout.item_clock_in_report
    ),
    LoadMoreModule {
    init {
        addChildClickViewIds(
            R.id.tv_to_trace, R.id.iv_to_trace
        )
        addChildClickViewIds(
            R.id.tv_to_detail, R.id.iv_to_detail
        )
    }

    override fun convert(holder: BaseViewHolder, item: ClockInReportResponse.DataBean.RecordsBean) {
        // The plate comes from the sign-in fields and the end time from checkOutTime. The work
        // count has 次 appended, so a count of 3 shows as 3次.
        holder.setText(R.id.tv_license_plate, item.signInLicensePlate)
            .setContent(R.id.ttv_date, item.recordDate)
            .setContent(R.id.ttv_user, item.employeeName)
            .setContent(R.id.ttv_sign_in_time, item.signInTime)
            .setContent(R.id.ttv_sign_out_time, item.checkOutTime)
            .setContent(R.id.ttv_duration, item.duration)
            .setContent(R.id.ttv_work_count, "${item.workCount}次")
    }

}
