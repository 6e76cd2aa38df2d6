/*
 * Binds vehicles to rows showing the plate number and a checkbox that mirrors each item's selected
 * flag. Tapping the row or the box flips the checkbox, whose listener writes the flag back to the
 * item and notifies the optional OnStatusChangedListener.
 */
package com.lanroza.tuhu.navigation.scene.fence.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.bean.VehicleInfoEntity;
import com.lanroza.tuhu.R;

public class VehicleListAdapter extends BaseQuickAdapter<VehicleInfoEntity,BaseViewHolder> {
    
    private OnStatusChangedListener mOnStatusChangedListener;
    public VehicleListAdapter() {
        super(R.layout.item_vehicle);
    }

    public void setOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener){
        mOnStatusChangedListener = onStatusChangedListener;
    }

    public interface OnStatusChangedListener{
        /**
         * Called after every selection change with no arguments, so the receiver must re-read the
         * items to learn the new state.
         */
        void onChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleInfoEntity item) {
        helper.setText(R.id.tv_licenseNumber,item.getLicensePlate());
        CheckBox checkBox = helper.getView(R.id.cb_select);
        RelativeLayout layout_select = helper.getView(R.id.layout_select);
        // Listeners are cleared before setChecked because a recycled row still holds the previous
        // item's listener, which setChecked would fire and write onto the wrong item.
        layout_select.setOnClickListener(null);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelected());

        layout_select.setOnClickListener(v -> {
            // Toggling the checkbox instead of the item sends row taps through the same change
            // listener as direct box taps.
            checkBox.setChecked(!checkBox.isChecked());
        });

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //选择状态发生改变
            item.setSelected(isChecked);
            if (mOnStatusChangedListener != null){
                mOnStatusChangedListener.onChanged();
            }
        });
    }
}
