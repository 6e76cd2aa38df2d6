/*
 * Binds one AverageFuelConsumptionsBean per item_average_oil_list row, showing plate, oil total,
 * mileage total and average consumption, with load-more enabled.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResAverageOil;

import java.util.List;

public class AverageOilAdapter extends BaseQuickAdapter<ResAverageOil.ResultBean.AverageFuelConsumptionsBean, BaseViewHolder>
        implements LoadMoreModule {
    public AverageOilAdapter(List<ResAverageOil.ResultBean.AverageFuelConsumptionsBean> list) {
        super(R.layout.item_average_oil_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResAverageOil.ResultBean.AverageFuelConsumptionsBean data) {
        helper.setText(R.id.carNum, data.getLicensePlate());
        // The three figures are shown exactly as String.valueOf renders them, with no rounding,
        // unit or formatting applied here.
        helper.setText(R.id.oil_tv, String.valueOf(data.getOilTotal()));
        helper.setText(R.id.distance_tv, String.valueOf(data.getMileageTotal()));
        helper.setText(R.id.average_oil_tv, String.valueOf(data.getAverageFuelConsumption()));
    }
}
