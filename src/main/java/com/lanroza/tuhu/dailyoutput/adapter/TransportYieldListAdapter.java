/*
 * Binds per-vehicle yield records to item_output_list rows, showing the plate, the mileage, a trip
 * count with a unit suffix, and a two-state status label.
 */
package com.lanroza.tuhu.dailyoutput.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResYieldList;

import java.util.List;

public class TransportYieldListAdapter extends BaseQuickAdapter<ResYieldList.ResultBean.YieldAndVehicleInfoBean, BaseViewHolder> implements LoadMoreModule {
    public TransportYieldListAdapter(List<ResYieldList.ResultBean.YieldAndVehicleInfoBean> data) {
        super(R.layout.item_output_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResYieldList.ResultBean.YieldAndVehicleInfoBean item) {
        helper.setText(R.id.plt_tv, item.getLicensePlate());
        helper.setText(R.id.distance_tv, item.getMileage());
        helper.setText(R.id.car_num_tv, (item.getTransportYieldNumber()+"车"));
        // Status 0 gets the pending label and every other value gets the confirmed label, so
        // unknown codes also show as confirmed.
        if (item.getStatus()==0){
            helper.setText(R.id.status_tv,"待确认");
        }else{
            helper.setText(R.id.status_tv,"已确认");
        }
    }
}
