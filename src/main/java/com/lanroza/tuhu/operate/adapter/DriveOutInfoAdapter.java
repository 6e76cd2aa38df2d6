/*
 * Lists DriveOutInfoListEntity records in item_drive_out_info rows, each showing a start time,
 * stop time and total time as supplied. Load-more comes from LoadMoreModule.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.operate.adapter.entity.DriveOutInfoListEntity;

import java.util.List;

public class DriveOutInfoAdapter extends BaseQuickAdapter<DriveOutInfoListEntity, BaseViewHolder> implements LoadMoreModule {

    public DriveOutInfoAdapter(List<DriveOutInfoListEntity> list) {
        super(R.layout.item_drive_out_info, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriveOutInfoListEntity data) {
        helper.setText(R.id.start_time,data.getStartTime());
        helper.setText(R.id.stop_time,data.getStopTime());
        // allTime is read from the entity rather than computed here from start and stop, so the
        // three texts agree only if the entity's values do.
        helper.setText(R.id.all_time,data.getAllTime());
    }
}
