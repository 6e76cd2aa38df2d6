package com.lanroza.tuhu.navigation.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;

import java.util.List;

/**
 * Rows of the system settings list; each item is the setting's name.
 */
public class SettingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SettingAdapter(List<String> data) {
        super(R.layout.item_setting_system, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_setting_name, item);
    }
}
