/*
 * Binds each trip record to a fixed row layout: plate, start and end time, duration and mileage as
 * text. It then turns the start and end coordinates into readable addresses by Baidu reverse
 * geocoding. Each lookup is asynchronous and writes to the TextView it was given. A fresh tag
 * object placed on that view lets a late result see that the row has since been rebound, and then
 * drop itself. Raw coordinates arrive as longs; they are scaled to degrees and converted from
 * WGS-84 into Baidu's coordinate system before the request.
 */
package com.lanroza.tuhu.navigation.scene.clock.adapter;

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
import com.lanroza.tuhu.http.response.PunchInMoreResponse;

public class PunchInMoreAdapter extends BaseQuickAdapter<PunchInMoreResponse.DataBean, BaseViewHolder> {
    /**
     * Overwritten on every bind, so these hold only the most recently bound row's views. The
     * geocoding callbacks get their view as a parameter and never read these fields.
     */
    private TextView tvStartAddress;
    private TextView tvEndAddress;

    public PunchInMoreAdapter() {
        super(R.layout.item_punch_in_more);
    }

    @Override
    protected void convert( BaseViewHolder helper, PunchInMoreResponse.DataBean dataBean) {
        tvStartAddress = helper.getView(R.id.tv_start_address);
        tvEndAddress = helper.getView(R.id.tv_end_address);

        helper.setText(R.id.tv_license_plate, dataBean.getLicensePlate())
                .setText(R.id.tv_start_time, dataBean.getStartTime())
                .setText(R.id.tv_end_time, dataBean.getEndTime())
                .setText(R.id.tv_duration, dataBean.getDuration())
                .setText(R.id.tv_mileage, "里程：" + dataBean.getMileage() + "千米");

        //开始位置
        reverseAddress(dataBean.getLatS(), dataBean.getLngS(), tvStartAddress);
        //结束位置
        reverseAddress(dataBean.getLatE(), dataBean.getLngE(), tvEndAddress);
    }

    /**
     * 逆地理编码
     */
    private void reverseAddress(Long lat, Long lng, TextView textView) {
        // A new identity token is made on each call. When the recycled view is bound again, its
        // tag is replaced, so the earlier callback's identity check fails and it leaves the text
        // alone.
        final Object token = new Object();
        textView.setTag(token);
        // The tag is set before this early return, so a lookup still pending for this view is also
        // discarded. No geocoder is created when both coordinates are null.
        if (lat == null && lng == null) {
            textView.setText("无地址");
            return;
        }

        // 实例化GeoCoder类
        GeoCoder geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener resultListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // The GeoCoder is released as soon as its answer arrives, before the staleness
                // check, so an answer that is ignored still frees it.
                geoCoder.destroy();
                if (textView.getTag() != token) {
                    return;
                }
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Shows the address followed by the semantic description; a null result or any
                    // error code shows the failure text instead.
                    textView.setText(reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription());
                } else {
                    textView.setText("地址解析失败");
                }
            }
        };

        // 设置查询结果监听者
        geoCoder.setOnGetGeoCodeResultListener(resultListener);

        // Raw values are in units of 1/1.8E6 degree: for example, 54000000 / 1.8E6 = 30.0 degrees.
        // The converted array is read as latitude at index 0 and longitude at index 1.
        double latis = lat / 1.8E6;
        double longi = lng / 1.8E6;
        double[] doubles = GpsToBaidu.wgs2bd(latis, longi);
        LatLng point = new LatLng(doubles[0], doubles[1]);

        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption()
                .location(point);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }
}
