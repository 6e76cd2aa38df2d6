/*
 * Shows one managed point per row with name, address, a type label, a fence-shape label and a
 * coloured status; edit and delete taps reach the host through the adapter's child-click listener.
 */
package com.lanroza.tuhu.navigation.scene.transportStatistic.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.PointListResponse

class PointListAdapter : BaseQuickAdapter<PointListResponse.DataBean, BaseViewHolder>(R.layout.item_point_manage) {

    init {
        // Registering these ids is what lets taps on them reach the child-click listener.
        addChildClickViewIds(R.id.tv_edit, R.id.tv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: PointListResponse.DataBean) {
        val holderView = holder.getView<TextView>(R.id.tv_status)


        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_address, item.address)
        // Type 0 gets the first label; any other value, null included, gets the second.
        holder.setText(R.id.tv_type, if (item.type == 0) "装" else "卸")
        // Only the exact string circle picks the first label; null or any other shape falls to the
        // second.
        holder.setText(R.id.tv_shape, if (item.fenceShape == "circle") "圆形" else "多边形")

        // Both branches set text and colour, so a recycled row never keeps the previous row's
        // colour.
        if (item.status == 0) {
            holderView.text = "正常"
            holderView.setTextColor(Color.parseColor("#00DC19"))
        } else {
            holderView.text = "关闭"
            holderView.setTextColor(Color.parseColor("#999999"))
        }
    }
}
