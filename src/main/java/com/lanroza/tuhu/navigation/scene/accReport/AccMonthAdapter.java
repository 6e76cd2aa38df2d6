/*
 * Binds each record of the monthly ACC statistics to a row showing the licence plate, ignition
 * hours and working hours, each hours value shown with the 小时 suffix. It implements LoadMoreModule
 * so the library's load-more support can attach to the list.
 */
package com.lanroza.tuhu.navigation.scene.accReport;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.view.TitleTextView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.AccMonthStaticsResponse;

public class AccMonthAdapter extends BaseQuickAdapter<AccMonthStaticsResponse.DataBean.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    public AccMonthAdapter() {
        super(R.layout.item_acc_report_month);
        // Registering the ignition view makes taps on it reach the item-child click listener,
        // which the activity uses to request daily data.
        addChildClickViewIds(R.id.tv_ignition_duration);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AccMonthStaticsResponse.DataBean.RecordsBean data) {
        holder.setText(R.id.tv_license, data.getLicensePlate());
        TitleTextView tvIgnition = holder.getView(R.id.tv_ignition_duration);
        tvIgnition.setContent(data.getAccHours() + "小时");
        TitleTextView workDuration = holder.getView(R.id.tv_work_duration);
        workDuration.setContent(data.getTotalWorkingHours() + "小时");
    }

}
