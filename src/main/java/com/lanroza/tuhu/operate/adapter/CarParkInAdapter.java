/*
 * Shows each CarParkInListEntity as an item_carpark_in row with its plate and address. convert
 * runs for each bound item, and LoadMoreModule adds load-more.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.operate.adapter.entity.CarParkInListEntity;

import java.util.List;

public class CarParkInAdapter extends BaseQuickAdapter<CarParkInListEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * The list passed in supplies the adapter's data, and rows appear in list order.
     */
    public CarParkInAdapter(List<CarParkInListEntity> list) {
        super(R.layout.item_carpark_in, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarParkInListEntity data) {
        helper.setText(R.id.carNum,data.getCarNum());
        helper.setText(R.id.address,data.getAddress());
    }
}
