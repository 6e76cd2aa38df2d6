/*
 * Lists vehicle setting entries in a caller-chosen row layout, showing each entry's type as the
 * setting name.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.bean.VehicleSettingEntity;
import com.lanroza.tuhu.R;

public class AddVehicleSettingAdapter extends BaseQuickAdapter<VehicleSettingEntity,BaseViewHolder> {
    public AddVehicleSettingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleSettingEntity item) {
        helper.setText(R.id.tv_setting_name,item.getType());
    }
}
