/*
 * Lists vehicle groups with a checkbox each for multi-selection. The chosen state lives in each
 * VehicleGroupBean, and every user toggle calls OnStatusChangedListener.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.bean.VehicleGroupBean;
import com.lanroza.tuhu.R;

public class SelectGroupAdapter extends BaseQuickAdapter<VehicleGroupBean, BaseViewHolder> {
    private OnStatusChangedListener mOnStatusChangedListener;

    public void setOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener) {
        mOnStatusChangedListener = onStatusChangedListener;
    }

    public SelectGroupAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VehicleGroupBean vehicleGroupBean) {
        baseViewHolder.setText(R.id.tv_group_name, vehicleGroupBean.getGroupName());
        CheckBox checkBox = baseViewHolder.getView(R.id.cb_select_group);
        //处理当回显的时候checkbox状态会停留在没点击时的状态，导致出现一个选中后所有checkbox都选中的bug
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(vehicleGroupBean.isSelected());
        // Attached only after the state is restored, so only user toggles update the bean and send
        // a notification.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                vehicleGroupBean.setSelected(b);
                if (mOnStatusChangedListener != null) {
                    mOnStatusChangedListener.onChanged();
                }
            }
        });

    }


    /**
     * Signals that some group's selection changed; listeners read the beans to find out which one.
     */
    public interface OnStatusChangedListener {
        void onChanged();
    }
}
