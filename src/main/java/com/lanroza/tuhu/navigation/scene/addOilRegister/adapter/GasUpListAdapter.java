/*
 * Renders per-vehicle refuelling summaries into item_gas_up_info rows: licence plate, refuel count
 * as "加油N次", litres with "升", and an amount.
 */
package com.lanroza.tuhu.navigation.scene.addOilRegister.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.bean.GasUpInfoBean;
import com.lanroza.tuhu.R;

import java.math.BigDecimal;

public class GasUpListAdapter extends BaseQuickAdapter<GasUpInfoBean, BaseViewHolder> {

    public GasUpListAdapter() {
        super(R.layout.item_gas_up_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, GasUpInfoBean item) {
        helper
                .setText(R.id.tv_license_number, item.getLicensePlate())
                .setText(R.id.tv_gas_up_times, "加油" + item.getNumberOfRefueling() + "次")
                .setText(R.id.tv_gas_amount, item.getRefuelingLiters() +  "升")
        ;
        // A null amount or a zero of scale 0 shows "¥ --", since BigDecimal.equals also compares
        // scale, and any other value is printed after "¥" into the tv_gas_up_unit_price view.
        if (item.getAmount() == null || (item.getAmount().equals(new BigDecimal(0)))) {
            helper.setText(R.id.tv_gas_up_unit_price, "¥ --");
        } else {
            helper.setText(R.id.tv_gas_up_unit_price, "¥" + item.getAmount());
        }
    }
}
