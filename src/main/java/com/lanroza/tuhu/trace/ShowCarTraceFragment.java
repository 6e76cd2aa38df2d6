/*
 * Shows a vehicle's recorded track on a Baidu map for a chosen time range and replays it by moving
 * a car marker along the route. A track request for the plt string and a time range returns
 * points, which are converted to map coordinates and drawn as a polyline. The first point, the car
 * icon name and the parking lots are handed to a background HandlerThread, which loads the icon
 * and places the markers. Playback runs on its own thread that steps the marker between
 * consecutive points and posts speed, time and a reverse-geocoded address to the UI. The playback
 * thread and the click handlers coordinate through the fields moveThread, uncomplete, currentIndex
 * and TIME_INTERVAL. Each new range first resets these fields and clears the map, so a new track
 * starts from an empty map and an empty point list.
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
 * Description: 展示车辆运动轨迹
 */
public class ShowCarTraceFragment extends BaseBackFragment implements View.OnClickListener {
    private TextureMapView mMapView;
    private String plt;
    private String mStart;
    private String mStop;
    private BaiduMap mBaiduMap;
    private SimpleToolbar mToolbar;
    private TextView ylxy;
    private TextView yw;
    private TextView sbgl;
    private TextView zlc;
    private TextView ss;//瞬时时速
    private Marker mMoveMarker;
    /**
     * Map coordinates of the current track, in the same order as mModelsBeanList, so one index
     * addresses both lists. Each response appends to this list, which is why every range change
     * clears it before requesting.
     */
    private List<LatLng> latlngs = new ArrayList<>();
    /**
     * Play flag read by the playback thread: while false, the remaining loop iterations pass
     * without moving the marker or sleeping.
     */
    private boolean uncomplete = true;
    /**
     * Index of the point where the next playback run starts; the playback thread advances it
     * before animating each segment and resets it to 0 after reaching the last point.
     */
    private int currentIndex = 0;
    /**
     * Bound to the looper of the thread that constructs the fragment; the playback thread posts
     * marker rotations through it.
     */
    private Handler mHandler = new Handler();
    /**
     * The playback thread that currently owns the marker; any other playback thread exits.
     */
    private volatile Thread moveThread;
    //移动的时间间隔
    private int TIME_INTERVAL = 512;
    //移动的距离长度
    private double DISTANCE = 0.00032;
    /**
     * Background thread whose looper drives handler, so the blocking icon download in initMarker
     * stays off the UI thread.
     */
    private HandlerThread myHandlerThread;
    private Handler handler;
    private ShowTraceTimePop mShowTraceTimePop;
    private CheckBox play_img;
    private ImageView retreat_img;
    private ImageView fast_img;
    private TextView speed_tv;
    private TextView time_tv;
    private TextView address_tv;
    private GeoCoder geoCoder;
    /**
     * Raw track entries from the last successful response; showInfoData reads speed and record
     * time from it by index.
     */
    List<ResGetTrajectoryInfo.ResultBean.TrackListModelsBean> mModelsBeanList;
    /**
     * Route line of the current track, removed on every range change so an old route is not left
     * on the map.
     */
    private Polyline mPolyline;
    private BitmapDescriptor parkBitmapDescriptors;
    private BitmapDescriptor bitmapDescriptor;
    /**
     * Icon name from the track response, appended to the image path that initMarker loads.
     */
    private String carImg;

    /**
     * Packs the plate string and the start and stop time strings under the keys that onCreate
     * reads back.
     */
    public static ShowCarTraceFragment newInstance(String plt, String start, String stop) {
        Bundle args = new Bundle();
        args.putString("plt", plt);
        args.putString("start", start);
        args.putString("stop", stop);
        ShowCarTraceFragment fragment = new ShowCarTraceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, plt, mStart and mStop stay null and are passed to the first request
        // as they are.
        if (arguments != null) {
            plt = arguments.getString("plt");
            mStart = arguments.getString("start");
            mStop = arguments.getString("stop");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_car_trace, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    /**
     * 懒加载
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        //创建一个HandlerThread对象并启动
        myHandlerThread = new HandlerThread("handler-thread");
        myHandlerThread.start();

        initPop();
        //获取轨迹
        getVehicleLocation(plt, mStart, mStop);
        initThread();
    }


    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        ylxy = view.findViewById(R.id.ylxy);
        yw = view.findViewById(R.id.yw);
        sbgl = view.findViewById(R.id.sbgl);
        zlc = view.findViewById(R.id.zlc);
        ss = view.findViewById(R.id.ss);
        time_tv = view.findViewById(R.id.time_tv);
        address_tv = view.findViewById(R.id.address_tv);


        mToolbar.setMainTitle("轨迹查询");
        mToolbar.setRightTitleText("选择日期");
        mToolbar.setRightImgVisibility(View.GONE);

        initToolbarNav(mToolbar);
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Only opens the date popup when it exists and is not already showing, so repeated
                // taps do not stack it.
                if(mShowTraceTimePop != null && !mShowTraceTimePop.isShowing()){
                    mShowTraceTimePop.showPopupWindow();
                }
            }
        });

        // The checked state of this CheckBox is read as "paused" by the play case in onClick.
        play_img = view.findViewById(R.id.play_img);
        play_img.setOnClickListener(this);
        retreat_img = view.findViewById(R.id.retreat_img);
        retreat_img.setOnClickListener(this);
        fast_img = view.findViewById(R.id.fast_img);
        fast_img.setOnClickListener(this);
        speed_tv = view.findViewById(R.id.speed_tv);


        mMapView = view.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(true);
        // One descriptor shared by every parking marker that initParks adds.
        parkBitmapDescriptors = BitmapDescriptorFactory.fromResource(R.drawable.park);
    }

    private void initPop() {
        //日期选择弹窗
        mShowTraceTimePop = new ShowTraceTimePop(this);
        mShowTraceTimePop.setPopupGravity(Gravity.BOTTOM);
        // Every option inside the popup routes to this fragment's onClick, next to the play and
        // speed buttons.
        ShowTraceTimePop view = mShowTraceTimePop;
        view.findViewById(R.id.qiantian_tv).setOnClickListener(this);
        view.findViewById(R.id.yesterday_tv).setOnClickListener(this);
        view.findViewById(R.id.today_tv).setOnClickListener(this);
        view.findViewById(R.id.date_tv).setOnClickListener(this);
        view.findViewById(R.id.time_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String yesterday;
        String qiantian;
        switch (view.getId()) {
            case R.id.today_tv:
                //设置为当天
                String today = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.getDefault()).format(System.currentTimeMillis());
                // Setting moveThread to null makes a running playback thread fail its ownership
                // check and exit. The map, point lists and route are then cleared, so the next
                // response starts from index 0 on an empty map.
                moveThread = null;
                uncomplete = false;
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
                // Requests the whole current day, from 00:00:00 to 23:59:59.
                getVehicleLocation(plt, today + " 00:00:00", today + " 23:59:59");
                mShowTraceTimePop.dismiss();
                break;
            case R.id.yesterday_tv:
                //设置时间为昨天
                try {
                    // Today's date is formatted and parsed back to get a Date at midnight, which
                    // TimeUtils.getPreDay turns into the date string used as the range prefix.
                    yesterday = TimeUtils.getPreDay(new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd",
                            Locale.getDefault()).format(System.currentTimeMillis())));
                    moveThread = null;
                    uncomplete = false;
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
                    getVehicleLocation(plt, yesterday + " 00:00:00", yesterday + " 23:59:59");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mShowTraceTimePop.dismiss();
                break;
            case R.id.qiantian_tv:
                try {
                    // Same reset and whole-day request as for yesterday, with the date string from
                    // TimeUtils.getPrePreDay.
                    qiantian = TimeUtils.getPrePreDay(new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd",
                            Locale.getDefault()).format(System.currentTimeMillis())));
                    moveThread = null;
                    uncomplete = false;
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
                    getVehicleLocation(plt, qiantian + " 00:00:00", qiantian + " 23:59:59");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mShowTraceTimePop.dismiss();
                break;
            case R.id.date_tv:
                mShowTraceTimePop.dismiss();
                //弹出日期选择框
                showDateSelect();
                break;
            case R.id.time_tv:
                mShowTraceTimePop.dismiss();
                //弹出时间选择框
                showTimeSelect();
                break;
            case R.id.play_img:
                // The play and speed buttons do nothing until initMarker has created the car
                // marker.
                if (mMoveMarker == null) {
                    return;
                }
                // Checked means paused: clearing uncomplete lets the running thread pass its
                // remaining indices. Unchecking starts a new thread from currentIndex, which takes
                // ownership of moveThread, so any older thread exits.
                if (play_img.isChecked()) {
                    //暂停
                    uncomplete = false;
                } else {
                    uncomplete = true;
                    moveLooper();
                }
                break;
            case R.id.retreat_img:
                if (mMoveMarker == null) {
                    return;
                }
                // Slowing down doubles the sleep per step, capped at 512 ms, and the label shows
                // 512 / TIME_INTERVAL. For example, 8 becomes 16 and shows "32x", and 256 becomes
                // 512 and shows "1x". At 512 only the icon is updated.
                if (TIME_INTERVAL < 256) {
                    retreat_img.setImageResource(R.drawable.quickretreat);
                    fast_img.setImageResource(R.drawable.fast2);
                    TIME_INTERVAL = TIME_INTERVAL * 2;
                    speed_tv.setText(512 / TIME_INTERVAL + "x");
                } else if (TIME_INTERVAL == 256) {
                    TIME_INTERVAL = TIME_INTERVAL * 2;
                    speed_tv.setText(512 / TIME_INTERVAL + "x");
                    retreat_img.setImageResource(R.drawable.retreat2);
                    fast_img.setImageResource(R.drawable.fast2);
                } else {
                    retreat_img.setImageResource(R.drawable.retreat2);
                }
                break;
            case R.id.fast_img:
                if (mMoveMarker == null) {
                    return;
                }
                // Speeding up halves the sleep per step down to 8 ms, the fastest rate. For
                // example, 512 becomes 256 and shows "2x", and 16 becomes 8 and shows "64x". At 8
                // the value stays and only the icon changes.
                if (TIME_INTERVAL > 16) {
                    TIME_INTERVAL = TIME_INTERVAL / 2;
                    speed_tv.setText(512 / TIME_INTERVAL + "x");
                    retreat_img.setImageResource(R.drawable.quickretreat);
                    fast_img.setImageResource(R.drawable.fast2);
                } else if (TIME_INTERVAL == 16) {
                    TIME_INTERVAL = TIME_INTERVAL / 2;
                    speed_tv.setText(512 / TIME_INTERVAL + "x");
                    fast_img.setImageResource(R.drawable.fastforward);
                } else {
                    fast_img.setImageResource(R.drawable.fastforward);
                }
                break;
        }
    }

    private void showDateSelect() {
        // Picks a single day and requests it from 00:00:00 to 23:59:59, with the same reset
        // sequence as the popup's day buttons.
        TimePickerView pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String format = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.getDefault()).format(date);
                String start = format + " 00:00:00";
                String end = format + " 23:59:59";
                // The future-date check runs before the reset, so a rejected pick keeps the
                // current track and playback.
                if (date.getTime() > System.currentTimeMillis()) {
                    Toast.makeText(_mActivity, "不能选择未来日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                moveThread = null;
                uncomplete = false;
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
                getVehicleLocation(plt, start, end);
            }
        }).build();
        pvTime.show();
    }

    String startTime;
    String stopTime;

    /**
     * Two chained pickers: the start picker stores startTime and then opens the stop picker, whose
     * selection triggers the reset and the request. All six boolean flags enable every column of
     * the picker, so seconds can be chosen.
     */
    private void showTimeSelect() {

        TimePickerView pvTimeStop = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                stopTime = simpleDateFormat.format(date);
                if (date.getTime() > System.currentTimeMillis()) {
                    Toast.makeText(_mActivity, "不能选择未来日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                moveThread = null;
                uncomplete = false;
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
                // startTime comes from the field set by the start picker during this same chain.
                getVehicleLocation(plt, startTime, stopTime);
            }
        }).setTitleText("请选择结束时间").
                setType(new boolean[]{true, true, true, true, true, true}).build();

        TimePickerView pvTimeStart = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                startTime = simpleDateFormat.format(date);

                if (date.getTime() > System.currentTimeMillis()) {
                    Toast.makeText(_mActivity, "不能选择未来日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The stop picker only opens after a start time that is not in the future.
                pvTimeStop.show();
            }
        }).setTitleText("请选择开始时间").
                setType(new boolean[]{true, true, true, true, true, true}).build();

        pvTimeStart.show();

    }

    private void initThread() {
        // Messages are handled on myHandlerThread: what 1 places the car marker and parking lots,
        // what 2 updates the info panel for the index in arg1, and what 3 places only the parking
        // lots from the list in obj.
        handler = new Handler(myHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    MarkerMoveData result = (MarkerMoveData) msg.obj;
                    //车辆标记
                    initMarker(result.getAngle(), plt, result.getPoint(), carImg);
                    //车库位置
                    initParks(result.getModelsBeanList());
                }
                if (msg.what == 2) {
                    //展示时速等信息
                    showInfoData(msg.arg1);
                }
                if (msg.what == 3) {
                    List<ResGetTrajectoryInfo.ResultBean.ParkingLotModelsBean> list = (List<ResGetTrajectoryInfo.ResultBean.ParkingLotModelsBean>) msg.obj;
                    //车库位置
                    initParks(list);
                }

            }
        };
    }

    /**
     * 请求车辆轨迹
     */
    private void getVehicleLocation(String plt, String start, String stop) {
        try {
            // The stored token is sent as the X-Access-Token header of the trajectory request.
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("X-Access-Token", token);
            Call<ResGetTrajectoryInfo> trajectoryInfo = ApiFactory.getRequest().getTrajectoryInfo(paramsMap,
                    plt, start, stop);
            // Retrofit delivers these callbacks on the Android main thread, so the map and the
            // toasts are touched from there.
            trajectoryInfo.enqueue(new Callback<ResGetTrajectoryInfo>() {
                @Override
                public void onResponse(Call<ResGetTrajectoryInfo> call, Response<ResGetTrajectoryInfo> response) {

                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            mModelsBeanList = response.body().getResult().getTrackListModels();
                            // An empty track only shows a toast: no marker, route or mileage is
                            // set.
                            if(mModelsBeanList.size() == 0){
                                Toast.makeText(_mActivity, "今日无轨迹可查"+response.message(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            for (ResGetTrajectoryInfo.ResultBean.TrackListModelsBean bean : mModelsBeanList) {
                                // Raw latitude and longitude are divided by 1800000.0 before
                                // GpsToBaidu.wgs2bd converts them. The returned array holds
                                // latitude at index 0 and longitude at index 1.
                                double[] doubles = GpsToBaidu.wgs2bd(bean.getLatitude() / 1800000.0, bean.getLongitude() / 1800000.0);
                                LatLng latLng = new LatLng(doubles[0], doubles[1]);
                                latlngs.add(latLng);
                            }
                            carImg = response.body().getResult().getIcon();
                            // The car starts at the first point, rotated by that point's GPS
                            // direction value; the parking lots travel in the same message.
                            handler.obtainMessage(1, new MarkerMoveData(
                                    response.body().getResult().getTrackListModels().get(0).getGpsDirectionValue(),
                                    latlngs.get(0), response.body().getResult().getParkingLotModels())).sendToTarget();
                            //将地图移到第一个经纬度位置
                            MapStatus.Builder builder = new MapStatus.Builder();
                            builder.target(latlngs.get(0)).zoom(16.0f);
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                            // A single point gets a marker and the camera move, but no polyline
                            // and no mileage text.
                            if (mModelsBeanList.size() == 1) {
                                return;
                            }
                            //画线
                            drawPolyLine(latlngs);
                            zlc.setText("总里程:" + response.body().getResult().getMileage() + " Km");
                        } else if (response.body().getCode() == 7022) {
                            Toast.makeText(_mActivity, "无轨迹可查", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(_mActivity, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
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


    private void drawPolyLine(List<LatLng> data) {
        // Copies the points into a new list, so later clearing of latlngs leaves this list
        // untouched.
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < data.size(); i++) {
            points.add(data.get(i));
        }

        //@formatter:off
        PolylineOptions ooPolyline2 = new PolylineOptions().width(4)
                //设置颜色
                .color(Color.argb(255, 0, 0, 255)).points(points);
        mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline2);
        //@formatter:on
    }

    private void initMarker(float rotate, String plt, LatLng latLng, String carImgName) {
        // submit() returns a future; the bitmap is fetched and scaled to 120 by 120 pixels.
        FutureTarget<Bitmap> submit = Glide.with(_mActivity)
                .asBitmap()
                .load("http://gps-server.example:8180/carps-boot/sys/common/view/" + carImgName)
                .override(120, 120)
                .submit();

        try {
            // get() blocks until the image is loaded or fails, so this method is only reached
            // through the background handler.
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(submit.get());
            MarkerOptions options = new MarkerOptions()
                    .flat(true)
                    .anchor(0.5f, 0.5f)
                    .icon(bitmapDescriptor)
                    .position(latLng)
                    .rotate(rotate);

            //在地图上添加Marker并显示
            mMoveMarker = (Marker) mBaiduMap.addOverlay(options);

            //创建 infowindow 显示的view
            Button button = new Button(_mActivity);
            button.setBackgroundResource(R.drawable.infowindow2);
            button.setText(plt);
            //infowindow 点击事件监听者
            InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick() {

                }
            };
            //在车辆标记处显示车牌信息窗
            mMoveMarker.showInfoWindow(new InfoWindow(BitmapDescriptorFactory.fromViewWithDpi(button, 0), latLng, -30, listener));

        } catch (ExecutionException e) {
            e.printStackTrace();
            _mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(_mActivity, "车辆图标加载失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    private void initParks(List<ResGetTrajectoryInfo.ResultBean.ParkingLotModelsBean> list) {
        // Each lot gets the same coordinate scaling and conversion as the track points, and a flat
        // park icon centred on its position. An empty list adds no markers.
        for (ResGetTrajectoryInfo.ResultBean.ParkingLotModelsBean bean : list) {
            double[] doubles = GpsToBaidu.wgs2bd(bean.getLat() / 1800000.0, bean.getLng() / 1800000.0);
            LatLng latLng = new LatLng(doubles[0], doubles[1]);
            MarkerOptions options = new MarkerOptions()
                    .flat(true)
                    .anchor(0.5f, 0.5f)
                    .icon(parkBitmapDescriptors)
                    .position(latLng);
            mBaiduMap.addOverlay(options);
        }
    }

    private void showInfoData(int currentIndex) {
        // The index must be valid in both mModelsBeanList and latlngs; they line up because
        // latlngs is built from mModelsBeanList in order.
        ResGetTrajectoryInfo.ResultBean.TrackListModelsBean bean = mModelsBeanList.get(currentIndex);
        ss.setText("时速:" + bean.getSpeed() + " km/h");
        time_tv.setText("时间:" + bean.getDeviceRecordTime());
        if (geoCoder == null) {
            // Created once and reused for every later reverse geocode.
            geoCoder = GeoCoder.newInstance();
        }
        ReverseGeoCodeOption op = new ReverseGeoCodeOption();
        op.location(latlngs.get(currentIndex));
        // The listener is replaced on every call, so only the latest listener receives results.
        // The address text changes only when a result comes back without an error.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    String strInfo = result.getAddress() + result.getSematicDescription();
                    address_tv.setText(strInfo);
                }
            }
        });
        geoCoder.reverseGeoCode(op);
    }

    /**
     * 沿轨迹逐段移动车辆标记，两点之间按固定步长插值
     */
    public void moveLooper() {
        // Each call creates a new thread and stores it in moveThread; a thread keeps running only
        // while moveThread still refers to it.
        moveThread = new Thread() {
            public void run() {
                //起点到终点的斜率
                double slope;
                //每次移动需要改变的经纬度
                double xMoveDistance;
                double yMoveDisatance;
                //纬度是否减小
                boolean isXde;
                //经度是否减小
                boolean isYde;
                double intercept;
                // Walks the segments from currentIndex to the second-to-last point; each pass
                // animates the segment from point i to point i + 1.
                for (int i = currentIndex; i < latlngs.size() - 1; i++) {
                    // Another playback run, a range change or onDestroy has replaced or cleared
                    // moveThread, so this thread stops.
                    if (moveThread != this) {
                        break;
                    }
                    if (!uncomplete) {
                        continue;
                    } else {
                        final int finalI = i;
                        _mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showInfoData(finalI);
                            }
                        });
                        // currentIndex is advanced before the segment is animated, so a new run
                        // started during this segment resumes at its end point.
                        currentIndex = i + 1;

                        //起点
                        final LatLng startPoint = latlngs.get(i);
                        //终点
                        final LatLng endPoint = latlngs.get(currentIndex);
                        // The marker snaps to the segment start and the camera is animated there,
                        // so the car is centred at the start of every segment.
                        mMoveMarker.setPosition(startPoint);
                        //移动地图，保持车辆在地图中心
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(startPoint);
                        mBaiduMap.animateMapStatus(mapStatusUpdate);
                        // The rotation is posted to mHandler and skipped if onDestroy has already
                        // cleared mMapView.
                        mHandler.post(new Runnable() {
                            public void run() {
                                if (mMapView == null) {
                                    return;
                                }
                                mMoveMarker.setRotate((float) getAngle(startPoint,
                                        endPoint));
                            }
                        });
                        // The segment line is latitude = slope * longitude + intercept. The
                        // intercept lets the general case below derive longitude from the stepped
                        // latitude.
                        slope = getSlope(startPoint, endPoint);
                        isXde = startPoint.latitude > endPoint.latitude ? true
                                : false;

                        isYde = startPoint.longitude > endPoint.longitude ? true
                                : false;
                        intercept = getInterception(slope, startPoint);

                        // Both step sizes are positive magnitudes and are subtracted from the
                        // coordinates, so a step is negated when that coordinate must grow toward
                        // the end point.
                        xMoveDistance = isYde ? getXMoveDistance(slope) : getXMoveDistance(slope) * -1;
                        //控制坐标的方向
                        yMoveDisatance = isXde ? getYMoveDistance(slope) : getYMoveDistance(slope) * -1;
                        double tempx = startPoint.latitude;
                        double tempy = startPoint.longitude;
                        // Continues while both coordinates are still on the start side of the end
                        // point. For a decreasing latitude that means tempx > end latitude; for an
                        // increasing one, tempx <= end latitude. The same rule applies to
                        // longitude. The loop also stops once another thread owns moveThread.
                        while (!(isXde ^ tempx > endPoint.latitude)
                                && !(isYde ^ tempy > endPoint.longitude) && moveThread == this) {
                            LatLng tempLatLng = null;
                            // A vertical segment (equal longitudes) only steps latitude; the point
                            // is taken before the step, so the first frame sits on the start
                            // point.
                            if (slope == Double.MAX_VALUE) {
                                tempLatLng = new LatLng(tempx, tempy);
                                tempx -= yMoveDisatance;
                            } else if (slope == 0) {
                                tempy -= xMoveDistance;
                                tempLatLng = new LatLng(tempx, tempy);
                            } else {
                                // Otherwise latitude is stepped and longitude is solved from the
                                // line, keeping the marker exactly on the segment.
                                tempLatLng = new LatLng(tempx, (tempx - intercept) / slope);
                                tempx -= yMoveDisatance;
                            }
                            // A point at exactly (0, 0) is neither shown nor waited on.
                            if (0 != tempLatLng.latitude || 0 != tempLatLng.longitude) {
                                LatLng finalTempLatLng = tempLatLng;
                                _mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMapView == null) {
                                            return;
                                        }
                                        mMoveMarker.setPosition(finalTempLatLng);
                                        mMoveMarker.setPositionWithInfoWindow(finalTempLatLng);
                                    }
                                });

                                try {
                                    // TIME_INTERVAL is read at each step, so a speed change
                                    // affects the segment already in progress.
                                    Thread.sleep(TIME_INTERVAL);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                }
                // A replaced thread returns without touching currentIndex or uncomplete, which now
                // belong to the new owner.
                if (moveThread != this) {
                    return;
                }
                // After the last segment currentIndex is reset to 0, so the next play starts from
                // the first point.
                if (currentIndex == latlngs.size() - 1) {
                    currentIndex = 0;
                }
                uncomplete = false;
            }
        };
        moveThread.start();
    }

    /***************************角度计算*********************************/
    /**
     * 根据点获取图标转的角度
     */
    private double getAngle(int startIndex) {
        // Works on the polyline's points, not latlngs, and throws when startIndex has no following
        // point.
        if ((startIndex + 1) >= mPolyline.getPoints().size()) {
            throw new RuntimeException("index out of bonds");
        }
        LatLng startPoint = mPolyline.getPoints().get(startIndex);
        LatLng endPoint = mPolyline.getPoints().get(startIndex + 1);
        return getAngle(startPoint, endPoint);
    }

    /**
     * 根据两点算取图标转的角度
     */
    private double getAngle(LatLng fromPoint, LatLng toPoint) {
        // Returns the marker rotation in degrees: 0 for north, 180 for south, -90 for east and 90
        // for west.
        double slope = getSlope(fromPoint, toPoint);
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        if (slope == 0) {
            if (toPoint.longitude > fromPoint.longitude) {
                return -90;
            } else {
                return 90;
            }
        }
        float deltAngle = 0;
        // Adds 180 when the latitude change and the slope have opposite signs. For example, (0,0)
        // to (1,1) gives slope 1 and atan 45, so the angle is 45 - 90 = -45. Going from (0,0) to
        // (-1,-1) adds 180 and gives 135.
        if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }

    /***************************角度计算*********************************/
    /**
     * 根据点和斜率算取截距
     */
    private double getInterception(double slope, LatLng point) {

        // Solves latitude = slope * longitude + intercept for the intercept at the given point.
        return point.latitude - slope * point.longitude;
    }

    /**
     * 算取斜率
     */
    private double getSlope(LatLng fromPoint, LatLng toPoint) {
        // Equal longitudes would divide by zero, so Double.MAX_VALUE is returned as a vertical
        // marker that callers compare with ==.
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));

    }

    /**
     * 计算每次经度需要增减的值
     */
    private double getXMoveDistance(double slope) {
        // Reduces to DISTANCE / sqrt(1 + slope^2), the longitude share of one step of length
        // DISTANCE along the segment. For example, slope 0.75 gives 0.00032 / 1.25 = 0.000256.
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        return Math.abs((DISTANCE * 1.0 / slope) / Math.sqrt(1 / (slope * slope) + 1));
    }

    /**
     * 计算每次纬度需要增减的值
     */
    private double getYMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        // Reduces to DISTANCE * |slope| / sqrt(1 + slope^2), the latitude share of the same step.
        // For example, slope 0.75 gives 0.00032 * 0.75 / 1.25 = 0.000192.
        return Math.abs((DISTANCE * slope) / Math.sqrt(slope * slope + 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The TextureMapView is forwarded the fragment's resume and pause callbacks.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        //真正的销毁资源在onDestroy
        //退出时销毁定位
        moveThread = null;
        // Clearing moveThread just above makes the playback thread exit at its next ownership
        // check.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mBaiduMap.clear();
        // Runnables that were already posted check mMapView for null and skip marker updates after
        // this point.
        mMapView = null;
        handler.removeCallbacks(myHandlerThread);
        // Stops the background looper, so no further marker or parking messages are handled.
        myHandlerThread.quit();
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        // Releases the car icon bitmap made by the last successful initMarker.
        if(bitmapDescriptor != null){
            bitmapDescriptor.recycle();
        }
        super.onDestroy();
    }
}
