/*
 * Shows the MonthlyStatisticsModelsBean entries nested in an OutVehicleMonthListsBean, one
 * item_attendance_info_list row per entry with its day and mileage. LoadMoreModule lets the list
 * be extended page by page.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResAttendance;

import java.util.List;

public class AttendanceInfoAdapter extends BaseQuickAdapter<ResAttendance.ResultBean.OutVehicleMonthListsBean.MonthlyStatisticsModelsBean, BaseViewHolder> implements LoadMoreModule {

    public AttendanceInfoAdapter(List<ResAttendance.ResultBean.OutVehicleMonthListsBean.MonthlyStatisticsModelsBean> list) {
        super(R.layout.item_attendance_info_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResAttendance.ResultBean.OutVehicleMonthListsBean.MonthlyStatisticsModelsBean data) {
        helper.setText(R.id.time_tv,data.getDayTime());
        helper.setText(R.id.distance_tv,data.getMileage());
    }
}
