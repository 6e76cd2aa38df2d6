/*
 * Renders DriveOutListEntity items into item_drive_out rows showing plate, parts time, address and
 * distance. There is one convert call per bound row, and load-more is available through
 * LoadMoreModule.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.operate.adapter.entity.DriveOutListEntity;

import java.util.List;

public class DriveOutAdapter extends BaseQuickAdapter<DriveOutListEntity, BaseViewHolder> implements LoadMoreModule {

    public DriveOutAdapter(List<DriveOutListEntity> list) {
        super(R.layout.item_drive_out, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriveOutListEntity data) {
        // The entity's getters carry an m prefix, and each value goes to its view unchanged.
        helper.setText(R.id.carNum,data.getmCarNum());
        helper.setText(R.id.parts_time,data.getmPartsTime());
        helper.setText(R.id.address,data.getmAddress());
        helper.setText(R.id.distance,data.getmDistance());
    }
}
