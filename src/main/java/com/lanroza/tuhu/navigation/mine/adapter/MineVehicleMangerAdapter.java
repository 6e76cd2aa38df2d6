/*
 * Lists the user's vehicles with group, driver, plate, GPS number, speed limit and dispatch mode,
 * and supports a multi-select edit mode. In edit mode each row shows a checkbox whose state lives
 * in the bean's selected flag. Tapping the surrounding layout flips both and calls the registered
 * OnChangedListener, so the screen can recount the selection. The content area and the unbind
 * button are child click targets.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.bean.MineVehicleInfoBean;
import com.lanroza.lib_base.utils.SpannableStringUtils;
import com.lanroza.tuhu.R;

public class MineVehicleMangerAdapter extends BaseQuickAdapter<MineVehicleInfoBean, BaseViewHolder> {
    /**
     * Optional: selection toggles still update the beans without it, but then nothing is notified.
     */
    private OnChangedListener mOnChangedListener;

    public MineVehicleMangerAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.linear_content, R.id.btn_unbind_vehicle);

    }

    public void setOnChangedListener(OnChangedListener onChangedListener) {
        mOnChangedListener = onChangedListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineVehicleInfoBean mineVehicleInfoBean) {
        // setVisible keeps the space of an empty driver or group name (the view becomes
        // invisible), while setGone removes the checkbox entirely outside edit mode.
        baseViewHolder
                .setText(R.id.tv_vehicle_manager_group_name, mineVehicleInfoBean.getVehicleGroupName())
                .setText(R.id.tv_vehicle_manager_driver_name, mineVehicleInfoBean.getDriverName())
                .setText(R.id.tv_vehicle_manager_licensePlate, mineVehicleInfoBean.getLicensePlate())
                .setText(R.id.tv_vehicle_manager_imei_number, setSpanText("GPS编号：", mineVehicleInfoBean.getImei()))
                .setText(R.id.tv_vehicle_manager_limited_speed, setSpanText("车辆限速：", mineVehicleInfoBean.getSpeedLimit()))
                .setText(R.id.tv_vehicle_manager_miles, setSpanText("出车方式：", mineVehicleInfoBean.getDispatchName()))
                .setVisible(R.id.tv_vehicle_manager_driver_name, !TextUtils.isEmpty(mineVehicleInfoBean.getDriverName()))
                .setVisible(R.id.tv_vehicle_manager_group_name, !TextUtils.isEmpty(mineVehicleInfoBean.getVehicleGroupName()))
                .setGone(R.id.cb_edit, !mineVehicleInfoBean.isEdit());
        RelativeLayout relativeLayout = baseViewHolder.getView(R.id.cb_layout);
        // 复选框本身不可点击，由外层布局的点击切换选中状态
        CheckBox checkBox = baseViewHolder.getView(R.id.cb_edit);
        // Restores the box from the bean on every bind, because rows are recycled and the view may
        // still show another vehicle's state.
        checkBox.setChecked(mineVehicleInfoBean.isSelected());
        checkBox.setClickable(false);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is read from the box rather than the bean; the two agree because
                // bind has just copied the bean into the box.
                boolean checked = !checkBox.isChecked();
                checkBox.setChecked(checked);
                mineVehicleInfoBean.setSelected(checked);
                if (mOnChangedListener != null) {
                    mOnChangedListener.onChanged();
                }

            }
        });

    }

    /**
     * A null value becomes an empty string so the label still appears on its own; a null IMEI, for
     * example, yields just the GPS label.
     */
    private SpannableStringBuilder setSpanText(String message, String spannableString) {
        if (spannableString == null) {
            spannableString = "";
        }
        return SpannableStringUtils.getBuilder(message)
                .setForegroundColor(Color.GRAY)
                .append(spannableString)
                .create();
    }

    /**
     * Called after each selection toggle with no arguments; listeners read the beans' selected
     * flags themselves.
     */
    public interface OnChangedListener {
        void onChanged();
    }
}
