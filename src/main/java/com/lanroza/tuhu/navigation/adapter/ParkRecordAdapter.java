/*
 * Load-more list adapter for parking records. Each row shows the duration, address, start time and
 * end time straight from the entity's getters.
 */
package com.lanroza.tuhu.navigation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.adapter.entity.ParkRecordEntity;

import java.util.List;

public class ParkRecordAdapter extends BaseQuickAdapter<ParkRecordEntity, BaseViewHolder> implements LoadMoreModule {

    public ParkRecordAdapter(List<ParkRecordEntity> list) {
        super(R.layout.item_check_parking, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkRecordEntity item) {
        // The times and the duration are shown exactly as the entity returns them, with no
        // formatting here.
        helper
                .setText(R.id.time_tv, item.getDuration())
                .setText(R.id.address_tv, item.getAddress())
                .setText(R.id.start_time, item.getStartTime())
                .setText(R.id.stop_time, item.getEndTime());
    }
}
