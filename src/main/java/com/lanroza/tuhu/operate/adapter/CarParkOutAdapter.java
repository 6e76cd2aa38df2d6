/*
 * Works like the park-in list, but for CarParkOutListEntity rows in item_carpark_out, adding a
 * time text after plate and address. Load-more comes from LoadMoreModule.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.operate.adapter.entity.CarParkOutListEntity;

import java.util.List;

public class CarParkOutAdapter extends BaseQuickAdapter<CarParkOutListEntity, BaseViewHolder> implements LoadMoreModule {

    public CarParkOutAdapter(List<CarParkOutListEntity> list) {
        super(R.layout.item_carpark_out, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarParkOutListEntity data) {
        helper.setText(R.id.carNum,data.getCarNum());
        helper.setText(R.id.address,data.getAddress());
        // The time is shown exactly as the entity supplies it, and no formatting happens here.
        helper.setText(R.id.time,data.getTime());
    }
}
