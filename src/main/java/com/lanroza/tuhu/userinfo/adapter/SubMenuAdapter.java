/*
 * Binds a list of SubMenuEntity items to rows of the item_car_manage_list layout, writing each
 * entry's name into the row's title view and nothing else.
 */
package com.lanroza.tuhu.userinfo.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.accountmanage.adapter.entity.SubMenuEntity;

import java.util.List;

public class SubMenuAdapter extends BaseQuickAdapter<SubMenuEntity, BaseViewHolder> {


    public SubMenuAdapter(@Nullable List<SubMenuEntity> data) {
        super(R.layout.item_car_manage_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubMenuEntity item) {
        helper.setText(R.id.title, item.getName());
    }
}
