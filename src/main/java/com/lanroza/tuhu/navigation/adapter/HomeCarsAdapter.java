/*
 * Single-layout list adapter for car entries. Each row shows the car name and is enabled or
 * disabled by the car's state flag.
 */
package com.lanroza.tuhu.navigation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.adapter.entity.HomeCarsEntity;

import java.util.List;

public class HomeCarsAdapter extends BaseQuickAdapter<HomeCarsEntity, BaseViewHolder> {

    public HomeCarsAdapter(List<HomeCarsEntity> list) {
        super(R.layout.home_cars_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCarsEntity item) {

        // A false state disables the car view.
        helper.setText(R.id.car, item.getCarName()).setEnabled(R.id.car, item.isCarState());
    }
}
