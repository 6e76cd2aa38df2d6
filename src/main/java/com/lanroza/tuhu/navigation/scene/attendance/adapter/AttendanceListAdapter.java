/*
 * Fills each row of the attendance list from one child record of a queried record page. The plate
 * number is shown as given; run duration, total mileage in kilometres and ACC start time each
 * follow a fixed label. The caller supplies the row layout.
 */
package com.lanroza.tuhu.navigation.scene.attendance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.QueryAttendanceResponse;

/**
 * @Description: 考勤列表
 */

public class AttendanceListAdapter extends BaseQuickAdapter<QueryAttendanceResponse.DataBean.RecordPageBean.ChildBean, BaseViewHolder> {
    public AttendanceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryAttendanceResponse.DataBean.RecordPageBean.ChildBean item) {
        helper.setText(R.id.tv_license_number, item.getLicensePlate())
                .setText(R.id.tv_run_time, "运行时长：" + item.getDuration())
                .setText(R.id.tv_total_mileage, "总里程数：" + item.getMileage() + "千米")
                .setText(R.id.tv_acc_time, "ACC启动时间：" + item.getAccTime());
    }
}
