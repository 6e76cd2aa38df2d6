/*
 * Binds each vehicle application to a list row. Five text views get the status name and the
 * labelled plate, purpose, applicant and approver. The numeric status then decides whether the
 * action container and its two buttons appear, and which style the status label gets. The button
 * ids are registered in the constructor so that the host's item-child click listener receives
 * their taps, and LoadMoreModule lets the list page in further results.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.bean.VehicleApplyInfoBean;
import com.lanroza.tuhu.R;

public class VehicleApplyListAdapter extends BaseQuickAdapter<VehicleApplyInfoBean, BaseViewHolder> implements LoadMoreModule {

    public VehicleApplyListAdapter(int layoutResId) {
        super(layoutResId);
        // Without this registration, taps on the return and delay buttons would not reach the
        // adapter's item-child click listener.
        addChildClickViewIds(R.id.btn_apply_return, R.id.btn_delay_return);
    }

    @Override
    protected void convert(BaseViewHolder holder, VehicleApplyInfoBean vehicleApplyInfoBean) {
        holder.setText(R.id.tv_apply_status,vehicleApplyInfoBean.getStatusName())
                .setText(R.id.tv_license_number,"车牌号："+vehicleApplyInfoBean.getLicensePlate())
                .setText(R.id.tv_apply_scenes,"申请用途："+vehicleApplyInfoBean.getApplyPurpose())
                .setText(R.id.tv_applier,"申请人："+vehicleApplyInfoBean.getApplyUser())
                .setText(R.id.tv_approval,"审批人："+vehicleApplyInfoBean.getExamineUser());

        // Rows are recycled, so every branch sets the container's visibility rather than keeping
        // what the previous binding left. setGone(id, false) shows a view and setGone(id, true)
        // hides it.
        switch (vehicleApplyInfoBean.getStatus()){
            case 2:
                holder.setGone(R.id.constrainLayout,false);
                holder.setGone(R.id.btn_apply_return,false);
                holder.setGone(R.id.btn_delay_return,false);
                break;
            case 5:
                holder.setGone(R.id.constrainLayout,false);
                holder.setGone(R.id.btn_apply_return,false);
                // Status 5 keeps the return button but hides the delay button, while status 2
                // shows both.
                holder.setGone(R.id.btn_delay_return,true);
                break;
            case 6:
            case 3:
                holder.setGone(R.id.constrainLayout,true);
                holder.setBackgroundResource(R.id.tv_apply_status,R.drawable.shape_red_stroke_corner_2dp_bg);
                holder.setTextColor(R.id.tv_apply_status, Color.parseColor("#FF4D4F"));
                break;
            case 8:
                holder.setGone(R.id.constrainLayout,true);
                holder.setBackgroundResource(R.id.tv_apply_status,R.drawable.shape_green_stroke_corner_2dp_bg);
                holder.setTextColor(R.id.tv_apply_status, Color.parseColor("#00C69B"));
                break;
            default:
                holder.setGone(R.id.constrainLayout,true);
                holder.setBackgroundResource(R.id.tv_apply_status,R.drawable.shape_blue_stroke_corner_2dp_bg);
                holder.setTextColor(R.id.tv_apply_status, Color.parseColor("#ff1677ff"));
                break;
        }
    }
}
