/*
 * Binds FuelListEntity items into item_fuel_list rows, putting plate, addNum, litre and money
 * values into their views. Unlike most adapters here, it does not implement LoadMoreModule.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.operate.adapter.entity.FuelListEntity;

import java.util.List;

public class FuelListAdapter extends BaseQuickAdapter<FuelListEntity, BaseViewHolder> {
    public FuelListAdapter( List<FuelListEntity> list) {
        super(R.layout.item_fuel_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FuelListEntity data) {
        helper.setText(R.id.carNum,data.getCarNum());
        helper.setText(R.id.eventNum,data.getAddNum());
        helper.setText(R.id.litre,data.getLitre());
        helper.setText(R.id.money,data.getMoney());
    }
}
