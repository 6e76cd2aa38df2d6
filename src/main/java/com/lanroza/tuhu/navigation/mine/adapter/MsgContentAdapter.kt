/*
 * Shows service contents as checkboxes and keeps the checked ones in map, which the caller reads
 * as the chosen set.
 */
package com.lanroza.tuhu.navigation.mine.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.SmsPriceResponse

import java.util.LinkedHashMap

class MsgContentAdapter :
    BaseQuickAdapter<SmsPriceResponse.DataBean.ServiceContentVoListBean, BaseViewHolder>(R.layout.item_checkbox) {

    /**
     * Maps each checked item's name to its code, in the order checked; items with the same name
     * share one entry.
     */
    var map: MutableMap<String, String> = LinkedHashMap()

    override fun convert(holder: BaseViewHolder, item: SmsPriceResponse.DataBean.ServiceContentVoListBean) {
        val checkBox = holder.getView<CheckBox>(R.id.checkbox)
        checkBox.text = item.getName().toString()
        // The old listener is removed first, so setting isChecked for a reused view does not write
        // into map for the row it showed before.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = map.containsKey(item.getName())
        checkBox.setOnCheckedChangeListener { _, _ ->
            if (checkBox.isChecked) {
                map[item.getName()] = item.getCode()
            } else {
                map.remove(item.getName())
            }
        }
    }

}
