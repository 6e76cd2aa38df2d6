/*
 * Binds one vehicle's average-fuel record into a list row, formatting consumption, distance,
 * engine-on time and refuelling totals as text with units. The caller picks the consumption unit
 * through setAverageType, which affects rows bound afterwards, and BaseQuickAdapter calls convert
 * for each row.
 */
package com.lanroza.tuhu.navigation.scene.oilConsumption.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.utils.SpannableStringUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.QueryAverageFuelResponse;

import java.math.BigDecimal;

public class AverageFuelListAdapter extends BaseQuickAdapter<QueryAverageFuelResponse.DataBean.VehicleAverageFuelVoListBean, BaseViewHolder> {

    //默认
    int averageType = 0;

    public AverageFuelListAdapter() {
        super(R.layout.item_average_fuel_info);
    }

    public void setAverageType(int type) {
        averageType = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, QueryAverageFuelResponse.DataBean.VehicleAverageFuelVoListBean item) {
        // Only the unit suffix differs between the two branches; the number itself is built the
        // same way in both.
        if (averageType == 0) {
            holder.setText(R.id.tv_fuel_consumption, SpannableStringUtils.getBuilder(item.getAverageFue() + "升")
                    .setForegroundColor(Color.parseColor("#FF696C")).append("/百公里").create());
        } else {
            holder.setText(R.id.tv_fuel_consumption, SpannableStringUtils.getBuilder(item.getAverageFue() + "升")
                    .setForegroundColor(Color.parseColor("#FF696C")).append("/时").create());
        }

        // intValue drops any fraction, then dividing by 1000 to two places, half up, turns the
        // value into kilometres: 12345 becomes 12.35.
        BigDecimal mileageKm = new BigDecimal(item.getMileage().intValue());
        BigDecimal mileageKmConvert = mileageKm.divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP);
        holder.setText(R.id.tv_time_title, item.getLicensePlate())
                .setText(R.id.tv_vehicle_type, item.getVehicleType())
                .setText(R.id.tv_mileage, mileageKmConvert + "千米")
                .setText(R.id.tv_ignition_time, getDuration(item.getDuration().intValue()) + "小时")
                .setText(R.id.tv_gas_liter, item.getRefuelingQuantity() + "升")
                .setText(R.id.tv_gas_num, item.getRefuelingTimes() + "次");
    }

    /**
     * Converts seconds to hours at two decimals, rounding half up: 5400 gives "1.50", since
     * BigDecimal keeps the scale in its text.
     */
    private String getDuration(int duration) {
        BigDecimal durationBg = new BigDecimal(duration);
        BigDecimal durationH = durationBg.divide(new BigDecimal(3600), 2, BigDecimal.ROUND_HALF_UP);
        return durationH.toString();
    }
}
