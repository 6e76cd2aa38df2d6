/*
 * Shows storage service plans with name, price and years of data, and highlights the ones whose
 * isSel flag is set.
 */
package com.lanroza.tuhu.navigation.mine.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.StoragePriceResponse

class DataStorageAdapter :
    BaseQuickAdapter<StoragePriceResponse.DataBean, BaseViewHolder>(R.layout.item_storage_service) {

    override fun convert(holder: BaseViewHolder, item: StoragePriceResponse.DataBean) {
        holder.setText(R.id.tv_name, item.getName().toString())
        holder.setText(R.id.tv_value, "售价：￥" + item.getPrice())
        holder.setText(R.id.tv_time, "可查数据范围：" + item.getYears() + "年")
        // Both the frame background and the checkbox come from isSel, so the caller changes
        // selection on the data and rebinds.
        holder.setBackgroundResource(R.id.layout_select, if (item.isSel) R.drawable.bg_00c16b_1b else R.drawable.bg_d8d8d8_1b)
        val checkBox = holder.getView<CheckBox>(R.id.cb_select)
        checkBox.isChecked = item.isSel
        // The checkbox can't be tapped, so taps reach the row instead and it cannot drift from
        // item.isSel.
        checkBox.setClickable(false)
    }
}
