/*
 * Binds vehicle applications for the approval list. It fills the same five text views as the apply
 * list. Statuses 7, 4 and 1 then reveal an action container whose buttons get captions and tags
 * that depend on the status, and any other status hides the container. A second switch, separate
 * from the first, styles the status label. Only the two button ids are registered for child
 * clicks, so the tag on the clicked button is what separates the five possible actions.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.bean.VehicleApplyInfoBean;
import com.lanroza.tuhu.R;

public class VehicleApprovalListAdapter extends BaseQuickAdapter<VehicleApplyInfoBean, BaseViewHolder> implements LoadMoreModule {

    public VehicleApprovalListAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.btn_apply_return, R.id.btn_delay_return);
    }

    @Override
    protected void convert(BaseViewHolder holder, VehicleApplyInfoBean vehicleApplyInfoBean) {
        holder.setText(R.id.tv_apply_status,vehicleApplyInfoBean.getStatusName())
                .setText(R.id.tv_license_number,"车牌号："+vehicleApplyInfoBean.getLicensePlate())
                .setText(R.id.tv_apply_scenes,"申请用途："+vehicleApplyInfoBean.getApplyPurpose())
                .setText(R.id.tv_applier,"申请人："+vehicleApplyInfoBean.getApplyUser())
                .setText(R.id.tv_approval,"审批人："+vehicleApplyInfoBean.getExamineUser());

        int status = vehicleApplyInfoBean.getStatus();

        Button applyButtonView = holder.getView(R.id.btn_apply_return);
        Button delayButtonView = holder.getView(R.id.btn_delay_return);
        ConstraintLayout constrainLayout = holder.getView(R.id.constrainLayout);
        // Status 7 offers one action with tag 0. Statuses 4 and 1 offer two actions, with tags 1
        // and 2 or tags 3 and 4. Every action therefore has its own tag, even though all of them
        // reuse the same two view ids.
        if(status == 7) {
            constrainLayout.setVisibility(View.VISIBLE);
            applyButtonView.setText("确认还车");
            applyButtonView.setTag(0);
            delayButtonView.setVisibility(View.GONE);
        }else if(status == 4) {
            constrainLayout.setVisibility(View.VISIBLE);
            applyButtonView.setText("确认延期");
            applyButtonView.setTag(1);
            // The delay button is shown again explicitly because a recycled row last bound to
            // status 7 would still have it GONE.
            delayButtonView.setVisibility(View.VISIBLE);
            delayButtonView.setText("拒绝延期");
            delayButtonView.setTag(2);
        }else if(status == 1) {
            constrainLayout.setVisibility(View.VISIBLE);
            applyButtonView.setText("确认用车");
            applyButtonView.setTag(3);
            delayButtonView.setVisibility(View.VISIBLE);
            delayButtonView.setText("拒绝用车");
            delayButtonView.setTag(4);
        }else {
            constrainLayout.setVisibility(View.GONE);
        }

        // Statuses other than 2, 3, 5, 6 and 8 fall to the blue default, and that includes the
        // actionable 1, 4 and 7. For example, status 4 gets the blue style together with its
        // confirm-delay and reject-delay buttons.
        switch (status){
            case 2:
            case 8:
            case 5:
                holder.setBackgroundResource(R.id.tv_apply_status,R.drawable.shape_green_stroke_corner_2dp_bg);
                holder.setTextColor(R.id.tv_apply_status, Color.parseColor("#00C69B"));
                break;
            case 3:
            case 6:
                holder.setBackgroundResource(R.id.tv_apply_status,R.drawable.shape_red_stroke_corner_2dp_bg);
                holder.setTextColor(R.id.tv_apply_status, Color.parseColor("#FF4D4F"));
                break;
            default:
                holder.setBackgroundResource(R.id.tv_apply_status,R.drawable.shape_blue_stroke_corner_2dp_bg);
                holder.setTextColor(R.id.tv_apply_status, Color.parseColor("#ff1677ff"));
                break;
        }
    }

}
