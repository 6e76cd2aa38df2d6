/*
 * Fills each row of a list of daily out-vehicle records. The time span is built from the start and
 * end times, each formatted by TimeUtils and joined with a hyphen; duration and mileage are then
 * set, with a km suffix on the mileage. The caller supplies the row layout through the
 * constructor.
 */
package com.lanroza.tuhu.navigation.scene.attendance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.AttendanceDetailResponse;

/**
 * @Description: 考勤详情-里程和油耗记录
 */

public class AttendanceDetailAdapter extends BaseQuickAdapter<AttendanceDetailResponse.DataBean.DayOutVehicleRecordListBean, BaseViewHolder> {
    public AttendanceDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceDetailResponse.DataBean.DayOutVehicleRecordListBean item) {
        helper.setText(R.id.tv_add_gas_time, TimeUtils.timeFormatDate(item.getStartTime()) + "-" + TimeUtils.timeFormatDate(item.getEndTime()))
                .setText(R.id.tv_duration, item.getDuration())
                .setText(R.id.tv_mileage, item.getMileage() + "km");
    }
}
