/*
 * Binds each refueling record's date, driver, recorder, cost in 元, document number, litres,
 * creation date and remarks into one row of item_average_fuel_detail, and supports paged loading
 * through LoadMoreModule.
 */
package com.lanroza.tuhu.navigation.scene.oilConsumption.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.RefuelingResponse

/**
 * @description  平均油耗统计明细
 */
class AverageGasConsumptionDetailAdapter():
    BaseQuickAdapter<RefuelingResponse.DataBean.RecordPageBean.ChildBean, BaseViewHolder>(
        R.layout.item_average_fuel_detail
    ),
    LoadMoreModule {

    init {
        // Registers the photo view for child clicks, so a listener set with
        // setOnItemChildClickListener can tell a photo tap apart from a tap on the row.
        addChildClickViewIds(R.id.tv_photo)
    }

    override fun convert(holder: BaseViewHolder, item: RefuelingResponse.DataBean.RecordPageBean.ChildBean) {
        // The photo view is hidden when billImgUrl is null or empty, so a photo click can only
        // arrive for a record that has an image URL.
        holder.setText(R.id.tv_add_gas_time, "加油时间：${item.recordDate}")
            .setText(R.id.tv_driver, item.driverName)
            .setText(R.id.tv_entry_person, item.recorder)
            .setText(R.id.tv_cost, item.amount.toString() + "元")
            .setText(R.id.tv_document_number, item.documentNumber)
            .setText(R.id.tv_liter, item.refuelingLiters.toString() + "升")
            .setText(R.id.tv_retry_time, item.createDate)
            .setText(R.id.tv_remark, item.remarks)
            .setGone(R.id.tv_photo, item.billImgUrl==null || item.billImgUrl.isEmpty())
    }
}
