/*
 * Lists parking lots with name, address, creation time and a switch that is checked when status is
 * 0. Taps on the state label go to an optional listener together with the row's layout position
 * and the switch's current state; the adapter does not change status itself.
 */
package com.lanroza.tuhu.navigation.mine.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.suke.widget.SwitchButton
import com.lanroza.lib_base.bean.ParkInfoBean
import com.lanroza.tuhu.R

/**
 * 描述: 停车场列表适配器
 */
class ParkingListAdapter(layoutResId: Int) :
    BaseQuickAdapter<ParkInfoBean, BaseViewHolder>(layoutResId) {

    private var mOnSwitchStateChangeListener: OnSwitchStateChangeListener? = null

    fun setOnSwitchStateChangeListener(onSwitchStateChangeListener: OnSwitchStateChangeListener?) {
        mOnSwitchStateChangeListener = onSwitchStateChangeListener
    }

    override fun convert(baseViewHolder: BaseViewHolder, bean: ParkInfoBean) {

        baseViewHolder.setText(R.id.tv_parking_name, bean.vehicleParkName)
            .setText(R.id.tv_parking_address, bean.address)
            .setText(R.id.tv_parking_time, "创建时间：" + bean.createTime)

        val switchButton = baseViewHolder.getView<SwitchButton>(R.id.switcher)
        val stateTextView = baseViewHolder.getView<TextView>(R.id.tv_state)
        switchButton.isChecked = bean.status == 0

        // The listener is read at tap time, so one set after binding still receives taps; with
        // none set, taps are ignored.
        stateTextView.setOnClickListener {
            mOnSwitchStateChangeListener?.onSwitchChanged(
                baseViewHolder.layoutPosition,
                switchButton.isChecked
            )
        }
    }

    interface OnSwitchStateChangeListener {
        fun onSwitchChanged(position: Int, isChecked: Boolean)
    }


}
