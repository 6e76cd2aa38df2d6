/*
 * A quantity stepper row: plus and minus icons change a count that starts at 1, and the minus
 * button never takes it below 1. The count is shown through a formatted renewal-year string.
 * setData binds the view to a VehicleEntity and adopts its goodNumber as the count. Each later
 * click writes the new count back into that entity and reports it to an optional
 * OnGoodCountChangeListener. setData must run before the first click, because the click handler
 * dereferences the bound entity.
 */
package com.lanroza.tuhu.navigation.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanroza.lib_base.utils.LogUtils;
import com.lanroza.lib_base.utils.StringUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.mine.adapter.RenewalVehicleAdapter;
import com.lanroza.tuhu.navigation.mine.bean.VehicleEntity;
import com.lanroza.tuhu.navigation.mine.interfaces.OnGoodCountChangeListener;

import java.util.HashMap;
import java.util.Map;

public class GoodNumberView extends RelativeLayout implements View.OnClickListener {
    private ImageView mIvReduce;
    private ImageView mIvAdd;

    /**
     * Current quantity. Clicks keep it at 1 or above, but setData copies whatever number the
     * entity holds without checking it.
     */
    private int count = 1;
    private RenewalVehicleAdapter mRenewalVehicleAdapter;
    private TextView mTvRenewalYear;
    private OnGoodCountChangeListener mOnGoodCountChangeListener;
    /**
     * Kept for the string-resource lookup in setYearText.
     */
    private Context mContext;
    private VehicleEntity mVehicleEntity;

    /**
     * Delegates to the two-argument constructor, so this path also inflates the layout and wires
     * the buttons once.
     */
    public GoodNumberView(Context context) {
        this(context, null);
    }

    public GoodNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this view as root attaches the layout's children here. That must happen
        // before initView, or its findViewById calls return null.
        LayoutInflater.from(context).inflate(R.layout.custom_good_number_view, this);
        initView();
    }

    public GoodNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.custom_good_number_view, this);
        initView();
    }

    public void setOnGoodCountChangeListener(OnGoodCountChangeListener onGoodCountChangeListener) {
        mOnGoodCountChangeListener = onGoodCountChangeListener;
    }

    private void initView() {
        mIvReduce = findViewById(R.id.iv_reduce);
        mTvRenewalYear = findViewById(R.id.tv_renewal_year);
        mIvAdd = findViewById(R.id.iv_add);

        mIvReduce.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Add has no upper bound. For example, a count of 5 becomes 6, and the label, the entity
        // and the listener all receive 6.
        if (v.getId() == R.id.iv_add) {
            count++;
            setYearText(count + "");
            LogUtils.d("商品数量", count + "");

            mVehicleEntity.setGoodNumber(count);
            if (mOnGoodCountChangeListener != null) {
                mOnGoodCountChangeListener.onChanged(count);
            }
        }
        // At count 1 the count stays 1 and a toast is shown. The label, the entity and the
        // listener are still refreshed with 1.
        if (v.getId() == R.id.iv_reduce) {
            if (count > 1) {
                count--;
            }else {
                ToastUtils.show(getContext(),"不能再少了");
            }
            setYearText(count + "");
            mVehicleEntity.setGoodNumber(count);
            if (mOnGoodCountChangeListener != null) {
                mOnGoodCountChangeListener.onChanged(count);
            }
        }
    }

    public void setData(RenewalVehicleAdapter renewalVehicleAdapter, VehicleEntity vehicleEntity) {
        mVehicleEntity = vehicleEntity;
        mRenewalVehicleAdapter = renewalVehicleAdapter;
        // Notifies only when the entity's number differs from the current count, and does so
        // before count is overwritten. For example, count 1 with an entity holding 3 fires
        // onChanged(3), while binding the same entity a second time fires nothing.
        if (mOnGoodCountChangeListener != null && count != vehicleEntity.getGoodNumber()) {
            mOnGoodCountChangeListener.onChanged(vehicleEntity.getGoodNumber());
        }
        count = vehicleEntity.getGoodNumber();
        setYearText(count + "");
    }

    /**
     * Substitutes the value under the key "year" into the renewal_year string resource through
     * StringUtils.resolvePlaceholders. The resource text must therefore use that key's
     * placeholder, or the number does not appear.
     */
    public void setYearText(String year) {
        Map<String, String> data = new HashMap<>();
        data.put("year", year);
        String text = StringUtils.resolvePlaceholders(StringUtils.getResourceString(mContext, R.string.renewal_year), data);
        mTvRenewalYear.setText(text);
    }
}
