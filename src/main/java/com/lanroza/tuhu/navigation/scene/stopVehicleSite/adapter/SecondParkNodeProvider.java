/*
 * Binds the detail rows under a parking group, each showing a vehicle's plate, driver, entry time,
 * slot number and address. Tapping the row converts the stored coordinates to Baidu coordinates
 * and opens a map screen at that point. Tapping the driver icon requests call permission before
 * opening the dialer with the driver's number.
 */
package com.lanroza.tuhu.navigation.scene.stopVehicleSite.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.baidu.GpsToBaidu;
import com.lanroza.lib_base.bean.ParkDetailBean;
import com.lanroza.lib_base.utils.PermissionUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ARouterManager;

public class SecondParkNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_park_detail;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        // Labels get Chinese captions for driver, entry time and address. The slot number is shown
        // one-based, so position 0 becomes NO.1. The driver icon is hidden when the phone number
        // is empty or null.
        ParkDetailBean parkDetailBean = (ParkDetailBean) data;
        helper.setText(R.id.tv_license_number, parkDetailBean.getLicensePlate())
                .setText(R.id.tv_vehicle_driver, "司机师傅：" + parkDetailBean.getDriverName())
                .setGone(R.id.iv_vehicle_driver, TextUtils.isEmpty(parkDetailBean.getDriverPhone()))
                .setText(R.id.tv_enter_time, "进入时间：" + parkDetailBean.getRecordTime())
                .setText(R.id.tv_park_no, "NO." + (parkDetailBean.getPosition() + 1))
                .setText(R.id.tv_park_address, "停车地址：" + parkDetailBean.getAddress());
        helper.getView(R.id.constrainLayout).setOnClickListener(view -> {
            // Latitude and longitude are each divided by 1800000 before the WGS-84 to Baidu
            // conversion; the returned array is read as latitude at index 0 and longitude at index
            // 1.
            double[] bdLatLng = GpsToBaidu.wgs2bd(parkDetailBean.getLatitude() / 1800000d, parkDetailBean.getLongitude() / 1800000d);
            LatLng point = new LatLng(bdLatLng[0], bdLatLng[1]);
            ARouterManager.jump2ParkingMapActivity(point, parkDetailBean.getAddress());
        });
        // The context is cast to FragmentActivity, so this adapter must be hosted in one; only the
        // granted callback is overridden, and it opens the dialer with the number filled in rather
        // than placing the call.
        helper.getView(R.id.iv_vehicle_driver).setOnClickListener(view -> new PermissionUtils().getCallPhonePermission(((FragmentActivity) getContext()), new PermissionUtils.PermissionCallBack() {
            @Override
            public void onHasPermission() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + parkDetailBean.getDriverPhone()));
                getContext().startActivity(intent);
            }
        }));
    }
}
