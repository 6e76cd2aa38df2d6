/*
 * Fills one row of a paged list of yield records, copying plate, places, times and duration
 * straight from the record and formatting only the driver name and the mileage.
 */
package com.lanroza.tuhu.navigation.scene.transportStatistic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.YieldInfoResponse
import java.math.BigDecimal

/**
 * LoadMoreModule turns on the library's load-more support, so further pages can be appended to
 * this list.
 */
class OutputDetailAdapter :
    BaseQuickAdapter<YieldInfoResponse.DataBean.RecordsBean, BaseViewHolder>(R.layout.item_output_detail), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: YieldInfoResponse.DataBean.RecordsBean) {
        holder.setText(R.id.tv_detail_license, item.licensePlate)
        // A missing or empty driver name shows nothing rather than a bare pair of parentheses.
        holder.setText(
            R.id.tv_detail_driver, if (item.driverName.isNullOrEmpty()) "" else {
                "(" + item.driverName + ")"
            }
        )

        // A null mileage counts as 0, which then displays as 0.00.
        val mileage = item.mileage ?: 0

        // metres to kilometres, two decimals, rounding half up
        val decimal = BigDecimal(mileage).divide(BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP)
        // For example, 12345 becomes 12.345, which rounds to 12.35 before the unit suffix is
        // added.
        holder.setText(R.id.tv_detail_mileage, "${decimal}千米")


        holder.setText(R.id.tv_load_address, item.loadingName)
        holder.setText(R.id.tv_load_time, item.loadingTime)
        holder.setText(R.id.tv_unload_address, item.unloadingName)
        holder.setText(R.id.tv_unload_time, item.unloadingTime)
        holder.setText(R.id.tv_transit_time, item.duration)
    }
}
