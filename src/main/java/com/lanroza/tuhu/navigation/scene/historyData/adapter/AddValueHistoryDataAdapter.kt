/*
 * List adapter that binds a vehicle's plate and IMEI to each row. It also registers the trace,
 * park, attendance and buy views for child-click callbacks. Whether the add-value group or the buy
 * button shows depends on years.
 */
package com.lanroza.tuhu.navigation.scene.historyData.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.StorageVehicleResponse

internal class AddValueHistoryDataAdapter(list: MutableList<StorageVehicleResponse.DataBean>) :
    BaseQuickAdapter<StorageVehicleResponse.DataBean, BaseViewHolder>(
        R.layout.item_vehicle_addvalue_histroy,
        list
    ) {

    init {
        addChildClickViewIds(R.id.ll_trace, R.id.ll_park, R.id.ll_attendance, R.id.ll_buy)
    }

    override fun convert(holder: BaseViewHolder, item: StorageVehicleResponse.DataBean) {

        holder.setText(R.id.tv_licensePlate, item.licensePlate)
        holder.setText(R.id.tv_imei, "IMEI：" + item.imei)
        // If years is null or non-zero, the add-value group shows. If years is exactly 0, the
        // group is hidden and ll_buy shows instead; for example, years 3 shows only the group.
        holder.setVisible(R.id.add_value_group, item.years == null || item.years != 0)
        holder.setVisible(R.id.ll_buy, item.years != null && item.years == 0)

    }
}
