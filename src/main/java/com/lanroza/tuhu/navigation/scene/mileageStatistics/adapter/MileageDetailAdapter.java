/*
 * Binds one row of the per-day mileage detail list: for each bean from the query-mileage response
 * it copies the day time and the mileage into the row's two text views. Load-more support comes
 * from LoadMoreModule.
 */
package com.lanroza.tuhu.navigation.scene.mileageStatistics.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.QueryMileageResponse;

public class MileageDetailAdapter extends BaseQuickAdapter<QueryMileageResponse.DataBean.OutVehicleMonthListsBean.MonthlyStatisticsModelsBean, BaseViewHolder> implements LoadMoreModule {
    public MileageDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, QueryMileageResponse.DataBean.OutVehicleMonthListsBean.MonthlyStatisticsModelsBean bean) {
        // Both getters are handed to setText as they are, so the row shows exactly the text the
        // server returned.
        holder.setText(R.id.time_tv, bean.getDayTime());
        holder.setText(R.id.distance_tv, bean.getMileage());
    }
}
