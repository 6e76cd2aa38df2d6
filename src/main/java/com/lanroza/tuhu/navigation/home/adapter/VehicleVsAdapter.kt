/*
 * Fills each item_vehicle_vs row from a VehicleVsBean, showing its licensePlate in tv_name and its
 * isVs flag in the cb check box.
 */
package com.lanroza.tuhu.navigation.home.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.navigation.home.bean.VehicleVsBean

class VehicleVsAdapter : BaseQuickAdapter<VehicleVsBean,BaseViewHolder>(R.layout.item_vehicle_vs){
    override fun convert(holder: BaseViewHolder, item: VehicleVsBean) {
        holder.setText(R.id.tv_name,item.licensePlate)
        // The box is set on every bind, so a reused row never keeps another item's check state.
        holder.getView<CheckBox>(R.id.cb).isChecked = item.isVs
    }
}
