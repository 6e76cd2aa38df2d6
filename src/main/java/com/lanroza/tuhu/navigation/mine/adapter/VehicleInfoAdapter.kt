/*
 * Multi-select list of stored vehicles where imeiList holds the IMEIs of ticked rows and is the
 * state that survives rebinding. Ticking a row adds renewalPeriod years to the storage time shown;
 * zero years reads as 180 days. Tapping the card flips the box, which runs the same listener.
 */
package com.lanroza.tuhu.navigation.mine.adapter

import android.widget.CheckBox
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.StorageVehicleResponse

/**
 * 描述: 车辆信息多选
 */
class VehicleInfoAdapter(val renewalPeriod: Int) :
    BaseQuickAdapter<StorageVehicleResponse.DataBean, BaseViewHolder>(R.layout.item_vehicle_info) {

    var imeiList: ArrayList<String> = ArrayList()

    override fun convert(holder: BaseViewHolder, item: StorageVehicleResponse.DataBean) {
        val checkbox = holder.getView<CheckBox>(R.id.checkbox)
        holder.setText(R.id.tv_license, item.licensePlate)
        holder.setText(R.id.tv_imei, item.imei)

        // Sets the time from the recycled box's leftover state; the restore below fires the
        // listener only if that state differs, and the listener then corrects the text. Years must
        // be non-null on every item.
        if (checkbox.isChecked) {
            holder.setText(R.id.tv_time, getTimeRange(renewalPeriod + item.years!!))
        } else {
            holder.setText(R.id.tv_time, getTimeRange(item.years!!))
        }

        //先设置监听再恢复勾选状态，同步更新imeiList和时间显示
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!imeiList.contains(item.imei))
                    imeiList.add(item.imei)
                holder.setText(R.id.tv_time, getTimeRange(renewalPeriod + item.years!!))
            } else {
                imeiList.remove(item.imei)
                holder.setText(R.id.tv_time, getTimeRange(item.years!!))
            }
        }
        checkbox.isChecked = imeiList.contains(item.imei)
        holder.getView<CardView>(R.id.layout_root).setOnClickListener {
            checkbox.isChecked = !checkbox.isChecked
        }

    }

    private fun getTimeRange(year: Int): String {
        return if (year == 0) "存储180天" else "存储${year}年"
    }


}
