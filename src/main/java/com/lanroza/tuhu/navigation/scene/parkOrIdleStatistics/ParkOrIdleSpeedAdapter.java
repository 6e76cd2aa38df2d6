/*
 * Binds one parking or idling record into a list row: driver, plate, duration, position, and start
 * and end times. Implementing LoadMoreModule lets the host list page in more records.
 */
package com.lanroza.tuhu.navigation.scene.parkOrIdleStatistics;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.utils.SpannableStringUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.ParkOrIdleSpeedResponse;

/**
 * 停车 or 怠速
 */
public class ParkOrIdleSpeedAdapter extends BaseQuickAdapter<ParkOrIdleSpeedResponse.DataBean.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Every row inflates item_park_or_order; there is a single view type.
     */
    public ParkOrIdleSpeedAdapter() {
        super(R.layout.item_park_or_order);
    }

    @Override
    protected void convert(BaseViewHolder holder, ParkOrIdleSpeedResponse.DataBean.RecordsBean item) {
        holder.setText(R.id.tv_driver, item.getVehicleDriver())
                .setText(R.id.tv_license_plate, item.getLicensePlate())
                .setText(R.id.tv_park_total_time, item.getDuration())
                .setText(R.id.tv_park_address, item.getPosition())
                .setText(R.id.tv_park_start_time, SpannableStringUtils.getBuilder("起始时间：")
                        .setForegroundColor(Color.parseColor("#ff999999")).append(item.getStartTime()).create())
                .setText(R.id.tv_park_end_time, SpannableStringUtils.getBuilder("结束时间：")
                        .setForegroundColor(Color.parseColor("#ff999999")).append(item.getEndTime()).create())
                .setGone(R.id.tv_status, !"1".equals(item.getType()))
        ;
    }

}
