/*
 * Binds each maintenance record to one list row, choosing hour-based or kilometre-based wording
 * from the record's reminder type. For each item, convert fills the plate and three figures, then
 * colours a rotated status label green or red from the remaining amount.
 */
package com.lanroza.tuhu.navigation.scene.maintenanceReminder.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.view.RotateTextView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.QueryMaintenanceResponse;

/**
 * Rows come from the DataBean list the adapter holds, and each row uses the layout passed to the
 * constructor.
 */
public class MaintenanceListAdapter extends BaseQuickAdapter<QueryMaintenanceResponse.DataBean, BaseViewHolder> {
    /**
     * Constructor
     *
     * @param layoutResId The layout resource id of each item.
     */
    public MaintenanceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryMaintenanceResponse.DataBean item) {
        // A reminder type of 1 selects the hour fields, and any other value selects the kilometre
        // fields. For example, type 2 with an interval of 5000 shows "保养周期：5000公里".
        helper.setText(R.id.tv_license_number, item.getLicensePlate())
                .setText(R.id.tv_maintenance_circle, item.getReminderType() == 1 ? "保养周期：" + item.getMaintenanceIntervalsWorkingHours()+"小时" : "保养周期：" + item.getMaintenanceIntervals()+"公里")
                .setText(R.id.tv_remain_maintenance_time, item.getReminderType() == 1 ? "离保养时长：" + item.getTimeFromCycleMaintenance()+"小时" : "离保养里程：" + item.getDistanceFromCycleMaintenance()+"公里")
                .setText(R.id.tv_maintenance_current_time, item.getReminderType() == 1 ? "总时长：" + item.getTotalWorkingHours()+"小时" : "总里程：" + item.getCurrentMileage()+"公里");
        RotateTextView rotateTextView = (RotateTextView) helper.findView(R.id.rtv_maintenance_status);
        // Because && binds tighter than ||, this reads as (type 1 and remaining hours above zero)
        // or (another type and remaining distance above zero). A remaining amount of zero or below
        // falls through to the red branch.
        if (item.getReminderType()==1  && item.getTimeFromCycleMaintenance().intValue()>0 || item.getReminderType()!=1  && item.getDistanceFromCycleMaintenance().intValue()>0) {
            rotateTextView.setText("已保养");
            rotateTextView.setBackgroundResource(R.drawable.invert_triangle_green);
        } else {
            rotateTextView.setText("未保养");
            rotateTextView.setBackgroundResource(R.drawable.invert_triangle_red);
        }
    }
}
