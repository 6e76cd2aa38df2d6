/*
 * Shows each setting name string as the text of one row, and the adapter holds no other state.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;

public class VehicleSettingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public VehicleSettingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_setting_name, item);
    }
}
