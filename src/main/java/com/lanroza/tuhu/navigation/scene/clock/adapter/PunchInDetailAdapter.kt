/*
 * Binds each punch-in detail record to one item_punch_in_detail row. The row shows sign-in and
 * check-out times, addresses, vehicle addresses and remarks, plus duration, mileage and accCount.
 */
package com.lanroza.tuhu.navigation.scene.clock.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.lib_base.view.setContent
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.PunchInDetailNewResponse

class PunchInDetailAdapter :
    BaseQuickAdapter<PunchInDetailNewResponse.DataBean, BaseViewHolder>(R.layout.item_punch_in_detail) {

    init {
        // Taps on tv_detail go to the adapter's child-click listener, not the item click listener.
        addChildClickViewIds(R.id.tv_detail)
    }

    override fun convert(holder: BaseViewHolder, bean: PunchInDetailNewResponse.DataBean) {
        with(holder) {
            setContent(R.id.ttv_sign_in_time, bean.signInTime)
            setContent(R.id.ttv_sign_in_locate, bean.signInAddress)
            setContent(R.id.ttv_sign_in_vehicle_locate, bean.signInVehicleAddress)
            // An empty or null remark hides its row. The sign-out pair sets text and visibility in
            // the opposite order, which gives the same result.
            setGone(R.id.ttv_sign_in_remark, bean.signInRemark.isNullOrEmpty())
            setContent(R.id.ttv_sign_in_remark, bean.signInRemark)
            setContent(R.id.tv_duration, bean.duration)
            // The template adds the value's text before the unit, so a mileage of 12.5 shows as
            // 12.5千米.
            setContent(R.id.tv_mileage, "${bean.mileage}千米")
            setContent(R.id.tv_ignition_num, "${bean.accCount}次")
            setContent(R.id.ttv_sign_out_time, bean.checkOutTime)
            setContent(R.id.ttv_sign_out_locate, bean.checkOutAddress)
            setContent(R.id.ttv_sign_out_vehicle_locate, bean.checkOutVehicleAddress)
            setContent(R.id.ttv_sign_out_remark, bean.checkOutRemark)
            setGone(R.id.ttv_sign_out_remark, bean.checkOutRemark.isNullOrEmpty())
        }

    }
}
