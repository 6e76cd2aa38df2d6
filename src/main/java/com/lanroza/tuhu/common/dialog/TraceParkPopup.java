/*
 * Bottom-sheet card for one parking record, showing address, start, stop and duration, with
 * previous/next click handlers supplied by the caller. setmData stores coordinates and fills the
 * text views. The navigation icon first requests location permission through PermissionUtils, then
 * opens a MapPopup listing three map apps. A chosen item converts the stored coordinates and
 * launches that app's navigation through MapUtil. The cancel button dismisses the card.
 */
package com.lanroza.tuhu.common.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lanroza.lib_base.baidu.GpsToBaidu;
import com.lanroza.lib_base.utils.MapUtil;
import com.lanroza.lib_base.utils.PermissionUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.adapter.MapPopAdapter;
import com.lanroza.tuhu.common.view.MapPopup;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class TraceParkPopup extends BasePopupWindow {

    private FragmentActivity activity;
    private TextView mPre;
    private TextView mNext;
    private TextView mAddress;
    private TextView mStartTime;
    private TextView mStopTime;
    private TextView mParkingTime;
    private ImageView mIvNavigation;
    private TextView mCancel;

    /**
     * Raw integer coordinates; navigation divides them by 3600 * 500 = 1,800,000, so 72,000,000
     * becomes 40.0.
     */
    private Long lat;
    private Long lng;
    private String address;

    public TraceParkPopup(FragmentActivity context) {
        super(context);
        this.activity = context;
        setContentView(createPopupById(R.layout.trace_park_pop));
        initView();
    }

    private void initView() {
        mPre = (TextView) findViewById(R.id.pre_tv);
        mNext =  findViewById(R.id.next_tv);
        mAddress = findViewById(R.id.address_tv);
        mStartTime = findViewById(R.id.start_time_tv);
        mStopTime = findViewById(R.id.stop_time_tv);
        mParkingTime = findViewById(R.id.parking_time_tv);
        mIvNavigation = findViewById(R.id.iv_navigation);
        mCancel = findViewById(R.id.cancel_tv);
        mIvNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields at click time, so the latest setmData values are used.
                checkAndNavigation(lat, lng, address);
            }
        });

        mCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Navigation starts only from onHasPermission; this class does nothing for the other outcome.
     */
    private void checkAndNavigation(Long latL, Long lngL, String address) {
        new PermissionUtils().getLocationPermission(activity, new PermissionUtils.PermissionCallBack() {
            @Override
            public void onHasPermission() {

                navigation(latL, lngL, address);
            }
        });
    }

    private void navigation(Long latL, Long lngL, String address) {
        // List order fixes the positions used in the switch below: 0, 1 and 2.
        List<String> list = new ArrayList<>();
        list.add("百度地图");
        list.add("高德地图");
        list.add("腾讯地图");
        MapPopAdapter adapter = new MapPopAdapter(list);
        MapPopup popupWindow = new MapPopup(activity, adapter);
        popupWindow.setPopupGravity(Gravity.BOTTOM);
        popupWindow.showPopupWindow();
        // Coordinates are checked only when an item is tapped; on null it toasts and returns,
        // leaving the map popup open.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (latL == null || lngL == null) {
                Toast.makeText(activity, "车辆定位错误,请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            double latitude = (double) latL / (3600 * 500);
            double longitude = (double) lngL / (3600 * 500);
            // Both result arrays are read as [latitude, longitude]; position 0 uses the wgs2bd
            // pair, while positions 1 and 2 use the pair converted again by bd2gcj.
            double[] bdLatLon = GpsToBaidu.wgs2bd(latitude, longitude);
            double latitudeBd = bdLatLon[0];
            double longitudeBd = bdLatLon[1];
            double[] gaoDeLatLon = GpsToBaidu.bd2gcj(latitudeBd, longitudeBd);
            double latitudeGaoDe = gaoDeLatLon[0];
            double longitudeGaoDe = gaoDeLatLon[1];
            switch (position) {
                case 0:
                    MapUtil.openBaiDuNavi(activity, latitudeBd, longitudeBd, address);
                    break;
                case 1:
                    MapUtil.openGaoDeNavi(activity, latitudeGaoDe, longitudeGaoDe, address);
                    break;
                case 2:
                    MapUtil.openTencentNavi(activity, latitudeGaoDe, longitudeGaoDe, address);
                    break;
                // An unlisted position opens nothing, but the popup is still dismissed below.
                default:
            }
            popupWindow.dismiss();
        });
    }

    /**
     * Refreshes all labels; the prefixes are joined to the values as given, so a null value shows
     * as the text "null".
     */
    public void setmData(Long lat, Long lng, String address, String startTime, String stopTime, String parkingTime) {
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        setmAddressText(address);
        setmStartTimeText("开始时间:" + startTime);
        setmStopTimeText("结束时间:" + stopTime);
        setmParkingTimeText("本次停车:" + parkingTime);
    }

    /**
     * Replaces any earlier handler; prev/next handling belongs to the caller.
     */
    public void setmPreClick(View.OnClickListener onPreClickListener) {
        mPre.setOnClickListener(onPreClickListener);
    }

    public void setmNextClick(View.OnClickListener onNextClickListener) {
        mNext.setOnClickListener(onNextClickListener);
    }

    private void setmAddressText(String address) {
        mAddress.setText(address);
    }

    private void setmStartTimeText(String startTime) {
        mStartTime.setText(startTime);
    }

    private void setmStopTimeText(String stopTime) {
        mStopTime.setText(stopTime);
    }

    private void setmParkingTimeText(String parkingTime) {
        mParkingTime.setText(parkingTime);
    }
}
