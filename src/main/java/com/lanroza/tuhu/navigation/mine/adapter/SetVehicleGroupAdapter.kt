/*
 * Single-choice list of vehicle groups where selectedPosition, -1 for none, is the only record of
 * which checkbox is ticked, and convert rebinds every box from it.
 */
package com.lanroza.tuhu.navigation.mine.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.lib_base.bean.VehicleGroupBean
import com.lanroza.tuhu.R

class SetVehicleGroupAdapter(layoutResId: Int) : BaseQuickAdapter<VehicleGroupBean, BaseViewHolder>(layoutResId) {
    var selectedPosition = -1
        private set

    init {
        //Item内部的子控件的点击事件需要注册后才能在setOnItemChildClickListener中收到
        addChildClickViewIds(R.id.cb_select_group)
    }

    override fun convert(helper: BaseViewHolder, groupInfoBean: VehicleGroupBean) {
        helper.setText(R.id.tv_group_name, groupInfoBean.getGroupName())
        val cbSelectGroup = helper.getView<CheckBox>(R.id.cb_select_group)
        //不能忘记的代码，否则列表滑动时，UI乱了
        cbSelectGroup.setChecked(selectedPosition == helper.getAdapterPosition())
        cbSelectGroup.setOnClickListener {
            val adapterPosition = helper.getAdapterPosition()
            // A tap on the selected row also toggles its box; it stays checked.
            cbSelectGroup.setChecked(true)
            // Example: with row 2 selected, tapping row 5 requests a full refresh and sets
            // selectedPosition to 5 before the rebind runs, so row 2 unchecks; from -1 no other
            // box is ticked, so no refresh is needed.
            if (selectedPosition != adapterPosition) {
                if (selectedPosition != -1) {
                    //这个会重新回调convert的
                   notifyDataSetChanged()
                }
                selectedPosition = adapterPosition
            }
        }
    }

}
