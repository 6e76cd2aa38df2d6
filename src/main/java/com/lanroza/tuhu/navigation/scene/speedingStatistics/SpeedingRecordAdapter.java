/*
 * Binds speeding records into rows and fills each row's start and end address by reverse geocoding
 * their coordinates with the Baidu map SDK. Results are cached by coordinate text, so later binds
 * of the same point show the address at once. Lookups can finish after the row is recycled, so
 * each address view is tagged with the key it wants and a callback writes only if the tag still
 * matches.
 */
package com.lanroza.tuhu.navigation.scene.speedingStatistics;

import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.SpeedingRecordResponse;

import java.util.HashMap;

public class SpeedingRecordAdapter extends BaseQuickAdapter<SpeedingRecordResponse.DataBean.RecordsBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Maps "lat,lng" text, e.g. "31.2,121.5", to a resolved address; it only grows and holds
     * successes.
     */
    private HashMap<String, String> addressMap = new HashMap<>();
    /**
     * Overwritten on every bind, so they refer to the row bound most recently.
     */
    private TextView tvStartAddress, tvEndAddress;

    public SpeedingRecordAdapter() {
        super(R.layout.item_attence_mileage_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, SpeedingRecordResponse.DataBean.RecordsBean item) {
        tvStartAddress = holder.getView(R.id.tv_start_address);
        tvEndAddress = holder.getView(R.id.tv_end_address);

        // Writes "0" into the item itself, so an empty mileage stays replaced on later binds.
        if (TextUtils.isEmpty(item.getMileage())) {
            item.setMileage("0");
        }
        holder.setText(R.id.tv_license_plate, item.getLicensePlate())
                .setText(R.id.tv_start_time, item.getStartTime())
                .setText(R.id.tv_end_time, item.getEndTime())
                .setText(R.id.tv_duration, item.getDuration())
                .setText(R.id.tv_mileage, "里程：" + item.getMileage() + "千米")
        ;

        reverseAddress(item.getLatBdS(), item.getLngBdS(), tvStartAddress);
        reverseAddress(item.getLatBdE(), item.getLngBdE(), tvEndAddress);
    }

    private void reverseAddress(double lat, double lng, TextView textView) {
        String key = lat + "," + lng;
        // The tag marks which key this view now waits for.
        textView.setTag(R.id.tv_start_address, key);
        if (addressMap.get(key) != null) {
            textView.setText(addressMap.get(key));
        } else {
            // Clears text left by a previous item while the lookup is pending.
            textView.setText("");
            // A new GeoCoder is made for each uncached lookup and destroyed when its reverse
            // result comes back.
            GeoCoder mSearch = GeoCoder.newInstance();

            OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {
                    //获取地理编码结果
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    //获取反向地理编码结果
                    mSearch.destroy();
                    boolean sameRow = key.equals(textView.getTag(R.id.tv_start_address));
                    // Failures are not cached, so binding the row again retries the lookup.
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        //详情检索失败
                        if (sameRow) {
                            textView.setText("地址解析失败");
                        }
                        return;
                    }

                    // Joins the formatted address and the semantic description with no separator.
                    String address = result.getAddress() + result.getSematicDescription();
                    addressMap.put(key, address);
                    if (sameRow) {
                        textView.setText(address);
                    }
                }
            };

            mSearch.setOnGetGeoCodeResultListener(listener);

            LatLng latLng = new LatLng(lat, lng);

            // 发起反地理编码请求(经纬度->地址信息)
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
            // 设置反地理编码位置坐标
            reverseGeoCodeOption.location(latLng);
            mSearch.reverseGeoCode(reverseGeoCodeOption);
        }
    }
}
