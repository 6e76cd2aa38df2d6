/*
 * Lists vehicles to renew, each with its IMEI, plate, a quantity picker, a total price, the
 * renewal period and a checkbox. Quantity and selection are stored back into the VehicleEntity.
 * Each change recomputes the row's price and period and calls OnRenewalChangeListener so the
 * screen can update its totals. The quantity picker and the checkbox are also registered as child
 * click targets.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.utils.StringUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.mine.bean.VehicleEntity;
import com.lanroza.tuhu.navigation.mine.interfaces.OnRenewalChangeListener;
import com.lanroza.tuhu.navigation.mine.view.GoodNumberView;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenewalVehicleAdapter extends BaseQuickAdapter<VehicleEntity, BaseViewHolder> {
    private OnRenewalChangeListener mOnRenewalChangeListener;

    public void setRenewChangeListener(OnRenewalChangeListener onRenewalChangeListener) {
        mOnRenewalChangeListener = onRenewalChangeListener;
    }

    public RenewalVehicleAdapter(int layoutResId, List<VehicleEntity> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.goodNumberView, R.id.checkBox);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VehicleEntity vehicleEntity) {
        // setViewText substitutes the IMEI into the string resource's place placeholder.
        baseViewHolder
                .setText(R.id.tv_vehicle_id, setViewText(vehicleEntity.getImei(), R.string.vechicle_id))
                .setText(R.id.tv_vehicle_number, vehicleEntity.getLicensePlate());
        TextView textView = baseViewHolder.getView(R.id.tv_price);
        TextView tv_expired_date = baseViewHolder.getView(R.id.tv_expired_date);
        // The total is unit price times quantity at two decimals; a price of 120.5 with quantity 3
        // shows ￥361.50.
        textView.setText("￥" + vehicleEntity.getPrice().multiply(new BigDecimal(vehicleEntity.getGoodNumber())).setScale(2));
        tv_expired_date.setText("续费周期：" + durationTime(vehicleEntity.getSaleExpireDate(), vehicleEntity.getGoodNumber()));
        GoodNumberView goodNumberView = baseViewHolder.getView(R.id.goodNumberView);
        // Clears the listener left by this view's previous vehicle before attaching one bound to
        // the current entity, so a recycled picker never updates another row's data.
        goodNumberView.setOnGoodCountChangeListener(null);
        goodNumberView.setOnGoodCountChangeListener(count -> {
            vehicleEntity.setGoodNumber(count);
            // Recomputes with the new count directly instead of rebinding, so only this row's
            // texts change.
            textView.setText("￥" + vehicleEntity.getPrice().multiply(new BigDecimal(count)).setScale(2));
            tv_expired_date.setText("续费周期：" + durationTime(vehicleEntity.getSaleExpireDate(), count));
            if (mOnRenewalChangeListener != null) {
                mOnRenewalChangeListener.onChanged();
            }
        });
        goodNumberView.setData(this, vehicleEntity);
        CheckBox checkBox = baseViewHolder.getView(R.id.checkBox);
        // The listener is attached before the box is restored. Restoring a recycled box to a
        // different state therefore also fires it, which writes back the entity's own value and
        // calls onChanged.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                vehicleEntity.setSelected(b);
                if (mOnRenewalChangeListener != null) {
                    mOnRenewalChangeListener.onChanged();
                }
            }
        });
        checkBox.setChecked(vehicleEntity.isSelected());
    }

    /**
     * Fills the place placeholder of the given string resource with text, using StringUtils.
     */
    public String setViewText(String text, @StringRes int stringResId) {
        Map<String, String> textParaMap = new HashMap<>();
        textParaMap.put("place", text);
        return StringUtils.resolvePlaceholders(StringUtils.getResourceString(getContext(), stringResId), textParaMap);
    }

    /**
     * Returns a start-to-end range. Both dates become month counts (year × 12 + month), and the
     * end is the start with yearDifference added to its year.
     */
    private String durationTime(String date, int yearDifference) {
        // Dates are parsed and printed as year-month-day. Date.getYear counts from 1900 and
        // getMonth from 0, and both offsets cancel out in the month comparison below.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date expireDate = dateFormat.parse(date);
            int yearToMonth = expireDate.getYear() * 12;
            int expireMonths = yearToMonth + expireDate.getMonth();
            Date now = new Date();
            int yearToMonth2 = now.getYear() * 12;
            int currentMonths = yearToMonth2 + now.getMonth();
            // 到期月份早于当前月份超过4个月时从现在起算，否则从到期日起算
            StringBuilder stringBuilder = new StringBuilder();
            // Month counts ignore the day. With an expiry month M, a current month of M+5 starts
            // the range from today, while M+4 still starts it from the expiry date.
            if (expireMonths + 4 < currentMonths) {

                // The start must be formatted before setYear changes now.
                //按现在时间计算
                stringBuilder.append(dateFormat.format(now)).append(" 至 ");
                now.setYear(now.getYear() + yearDifference);
                return stringBuilder.append(dateFormat.format(now)).toString();
            } else {
                stringBuilder.append(dateFormat.format(expireDate)).append(" 至 ");
                expireDate.setYear(expireDate.getYear() + yearDifference);

                return stringBuilder.append(dateFormat.format(expireDate)).toString();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable date is shown unchanged instead of as a range.
            return date;
        }


    }


}
