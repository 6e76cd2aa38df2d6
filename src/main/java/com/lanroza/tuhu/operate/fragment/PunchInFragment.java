/*
 * Check-in screen that shows the device's position on a Baidu map, its street address, today's
 * date, the user's clock records and one button labelled 签到 or 签退. location starts the location
 * client, whose MyLocationListener stores each GPS or network fix in selfPosition, moves the map
 * there and starts a reverse geocode that fills address_tv. GetCurrentStatus sets the button label
 * from the server, and GetCurrentInfo reloads the record list into mData, which the adapter draws.
 * Tapping the button needs a fix, asks for confirmation and then calls save, which picks the
 * action from the label and, when the server accepts it, asks for both the status and the list
 * again. The map view's lifecycle is passed on from the fragment, and the location client and
 * geocoder are released in onDestroyView.
 */
package com.lanroza.tuhu.operate.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqAddClock;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResGetClockStatus;
import com.lanroza.tuhu.network.model.Response.ResGetSignCurrentStatus;
import com.lanroza.tuhu.operate.adapter.PunchInAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
打卡
 */
public class PunchInFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;
    private RecyclerView mRecyclerView;
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * Status button, reverse-geocoded address and today's date.
     */
    private TextView mStateTv, address_tv,time_tv;

    private PunchInAdapter mAdapter;
    private LocationClient mLocationClient;
    /**
     * Null until the first GPS or network fix. The location callback writes it and the check-in
     * button reads it.
     */
    LatLng selfPosition;
    /**
     * Created on the first reverse geocode and reused for later ones; onDestroyView destroys it
     * and sets it to null, so the next geoCoderAddress call creates a new one.
     */
    private GeoCoder geoCoder;

    /**
     * One request object is reused for every check-in; save overwrites its latitude, longitude and
     * status each time.
     */
    private ReqAddClock reqAddClock = new ReqAddClock();
    /**
     * Shared with the adapter; GetCurrentInfo clears and refills this same instance.
     */
    private List<ResGetClockStatus.ResultBean.ClockInfosBean> mData = new ArrayList<>();

    public PunchInFragment() {
    }

    public static PunchInFragment newInstance() {

        Bundle args = new Bundle();

        PunchInFragment fragment = new PunchInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_punch_in, container, false);
        initView(view);

        return attachToSwipeBack(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextureMapView needs the host's onResume and onPause passed on to it.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops location updates before the map view is destroyed below, so navigateTo is no
        // longer fed new fixes.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        // Passed on before super.onDestroyView, while the view still exists.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mStateTv = view.findViewById(R.id.state_tv);
        address_tv = view.findViewById(R.id.address_tv);
        time_tv = view.findViewById(R.id.time_tv);
        mMapView = view.findViewById(R.id.bmapView);
        mRecyclerView = view.findViewById(R.id.recycle);

        mBaiduMap = mMapView.getMap();
        // Turns on the my-location layer, which draws the marker that navigateTo supplies through
        // setMyLocationData.
        mBaiduMap.setMyLocationEnabled(true);

        // Zoom 18 applies only until the first fix; navigateTo then zooms to 16.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18);
        mBaiduMap.animateMapStatus(msu);

        mToolbar.setMainTitle("打卡");
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);

        mStateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check-in needs at least one GPS or network fix, because the coordinates come
                // from selfPosition.
                if (selfPosition == null) {
                    Toast.makeText(_mActivity, "未获取到定位信息", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder normalDialog =
                            new AlertDialog.Builder(_mActivity);
                    normalDialog.setTitle("提示");
                    normalDialog.setMessage("是否确定在此处签到?");
                    normalDialog.setIcon(R.drawable.logo);
                    normalDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The coordinates are sent as decimal strings made by string
                                    // concatenation, so a latitude of 31.5 becomes "31.5".
                                    save(selfPosition.latitude + "", selfPosition.longitude + "");
                                }
                            });
                    normalDialog.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    normalDialog.create().show();
                }
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initRecycle must run before GetCurrentInfo, because that method calls
        // notifyDataSetChanged on mAdapter at once.
        location();
        initRecycle();

        // Shows the date only, with no time of day, in the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String simpledate = format.format(System.currentTimeMillis());
        time_tv.setText("当前时间:"+simpledate);
        GetCurrentInfo();
        GetCurrentStatus();
    }

    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(layoutManager);

        //初始化
        mAdapter = new PunchInAdapter(mData);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void location() {
        mLocationClient = new LocationClient(_mActivity.getApplicationContext());
        //声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        //打开gps
        option.setOpenGps(true);
        //设置坐标类型
        option.setCoorType("bd09ll");
        // The fix asks for an address, but the address shown on screen comes from the separate
        // GeoCoder request.
        option.setIsNeedAddress(true);

        // 5 * 60 * 1000 = 300000 ms, so the Wi-Fi cache time-out is five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000);

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setNeedDeviceDirect(true);

        //设置定位参数
        mLocationClient.setLocOption(option);
        //注册定位监听接口
        MyLocationListener myBDLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myBDLocationListener);
        //开启定位
        mLocationClient.start();
    }

    //将地图移动到定位的位置
    private void navigateTo(BDLocation bdLocation) {
        // Sets the same position that onReceiveLocation already stored, so a caller that skips the
        // listener still gets selfPosition.
        selfPosition = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        // Two animations are queued: first center on the fix, then zoom to level 16.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(selfPosition);
        mBaiduMap.animateMapStatus(update);
        update = MapStatusUpdateFactory.zoomTo(16f);
        mBaiduMap.animateMapStatus(update);

        // The marker data has only latitude and longitude, with no accuracy radius or direction.
        MyLocationData.Builder builder = new MyLocationData.Builder();
        builder.latitude(bdLocation.getLatitude());
        builder.longitude(bdLocation.getLongitude());
        MyLocationData myLocationData = builder.build();
        mBaiduMap.setMyLocationData(myLocationData);
    }

    //定位监听接口
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only GPS and network fixes count. Any other location type is ignored, so
            // selfPosition keeps the last good fix, or stays null if there has been none.
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                selfPosition = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                // Every accepted fix starts a new reverse geocode, so the address follows the
                // device as it moves.
                geoCoderAddress(selfPosition);
                navigateTo(bdLocation);
            }
        }
    }

    //通过经纬度  获取地址
    private void geoCoderAddress(LatLng cenpt) {
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        ReverseGeoCodeOption ro = new ReverseGeoCodeOption();
        ro.location(cenpt);
        // The result listener is set again on each call, which replaces the one from the previous
        // call on the shared geocoder.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    address_tv.setText("没有获取到定位");
                } else {
                    // The address and the semantic description are joined with no separator.
                    String addr = reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription();
                    address_tv.setText("当前地点:" + addr);
                }
            }
        });
        //发起经纬度至地址的请求
        geoCoder.reverseGeoCode(ro);
    }

    /*
    获取打卡列表
     */
    private void GetCurrentInfo() {
        String TOKEN = PreferencesUtil.getString(_mActivity, "TOKEN");

        Map<String, String> params = new HashMap<>();
        params.put("X-Access-Token", TOKEN);

        // The list is emptied and redrawn before the request is sent, so it stays empty if the
        // request or the body code fails.
        mData.clear();
        mAdapter.notifyDataSetChanged();

        ApiFactory.getRequest().GetCurrentInfo(params).enqueue(new Callback<ResGetClockStatus>() {
            @Override
            public void onResponse(Call<ResGetClockStatus> call, Response<ResGetClockStatus> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                if (response.body().getCode() == 200) {
                    // Appends the clockInfos of the result to the list that was just cleared, then
                    // redraws it.
                    mData.addAll(response.body().getResult().getClockInfos());
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }

            @Override
            public void onFailure(Call<ResGetClockStatus> call, Throwable t) {

            }
        });
    }

    /*
    获取打卡状态
     */
    private void GetCurrentStatus() {
        String TOKEN = PreferencesUtil.getString(_mActivity, "TOKEN");

        Map<String, String> params = new HashMap<>();
        params.put("X-Access-Token", TOKEN);

        ApiFactory.getRequest().GetCurrentStatus(params).enqueue(new Callback<ResGetSignCurrentStatus>() {
            @Override
            public void onResponse(Call<ResGetSignCurrentStatus> call, Response<ResGetSignCurrentStatus> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                if (response.body().getCode() == 200) {
                    // A result of 1 shows the gray 签退 (sign-out) button; any other value shows the
                    // blue 签到 (sign-in) button, and save reads this label.
                    if (response.body().getResult() == 1) {
                        mStateTv.setBackgroundResource(R.drawable.gray_punch);
                        mStateTv.setText("签退");
                    } else {
                        mStateTv.setBackgroundResource(R.drawable.blue_punch);
                        mStateTv.setText("签到");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResGetSignCurrentStatus> call, Throwable t) {
                // On failure the button keeps its current label.
                t.getMessage();
            }
        });
    }

    /*
    打卡
     */
    private void save(String latitude, String longitude) {
        reqAddClock.setLatitude(latitude);
        reqAddClock.setLongitude(longitude);
        // The action is read from the button label that GetCurrentStatus sets. 签到 sends status 1,
        // 签退 sends 2, and any other text, such as the layout's initial text, sends nothing.
        String state = mStateTv.getText().toString().trim();
        if (state.equals("签到")) {
            reqAddClock.setStatus(1);
        } else if (state.equals("签退")) {
            reqAddClock.setStatus(2);
        } else {
            Toast.makeText(_mActivity, "未获取到打卡状态", Toast.LENGTH_SHORT).show();
            return;
        }

        String TOKEN = PreferencesUtil.getString(_mActivity, "TOKEN");

        Map<String, String> params = new HashMap<>();
        params.put("X-Access-Token", TOKEN);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(reqAddClock);
        RequestBody requestlist = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonStr);
        ApiFactory.getRequest().ClockInfoAdd(params, requestlist).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(_mActivity, "打卡失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getCode() == 200) {
                    // The toast shows the local date and time of the accepted check-in, down to
                    // the second.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                    String simpledate = format.format(System.currentTimeMillis());
                    // Reloading the status flips the button label, so the next tap sends the other
                    // action; the list is reloaded to show the new record.
                    GetCurrentStatus();
                    GetCurrentInfo();
                    Toast.makeText(_mActivity, simpledate, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A successful HTTP reply whose body code is not 200 is also reported as a failed
                // check-in.
                Toast.makeText(_mActivity, "打卡失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(_mActivity, "打卡失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
