/*
 * Lists permission entries with a name, an arrow shown when lower is 1 and a switch checked when
 * state is 1. Taps on the state label go to an optional listener with the row position and the
 * switch's checked state, while taps on frame_switch go to the item child click listener
 * registered in init.
 */
package com.lanroza.tuhu.navigation.mine.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.suke.widget.SwitchButton
import com.lanroza.tuhu.R
import com.lanroza.tuhu.navigation.mine.bean.PermissionDataBean

class SetPermissionAdapter : BaseQuickAdapter<PermissionDataBean, BaseViewHolder>(R.layout.item_setting_permission) {

    init {
        addChildClickViewIds(R.id.frame_switch)
    }

    private var mOnSwitchStateChangeListener: OnSwitchStateChangeListener? = null

    fun setOnSwitchStateChangeListener(onSwitchStateChangeListener: OnSwitchStateChangeListener?) {
        mOnSwitchStateChangeListener = onSwitchStateChangeListener
    }

    override fun convert(helper: BaseViewHolder, bean: PermissionDataBean) {
        // Holders are not recycled, so each bound switch and click listener stays with its own
        // row.
        helper.setIsRecyclable(false)

        helper.setText(R.id.tv_name, bean.name)
            .setVisible(R.id.icon_arrow, bean.lower == 1)

        val stateSwitchButton = helper.getView<SwitchButton>(R.id.switcher_single_state)
        stateSwitchButton.isChecked = bean.state == 1

        //单项设置，0-关，1-开
        helper.getView<View>(R.id.tv_single_state).setOnClickListener {
            mOnSwitchStateChangeListener?.onSwitchChanged(
                helper.layoutPosition,
                stateSwitchButton.isChecked
            )
        }
    }

    interface OnSwitchStateChangeListener {
        fun onSwitchChanged(position: Int, isChecked: Boolean)
    }

}
