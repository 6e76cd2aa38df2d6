/*
 * Shows each parking alarm configuration as a row with plate, alarm count, on/off status and
 * interval, plus a checkbox that appears only in edit mode. Selection lives in each record's
 * select flag; the row only mirrors it.
 */
package com.lanroza.tuhu.navigation.mine.adapter

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.lib_base.view.setContent
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.ParkingAlarmConfigResponse

/**
 * 名称: ParkingAlarmAdapter
 * 描述: 停车报警配置适配器
 */
class ParkingAlarmAdapter :
    BaseQuickAdapter<ParkingAlarmConfigResponse.DataBean.RecordsBean, BaseViewHolder>(R.layout.item_parking_alarm),
    LoadMoreModule {

    /**
     * Shared by every row; setEdit rebinds the whole list so all checkboxes switch visibility
     * together.
     */
    private var isEdit = false

    override fun convert(holder: BaseViewHolder, item: ParkingAlarmConfigResponse.DataBean.RecordsBean) {

        holder.setText(R.id.tv_license_plate, item.licensePlate)
            .setContent(R.id.ttv_alarm_num, item.times.toString() + "次")
            .setContent(R.id.ttv_status, if (item.status == 0) "开启" else "关闭")
            .setContent(R.id.ttv_alarm_interval, item.alarmInterval.toString() + "分钟")

        val checkBox = holder.getView<CheckBox>(R.id.checkbox)
        checkBox.visibility = if (isEdit) View.VISIBLE else View.GONE
        checkBox.isChecked = item.select
        // The checkbox cannot take taps or focus, so a tap never changes select here; the flag
        // must be set on the record and the row rebound.
        checkBox.isClickable = false
        checkBox.isFocusable = false
        checkBox.isFocusableInTouchMode = false

    }

    fun setEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }
}
