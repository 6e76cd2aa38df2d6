/*
 * Fetches a vehicle's recorded track for one plate and time range, draws it on a Baidu map with
 * parking markers, and replays it by sliding a car marker from point to point. A Retrofit response
 * fills latlngs and mModelsBeanList, then hands the first point and the parking list to a
 * background HandlerThread, which loads the car icon and adds the markers. moveLooper then runs a
 * worker thread that walks latlngs in small steps and posts marker updates through mHandler. The
 * threads share currentIndex, uncomplete, TIME_INTERVAL and the volatile moveThread, whose
 * identity check lets clearTrace or onDestroy end a running replay. Each new query goes through
 * clearTrace first, because the response handler appends to latlngs.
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
import com.bumptech.glide.request.FutureTarget;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.GpsToBaidu;
import com.lanroza.tuhu.common.MarkerMoveData;
import com.lanroza.tuhu.common.utils.BaiduMapUtil;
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

public class ShowCarTrace2Fragment extends BaseBackFragment implements View.OnClickListener {
    private SimpleToolbar mToolbar;
    private TextureMapView mMapView;
    private CheckBox play_img;
    private TextView zlc;
    private TextView ylxy;
    private TextView yw;
    private TextView speed_tv;
    private TextView sbgl;
    private ImageView retreat_img;
    private ImageView fast_img;
    private TextView ss;
    private TextView time_tv;
    private HandlerThread myHandlerThread;
    private GeoCoder geoCoder;
    private Handler handler;


    private BaiduMap mBaiduMap;
    private String mStart;
    private String mStop;
    private String plt;
    private Polyline mPolyline;
    private Marker mMoveMarker;
    private BitmapDescriptor bitmapDescriptor;
    private BitmapDescriptor parkBitmapDescriptors;
    private String carImg;
    /**
     * Map coordinates converted from the response, in the same order as mModelsBeanList, so
     * showInfoData(i) can read the speed and time for latlngs.get(i).
     */
    private List<LatLng> latlngs = new ArrayList<>();
    /**
     * True while playback may advance. The play checkbox sets it false to pause, and the move
     * thread sets it false when it reaches the end of the list.
     */
    private boolean uncomplete = true;
    /**
     * Start index of the next segment to play. The move thread advances it as each segment begins,
     * so a paused replay resumes where it stopped; it is reset to 0 after the last segment.
     */
    private int currentIndex = 0;
    /**
     * A replay thread keeps running only while this field still points to it. Writing null, or
     * starting a new thread, ends the old one at its next check; volatile makes that write visible
     * to the worker.
     */
    private volatile Thread moveThread;

    //运动相关
    LatLng endPoint;
    LatLng startPoint;
    double slope;
    double yMoveDistance;
    double xMoveDistance;
    double intercept;
    boolean isYReverse;
    boolean isXReverse;

    private ShowTraceTimePop mShowTraceTimePop;

    /**
     * Puts the plate, start and stop into the arguments Bundle so onCreate can read them back,
     * including after the fragment is recreated.
     */
    public static ShowCarTrace2Fragment newInstance(String plt, String start, String stop) {

        Bundle args = new Bundle();
        args.putString("plt", plt);
        args.putString("start", start);
        args.putString("stop", stop);
        ShowCarTrace2Fragment fragment = new ShowCarTrace2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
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

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Starts the background looper before initThread builds handler on it. The track request
        // is asynchronous, and its callback, which uses handler, cannot run before this method has
        // assigned it.
        super.onLazyInitView(savedInstanceState);

        myHandlerThread = new HandlerThread("handler-thread");
        myHandlerThread.start();
        geoCoder = GeoCoder.newInstance();
        initPop();

        getVehicleLocation(plt, mStart, mStop);

        initThread();
    }

    private void initView(View view) {
        mToolbar = (SimpleToolbar) view.findViewById(R.id.toolbar);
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
            public void onNoDoubleClick(View v) {
                // The popup is built in onLazyInitView, so clicks before that, or while it is
                // already showing, do nothing.
                if (mShowTraceTimePop == null) return;
                if (!mShowTraceTimePop.isShowing()) {
                    mShowTraceTimePop.showPopupWindow();
                }
            }
        });

        play_img = view.findViewById(R.id.play_img);
        play_img.setOnClickListener(this);
        retreat_img = view.findViewById(R.id.retreat_img);
        retreat_img.setOnClickListener(this);
        fast_img = view.findViewById(R.id.fast_img);
        fast_img.setOnClickListener(this);
        speed_tv = view.findViewById(R.id.speed_tv);

        mMapView = (TextureMapView) view.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(true);
        // One park icon descriptor is created here and shared by every parking marker.
        parkBitmapDescriptors = BitmapDescriptorFactory.fromResource(R.drawable.park);
    }

    private void initPop() {
        mShowTraceTimePop = new ShowTraceTimePop(this);
        mShowTraceTimePop.setPopupGravity(Gravity.BOTTOM);
        // Every option in the popup routes to this fragment's onClick, where each id picks a
        // different time range or picker.
        mShowTraceTimePop.findViewById(R.id.qiantian_tv).setOnClickListener(this);
        mShowTraceTimePop.findViewById(R.id.yesterday_tv).setOnClickListener(this);
        mShowTraceTimePop.findViewById(R.id.today_tv).setOnClickListener(this);
        mShowTraceTimePop.findViewById(R.id.date_tv).setOnClickListener(this);
        mShowTraceTimePop.findViewById(R.id.time_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Checking the box pauses playback by clearing uncomplete; unchecking sets it again
            // and starts a fresh thread from currentIndex. All three playback controls ignore
            // clicks until initMarker has created the car marker.
            case R.id.play_img:
                if (mMoveMarker == null) return;
                if (play_img.isChecked()) {
                    uncomplete = false;
                } else {
                    uncomplete = true;
                    moveLooper();
                }
                break;
            // TIME_INTERVAL is the sleep in milliseconds between marker steps, so halving it
            // doubles the speed. The label is 128 / TIME_INTERVAL: 32 ms shows 4x, and the floor
            // of 2 ms shows 64x. From the starting 256 ms, one press gives 128 ms and "1x".
            case R.id.fast_img:
                if (mMoveMarker == null) return;
                if (TIME_INTERVAL > 4) {
                    TIME_INTERVAL /= 2;
                    speed_tv.setText(128 / TIME_INTERVAL + "x");
                    retreat_img.setImageResource(R.drawable.quickretreat);
                    fast_img.setImageResource(R.drawable.fast2);
                } else if (TIME_INTERVAL == 4) {
                    TIME_INTERVAL /= 2;
                    speed_tv.setText(128 / TIME_INTERVAL + "x");
                    fast_img.setImageResource(R.drawable.fastforward);
                } else {//TIME_INTERVAL==2
                    fast_img.setImageResource(R.drawable.fastforward);
                }
                break;
            // Doubling slows playback, up to 128 ms ("1x"); past that only the icon changes. At
            // the starting value of 256 neither of the first two branches matches, so the first
            // press only updates the icon.
            case R.id.retreat_img:
                if (mMoveMarker == null) return;
                if (TIME_INTERVAL < 64) {
                    retreat_img.setImageResource(R.drawable.quickretreat);
                    fast_img.setImageResource(R.drawable.fast2);
                    TIME_INTERVAL *= 2;
                    speed_tv.setText(128 / TIME_INTERVAL + "x");
                } else if (TIME_INTERVAL == 64) {
                    TIME_INTERVAL *= 2;
                    speed_tv.setText(128 / TIME_INTERVAL + "x");
                    retreat_img.setImageResource(R.drawable.retreat2);
                    fast_img.setImageResource(R.drawable.fast2);
                } else {
                    retreat_img.setImageResource(R.drawable.retreat2);
                }
                break;
            case R.id.time_tv:
                mShowTraceTimePop.dismiss();
                showTimeSelect();
                break;
            case R.id.date_tv:
                mShowTraceTimePop.dismiss();
                showDateSelect();
                break;
            case R.id.today_tv:
                // Formats the current day and queries its whole span, 00:00:00 to 23:59:59. The
                // old trace is cleared first because the response appends to latlngs.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String today = simpleDateFormat.format(System.currentTimeMillis());
                clearTrace();
                getVehicleLocation(plt, today + " 00:00:00", today + " 23:59:59");
                mShowTraceTimePop.dismiss();
                break;
            case R.id.yesterday_tv:
                try {
                    // Formatting and then parsing back gives a Date at the start of today, which
                    // TimeUtils.getPreDay turns into the day string for the range. A parse failure
                    // skips the query but still closes the popup.
                    Date parse = new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis()));
                    String preDay = TimeUtils.getPreDay(parse);
                    clearTrace();
                    getVehicleLocation(plt, preDay + " 00:00:00", preDay + " 23:59:59");

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mShowTraceTimePop.dismiss();
                break;
            case R.id.qiantian_tv:
                try {
                    // Same flow as the yesterday branch, but the day string comes from
                    // TimeUtils.getPrePreDay.
                    Date qiantian = new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis()));
                    String prePreDay = TimeUtils.getPrePreDay(qiantian);
                    clearTrace();
                    getVehicleLocation(plt, prePreDay + " 00:00:00", prePreDay + " 23:59:59");

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mShowTraceTimePop.dismiss();
                break;
        }
    }

    /**
     * Clears the map, points, track list and polyline, stops the running playback and rewinds
     * currentIndex so playback of the new trace starts at its first point.
     */
    private void clearTrace() {
        moveThread = null;
        // Clearing the map removes every overlay, including the car and parking markers; the next
        // response's handler message adds new ones.
        mBaiduMap.clear();
        latlngs.clear();
        if (mModelsBeanList != null) {
            mModelsBeanList.clear();
        }
        if (mPolyline != null) {
            mPolyline.remove();
        }
        currentIndex = 0;
    }

    private void showDateSelect() {
        // Picks one day and queries its full span. A future date is rejected with a toast before
        // anything is cleared, so the trace already shown stays.
        TimePickerView pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String day = simpleDateFormat.format(date);
                String dayStart = day + " 00:00:00";
                String dayEnd = day + " 23:59:59";

                if (date.getTime() > System.currentTimeMillis()) {
                    Toast.makeText(_mActivity, "不能选择未来日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                clearTrace();
                uncomplete = true;
                getVehicleLocation(plt, dayStart, dayEnd);
            }
        }).build();
        pvTime.show();
    }

    /**
     * Start of a custom range, kept in a field because it is chosen in one picker and read in the
     * callback of the next.
     */
    String startTime;
    String stopTime;

    private void showTimeSelect() {
        // The stop picker clears the trace and queries from startTime to stopTime. It opens only
        // from the start picker's callback, so startTime is always set by then.
        final TimePickerView pvTimeStop = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                stopTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
                if (date.getTime() > System.currentTimeMillis()) {
                    Toast.makeText(_mActivity, "不能选择未来日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                clearTrace();
                uncomplete = true;
                getVehicleLocation(plt, startTime, stopTime);
            }
        }).setTitleText("请选择结束时间")
                .setType(new boolean[]{true, true, true, true, true, true})
                .build();

        // Shown first: it stores startTime and opens the stop picker. Both pickers show all six
        // fields, year to second, and a future time in either one ends the flow with a toast.
        TimePickerView pvTimeStart = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
                if (date.getTime() > System.currentTimeMillis()) {
                    Toast.makeText(_mActivity, "不能选择未来日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                pvTimeStop.show();
            }
        })
                .setTitleText("请选择开始时间")
                .setType(new boolean[]{true, true, true, true, true, true})//默认全部显示
                .build();

        pvTimeStart.show();
    }

    private void initThread() {
        // Runs on the background looper so initMarker can block on the icon download. Message 1
        // carries a MarkerMoveData for the car marker plus the parking lots; message 3 carries
        // only a parking-lot list.
        handler = new Handler(myHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    MarkerMoveData obj = (MarkerMoveData) msg.obj;
                    initMarker(obj.getAngle(), plt, obj.getPoint(), carImg);
                    initParks(obj.getModelsBeanList());
                }
                if (msg.what == 3) {
                    List<ResGetTrajectoryInfo.ResultBean.ParkingLotModelsBean> parksBeans = (List<ResGetTrajectoryInfo.ResultBean.ParkingLotModelsBean>) msg.obj;
                    initParks(parksBeans);
                }
            }
        };
    }


    //根据        车牌号码      、       开始时间      、       结束时间    获取位置信息
    private void getVehicleLocation(String plt, String start, String stop) {
        //获取轨迹信息
        try {
            // Sends the token stored in preferences as the X-Access-Token header and enqueues the
            // request; the callbacks below update views and toasts directly.
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");//获取SharedPreferences中的token的值
            HashMap<String, String> headMap = new HashMap<>();
            headMap.put("X-Access-Token", token);

            ApiFactory.getRequest().getTrajectoryInfo(headMap, plt, start, stop).enqueue(new Callback<ResGetTrajectoryInfo>() {
                @Override
                public void onResponse(Call<ResGetTrajectoryInfo> call, Response<ResGetTrajectoryInfo> response) {
                    if (response.isSuccessful()) {
                        // On code 200, an empty track list only shows a toast. Otherwise each raw
                        // coordinate is divided by 1.8e6 and passed through GpsToBaidu.wgs2bd,
                        // whose first element becomes latitude and second longitude, and the
                        // result is appended to latlngs.
                        if (response.body().getCode() == 200) {
                            mModelsBeanList = response.body().getResult().getTrackListModels();
                            if (mModelsBeanList.size() == 0) {
                                Toast.makeText(_mActivity, "当日无轨迹可查" + response.message(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            for (ResGetTrajectoryInfo.ResultBean.TrackListModelsBean bean : mModelsBeanList) {
                                double[] bd = GpsToBaidu.wgs2bd(bean.getLatitude() / 1.8e6, bean.getLongitude() / 1.8e6);
                                LatLng latLng = new LatLng(bd[0], bd[1]);
                                latlngs.add(latLng);
                            }

                            carImg = response.body().getResult().getIcon();

                            // The first point's GPS direction becomes the marker's initial
                            // rotation. The marker and parking overlays are added on the
                            // background thread through message 1.
                            float gpsDirectionValue = response.body().getResult().getTrackListModels().get(0).getGpsDirectionValue();
                            MarkerMoveData markerMoveData = new MarkerMoveData(gpsDirectionValue, latlngs.get(0), response.body().getResult().getParkingLotModels());
                            handler.obtainMessage(1, markerMoveData).sendToTarget();

                            MapStatus.Builder builder = new MapStatus.Builder();
                            builder.target(latlngs.get(0));
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                            // A single point is only centered on, so drawPolyLine runs only with
                            // at least two points, which also gives the move thread a segment to
                            // walk.
                            if (mModelsBeanList.size() == 1) {
                                return;
                            }
                            drawPolyLine(latlngs);
                            //设置信息
                            zlc.setText("总里程:" + response.body().getResult().getMileage() + " Km");
                            // Fits the view to all points; the second animation then sets zoom 12
                            // regardless of the fit.
                            mBaiduMap.animateMapStatus(new BaiduMapUtil().setLatLngBounds(latlngs, mMapView));
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(12));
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


    List<ResGetTrajectoryInfo.ResultBean.TrackListModelsBean> mModelsBeanList;

    private void drawPolyLine(List<LatLng> latLngs) {
        // Copies the points into a new list and adds them as a 4-pixel, opaque blue line.
        // mPolyline keeps the overlay so clearTrace can remove it and getAngle(int) can read its
        // points.
        List<LatLng> list = new ArrayList<LatLng>();
        for (int i = 0; i < latLngs.size(); i++) {
            list.add(latLngs.get(i));
        }
        OverlayOptions options = new PolylineOptions().points(list).width(4).color(Color.argb(255, 0, 0, 255));

        mPolyline = (Polyline) mBaiduMap.addOverlay(options);
    }

    private void initMarker(float moveAngle, String plt, LatLng latLng, String carImg) {
        // Runs on the background looper, because Glide's submit().get() blocks until the 50x50
        // icon is loaded and must not be called on the main thread. The marker is flat, centered
        // on the point, rotated by moveAngle, and shows an info window: a button labelled with the
        // plate, with y offset -30. A load failure shows a toast on the UI thread and adds no
        // marker.
        FutureTarget<Bitmap> futureTarget = Glide.with(_mActivity)
                .asBitmap()
                .load("http://gps-server.example:8180/carps-boot/sys/common/view/" + carImg)
                .override(50, 50)
                .submit();
        try {
            Bitmap bitmap = futureTarget.get();
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            MarkerOptions markerOptions = new MarkerOptions().flat(true).anchor(0.5f, 0.5f).icon(bitmapDescriptor).position(latLng).rotate(moveAngle);
            mMoveMarker = (Marker) mBaiduMap.addOverlay(markerOptions);

            Button button = new Button(_mActivity);
            button.setWidth(30);
            button.setHeight(15);
            button.setBackgroundResource(R.drawable.popup);
            button.setText(plt);
            InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                public void onInfoWindowClick() {}
            };

            InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), latLng, -30, listener);
            mMoveMarker.showInfoWindow(mInfoWindow);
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

    private void initParks(List<ResGetTrajectoryInfo.ResultBean.ParkingLotModelsBean> parks) {
        // Adds a park-icon marker for each parking lot, converting coordinates the same way as
        // track points.
        for (ResGetTrajectoryInfo.ResultBean.ParkingLotModelsBean bean : parks) {
            double[] bd = GpsToBaidu.wgs2bd(bean.getLat() / 1.8e6, bean.getLng() / 1.8e6);
            LatLng latLng = new LatLng(bd[0], bd[1]);
            MarkerOptions markerOptions = new MarkerOptions().flat(true).anchor(0.5f, 0.5f).icon(parkBitmapDescriptors).position(latLng);
            mBaiduMap.addOverlay(markerOptions);
        }
    }

    private void showInfoData(int i) {
        // Runs on the UI thread for point i: shows its speed and record time, then
        // reverse-geocodes latlngs.get(i) with the shared op and writes the address plus its
        // semantic description into address_tv. The listener is replaced on every call, and a null
        // or failed result leaves the previous address. An index past the track list does nothing.
        if (i >= mModelsBeanList.size()) {
            return;
        }
        ss.setText("时速:" + mModelsBeanList.get(i).getSpeed() + " km/h");
        time_tv.setText("时间:" + mModelsBeanList.get(i).getDeviceRecordTime());
        op.location(latlngs.get(i));
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                String address = reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription();
                address_tv.setText(address);
            }
        });
        geoCoder.reverseGeoCode(op);
    }


    /**
     * Bound to the looper of the thread that constructs the fragment; the move thread posts marker
     * rotation and position changes through it.
     */
    private Handler mHandler = new Handler();
    LatLng latLng = null;

    /**
     * Starts a worker that walks latlngs from currentIndex. For each segment i to i+1 it shows
     * point i's info, centers the map at zoom 16, rotates the marker, then steps from start toward
     * end by DISTANCE every TIME_INTERVAL ms. When uncomplete is false the outer loop passes the
     * remaining indices without moving. A pause therefore takes effect at the next segment, since
     * the stepping loop checks only moveThread.
     */
    public void moveLooper() {

        moveThread = new Thread() {

            public void run() {

                for (int i = currentIndex; i < latlngs.size() - 1; i++) {

                    if (uncomplete && moveThread == this) {
                        final int finalI = i;
                        _mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showInfoData(finalI);
                            }
                        });

                        // Set before the segment is walked, so a pause during segment i resumes at
                        // point i+1.
                        currentIndex = i + 1;
                        startPoint = latlngs.get(i);
                        endPoint = latlngs.get(i + 1);
                        mMoveMarker.setPosition(startPoint);

                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(startPoint));
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(16));

                        mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMapView == null) {
                                            return;
                                        }
                                        mMoveMarker.setRotate((float) getAngle(startPoint, endPoint));

                                    }
                                }
                        );

                        slope = getSlope(startPoint, endPoint);
                        isYReverse = (startPoint.latitude > endPoint.latitude);
                        isXReverse = (startPoint.longitude > endPoint.longitude);
                        intercept = getInterception(slope, startPoint);
                        // The offsets are signed so that subtracting them always moves toward
                        // endPoint. When longitude falls (isXReverse), the positive offset is
                        // subtracted; otherwise the negated offset is subtracted, which adds.
                        xMoveDistance = isXReverse ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);
                        yMoveDistance = isYReverse ? getYMoveDistance(slope) : -1 * getYMoveDistance(slope);

                        double latL = startPoint.latitude;
                        double lngL = startPoint.longitude;

                        while (true) {
                            if (moveThread != this) {
                                break;
                            }
                            // The comparison binds tighter than ^, so each test reads "passed the
                            // end" XOR "reversed". Going north it stops once latL exceeds the end
                            // latitude; going south it stops once latL is at or below it. lngL
                            // changes only on horizontal segments; elsewhere it stays at the start
                            // value, which never trips this test.
                            if (latL > endPoint.latitude ^ isYReverse) {
                                break;
                            }
                            if (lngL > endPoint.longitude ^ isXReverse) {
                                break;
                            }

                            latLng = null;
                            // Vertical segments keep longitude and step latitude, and horizontal
                            // ones step longitude. Otherwise latitude steps by yMoveDistance and
                            // longitude comes from the line, lng = (lat - intercept) / slope, so
                            // each point stays on the segment.
                            if (slope == Double.MAX_VALUE) {//纵坐标
                                latLng = new LatLng(latL, lngL);
                                latL = latL - yMoveDistance;
                            } else if (slope == 0.0) {//横坐标
                                latLng = new LatLng(latL, lngL - xMoveDistance);
                                lngL = lngL - xMoveDistance;
                            } else {
                                latLng = new LatLng(latL, (latL - intercept) / slope);
                                latL = latL - yMoveDistance;
                            }

                            // The posted runnable reads the shared finalLatLng when it runs, so it
                            // moves the marker to whichever point is newest at that moment. A 0,0
                            // point is skipped without sleeping, though latL has already advanced.
                            finalLatLng = latLng;
                            if (finalLatLng.latitude == 0 && finalLatLng.longitude == 0) {
                                continue;
                            }
                            mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMapView == null) {
                                            return;
                                        }
                                        mMoveMarker.setPosition(finalLatLng);
                                        mMoveMarker.setPositionWithInfoWindow(finalLatLng);
                                    }
                                }
                            );

                            try {
                                // The fast and retreat buttons change TIME_INTERVAL while the
                                // thread runs, and the next sleep uses the new value.
                                Thread.sleep(TIME_INTERVAL);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                // A cancelled or replaced thread leaves currentIndex and uncomplete to whatever
                // replaced it.
                if (moveThread != this) {
                    return;
                }
                if (currentIndex == latlngs.size() - 1) {
                    currentIndex = 0;
                }
                uncomplete = false;

            }
        };
        moveThread.start();

    }

    /**
     * Milliseconds slept per step. It starts at 256, and the fast and retreat buttons move it by
     * factors of two, down to 2.
     */
    private int TIME_INTERVAL = 256;
    /**
     * Step length along a segment, in the same degree units as LatLng; getXMoveDistance and
     * getYMoveDistance split it by the segment's slope.
     */
    private double DISTANCE = 0.00008;
    private TextView address_tv;

    /**
     * Last point computed by the move thread, read later by the posted marker update.
     */
    LatLng finalLatLng;

    /**
     * Angle of polyline segment startIndex to startIndex+1; throws RuntimeException when
     * startIndex is the last point or beyond.
     */
    private double getAngle(int startIndex) {
        if ((startIndex + 1) >= mPolyline.getPoints().size()) {
            throw new RuntimeException("index out of bonds");
        }
        LatLng startPoint = mPolyline.getPoints().get(startIndex);
        LatLng endPoint = mPolyline.getPoints().get(startIndex + 1);
        return getAngle(startPoint, endPoint);
    }

    /**
     * Turns a segment's direction into the marker rotation in degrees: north 0, south 180, east
     * -90, west 90. Otherwise it is atan(slope) in degrees minus 90, plus 180 when the latitude
     * change and the slope have opposite signs. For example, northeast at slope 1 gives 45 - 90 =
     * -45, and southwest at slope 1 gives 45 + 180 - 90 = 135.
     */
    private double getAngle(LatLng startPoint, LatLng endPoint) {
        double slope = getSlope(startPoint, endPoint);
        if (slope == Double.MAX_VALUE) {
            if (endPoint.latitude > startPoint.latitude) {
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
        if ((endPoint.latitude - startPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }

    private double getInterception(double slope, LatLng point) {

        // Latitude where the line through point meets longitude 0, so that lat = slope*lng +
        // intercept along the segment.
        return point.latitude - slope * point.longitude;
    }

    private double getSlope(LatLng from, LatLng to) {

        // Equal longitudes return Double.MAX_VALUE, which every caller treats as a vertical
        // segment instead of dividing by zero.
        if (to.longitude == from.longitude) {
            return Double.MAX_VALUE;
        }
        return ((to.latitude - from.latitude) / (to.longitude - from.longitude));

    }

    private double getXMoveDistance(double slope) {

        // Longitude part of one step; the expression reduces to DISTANCE / sqrt(1 + slope²). For
        // slope 1 that is 0.00008 / 1.414 ≈ 0.0000566. Vertical and horizontal segments take the
        // full DISTANCE.
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        return Math.abs(DISTANCE * 1.0 / slope / Math.sqrt(1.0 / (slope * slope) + 1.0));

    }

    private double getYMoveDistance(double slope) {

        // Latitude part of one step, DISTANCE * |slope| / sqrt(slope² + 1), so the two parts form
        // a step of length DISTANCE. Slope 1 gives about 0.0000566, and slope 3 about 0.0000759.
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        return Math.abs(DISTANCE * slope / Math.sqrt(slope * slope + 1.0));

    }


    @Override
    public void onResume() {
        super.onResume();
        // The map view is told of each resume and pause so it keeps pace with the fragment's
        // lifecycle.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Clearing moveThread first makes the replay thread stop at its next check, and nulling
        // mMapView makes marker updates already posted return early. The handler thread, geocoder
        // and car icon descriptor are also released here.
        moveThread = null;
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mBaiduMap.clear();
        mMapView = null;
        myHandlerThread.quit();
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (bitmapDescriptor != null) {
            bitmapDescriptor.recycle();
        }
        super.onDestroy();
    }


    /**
     * One reverse-geocode option, shared by every showInfoData call, which overwrites its location
     * each time.
     */
    ReverseGeoCodeOption op = new ReverseGeoCodeOption();

}
