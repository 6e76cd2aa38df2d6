/*
 * Binds sensor alarm configuration records to list rows and supports loading more pages. A
 * checkbox is shown only in edit mode. Each row's background and divider depend on where the row
 * sits in the data: a lone row, the first row and the last row each get their own background. The
 * lone row and the last row also hide the divider. Calling setEdit rebinds every row so the
 * checkboxes appear or disappear together.
 */
package com.lanroza.tuhu.navigation.mine.setSensor

import android.view.View
import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.SensorAlarmConfigResponse

class SensorAlarmConfigAdapter :
    BaseQuickAdapter<SensorAlarmConfigResponse.DataBean.RecordsBean, BaseViewHolder>(R.layout.item_sensor_alarm),
    LoadMoreModule {

    private var isEdit: Boolean = false

    fun setEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: SensorAlarmConfigResponse.DataBean.RecordsBean) {
        holder.apply {
            // Header rows are subtracted so the index counts from the first record. With one
            // header, the first record sits at layout position 1 and gets index 0.
            val layoutPosition = layoutPosition - headerLayoutCount
            val size = data.size
            val isFirst = layoutPosition == 0
            val isLast = layoutPosition == size - 1
            setText(R.id.tv_license_plate, item.licensePlate)
                .setText(R.id.tv_alarm_temperature, "${item.minTemperature} ~ ${item.maxTemperature}℃")
                .setText(R.id.tv_alarm_humidity, "${item.minHumidity} ~ ${item.maxHumidity}%")
                .setText(R.id.tv_send_times, "${item.times}次")
                .setText(R.id.tv_status, if (item.status == 0) "开启" else "关闭")
                .setVisible(R.id.line, true)
            with(getView<CheckBox>(R.id.checkbox)) {
                visibility = if (isEdit) View.VISIBLE else View.GONE
                isChecked = item.select
                // The checkbox takes no touch or focus, so it only mirrors item.select. To change
                // a selection, update the data and rebind the row.
                isClickable = false
                isFocusable = false
                isFocusableInTouchMode = false
            }
            when {
                // A single-row list is tested before isFirst because that row is both first and
                // last and needs its own background.
                size <= 1 -> {
                    setBackgroundResource(R.id.rl_item, R.drawable.bg_fff_8r)
                        .setVisible(R.id.line, false)
                }
                isFirst -> {
                    setBackgroundResource(R.id.rl_item, R.drawable.bg_fff_8tr)
                }
                isLast -> {
                    setBackgroundResource(R.id.rl_item, R.drawable.bg_fff_8br)
                        .setVisible(R.id.line, false)
                }
            }
        }
    }
}
