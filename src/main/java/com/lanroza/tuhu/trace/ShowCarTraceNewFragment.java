/*
 * Shows a vehicle's recorded track for a time range on a Baidu map and replays it by moving a car
 * marker along it. getVehicleLocation fetches the track through Retrofit and converts each point
 * into latlngs. It then draws a polyline and sends a message to a background HandlerThread, which
 * loads the car icon with Glide and adds the marker and the parking markers. moveLooper runs
 * playback on its own thread: it steps along each segment in fixed-size increments and posts
 * runnables to the main-thread mHandler, which move and rotate the marker and refresh speed, time
 * and the reverse-geocoded address. The UI and the playback thread share currentIndex, uncomplete
 * and playGeneration; every new query bumps playGeneration so that any running loop exits.
 */
package com.lanroza.tuhu.trace;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.GpsToBaidu;
import com.lanroza.tuhu.common.MarkerMoveData;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.utils.TimeUtils;
import com.lanroza.tuhu.common.view.ShowTraceTimePop;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.common.view.TraceParkPopup;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.ResGetTrajectoryInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The time popup and the playback buttons all route their clicks to the onClick of this fragment.
 */
public class ShowCarTraceNewFragment extends BaseBackFragment implements View.OnClickListener {
    private SimpleToolbar mToolbar;
    /**
     * zlc receives the total mileage, ss the speed and time_tv the record time of the point
     * currently being replayed.
     */
    private TextView ylxy, yw, sbgl, zlc, ss, time_tv, speed_tv;
    private TextureMapView mMapView;

    private BaiduMap mBaiduMap;
    private Marker mMoveMarker;

    private GeoCoder geoCoder;
    private ReverseGeoCodeOption op;
    private Polyline mPolyline;

    /**
     * Converted track points in the same order as mModelsBeanList, so index i refers to the same
     * point in both lists; showInfoData depends on this alignment, and the list must be cleared
     * before each new fetch or points accumulate.
     */
    private List<LatLng> latlngs = new ArrayList<>();
    private CheckBox play_img;
    /**
     * While true, the playback loop starts each new segment; while false, it skips the remaining
     * segments, which is how pause and stop take effect, and onPause only pauses the map while it
     * is false.
     */
    private boolean uncomplete = true;
    /**
     * Incremented for every new query and every moveLooper start; each loop captures its own value
     * and returns as soon as the field differs, so at most one loop keeps driving the marker.
     */
    private volatile int playGeneration;
    private ImageView retreat_img;
    private ImageView fast_img;
    private TextView address_tv;
    private boolean isShow = true;
    private String carImg;
    /**
     * Index of the point the next playback starts from; the loop sets it to the end index of each
     * segment, and it returns to 0 after the last point or on a new query.
     */
    private int currentIndex = 0;
    private String plt;
    private String mStart;
    private String mStop;
    /**
     * Car icon built from the downloaded bitmap, kept so onDestroy can recycle it.
     */
    private BitmapDescriptor bitmapDescriptor;
    List<ResGetTrajectoryInfo.ResultBean.TrackListModelsBean> mModelsBeanList;

    /**
     * Endpoints of the segment being animated, written by the playback thread and read later by
     * rotateMarkerRunnable on the main thread.
     */
    private LatLng startPoint, endPoint;
    /**
     * finalLatLng is the newest interpolated position and finalI the index of the current segment
     * start; both are read by main-thread runnables at run time, not at post time.
     */
    private LatLng finalLatLng;
    private int finalI;
    private ShowTraceTimePop mShowTraceTimePop;
    /**
     * Shared camera update, reused both by the park popup navigation and by the camera follow in
     * rotateMarkerRunnable.
     */
    private MapStatusUpdate update;


    /**
     * Packs the plate and the start and stop strings into the arguments; the strings are later
     * sent to the request unchanged.
     */
    public static ShowCarTraceNewFragment newInstance(String plt, String start, String stop) {
        Bundle args = new Bundle();
        args.putString("plt", plt);
        args.putString("start", start);
        args.putString("stop", stop);
        ShowCarTraceNewFragment fragment = new ShowCarTraceNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the three fields stay null.
        if (arguments != null) {
            plt = arguments.getString("plt");
            mStart = arguments.getString("start");
            mStop = arguments.getString("stop");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_show_car_trace, container, false);
        initView(rootView);
        return attachToSwipeBack(rootView);
    }

    /**
     * The HandlerThread has to be started before initThread, because the background Handler takes
     * its looper. The request is enqueued before that handler exists; this works because Retrofit
     * delivers onResponse later on the main thread, after this method has finished creating it.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        myHandlerThread = new HandlerThread("handler-thread");
        myHandlerThread.start();
        initPop();
        getVehicleLocation(plt, mStart, mStop);
        initThread();
        initRun();
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null result or one with an error leaves address_tv showing the previous
                // address.
                if (reverseGeoCodeResult == null) {
                    return;
                }
                if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // The address shown is the formatted address with the semantic description
                    // appended.
                    String address = reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription();
                    address_tv.setText(address);
                }
            }
        });


        // The parking popup shows one stop at a time; its previous and next buttons step
        // mCurrentPark through parks and pan the map to that stop.
        mTraceParkPopup = new TraceParkPopup(this);
        mTraceParkPopup.setBlurBackgroundEnable(false);
        mTraceParkPopup.setBackground(null);
        mTraceParkPopup.setPopupGravity(Gravity.BOTTOM);
        mTraceParkPopup.setmPreClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already at the first stop: a toast is shown and the index stays at 0.
                if (mCurrentPark == 0) {
                    Toast.makeText(_mActivity, "已经是第一个了", Toast.LENGTH_SHORT).show();
                    return;
                }
                mCurrentPark -= 1;
                ResGetTrajectoryInfo.ResultBean.ParkingLotModelsBean parkingLotModelsBean = parks.get(mCurrentPark);
                mTraceParkPopup.setmData(parkingLotModelsBean.getPosition(), parkingLotModelsBean.getStartTime(), parkingLotModelsBean.getEndTime(), parkingLotModelsBean.getDuration());
                // Raw integer coordinates are divided by 1,800,000 and converted by
                // GpsToBaidu.wgs2bd, the same way track points are handled in getVehicleLocation.
                double[] doubles = GpsToBaidu.wgs2bd(parkingLotModelsBean.getLat() / (1800 * 1000.0), parkingLotModelsBean.getLng() / (1800 * 1000.0));
                LatLng latlng = new LatLng(doubles[0], doubles[1]);
                update = MapStatusUpdateFactory.newLatLng(latlng);
                mBaiduMap.animateMapStatus(update);
            }
        });
        mTraceParkPopup.setmNextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 stops the last index is 2, so pressing next at index 2 only shows a
                // toast.
                if (mCurrentPark >= parks.size() - 1) {
                    Toast.makeText(_mActivity, "已经是最后一个了", Toast.LENGTH_SHORT).show();
                    return;
                }
                mCurrentPark += 1;
                ResGetTrajectoryInfo.ResultBean.ParkingLotModelsBean parkingLotModelsBean = parks.get(mCurrentPark);
                mTraceParkPopup.setmData(parkingLotModelsBean.getPosition(), parkingLotModelsBean.getStartTime(), parkingLotModelsBean.getEndTime(), parkingLotModelsBean.getDuration());

                double[] doubles = GpsToBaidu.wgs2bd(parkingLotModelsBean.getLat() / (1800 * 1000.0), parkingLotModelsBean.getLng() / (1800 * 1000.0));
                LatLng latlng = new LatLng(doubles[0], doubles[1]);
                update = MapStatusUpdateFactory.newLatLng(latlng);
                mBaiduMap.animateMapStatus(update);
            }
        });
    }

    /**
     * Binds the views, wires the toolbar and the playback buttons, and sets up the map; the
     * parking icon is created once here and reused for every parking marker.
     */
    private void initView(View rootView) {
        mToolbar = rootView.findViewById(R.id.toolbar);
        ylxy = rootView.findViewById(R.id.ylxy);
        yw = rootView.findViewById(R.id.yw);
        sbgl = rootView.findViewById(R.id.sbgl);
        zlc = rootView.findViewById(R.id.zlc);
        ss = rootView.findViewById(R.id.ss);
        time_tv = rootView.findViewById(R.id.time_tv);
        address_tv = rootView.findViewById(R.id.address_tv);

        mToolbar.setMainTitle("轨迹查询");
        mToolbar.setRightTitleText("选择日期");
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Before onLazyInitView the popup is still null, so the tap does nothing; a popup
                // that is already showing is not opened again.
                if (mShowTraceTimePop != null && !mShowTraceTimePop.isShowing()) {
                    mShowTraceTimePop.showPopupWindow();
                }
            }
        });
        play_img = rootView.findViewById(R.id.play_img);
        play_img.setOnClickListener(this);    //播放/暂停
        retreat_img = rootView.findViewById(R.id.retreat_img);
        retreat_img.setOnClickListener(this);
        fast_img = rootView.findViewById(R.id.fast_img);
        fast_img.setOnClickListener(this);
        speed_tv = rootView.findViewById(R.id.speed_tv);

        //地图
        mMapView = rootView.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Tilt gestures are turned off so the map stays flat under the flat, rotated car marker.
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        mMapView.showZoomControls(true);   //显示放大和缩小按钮

        parkBitmapDescriptors = BitmapDescriptorFactory.fromResource(R.drawable.park);
    }

    /**
     * All five popup entries route their clicks to this fragment's onClick.
     */
    private void initPop() {
        mShowTraceTimePop = new ShowTraceTimePop(this);
        mShowTraceTimePop.setPopupGravity(Gravity.BOTTOM);
        mShowTraceTimePop.findViewById(R.id.qiantian_tv).setOnClickListener(this);
        mShowTraceTimePop.findViewById(R.id.yesterday_tv).setOnClickListener(this);
        mShowTraceTimePop.findViewById(R.id.today_tv).setOnClickListener(this);
        mShowTraceTimePop.findViewById(R.id.date_tv).setOnClickListener(this);
        mShowTraceTimePop.findViewById(R.id.time_tv).setOnClickListener(this);
    }

    /**
     * Each preset-day entry runs the same reset before fetching. Clearing uncomplete and bumping
     * playGeneration stops a running loop at its next check; map.clear() removes the marker,
     * polyline and parking overlays; the lists are emptied; then uncomplete is set back to true
     * and currentIndex to 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qiantian_tv:
                try {
                    // Formatting today's date and parsing that string back yields a Date at local
                    // midnight of today, which is passed to TimeUtils.getPrePreDay.
                    String currentTimeStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse(currentTimeStr);
                    String prePreDay = TimeUtils.getPrePreDay(date);
                    uncomplete = false;
                    playGeneration++;
                    mBaiduMap.clear();
                    latlngs.clear();
                    if (mModelsBeanList != null) {
                        mModelsBeanList.clear();
                    }
                    if (mPolyline != null) {
                        mPolyline.remove();
                    }
                    uncomplete = true;
                    currentIndex = 0;
                    // The range covers the whole returned day, from "<day> 00:00:00" to "<day>
                    // 23:59:59".
                    getVehicleLocation(plt, prePreDay + " 00:00:00", prePreDay + " 23:59:59");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mShowTraceTimePop.dismiss();
                break;
            case R.id.yesterday_tv:
                try {
                    String currentTimeStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse(currentTimeStr);
                    String preDay = TimeUtils.getPreDay(date);
                    uncomplete = false;
                    playGeneration++;
                    mBaiduMap.clear();
                    latlngs.clear();
                    if (mModelsBeanList != null) {
                        mModelsBeanList.clear();
                    }
                    if (mPolyline != null) {
                        mPolyline.remove();
                    }
                    uncomplete = true;
                    currentIndex = 0;
                    getVehicleLocation(plt, preDay + " 00:00:00", preDay + " 23:59:59");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mShowTraceTimePop.dismiss();
                break;
            case R.id.today_tv:
                // Unlike the two cases above, today's date string is used directly, so no parse
                // and no ParseException are involved.
                String currentTimeStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
                uncomplete = false;
                playGeneration++;
                mBaiduMap.clear();
                latlngs.clear();
                if (mModelsBeanList != null) {
                    mModelsBeanList.clear();
                }
                if (mPolyline != null) {
                    mPolyline.remove();
                }
                uncomplete = true;
                currentIndex = 0;
                getVehicleLocation(plt, currentTimeStr + " 00:00:00", currentTimeStr + " 23:59:59");
                mShowTraceTimePop.dismiss();
                break;
            case R.id.date_tv:
                mShowTraceTimePop.dismiss();
                showDateSelect();   //选择日期
                break;
            case R.id.time_tv:
                mShowTraceTimePop.dismiss();
                showTimeSelect();
                break;

            // Checked means paused. Pausing only stops the loop from starting new segments; the
            // current segment still runs to its end. Unchecking starts a new loop from
            // currentIndex, and the generation bump makes any loop still finishing its segment
            // exit.
            case R.id.play_img:   //播放/暂停
                // mMoveMarker stays null until initMarker succeeds, so the playback buttons do
                // nothing before a track with at least two points has loaded.
                if (mMoveMarker == null) {
                    return;
                }
                if (play_img.isChecked()) {
                    uncomplete = false;
                } else {
                    uncomplete = true;
                    moveLooper();
                }
                break;

            case R.id.retreat_img: //快退
                if (mMoveMarker == null) {
                    return;
                }
                // Rewind doubles the sleep per step; the label is 512 / TIME_INTERVAL, so 64
                // becomes 128 and the label reads "4x".
                if (TIME_INTERVAL < 256) {
                    retreat_img.setImageResource(R.drawable.quickretreat);
                    fast_img.setImageResource(R.drawable.fast2);
                    TIME_INTERVAL = TIME_INTERVAL * 2;
                    int size = 512 / TIME_INTERVAL;
                    String speed = size + "x";
                    speed_tv.setText(speed);
                } else if (TIME_INTERVAL == 256) {
                    TIME_INTERVAL = TIME_INTERVAL * 2;
                    int size = 512 / TIME_INTERVAL;
                    String speed = size + "x";
                    speed_tv.setText(speed);
                    retreat_img.setImageResource(R.drawable.retreat2);
                    fast_img.setImageResource(R.drawable.fast2);
                } else {
                    retreat_img.setImageResource(R.drawable.retreat2);
                }
                break;

            case R.id.fast_img:   //快进
                if (mMoveMarker == null) {
                    return;
                }
                // Fast-forward halves the sleep per step, so 32 becomes 16 and the label reads
                // "32x".
                if (TIME_INTERVAL > 16) {
                    TIME_INTERVAL = TIME_INTERVAL / 2;
                    int size = 512 / TIME_INTERVAL;
                    String speed = size + "x";
                    speed_tv.setText(speed);
                    retreat_img.setImageResource(R.drawable.quickretreat);
                    fast_img.setImageResource(R.drawable.fast2);
                } else if (TIME_INTERVAL == 16) {
                    TIME_INTERVAL = TIME_INTERVAL / 2;
                    int size = 512 / TIME_INTERVAL;
                    String speed = size + "x";
                    speed_tv.setText(speed);
                    fast_img.setImageResource(R.drawable.fastforward);

                } else {
                    fast_img.setImageResource(R.drawable.fastforward);
                }

                break;
        }
    }

    /**
     * startTime is set by the first picker and stopTime by the second; the stop picker's callback
     * sends both.
     */
    String startTime, stopTime;

    /**
     * Chains two pickers: a valid start pick opens the stop picker, and a valid stop pick runs the
     * same reset as the preset days, then fetches. A future pick is rejected with a toast, but the
     * field has already been formatted by then.
     */
    private void showTimeSelect() {
        TimePickerView pvTimeStop = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //时间转为字符串形式
                stopTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
                if (date.getTime() > System.currentTimeMillis()) {
                    Toast.makeText(_mActivity, "不能选择未来日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                uncomplete = false;
                playGeneration++;
                mBaiduMap.clear();
                latlngs.clear();
                if (mModelsBeanList != null) {
                    mModelsBeanList.clear();
                }
                if (mPolyline != null) {
                    mPolyline.remove();
                }
                uncomplete = true;
                currentIndex = 0;
                getVehicleLocation(plt, startTime, stopTime);
            }
        })
                .setTitleText("请选择结束时间")
                .setType(new boolean[]{true, true, true, true, true, true})
                .build();

        TimePickerView pvTimeStart = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //时间转为字符串形式
                startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
                if (date.getTime() > System.currentTimeMillis()) {
                    Toast.makeText(_mActivity, "不能选择未来日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                pvTimeStop.show();
            }
        })
                .setTitleText("请选择开始时间")
                .setType(new boolean[]{true, true, true, true, true, true})
                .build();
        pvTimeStart.show();
    }

    /**
     * Fetches the whole chosen calendar day, from 00:00:00 to 23:59:59, after the same reset used
     * by the presets.
     */
    private void showDateSelect() {

        TimePickerView pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //时间转为字符串形式
                String selectTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
                String startTime = selectTime + " 00:00:00";
                String stopTime = selectTime + " 23:59:59";
                // A picked Date later than now is rejected before any state is reset.
                if (date.getTime() > System.currentTimeMillis()) {
                    Toast.makeText(_mActivity, "不能选择未来日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                uncomplete = false;
                playGeneration++;
                mBaiduMap.clear();
                latlngs.clear();
                if (mModelsBeanList != null) {
                    mModelsBeanList.clear();
                }
                if (mPolyline != null) {
                    mPolyline.remove();
                }
                uncomplete = true;
                currentIndex = 0;
                getVehicleLocation(plt, startTime, stopTime);
            }
        })
                .build();
        pvTime.show();
    }

    private HandlerThread myHandlerThread;
    private Handler handler;

    /**
     * The handler runs on myHandlerThread. Message 1 builds the car marker and then the parking
     * markers, message 2 shows info for the index in arg1, and message 3 adds only the parking
     * markers.
     */
    private void initThread() {

        handler = new Handler(myHandlerThread.getLooper()) {//新线程当中处理消息
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    MarkerMoveData data = (MarkerMoveData) msg.obj;
                    initMarker(data.getAngle(), plt, data.getPoint(), carImg);
                    initParks(data.getModelsBeanList());
                }
                if (msg.what == 2) {
                    int index = msg.arg1;
                    showInfoData(index);
                }
                if (msg.what == 3) {
                    List<ResGetTrajectoryInfo.ResultBean.ParkingLotModelsBean> parkingLotModels = (List<ResGetTrajectoryInfo.ResultBean.ParkingLotModelsBean>) msg.obj;
                    initParks(parkingLotModels);
                }
            }
        };
    }

    /**
     * Sends the stored token as the X-Access-Token header. A non-2xx response shows a toast; body
     * code 200 loads the track; 7022 reports there is no track; any other code shows the response
     * message.
     */
    private void getVehicleLocation(String plt, String start, String stop) {

        try {
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Access-Token", token);
            Call<ResGetTrajectoryInfo> call = ApiFactory.getRequest().getTrajectoryInfo(map, plt, start, stop);
            call.enqueue(new Callback<ResGetTrajectoryInfo>() {
                @Override
                public void onResponse(Call<ResGetTrajectoryInfo> call, Response<ResGetTrajectoryInfo> res) {
                    if (!res.isSuccessful()) {
                        Toast.makeText(_mActivity, "获取失败" + res.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (res.body().getCode() == 200) {
                        //获取到车辆位置信息
                        mModelsBeanList = res.body().getResult().getTrackListModels();
                        // An empty track stops here, with no camera move, polyline or marker.
                        if (mModelsBeanList.size() == 0) {
                            Toast.makeText(_mActivity, "今日无轨迹可查" + res.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        for (ResGetTrajectoryInfo.ResultBean.TrackListModelsBean trackListModelsBean : mModelsBeanList) {
                            // Appends in server order to latlngs, which the reset is expected to
                            // have cleared, so that indices stay aligned with mModelsBeanList.
                            double[] doubles = GpsToBaidu.wgs2bd(trackListModelsBean.getLatitude() / (1800 * 1000.0), trackListModelsBean.getLongitude() / (1800 * 1000.0));
                            LatLng latlng = new LatLng(doubles[0], doubles[1]);
                            latlngs.add(latlng);
                        }
                        carImg = res.body().getResult().getIcon();
                        MapStatus.Builder builder = new MapStatus.Builder();
                        // Centers the camera on the first point at zoom 16.
                        builder.target(latlngs.get(0)).zoom(16);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                        // A single point gets only the camera move; no polyline, mileage, marker
                        // or parking markers are created in this call.
                        if (mModelsBeanList.size() == 1) {
                            // 只有一个点
                            return;
                        }
                        drawPolyLine(latlngs);
                        zlc.setText("总里程:" + res.body().getResult().getMileage() + " Km");
                        // The first point's heading sets the initial rotation of the car marker.
                        float angle = res.body().getResult().getTrackListModels().get(0).getGpsDirectionValue();

                        // Marker creation is handed to the background thread because initMarker
                        // waits on a Glide FutureTarget.get(), and Glide does not allow that call
                        // on the main thread.
                        handler.obtainMessage(1, new MarkerMoveData(angle, latlngs.get(0), res.body().getResult().getParkingLotModels())).sendToTarget();
                    } else if (res.body().getCode() == 7022) {
                        Toast.makeText(_mActivity, "无轨迹可查", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(_mActivity, res.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResGetTrajectoryInfo> call, Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the points into a new list, draws them as a 4-pixel opaque blue line, and keeps the
     * Polyline so the reset can remove it.
     */
    private void drawPolyLine(List<LatLng> latlngs) {
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < latlngs.size(); i++) {
            points.add(latlngs.get(i));
        }
        OverlayOptions options =
                new PolylineOptions().points(points).width(4).color(Color.argb(255, 0, 0, 255));
        mPolyline = (Polyline) mBaiduMap.addOverlay(options);
    }

    /**
     * Runs on the handler thread and blocks until the car image has loaded at 70x123. The marker
     * is flat, centered on the point and rotated by the heading. An info window carrying the plate
     * is attached so it moves with the marker.
     */
    private void initMarker(float angle, String plt, LatLng latLng, String carImg) {

        FutureTarget<Bitmap> submit = Glide.with(_mActivity)
                .asBitmap()
                .load("http://tracker.example:8180/carps-boot/sys/common/view/" + carImg)
                .override(70, 123)
                .submit();
        try {
            // Blocks this handler thread until the car image loads or fails. On failure
            // mMoveMarker is cleared here, and the play, rewind and fast-forward handlers
            // check it before acting.
            Bitmap bitmap = submit.get();
            //运动时的图标
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .flat(true)
                    .anchor(0.5f, 0.5f)
                    .icon(bitmapDescriptor)
                    .position(latLng)
                    .rotate(angle);
            //在地图上添加Marker，并显示
            mMoveMarker = (Marker) mBaiduMap.addOverlay(option);

            Button button = new Button(_mActivity);
            button.setBackgroundResource(R.drawable.infowindow2);
            button.setPadding(0, 0, 0, 4);
            button.setText(plt);
            // The info window click listener is deliberately empty, so tapping the window has no
            // effect.
            InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                public void onInfoWindowClick() {
                }
            };
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromViewWithDpi(button, 0);
            InfoWindow mInfoWindow = new InfoWindow(descriptor, latLng, -30, listener);
            //显示InfoWindow
            mMoveMarker.showInfoWindow(mInfoWindow);
        } catch (ExecutionException e) {
            // This runs on the handler thread, so the toast is posted to the UI thread.
            mMoveMarker = null;
            e.printStackTrace();
            _mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(_mActivity, "车辆图标加载失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (InterruptedException e) {
            mMoveMarker = null;
            e.printStackTrace();
        }

    }

    /**
     * parks is shared by the marker click listener and the popup's previous and next buttons;
     * mCurrentPark indexes into it.
     */
    private BitmapDescriptor parkBitmapDescriptors;
    private List<ResGetTrajectoryInfo.ResultBean.ParkingLotModelsBean> parks;
    private TraceParkPopup mTraceParkPopup;
    private int mCurrentPark = 0;

    /**
     * Adds one marker per parking stop and stores the stop's list index in the marker's extra
     * info, so a click can find the matching entry in parks. Each call replaces the map's marker
     * click listener.
     */
    private void initParks(List<ResGetTrajectoryInfo.ResultBean.ParkingLotModelsBean> parkingLotModels) {
        parks = parkingLotModels;
        for (int i = 0; i < parkingLotModels.size(); i++) {
            ResGetTrajectoryInfo.ResultBean.ParkingLotModelsBean parkingLotModelsBean = parkingLotModels.get(i);
            double[] doubles = GpsToBaidu.wgs2bd(parkingLotModelsBean.getLat() / (1800 * 1000.0), parkingLotModelsBean.getLng() / (1800 * 1000.0));
            LatLng latlng = new LatLng(doubles[0], doubles[1]);

            OverlayOptions option = new MarkerOptions()
                    .flat(true)
                    .anchor(0.5f, 0.5f)
                    .icon(parkBitmapDescriptors)
                    .position(latlng);
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            mBaiduMap.addOverlay(option).setExtraInfo(bundle);
        }
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                // The car marker has no extra info, so clicking it returns false and the map's
                // default click handling applies.
                if (extraInfo == null) {
                    return false;
                }
                mCurrentPark = extraInfo.getInt("index");
                ResGetTrajectoryInfo.ResultBean.ParkingLotModelsBean parkingLotModelsBean = parks.get(mCurrentPark);
                mTraceParkPopup.setmData(parkingLotModelsBean.getPosition(), parkingLotModelsBean.getStartTime(), parkingLotModelsBean.getEndTime(), parkingLotModelsBean.getDuration());
                mTraceParkPopup.showPopupWindow();

                return true;
            }
        });
    }

    /**
     * Removes runnables still queued on the main thread so no marker or text update runs after the
     * fragment is left.
     */
    @Override
    public boolean onBackPressedSupport() {

        mHandler.removeCallbacks(showInfoRunnable);
        mHandler.removeCallbacks(rotateMarkerRunnable);
        mHandler.removeCallbacks(moveMarkerRunnable);
        return super.onBackPressedSupport();
    }

    /**
     * index must be valid in both mModelsBeanList and latlngs. Speed and time update at once; the
     * address arrives later through the reverse-geocode listener set in onLazyInitView.
     */
    private void showInfoData(int index) {
        ResGetTrajectoryInfo.ResultBean.TrackListModelsBean trackListModelsBean = mModelsBeanList.get(index);
        ss.setText("时速:" + trackListModelsBean.getSpeed() + " km/h");
        time_tv.setText("时间:" + trackListModelsBean.getDeviceRecordTime());
        //反地理编码查询经纬度
        op = new ReverseGeoCodeOption();
        op.location(latlngs.get(index));
        geoCoder.reverseGeoCode(op);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The map view is paused only when playback is not running.
        if (!uncomplete) {
            //activity 暂停时同时暂停地图控件
            mMapView.onPause();
        }
    }


    /**
     * Clearing uncomplete first makes the loop skip its remaining segments. The map is destroyed
     * and mMapView is set to null; the background handler's messages are dropped and its thread
     * quits; then the geocoder, the icon and the queued main-thread posts are released.
     */
    @Override
    public void onDestroy() {
        uncomplete = false;
        // 退出时销毁定位
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.setMapCustomStyleEnable(false);
        // activity 销毁时同时销毁地图控件
        mMapView.onDestroy();
        mBaiduMap.clear();

        // With mMapView null, queued rotateMarkerRunnable and moveMarkerRunnable posts return early.
        mMapView = null;
        handler.removeCallbacksAndMessages(null);
        myHandlerThread.quit();
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (bitmapDescriptor != null) {
            bitmapDescriptor.recycle();
        }

        mHandler.removeCallbacks(showInfoRunnable);
        mHandler.removeCallbacks(rotateMarkerRunnable);
        mHandler.removeCallbacks(moveMarkerRunnable);
        super.onDestroy();
    }

    //轨迹小人有关代码
    private Handler mHandler = new Handler();
    /**
     * Milliseconds slept after each marker step, kept between 8 and 512 by the speed buttons; the
     * label shows 512 / TIME_INTERVAL, from "1x" to "64x".
     */
    private int TIME_INTERVAL = 512;    //循环移动(刷新)时间
    /**
     * Length of each marker step in degrees, measured along the segment; getXMoveDistance and
     * getYMoveDistance split it into longitude and latitude parts.
     */
    private double DISTANCE = 0.00032;//移动距离


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The three runnables are rebuilt on every show. isShow gates the camera moves in
        // rotateMarkerRunnable and the marker moves in moveMarkerRunnable.
        isShow = true;
        initRun();
    }

    @Override
    public void onSupportInvisible() {
        // The playback loop keeps advancing while the fragment is hidden; only the marker moves
        // and the camera follow are skipped.
        super.onSupportInvisible();
        isShow = false;
    }

    private Runnable showInfoRunnable;

    /**
     * Builds three main-thread runnables that read the shared fields when they run, not when they
     * are posted.
     */
    private void initRun() {
        showInfoRunnable = new Runnable() {
            @Override
            public void run() {
                showInfoData(finalI);
            }
        };

        rotateMarkerRunnable = new Runnable() {
            @Override
            public void run() {
                if (mMapView == null) {
                    return;
                }

                // Rotation is applied even while the fragment is hidden or invisible.
                mMoveMarker.setRotate((float) getAngle(startPoint, endPoint));
                if (isHidden()) {
                    return;
                }
                if (!isShow) {
                    return;
                }
                // The camera follows every other segment over 300 ms. currentIndex already holds
                // the segment's end index, so an even value means the segment started at an odd i.
                if (currentIndex % 2 == 0) {
                    update = MapStatusUpdateFactory.newLatLng(startPoint);
                    mBaiduMap.animateMapStatus(update, 300);
                }
            }
        };

        moveMarkerRunnable = new Runnable() {
            @Override
            public void run() {
                if (mMapView == null) {
                    return;
                }
                if (mMoveMarker == null) {
                    return;
                }
                if (!isShow) {
                    return;
                }
                // setPositionWithInfoWindow moves the info window with the marker as well.
                mMoveMarker.setPosition(finalLatLng);//Marker设置在指定经纬度位置
                mMoveMarker.setPositionWithInfoWindow(finalLatLng);
            }
        };


    }

    private Runnable rotateMarkerRunnable;
    private Runnable moveMarkerRunnable;


    //循环移动
    public void moveLooper() {
        final int generation = ++playGeneration;
        new Thread() {
            public void run() {
                //主要功能部分
                double slope = 0;  //斜率
                double intercept; //直线的纵截距
                double xMoveDistance, yMoveDistance; // 每次x与y的移动距离
                /**
                 * 为了记录marker运动到终点，因为固定步长每次移动距离时候很容易和终点的差值不为零
                 * 所以需要判断是最后一个点的时候就退出循环
                 */
                boolean isReachEndPoint;
                // A loop of n points has n - 1 segments; with fewer than two points the body never
                // runs.
                for (int i = currentIndex; i < latlngs.size() - 1; i++) {
                    if (generation != playGeneration) return;
                    if (uncomplete) {
                        finalI = i;
                        mHandler.post(showInfoRunnable);
                        // currentIndex advances before the segment animates, so after a pause,
                        // playback resumes at the next segment's start.
                        currentIndex = i + 1;
                        startPoint = latlngs.get(i);
                        endPoint = latlngs.get(currentIndex);
                        mMoveMarker.setPosition(startPoint);

                        mHandler.post(rotateMarkerRunnable);
                        slope = getSlope(startPoint, endPoint);
                        //是不是正向的标示（向上设为正向，反向则为递减）
                        boolean isYReverse = (startPoint.latitude > endPoint.latitude);
                        boolean isXReverse = (startPoint.longitude > endPoint.longitude);
                        // 纵截距
                        intercept = getInterception(slope, startPoint);
                        // Positions are updated by subtracting the step, so a step is negative
                        // when the coordinate must grow. Going north with equal longitudes,
                        // yMoveDistance is -0.00032, and the latitude runs 30.0 → 30.00032 →
                        // 30.00064 → 30.00096, then 30.00128 exceeds an end of 30.001 and the
                        // segment stops.
                        xMoveDistance = isXReverse ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);
                        yMoveDistance = isYReverse ? getYMoveDistance(slope) : -1 * getYMoveDistance(slope);
                        double currentLatitude = startPoint.latitude;
                        double currentLongitude = startPoint.longitude;
                        while (true) {
                            if (generation != playGeneration) return;
                            // Moving forward, a coordinate has passed the end once it exceeds the
                            // end; XOR with the reverse flag flips this test for the other
                            // direction. In the sloped case the longitude is never updated, so its
                            // term stays false and only the latitude decides.
                            isReachEndPoint = (currentLatitude > endPoint.latitude) ^ isYReverse || (currentLongitude > endPoint.longitude) ^ isXReverse;
                            if (isReachEndPoint) {
                                break;
                            }
                            // A vertical segment posts the current point before stepping, so its
                            // start point is shown first.
                            if (slope == Double.MAX_VALUE) {
                                finalLatLng = new LatLng(currentLatitude, currentLongitude);
                                currentLatitude = currentLatitude - yMoveDistance;
                            } else if (slope == 0.0d) {
                                currentLongitude = currentLongitude - xMoveDistance;
                                finalLatLng = new LatLng(currentLatitude, currentLongitude);
                            } else {
                                //依据当前纬度按直线方程 (y-a)/x = k 求经度，其中k为斜率
                                finalLatLng = new LatLng(currentLatitude, (currentLatitude - intercept) / slope);
                                currentLatitude = currentLatitude - yMoveDistance;
                            }

                            // A computed (0, 0) point is neither posted nor slept on.
                            if (finalLatLng.latitude != 0 || finalLatLng.longitude != 0) {
                                // moveMarkerRunnable reads finalLatLng when it runs on the main thread, not when
                                // it is posted. If the main thread lags, several posts show the
                                // same newest point.
                                mHandler.post(moveMarkerRunnable);
                                try {
                                    Thread.sleep(TIME_INTERVAL);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Only a run that reaches the last point rewinds to 0; a paused run keeps its
                // index so it can resume from there.
                if (currentIndex == latlngs.size() - 1) currentIndex = 0;
                uncomplete = false;
            }
        }.start();
    }


    /**
     * 根据点获取图标转的角度
     */
    private double getAngle(LatLng startPoint, LatLng endPoint) {
        double slope = getSlope(startPoint, endPoint);
        if (slope == Double.MAX_VALUE) {
            if (endPoint.latitude > startPoint.latitude) {// 向上
                return 0;
            } else {
                return 180;
            }
        }
        if (slope == 0.0) {
            if (endPoint.longitude > startPoint.longitude) {
                return -90;
            } else {
                return 90;
            }
        }
        float deltAngle = 0;
        // A change in latitude with the opposite sign of the slope means the segment heads west,
        // so the base angle is turned by 180.
        if ((endPoint.latitude - startPoint.latitude) * slope < 0) {//第二、四象限，-90 ~ 90，East-West
            deltAngle = 180;
        }
        double radio = Math.atan(slope);// 正：东北角；负：东南角
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }

    /**
     * 根据点和斜率算出截距
     */
    private double getInterception(double slope, LatLng point) {

        return point.latitude - slope * point.longitude;
    }

    /**
     * 算出斜率
     */
    private double getSlope(LatLng startPoint, LatLng endPoint) {
        if (endPoint.longitude == startPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return ((endPoint.latitude - startPoint.latitude) / (endPoint.longitude - startPoint.longitude));

    }

    /**
     * 计算每次经度变化的大小
     */
    private double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        return Math.abs((DISTANCE * 1.0 / slope) / Math.sqrt(1 / (slope * slope) + 1));
    }

    /**
     * 计算每次纬度变化的大小
     */
    private double getYMoveDistance(double slope) {
        // Equals DISTANCE * |slope| / sqrt(1 + slope²). For axis-aligned segments both methods
        // return DISTANCE, but the loop uses only the axis that changes.
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }
}
