/*
 * Binds one row per vehicle of the monthly mileage list: licence plate, the two day counts, the
 * rate and the mileage each go into their own text view. Load-more support comes from
 * LoadMoreModule.
 */
package com.lanroza.tuhu.navigation.scene.mileageStatistics.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.QueryMileageResponse;

public class MileageListAdapter extends BaseQuickAdapter<QueryMileageResponse.DataBean.OutVehicleMonthListsBean, BaseViewHolder> implements LoadMoreModule {

    public MileageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, QueryMileageResponse.DataBean.OutVehicleMonthListsBean bean) {
        holder.setText(R.id.tv_mileage_license, bean.getLicensePlate());
        // The two day counts are turned into text with String.valueOf, while the rate and mileage
        // getters are passed to setText as they are.
        holder.setText(R.id.tv_need_occupancy, String.valueOf(bean.getDaysOfAttendance()));
        holder.setText(R.id.tv_actual_occupancy, String.valueOf(bean.getDaysOnDuty()));
        holder.setText(R.id.tv_occupancy_rate, bean.getOutVehicleRate());
        holder.setText(R.id.tv_mileage, bean.getMileage());
    }
}
