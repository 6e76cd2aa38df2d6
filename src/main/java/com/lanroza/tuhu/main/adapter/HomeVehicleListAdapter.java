/*
 * Renders the vehicle summary list. convert fills each row with the plate, a travel-state badge,
 * the IMEI, an expired marker and the oil-circuit views, then hands the icon to showCarImage. The
 * travel state code drives both the badge style in convert and the fallback drawable in
 * showCarImage, so a new state means editing both chains. A null item sets nothing, so the
 * recycled view keeps whatever it last showed.
 */
package com.lanroza.tuhu.main.adapter;

import android.widget.Filter;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.common.utils.ImageUtil;
import com.lanroza.tuhu.navigation.home.bean.HomeVehicleEntity;

import java.util.List;

/**
 * 车辆汇总列表
 */
public class HomeVehicleListAdapter extends BaseQuickAdapter<HomeVehicleEntity, BaseViewHolder> implements Filter.FilterListener{

    public HomeVehicleListAdapter(List<HomeVehicleEntity> vlist) {
        super(R.layout.item_home_car_list, vlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVehicleEntity item) {
        if (item != null) {
            helper.setText(R.id.car_plt, item.getLicensePlate());  //车牌号

            // Codes 0, 3 and 1 get dedicated badge styles; every other value, including 2 and 4,
            // falls into the last branch, while the badge text comes separately from
            // getVehicleTravelStateName.
            if (item.getVehicleTravelState() == 0) {  //停留
                helper.setBackgroundResource(R.id.car_state, R.drawable.shape_vehicle_online_bg).setTextColorRes(R.id.car_state, R.color.c_00dc19);
            } else if (item.getVehicleTravelState() == 3) { //离线
                helper.setBackgroundResource(R.id.car_state, R.drawable.shape_vehicle_offline_bg).setTextColorRes(R.id.car_state, R.color.c_a4a7a9);
            } else if (item.getVehicleTravelState() == 1) { //超速
                helper.setBackgroundResource(R.id.car_state, R.drawable.shape_vehicle_super_speed_bg).setTextColorRes(R.id.car_state, R.color.c_FA774B);
            } else {   //慢速
                helper.setBackgroundResource(R.id.car_state, R.drawable.shape_vehicle_slow_speed_bg).setTextColorRes(R.id.car_state, R.color.c_ff4df);
            }
            //断电或未知时隐藏油路状态
            boolean oilStatusHide = (item.getPowerSwitchState() == null) || (item.getPowerSwitchState() != null && item.getPowerSwitchState() == 0);
            helper.setText(R.id.car_state, item.getVehicleTravelStateName());
            helper.setText(R.id.car_imei, "IMEI:" + item.getImei());
            // setVisible(false) makes the view INVISIBLE and keeps its space, whereas the oil
            // views below use setGone and collapse.
            helper.setVisible(R.id.tv_expired, item.getExpiredStatus() == 1);
            helper.setGone(R.id.iv_oil_status,oilStatusHide);
            helper.setGone(R.id.tv_oil_status,oilStatusHide);

            showCarImage(helper.getView(R.id.car_icon), item.getVehicleFrontIcon(), item.getVehicleTravelState());
        }
    }
    /**
     * Asks ImageUtil for a bundled drawable matching the icon string, where -1 means there is
     * none. In that case the string is loaded through ImageManager with a placeholder chosen by
     * state: status 1 gives car2, and an unlisted status such as 7 keeps car4.
     */
    private void showCarImage(ImageView icon, String carId, int status) {
        int resId = ImageUtil.SelectCarImgType(carId);
        if (resId != -1) { //默认自定义图标
            icon.setImageResource(resId);
        } else {  //其他图标
            int fallbackResId = R.drawable.car4;
            if (status == 0) { //停留
                fallbackResId = R.drawable.car1;
            } else if (status == 1) { //超速
                fallbackResId = R.drawable.car2;
            } else if (status == 2) { //慢速
                fallbackResId = R.drawable.car3;
            } else if (status == 3) { //离线
                fallbackResId = R.drawable.car4;
            } else if (status == 4) {
                fallbackResId = R.drawable.car5;
            }
            ImageManager.showImage(getContext(), carId, icon, fallbackResId);
        }
    }

    @Override
    public void onFilterComplete(int count) {

    }
}
