/*
 * Shows mileage detail rows whose start and end addresses are looked up asynchronously. convert
 * sets the plain text fields, then calls reverseAddress once for the start point and once for the
 * end point. Each call converts the raw coordinates with GpsToBaidu.wgs2bd, starts a Baidu reverse
 * geocode, and writes the address into its TextView when the result arrives, unless the view has
 * been rebound in the meantime.
 */
package com.lanroza.tuhu.navigation.scene.attendance.adapter;

import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.baidu.GpsToBaidu;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.AttendanceDetailResponse;

/**
 * @Description: 考勤里程明细列表
 */

public class AttendanceMileageDetailAdapter extends BaseQuickAdapter<AttendanceDetailResponse.DataBean.DayOutVehicleRecordListBean, BaseViewHolder> {
    /**
     * Hold the views of the row bound most recently; each convert call overwrites them before
     * passing them to reverseAddress.
     */
    private TextView tvStartAddress;
    private TextView tvEndAddress;

    public AttendanceMileageDetailAdapter() {
        super(R.layout.item_attence_mileage_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceDetailResponse.DataBean.DayOutVehicleRecordListBean item) {
        tvStartAddress = helper.getView(R.id.tv_start_address);
        tvEndAddress = helper.getView(R.id.tv_end_address);
        helper.setText(R.id.tv_license_plate, item.getLicensePlate())
                .setText(R.id.tv_start_time, item.getStartTime())
                .setText(R.id.tv_end_time, item.getEndTime())
                .setText(R.id.tv_duration, item.getDuration())
                .setText(R.id.tv_mileage, "里程：" + item.getMileage() + "千米");
        reverseAddress(item.getLatS(), item.getLngS(), tvStartAddress); // 解析起始地址
        reverseAddress(item.getLatE(), item.getLngE(), tvEndAddress); // 解析终点地址
    }

    private void reverseAddress(long lat, long lng, TextView textView) {
        // Clearing the view first stops a recycled row from showing the previous item's address
        // while the lookup runs, and the fresh tag marks this request as the view's current one.
        textView.setText("");
        final Object token = new Object();
        textView.setTag(token);
        GeoCoder mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // The GeoCoder is released on every callback, including those whose result is then
                // dropped.
                mSearch.destroy();
                // A different tag means the view was bound to another item after this lookup
                // started, so the late result is discarded.
                if (textView.getTag() != token) {
                    return;
                }
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    textView.setText("地址解析失败");
                } else {
                    textView.setText(reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription());
                }
            }
        });
        // Raw values are divided by 1800000.0, so a stored 72000000 becomes 40.0.
        double gpsLat = (double) lat / 1800000.0;
        double gpsLng = (double) lng / 1800000.0;
        double[] bdGPS = GpsToBaidu.wgs2bd(gpsLat, gpsLng);
        LatLng location = new LatLng(bdGPS[0], bdGPS[1]);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(location));
    }
}
