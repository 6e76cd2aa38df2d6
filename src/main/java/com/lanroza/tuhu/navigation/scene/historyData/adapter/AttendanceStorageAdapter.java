/*
 * Binds paged daily storage records into a list. Each row shows one vehicle's plate, ACC duration,
 * mileage, ACC count and ACC start time. Implementing LoadMoreModule enables the library's
 * load-more support, so later pages can be appended to this same adapter.
 */
package com.lanroza.tuhu.navigation.scene.historyData.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.OutwardDayStorageResponse;

public class AttendanceStorageAdapter extends BaseQuickAdapter<OutwardDayStorageResponse.DataBean.RecordsBean, BaseViewHolder> implements LoadMoreModule {
    public AttendanceStorageAdapter() {
        super(R.layout.item_attendance_storage);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutwardDayStorageResponse.DataBean.RecordsBean item) {
        // Each label is joined to its value by string concatenation, so a null field prints as
        // "null" after its label; the plate is passed as it is.
        helper.setText(R.id.tv_license_number, item.getLicensePlate())
                .setText(R.id.tv_run_time, "ACC总时长：" + item.getAccDuration())
                .setText(R.id.tv_total_mileage, "总里程数：" + item.getMileage())
                .setText(R.id.tv_total_acc, "ACC次数：" + item.getAccNumber())
                .setText(R.id.tv_acc_start_time, "ACC启动时间：" + item.getAccTime());
    }
}
