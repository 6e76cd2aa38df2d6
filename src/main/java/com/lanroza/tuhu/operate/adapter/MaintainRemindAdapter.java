/*
 * Binds each maintenance-reminder record into one item_maintain_remind row, showing plate,
 * interval, current mileage and a distance whose label depends on status; implementing
 * LoadMoreModule lets the list library add load-more paging.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResRemindList;

import java.util.List;

public class MaintainRemindAdapter extends BaseQuickAdapter<ResRemindList.ResultBean, BaseViewHolder> implements
        LoadMoreModule {

    public MaintainRemindAdapter(List<ResRemindList.ResultBean> data) {
        super(R.layout.item_maintain_remind, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ResRemindList.ResultBean item) {
        helper.setText(R.id.carNum, item.getLicensePlate());
        // String.valueOf turns the number into text before binding, since setText also has an
        // overload that takes a string-resource id.
        helper.setText(R.id.cycle, String.valueOf(item.getMaintenanceIntervals()));
        // Status 0 selects the first label and any other value the second; the distance text is
        // the same either way, and setting the label in both branches keeps a recycled row from
        // showing a stale one.
        if (item.getStatus() == 0 ){
            helper.setText(R.id.distance_from_tv, "离保养里程:");
            helper.setText(R.id.pass_distance, item.getDistanceFromMaintenance());
        }else {
            helper.setText(R.id.distance_from_tv, "已过:");
            helper.setText(R.id.pass_distance, item.getDistanceFromMaintenance());
        }
        helper.setText(R.id.current_distance, String.valueOf(item.getCurrentMileage()));
    }
}
