/*
 * Binds alarm message rows (plate, time, event text and an event background) and fills in each
 * row's address. A row first shows the item's stored address. When the item has a latitude, a
 * reverse-geocode lookup through the Baidu `GeoCoder` replaces that text. Results are kept in
 * `addressCache`, keyed by the coordinate pair, and are also written back into the item. A view
 * tag links the address view to its item, so a late result is not written into a holder that now
 * shows another row.
 */
package com.lanroza.tuhu.navigation.news.adapter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.news.bean.NewsInfoListBean;

import java.util.HashMap;

public class NewsInfoAlarmAdapter extends BaseQuickAdapter<NewsInfoListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Maps "latitude,longitude" strings to resolved addresses for as long as this adapter lives.
     * It is filled only when a result arrives, so binds made before that each start their own
     * lookup.
     */
    private HashMap<String, String> addressCache = new HashMap<>();

    public NewsInfoAlarmAdapter() {
        super(R.layout.item_newsinfo_alarm);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfoListBean item) {
        helper.setText(R.id.tv_news_license_number, item.getLicenseNumber())
                .setText(R.id.tv_news_time, item.getTime())
                .setText(R.id.tv_news_status, item.getEvent())
                .setBackgroundResource(R.id.tv_news_status, item.getDrawableId());

        //解析地址
        parseAddress(helper, item);

    }

    /**
     * 调用百度解析经纬度
     * @param helper
     * @param item
     */
    private void parseAddress(BaseViewHolder helper, NewsInfoListBean item) {
        Double latitude = item.getLatBd();
        Double longitude = item.getLngBd();
        helper.setText(R.id.tv_news_address, item.getAddress());
        // The tag marks which item this holder currently shows; the geocode callback compares it
        // before writing.
        helper.getView(R.id.tv_news_address).setTag(item);
        // Only latitude is checked here. An item without one gets no lookup, and its address view
        // shows the item's own address.
        if (latitude == null){
            return;
        }
        // The key joins both values, e.g. 31.2 and 121.4 give "31.2,121.4".
        String ll = latitude + "," + longitude;

                if (addressCache.get(ll) != null) {
                    helper.setText(R.id.tv_news_address, addressCache.get(ll));
                    return;
                }

                //逆地址编码
                GeoCoder geoCoder = GeoCoder.newInstance();
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                        geoCoder.destroy();
                        // The text goes to the holder captured when the request was made, only if
                        // it still shows this item, and it is also cached and stored on the item.
                        // An empty address plus description
                        // falls back to the item's own address.
                        if (result != null) {
                            String address = result.getAddress() + result.getSematicDescription();
                            if (address.isEmpty()) {
                                address = item.getAddress();
                            }

                            addressCache.put(ll, address);

                            if (helper.getView(R.id.tv_news_address).getTag() == item) {
                                helper.setText(R.id.tv_news_address, address);
                            }
                            item.setAddress(address);
                        }
                    }
                });

                // The request is sent only after the listener is set, so the result always has a
                // handler.
                ReverseGeoCodeOption option = new ReverseGeoCodeOption();
                option.location(new LatLng(latitude, longitude));
                geoCoder.reverseGeoCode(option);
    }
}
