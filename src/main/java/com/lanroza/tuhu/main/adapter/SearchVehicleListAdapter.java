/*
 * Renders vehicle search results from VehicleRecordBean as rows showing the plate, a state badge,
 * the IMEI and a vehicle picture. It applies the same state-to-style and icon-fallback rules as
 * the home vehicle list, but reads getVehicleState and getVehicleIcon and has no expiry or oil
 * views. The caller supplies the row layout, which must contain the car_plt, car_state, car_imei
 * and car_icon ids.
 */
package com.lanroza.tuhu.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.common.utils.ImageUtil;
import com.lanroza.tuhu.main.bean.VehicleRecordBean;

/**
 * 车辆搜索列表
 */
public class SearchVehicleListAdapter extends BaseQuickAdapter<VehicleRecordBean, BaseViewHolder> {

    public SearchVehicleListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleRecordBean item) {
        if (item != null) {
            helper.setText(R.id.car_plt, item.getLicensePlate());  //车牌号

            // Only 0, 3 and 1 have dedicated badge styles; any other code, such as 2 or 4, takes
            // the last style, while the label text comes from getVehicleTravelStateName.
            if (item.getVehicleState() == 0) {  //停留
                helper.setBackgroundResource(R.id.car_state, R.drawable.shape_vehicle_online_bg).setTextColorRes(R.id.car_state, R.color.c_00dc19);
            } else if (item.getVehicleState() == 3) { //离线
                helper.setBackgroundResource(R.id.car_state, R.drawable.shape_vehicle_offline_bg).setTextColorRes(R.id.car_state, R.color.c_a4a7a9);
            } else if (item.getVehicleState() == 1) { //超速
                helper.setBackgroundResource(R.id.car_state, R.drawable.shape_vehicle_super_speed_bg).setTextColorRes(R.id.car_state, R.color.c_FA774B);
            } else {   //慢速
                helper.setBackgroundResource(R.id.car_state, R.drawable.shape_vehicle_slow_speed_bg).setTextColorRes(R.id.car_state, R.color.c_ff4df);
            }

            helper.setText(R.id.car_state, item.getVehicleTravelStateName());
            helper.setText(R.id.car_imei, "IMEI:" + item.getImei());

            showCarImage(helper.getView(R.id.car_icon), item.getVehicleIcon(), item.getVehicleState());
        }
    }

    /**
     * Any result other than -1 from ImageUtil is a bundled drawable set directly. Otherwise the
     * icon string is loaded remotely with a placeholder picked by state: status 0 gives car1, and
     * an unlisted value such as 9 keeps car4.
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
}
