/*
 * Fills each landmark or fence row with its name, a shape label decoded from the numeric type, a
 * radius line for circles only, and an address. The address comes from the record's stored address
 * when present. Otherwise a GeoCoder reverse-geocodes the record's latitude and longitude strings,
 * and its callback writes the result back into the record so later binds skip the lookup. Rows are
 * recycled, so the address view is tagged with the record it currently shows, and a late callback
 * updates the view only while that tag still matches.
 */
package com.lanroza.tuhu.navigation.scene.landmark.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.LandmarkListResponse;

/**
 * 地标/围栏列表适配器
 */
public class LandmarkListAdapter extends BaseQuickAdapter<LandmarkListResponse.DataBean.LandmarkTypesBean, BaseViewHolder> {

    public LandmarkListAdapter() {
        super(R.layout.item_landmark);
        // The edit and delete views report through the adapter's child click listener, not its
        // item click listener.
        addChildClickViewIds(R.id.tv_edit_fence, R.id.tv_delete_landmark);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LandmarkListResponse.DataBean.LandmarkTypesBean landmarkTypesBean) {
        // The address is cleared first so that a recycled row does not keep showing the previous
        // record's address while a lookup is pending.
        helper.setText(R.id.tv_fence_name, "地标名称：" + landmarkTypesBean.getName())
                .setText(R.id.tv_fence_type, parseType(landmarkTypesBean.getType()))
                .setText(R.id.tv_fence_address, "");
        setAddress(helper, landmarkTypesBean);
        TextView textView = helper.getView(R.id.tv_fence_limit);
        // Only type 1 (circle) has a radius, e.g. limits 500 shows "方圆500m". INVISIBLE rather than
        // GONE keeps the view's space in the row.
        if (landmarkTypesBean.getType() == 1) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("方圆" + landmarkTypesBean.getLimits() + "m");
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Values 0, 1 and 2 map to point, circle and rectangle, and any other value, negatives
     * included, falls to polygon, e.g. type 5 gives "多边形".
     */
    private String parseType(int type) {
        //地标/围栏类型, 0点, 1圆形, 2矩形, 其他多边形
        String text;
        switch (type) {
            case 0:
                text = "点";
                break;
            case 1:
                text = "圆形";
                break;
            case 2:
                text = "矩形";
                break;
            default:
                text = "多边形";
                break;
        }
        return text;
    }

    /**
     * 反地理编码获取具体地址
     */
    private void setAddress(@NonNull BaseViewHolder helper, LandmarkListResponse.DataBean.LandmarkTypesBean landmarkTypesBean) {
        // The tag is set before the early return so the view always points at the record bound
        // last; the callback compares against it by identity.
        helper.getView(R.id.tv_fence_address).setTag(landmarkTypesBean);
        //如果已反地理编码转换过了，直接显示
        if (landmarkTypesBean.getAddress() != null && !landmarkTypesBean.getAddress().isEmpty()) {
            helper.setText(R.id.tv_fence_address, landmarkTypesBean.getAddress());
            return;
        }
        // A new GeoCoder is made for each lookup and destroyed exactly once, either in the
        // callback or straight away when there are no coordinates.
        GeoCoder geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Only a successful lookup with a non-empty address is shown and stored. A failed
                // lookup leaves the text empty and stores nothing, so the next bind tries again.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && !result.getAddress().isEmpty()) {
                    // The semantic description is appended to the address with no separator.
                    String address = result.getAddress() + result.getSematicDescription();

                    //地址显示
                    if (helper.getView(R.id.tv_fence_address).getTag() == landmarkTypesBean) {
                        // Reached only while the view's tag is still this record; if the row has
                        // been rebound meanwhile, the view is left alone but the record still
                        // caches the address.
                        helper.setText(R.id.tv_fence_address, address);
                    }
                    //记录结果，减少下次展示时耗时
                    landmarkTypesBean.setAddress(address);
                }
                // The coder is released after every callback, whether or not the lookup succeeded.
                geoCoder.destroy();
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
        // Both coordinate strings must be non-empty. A non-numeric string makes Double.parseDouble
        // throw NumberFormatException before any request is sent.
        if (!TextUtils.isEmpty(landmarkTypesBean.getLatitude()) && !TextUtils.isEmpty(landmarkTypesBean.getLongitude())) {
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(new LatLng(Double.parseDouble(landmarkTypesBean.getLatitude()), Double.parseDouble(landmarkTypesBean.getLongitude())));
            geoCoder.reverseGeoCode(option);
        } else {
            // No request is sent, so no callback will come, and the coder has to be released here.
            geoCoder.destroy();
        }
    }

}
