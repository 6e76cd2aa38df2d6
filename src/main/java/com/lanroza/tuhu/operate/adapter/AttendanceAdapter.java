/*
 * Binds each OutVehicleMonthListsBean into one attendance_item_layout row, with load-more support
 * from LoadMoreModule. The library calls convert once per item as rows are shown or reused.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResAttendance;

import java.util.List;

public class AttendanceAdapter extends BaseQuickAdapter<ResAttendance.ResultBean.OutVehicleMonthListsBean, BaseViewHolder> implements LoadMoreModule {

    public AttendanceAdapter(List<ResAttendance.ResultBean.OutVehicleMonthListsBean> list) {
        super(R.layout.attendance_item_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResAttendance.ResultBean.OutVehicleMonthListsBean data) {
        helper.setText(R.id.carNum,data.getLicensePlate());
        // Day counts go through String.valueOf because BaseViewHolder's int overload of setText
        // treats the number as a string resource id.
        helper.setText(R.id.attNum, String.valueOf(data.getDaysOfAttendance()));
        helper.setText(R.id.attCars, String.valueOf(data.getDaysOnDuty()));
        helper.setText(R.id.attCarRate, data.getOutVehicleRate());
        helper.setText(R.id.mileage, data.getMileage());
    }
}
