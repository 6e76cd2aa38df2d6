/*
 * Shows one vehicle's recorded trip on a Baidu map and replays it. The trip id and plate text come
 * from the launching intent. The view model's result draws the load and unload fences and markers,
 * and turns each track sample into a TracePoint in latlngs. It then draws the route, fits the
 * camera and hands the first point to a background HandlerThread that creates the moving car
 * marker. Playback runs on a separate Thread (MoveRunnable) that steps through latlngs every
 * TIME_INTERVAL ms; the seek bar, play box and speed buttons steer it through the shared volatile
 * flags isRoutePlaying, isInterrupted and isMoveProcess. Each shown point also refreshes speed,
 * time and a reverse-geocoded address, cached per point in pointAddress.
 */
package com.lanroza.tuhu.navigation.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lanroza.lib_base.baidu.GpsToBaidu;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.TracePoint;
import com.lanroza.lib_base.utils.SizeUtils;
import com.lanroza.lib_base.utils.SpannableStringUtils;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.http.response.TransformTraceResponse;
import com.lanroza.tuhu.navigation.home.viewmodel.TransportTraceViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运输轨迹
 */
public class TransportTraceActivity extends BaseFragmentActivity implements View.OnClickListener {
    private CommonToolbar mToolbar;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Car marker created by initMarker on the handler thread; it stays null until the first
     * trajectory result, and the play and speed buttons do nothing while it is null.
     */
    private Marker mMoveMarker;
    /**
     * Kept so onDestroy can recycle the car icon.
     */
    private BitmapDescriptor bitmapDescriptor;
    /**
     * Created in onCreate and destroyed in onDestroy; reverseAddress skips the request once it is
     * null.
     */
    private GeoCoder geoCoder;
    private TransportTraceViewModel traceViewModel;
    //车辆轨迹位置信息
    List<TransformTraceResponse.DataBean.TrackListBean> trackList;
    /**
     * Trip id from the YIELD_INFO_ID extra, sent once to queryTrajectoryInfo in onCreate; null if
     * the extra is absent.
     */
    String yieldInfoId;
    /**
     * Plate text from the LICENSE extra, shown in the car marker's info window.
     */
    String plt;

    @Override
    protected void initViewModel() {
        traceViewModel = getViewModel(TransportTraceViewModel.class, this);
        // observe(this, ...) ties the observer to this activity's lifecycle, so results are
        // delivered on the main thread only while the activity is started.
        observeDataChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_transport_trace;
    }
    /**
     * Views are looked up in initView, called from onCreate, so nothing is done here.
     */
    @Override
    protected void initViewId() { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        yieldInfoId = intent.getStringExtra("YIELD_INFO_ID");
        plt = intent.getStringExtra("LICENSE");
        // initView must run before the query so the views and the seek bar listener exist when
        // results arrive.
        initView();
        geoCoder = GeoCoder.newInstance();
        // One listener is reused for every lookup; reverseAddress stores the pending point in it
        // before each request.
        addressListener = new AddressListener();
        geoCoder.setOnGetGeoCodeResultListener(addressListener);
        // Created before any control can start a playback thread, since the seek bar and play box
        // both wrap it in a new Thread.
        moveRunnable = new MoveRunnable();
        // traceViewModel is set in initViewModel, which must have run by this point.
        traceViewModel.queryTrajectoryInfo(yieldInfoId);

        // The observer sends its first message to handler, so the handler thread must be running
        // before a result is delivered.
        initHandlerThread();
    }

    /**
     * Receives reverse-geocode replies. It keeps only one pending point and status, set by accept
     * before each request. A newer request overwrites them, so a reply for another point than the
     * latest request's is dropped.
     */
    private class AddressListener implements OnGetGeoCoderResultListener {
        /**
         * Point of the latest request; replies for any other location are dropped.
         */
        private LatLng latLng;
        /**
         * Which label the reply fills: 0 start, 1 end, 2 current position, as setAddress reads it.
         */
        private int status;

        public void accept(LatLng latLng, int status) {
            this.latLng = latLng;
            this.status = status;
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // A reply with a location different from the pending point belongs to an older
            // request; a null reply or one without a location falls through and is treated as the
            // pending point.
            if (null != reverseGeoCodeResult && null != reverseGeoCodeResult.getLocation()
                    && !reverseGeoCodeResult.getLocation().equals(latLng)) {
                return;
            }
            // Fallback text for a failed lookup; only successful addresses are cached, so a failed
            // point is asked again next time.
            String str = "地址解析失败";
            if (null != reverseGeoCodeResult && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                str = reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription();
                pointAddress.put(latLng, str);
            }

            BigDecimal perc = new BigDecimal(100);
            // Recomputes the seek bar's current index the same way as the drag handler: with 11
            // points and progress 43, 43*10/100 = 4.3 rounds to 4.
            int progress = new BigDecimal(mSeekBar.getProgress() * (latlngs.size() - 1)).divide(perc, 0, BigDecimal.ROUND_HALF_UP).intValue();
            // The point is compared by reference with ==, so the current label changes only when
            // the reply is for the point now under the seek bar; a late reply does not overwrite a
            // newer position. End-address replies always apply.
            if(latlngs.get(progress).getLatLng() == latLng || status == 1) {
                setAddress(status, str);
            }
            // A start-address reply chains the end-address lookup, so one call for index 0 fills
            // the start, current and end labels in turn.
            if(status == 0)
                reverseAddress(latlngs.get(latlngs.size()-1).getLatLng(), 1);
        }
    }

    private AddressListener addressListener;
    /**
     * Address cache keyed by point; written by the reply handler and read by reverseAddress.
     */
    private volatile HashMap<LatLng, String> pointAddress = new HashMap();

    private void reverseAddress(LatLng latLng, int status) {
        // A cached address is shown at once without a request, so it skips the listener's seek-bar
        // check.
        if(pointAddress.get(latLng) != null) {
            setAddress(status, pointAddress.get(latLng));
            return;
        }
        // Storing the point before sending the request is what lets the listener match the reply.
        if(addressListener != null)
            addressListener.accept(latLng, status);
        ReverseGeoCodeOption option = (new ReverseGeoCodeOption()).location(latLng);
        if(geoCoder != null)
            geoCoder.reverseGeoCode(option);
    }

    /**
     * status 0 writes both the start label and the current label, 1 only the end label, any other
     * value only the current label.
     */
    private void setAddress(int status, String address) {
        if(status == 0) {
            setAddress(mTvStartAddress, "起始位置：", address);
            setAddress(mTvTraceAddress, "位置：", address);
        } else if(status == 1) {
            setAddress(mTvEndAddress, "结束位置：", address);
        } else {
            setAddress(mTvTraceAddress, "位置：", address);
        }
    }

    private void setAddress(TextView textView, String label, String address) {
        // The label part is drawn in the c_ff999 color and the address is appended after it in the
        // view's own color.
        textView.setText(SpannableStringUtils.getBuilder(label).setForegroundColor(getResources().getColor(R.color.c_ff999)).append(address).create());
    }

    private TextView mTvTraceSpeed;
    private TextView mTvTraceParkingTime;
    private TextView mTvTraceMile;
    private TextView mTvStartTime;
    private TextView mTvEndTime;

    private TextView mTvFast;

    private LinearLayout mLlDetail;
    private View line2;
    private ImageView mIvShowMore;

    private ImageView retreat_img;
    private CheckBox play_img;
    private ImageView fast_img;
    private RelativeLayout layout_gps;

    private TextView mTvStartAddress;
    private TextView mTvEndAddress;

    private TextView mTvTraceAddress;

    private SeekBar mSeekBar;


    private void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.init(this, "运输轨迹");

        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Hides the map view's child at index 1 only when it is an ImageView or ZoomControls; any
        // other child stays visible.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(true);

        mBaiduMap.setOnMapLoadedCallback(() -> {
            // Placed only after the map has loaded, when width and height are known: 60dp from the
            // right and 175dp above the bottom, the collapsed-panel position also used in onClick.
            android.graphics.Point zoom = new android.graphics.Point((int) (mMapView.getWidth() - SizeUtils.dp2px(60)), (int) (mMapView.getHeight() - SizeUtils.dp2px(175)));
            mMapView.setZoomControlsPosition(zoom);
        });

        mTvTraceMile = findViewById(R.id.tv_trace_mile);
        mTvTraceSpeed = findViewById(R.id.tv_trace_speed);
        mTvFast = findViewById(R.id.tv_fast);
        mTvTraceAddress = findViewById(R.id.tv_trace_address);
        mTvTraceParkingTime = findViewById(R.id.tv_trace_parking_time);

        mTvStartTime = findViewById(R.id.tv_startTime);
        mTvEndTime = findViewById(R.id.tv_endTime);

        line2 = findViewById(R.id.line2);

        //禁止地图触摸事件
        mLlDetail = findViewById(R.id.ll_detail);
        // Consuming every touch on the detail panel keeps gestures from reaching the map beneath
        // it.
        mLlDetail.setOnTouchListener((view, motionEvent) -> true);

        mIvShowMore = findViewById(R.id.iv_show_more);
        mIvShowMore.setOnClickListener(this);

        play_img = findViewById(R.id.play_img);
        play_img.setOnClickListener(this);
        retreat_img = findViewById(R.id.retreat_img);
        retreat_img.setOnClickListener(this);
        fast_img = findViewById(R.id.fast_img);
        fast_img.setOnClickListener(this);
        layout_gps = findViewById(R.id.layout_gps);
        layout_gps.setOnClickListener(this);

        mTvStartAddress = findViewById(R.id.tv_start_address);
        mTvEndAddress = findViewById(R.id.tv_end_address);

        //禁止3D旋转
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setOverlookingGesturesEnabled(false);

        mSeekBar = findViewById(R.id.seekbar);
        mSeekBar.setThumb(SizeUtils.zoomDrawable(this, R.drawable.seekbar_thum2, 25, 25));
        // Progress is treated as a percentage of the route and mapped to the index
        // round(progress*(size-1)/100).
        mSeekBar.setProgress(0);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            BigDecimal perc = new BigDecimal(100);
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags move the marker; setProgress calls from playback report fromUser
                // false, so they do not loop back here. An empty route is ignored.
                if(fromUser && latlngs.size() > 0) {
                    BigDecimal numDecimal = new BigDecimal(progress * (latlngs.size() - 1));
                    // Half-up rounding: with 11 points, progress 43 gives 4.3 -> 4 and progress 45
                    // gives 4.5 -> 5.
                    int index = numDecimal.divide(perc, 0, BigDecimal.ROUND_HALF_UP).intValue();
                    // moveProcess records where the playback thread should resume; the marker and
                    // info are then updated directly here.
                    moveRunnable.moveProcess(index);
                    setMoveMarker(index);
                    showInfoData(index);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Starting a thread on touch lets a later play press continue from the dragged
                // point; a new thread is made only when none is alive.
                if(moveThread == null || !moveThread.isAlive()) {
                    moveThread = new Thread(moveRunnable);
                    moveThread.start();
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private HandlerThread myHandlerThread;
    private Handler handler;

    private void initHandlerThread() {
        // Background looper for messages from the observer, so marker creation runs off the main
        // thread.
        myHandlerThread = new HandlerThread("handler-thread");
        myHandlerThread.start();
        handler = new Handler(myHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 1 carries a TracePoint in obj and creates the car marker with the plate
                // text and the carImg uri, which must be set before the message is sent.
                if (msg.what == 1) {
                    TracePoint tracePoint = (TracePoint) msg.obj;
                    initMarker(tracePoint.getAngle(), plt, tracePoint.getLatLng(), carImg);
                }
                // what 2 shows the info for the index passed in arg1.
                if(msg.what == 2) {
                    showInfoData(msg.arg1);
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A CheckBox toggles its state before onClick runs, so checked here means the user just
        // paused and unchecked means play.
        if (id == R.id.play_img) {
            if (mMoveMarker != null) {
                // Clearing the stop flag lets a new or waiting thread continue.
                isInterrupted = false;
                if (play_img.isChecked()) {
                    isRoutePlaying = false;
                } else {
                    // A finished thread cannot be restarted, so a new one is made when none is
                    // alive; it begins at index 0 unless a drag left a pending jump.
                    if(moveThread == null || !moveThread.isAlive()) {
                        moveThread = new Thread(moveRunnable);
                        moveThread.start();
                    }
                    isRoutePlaying = true;

                }
            }
        } else if (id == R.id.fast_img) {
            if (mMoveMarker != null) {
                // Each press shortens the sleep between points through 500, 420, 340, 260, 180,
                // 100 and 20 ms, labelled 1x to 64x; at 20 ms further presses do nothing. The
                // labels name steps rather than exact ratios, since 500/420 is about 1.19.
                if (TIME_INTERVAL == 500) {
                    TIME_INTERVAL = 420;
                    mTvFast.setText("2x");
                    retreat_img.setImageResource(R.mipmap.icon_backward);
                    fast_img.setImageResource(R.mipmap.icon_forward);
                } else if (TIME_INTERVAL == 420) {
                    TIME_INTERVAL = 340;
                    mTvFast.setText("4x");
                    retreat_img.setImageResource(R.mipmap.icon_backward);
                    fast_img.setImageResource(R.mipmap.icon_forward);
                } else if (TIME_INTERVAL == 340) {
                    TIME_INTERVAL = 260;
                    mTvFast.setText("8x");
                    retreat_img.setImageResource(R.mipmap.icon_backward);
                    fast_img.setImageResource(R.mipmap.icon_forward);
                } else if (TIME_INTERVAL == 260) {
                    TIME_INTERVAL = 180;
                    mTvFast.setText("16x");
                    retreat_img.setImageResource(R.mipmap.icon_backward);
                    fast_img.setImageResource(R.mipmap.icon_forward);
                } else if (TIME_INTERVAL == 180) {
                    TIME_INTERVAL = 100;
                    mTvFast.setText("32x");
                    retreat_img.setImageResource(R.mipmap.icon_backward);
                    fast_img.setImageResource(R.mipmap.icon_forward);
                } else if (TIME_INTERVAL == 100) {
                    TIME_INTERVAL = 20;
                    mTvFast.setText("64x");
                    retreat_img.setImageResource(R.mipmap.icon_backward);
                    fast_img.setImageResource(R.mipmap.icon_forward);
                }
            }
        } else if (id == R.id.retreat_img) {
            if (mMoveMarker != null) {
                // Reverse of the fast steps; at 500 ms (1x) further presses do nothing.
                if (TIME_INTERVAL == 20) {
                    TIME_INTERVAL = 100;
                    mTvFast.setText("32x");
                    retreat_img.setImageResource(R.mipmap.icon_backward);
                    fast_img.setImageResource(R.mipmap.icon_forward);
                } else if (TIME_INTERVAL == 100) {
                    TIME_INTERVAL = 180;
                    mTvFast.setText("16x");
                    retreat_img.setImageResource(R.mipmap.icon_backward);
                    fast_img.setImageResource(R.mipmap.icon_forward);
                } else if (TIME_INTERVAL == 180) {
                    TIME_INTERVAL = 260;
                    mTvFast.setText("8x");
                    retreat_img.setImageResource(R.mipmap.icon_backward);
                    fast_img.setImageResource(R.mipmap.icon_forward);
                } else if (TIME_INTERVAL == 260) {
                    TIME_INTERVAL = 340;
                    mTvFast.setText("4x");
                    retreat_img.setImageResource(R.mipmap.icon_backward);
                    fast_img.setImageResource(R.mipmap.icon_forward);
                } else if (TIME_INTERVAL == 340) {
                    TIME_INTERVAL = 420;
                    mTvFast.setText("2x");
                    retreat_img.setImageResource(R.mipmap.icon_backward);
                    fast_img.setImageResource(R.mipmap.icon_forward);
                } else if (TIME_INTERVAL == 420) {
                    TIME_INTERVAL = 500;
                    mTvFast.setText("1x");
                    retreat_img.setImageResource(R.mipmap.icon_backward);
                    fast_img.setImageResource(R.mipmap.icon_forward);
                }
            }
        } else if (id == R.id.layout_gps) {
            // Toggles between satellite and normal map; any type other than satellite switches to
            // satellite.
            if (mBaiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            } else {
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            }
        } else if (id == R.id.iv_show_more) {
            // The tag holds the panel state: "0" expands it, and any other tag, including none,
            // takes the collapse branch. Expanding lifts the zoom controls to 275dp above the
            // bottom so they clear the start and end address rows.
            if("0".equals(mIvShowMore.getTag())) {
                Point point = new Point((int) (mMapView.getWidth() - SizeUtils.dp2px(60)), (int) (mMapView.getHeight() - SizeUtils.dp2px(275)));
                mMapView.setZoomControlsPosition(point);
                mIvShowMore.setImageDrawable(this.getDrawable(R.drawable.icon_down));
                mIvShowMore.setTag("1");
                mTvStartAddress.setVisibility(View.VISIBLE);
                mTvEndAddress.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
            } else {
                Point point = new Point((int) (mMapView.getWidth() - SizeUtils.dp2px(60)), (int) (mMapView.getHeight() - SizeUtils.dp2px(175)));
                mMapView.setZoomControlsPosition(point);
                mIvShowMore.setImageDrawable(this.getDrawable(R.drawable.icon_up));
                mIvShowMore.setTag("0");
                mTvStartAddress.setVisibility(View.GONE);
                mTvEndAddress.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }
        }
    }

    private void observeDataChanged() {
        //装卸点数据回调
        traceViewModel.getTrajectoryMutableLiveData().observe(this, dataBean -> {
            // Overlays and both lists are cleared first, so a repeated result redraws from scratch
            // instead of stacking on the old route.
            if (mBaiduMap != null) {
                mBaiduMap.clear();
            }
            if(latlngs != null)
                latlngs.clear();
            if(trackList != null)
                trackList.clear();
            // Only codes 200 and 7022 continue past this check; 7022 is then reported with its own
            // no-track message.
            if(dataBean == null || (dataBean.getCode() != 200 && dataBean.getCode() != 7022)) {
                ToastUtils.showByBackAtWhere(this,"查询失败");
                showDetailLayout(false);
                return;
            }
            if(dataBean.getCode() == 7022) {
                ToastUtils.showByBackAtWhere(this,"无轨迹可查");
                showDetailLayout(false);
                return;
            }

            if(dataBean.getData() == null) {
                ToastUtils.showByBackAtWhere(this,"无法加载轨迹信息");
                showDetailLayout(false);
                return;
            }
            /*
             * 车辆速度信息trackList
             * */
            trackList = dataBean.getData().getTrackList();
            // An empty track list hides the panel; the earlier clear keeps latlngs empty too.
            if (null == trackList || trackList.isEmpty()) {
                ToastUtils.showByBackAtWhere(this,"今日无轨迹可查");
                showDetailLayout(false);
                return;
            }

            List<TransformTraceResponse.DataBean.PointListBean> pointListBeans = dataBean.getData().getPointList();
            // Without fence points this returns before the panel is shown or anything is drawn,
            // leaving the panel as it was.
            if (null == pointListBeans || pointListBeans.isEmpty()) {
                ToastUtils.showByBackAtWhere(this,"装卸点获取错误");
                return;
            }
            showDetailLayout(true);
            // Bounds collect fence points and every track point so the camera fits the whole trip.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (TransformTraceResponse.DataBean.PointListBean pointListBean : pointListBeans) {
                LatLng latLng = new LatLng(pointListBean.getLatitude(), pointListBean.getLongitude());
                // A circle fence adds only its centre to the bounds, not its radius; any other
                // shape is read from a JSON array of objects with lat and lng.
                if("circle".equals(pointListBean.getFenceShape())) {
                    drawCircleShape(latLng, pointListBean.getRadius());
                    builder = builder.include(latLng);
                } else {
                    ArrayList<LatLng> points = new ArrayList<>();
                    try {
                        JSONArray paths = new JSONArray(pointListBean.getPaths());
                        for (int i = 0; i < paths.length(); i++) {
                            JSONObject jsonObject = paths.getJSONObject(i);
                            LatLng point = new LatLng(jsonObject.getDouble("lat"), jsonObject.getDouble("lng"));
                            points.add(point);
                            builder = builder.include(point);
                        }
                    } catch (JSONException e) {
                        // A malformed entry stops the parse; points read before it are still drawn
                        // and included in the bounds.
                        e.printStackTrace();
                    }
                    drawPolygonShape(points);
                }

                drawPointMark(pointListBean.getType(), latLng);
            }

            for (TransformTraceResponse.DataBean.TrackListBean trackListBean :
                    trackList) {

                // Raw integer coordinates are divided by 1.8e6 and then converted with wgs2bd; a
                // raw value of 72000000 becomes 40.0 before conversion. One TracePoint is added
                // per sample, keeping latlngs and trackList the same length.
                double[] latlng = GpsToBaidu.wgs2bd(trackListBean.getLatitude().intValue()/1.8e6,
                        trackListBean.getLongitude().intValue()/1.8e6);
                LatLng point = new LatLng(latlng[0], latlng[1]);
                builder = builder.include(point);

                // The GPS direction value becomes the point's angle for marker rotation.
                TracePoint tracePoint = new TracePoint(point, trackListBean.getGpsDirectionValue().intValue());
                latlngs.add(tracePoint);
            }

            LatLngBounds bounds = builder.build();
            // The fit area is the map view less 100dp of width and 200dp of height.
            MapStatusUpdate boundsUpdate = MapStatusUpdateFactory
                    .newLatLngBounds(bounds, (int) (mMapView.getWidth() - SizeUtils.dp2px(100)), (int) (mMapView.getHeight() - SizeUtils.dp2px(200)));
            mBaiduMap.setMapStatus(boundsUpdate);

            // Read before the marker message is sent, so the handler thread sees the icon uri.
            carImg = dataBean.getData().getIcon();

            //绘制线路轨迹
            drawPolyLine(latlngs);

            mTvTraceMile.setText(SpannableStringUtils.getBuilder("总里程：")
                    .setForegroundColor(getResources().getColor(R.color.c_ff999))
                    .append(dataBean.getData().getMileage() + "km").create());

            //初始化Marker
            Message msg = new Message();
            // latlngs holds at least one point here because trackList was non-empty, so get(0) is
            // valid.
            msg.what = 1;
            msg.obj = latlngs.get(0);
            handler.sendMessage(msg);//发送消息
            if(latlngs.size()>0) {
                showInfoData(0);
                // Start and end times come from the first and last samples.
                mTvStartTime.setText(TimeUtils.timeFormatDate(trackList.get(0).getDeviceRecordTime()));
                mTvEndTime.setText(TimeUtils.timeFormatDate(trackList.get(trackList.size() - 1).getDeviceRecordTime()));
            }
        });
    }

    private void drawPointMark(int pointType, LatLng latLng) {
        BitmapDescriptor descriptor = null;
        // Type 0 picks the load icon; any other value picks the unload icon.
        if(pointType == 0) {
            descriptor = getBitmapDescriptor(R.drawable.load_point);
        } else {
            descriptor = getBitmapDescriptor(R.drawable.unload_point);
        }
        MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                .icon(descriptor)
                .perspective(true).flat(true)
                .anchor(0.5f, 0.5f);
        mBaiduMap.addOverlay(markerOptions);
    }

    private BitmapDescriptor getBitmapDescriptor(int drawableId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        // Both scale factors divide by the width, so the icon is scaled uniformly to 40dp wide and
        // keeps its aspect ratio; an 80px-wide bitmap with 40dp = 120px gives 1.5 on both axes.
        float scaleWidth = (float) SizeUtils.dp2px(40) / bitmap.getWidth();  //缩放比例宽
        float scaleHeight = (float) SizeUtils.dp2px(40) / bitmap.getWidth(); //缩放比例高
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        //第二个和第三个参数为bitmap起点x和y坐标，表示从bitmap哪个位置开始绘制
        //第四个和第五个参数就是要绘制的bitmap的大小
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Keeps the icon's transparent pixels transparent on the map.
        resizeBitmap.setHasAlpha(true);
        return BitmapDescriptorFactory.fromBitmap(resizeBitmap);
    }

    private void drawCircleShape(LatLng latLng, int radius){
        //构建圆形对象的参数
        CircleOptions circleOptions = new CircleOptions()
                .fillColor(0x33ff4d4f)
                .center(latLng)
                .stroke(new Stroke(2, 0xffff4d4f))
                .radius(radius);
        mBaiduMap.addOverlay(circleOptions);
    }

    private void drawPolygonShape(ArrayList<LatLng> polygonPoints){
        // Three or more points form a filled polygon, two become a thin line, and fewer draw
        // nothing.
        if(polygonPoints.size() >= 3) {
            //构建多边形对象的参数
            PolygonOptions polygonOptions = new PolygonOptions()
                    .points(polygonPoints)
                    .fillColor(0x33ff4d4f)
                    .stroke(new Stroke(2, 0xffff4d4f));

            mBaiduMap.addOverlay(polygonOptions);
        } else if (polygonPoints.size() == 2) {
            PolylineOptions ooPolyline = new PolylineOptions().width(5)
                    .color(0x33ff4d4f).points(polygonPoints);
            mBaiduMap.addOverlay(ooPolyline);
        }
    }

    private void showDetailLayout(Boolean flag) {
        // Hides or shows the detail panel and its expand arrow together.
        if(flag) {
            mLlDetail.setVisibility(View.VISIBLE);
            mIvShowMore.setVisibility(View.VISIBLE);
        } else {
            mLlDetail.setVisibility(View.GONE);
            mIvShowMore.setVisibility(View.GONE);
        }
    }

    /**
     * 绘制线路轨迹
     */
    private void drawPolyLine(List<TracePoint> points) {
        // A route needs at least two points to draw.
        if (points != null & points.size() > 1) {
            List<LatLng> pointList = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                pointList.add(points.get(i).getLatLng());
            }
            PolylineOptions polylineOptions = new PolylineOptions().points(pointList).width(6).color(Color.argb(255, 00, 00, 255));
            mBaiduMap.addOverlay(polylineOptions);
        }
    }

    private String carImg;

    /**
     * 初始化Marker
     */
    private void initMarker(float angle, String plt, LatLng point, String uri) {
        // The car icon is built from the uri and R.drawable.car at 70 by 123.
        bitmapDescriptor = ImageManager.getBitmapDescriptor(this, uri, R.drawable.car, 70, 123);
        // The marker starts at the first trace point while the info window uses point; the
        // observer passes that same first point.
        MarkerOptions markerOptions = new MarkerOptions().flat(true)
                .anchor(0.5f, 0.5f)
                .icon(bitmapDescriptor)
                .perspective(true)
                .position(latlngs.get(0).getLatLng())
                .rotate(angle);
        mMoveMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
        Button button = new Button(this);
        button.setBackgroundResource(R.drawable.infowindow2);
        button.setPadding(0, 0, 0, 4);
        button.setText(plt);
        // The plate button is rendered to a bitmap and shown at point with a y offset of -30.
        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromViewWithDpi(button, 0), point, -30, null);
        mMoveMarker.showInfoWindow(mInfoWindow);
    }

    /**
     * Step length used by getXMoveDistance, in the same degree units as LatLng.
     */
    public final double DISTANCE = 0.0064d;

    /**
     * 方程式AX+B = Y
     */
    public double getInterception(double slope, LatLng latLng) {

        // For the line lat = slope * lng + b this returns b; slope 2 through lat 10, lng 3 gives
        // 10 - 6 = 4.
        return latLng.latitude - slope * latLng.longitude;
    }

    public double getXMoveDistance(double slope) {
        // Double.MAX_VALUE is what getSlope returns for a vertical segment, which gets the full
        // DISTANCE.
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }
        // Returns DISTANCE * |slope| / sqrt(1 + slope^2): slope 0 gives 0, slope 1 about 0.004525,
        // and steep slopes approach DISTANCE.
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }

    /**
     * 根据点获取斜率
     */
    public double getSlope(LatLng fromPoint, LatLng toPoint) {
        // Equal longitudes would divide by zero, so Double.MAX_VALUE is returned for a vertical
        // segment.
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));
    }

    /**
     * Read by the UI, handler and playback threads; refilled only in the observer.
     */
    private List<TracePoint> latlngs = new ArrayList<>();//轨迹点集合
    private double mapOffsetY = -0.003;                   //  地图中心偏移
    /**
     * Read by the playback thread on every step, so a speed change takes effect at the next point.
     */
    private int TIME_INTERVAL = 500;                      //播放频度
    private volatile boolean isRoutePlaying = false;      //是否开始播放
    private volatile boolean isInterrupted = false;       //是否停止播放
    /**
     * Set by moveProcess so the playback thread jumps to the dragged index on its next playing
     * step.
     */
    volatile boolean isMoveProcess = false;


    private void setMoveMarker(int i) {
        LatLng targetLatLng = latlngs.get(i).getLatLng();
        // Moves the marker and its info window together, then rotates by 360 - angle, so a stored
        // 90 becomes 270. Called from both the UI and playback threads.
        mMoveMarker.setPositionWithInfoWindow(targetLatLng);
        mMoveMarker.setRotate(360 - latlngs.get(i).getAngle());
    }

    private MoveRunnable moveRunnable;
    private Thread moveThread;
    private class MoveRunnable implements Runnable {

        /**
         * Jump target written by moveProcess on the UI thread and read by the playback thread.
         */
        volatile int index = 0;

        @Override
        public void run() {
            int i = 0;
            for (; i < latlngs.size(); i++) {
                // The stop check runs before each point; interrupt() marks this thread and the
                // break ends playback.
                if (isInterrupted) {
                    //停止播发
                    Thread.currentThread().interrupt();
                    break;
                }
                if (isRoutePlaying) {
                    // A pending jump replaces i with the dragged index once, then clears the flag.
                    if(isMoveProcess) {
                        i = index;
                        isMoveProcess = false;
                    }
                    //开始播放
                    int finalI = i;
                    setMoveMarker(finalI);
                    // Labels and seek bar are updated on the main thread, while the marker move
                    // above runs on this thread.
                    runOnUiThread(() -> {
                        showInfoData(finalI);
                        // The index maps to progress as i*100/(size-1), the inverse of the drag
                        // mapping, so the last point reaches 100: with 11 points, i = 10 gives
                        // 1000/10 = 100 and i = 4 gives 400/10 = 40.
                        BigDecimal currentIndex = new BigDecimal(finalI*100);
                        BigDecimal count = new BigDecimal(Math.max(1, latlngs.size() - 1));
                        int progress = currentIndex.divide(count, 0, BigDecimal.ROUND_HALF_UP).intValue();
                        mSeekBar.setProgress(progress);
                    });
                    try {
                        Thread.sleep(TIME_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        //停止播放
                        break;
                    }
                } else {
                    //不在播放状态，直到播放
                    while (true) {
                        // While paused, this polls every 500 ms until play resumes or a stop is
                        // requested; after resuming, the for loop advances i before the next point
                        // is shown.
                        try {
                            Thread.sleep(500);
                            if (isInterrupted) {
                                //停止播发
                                Thread.currentThread().interrupt();
                                break;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                        if (isRoutePlaying)
                            break;
                    }
                }
            }
            // When the loop ends, at the last point or on a stop, the box shows the paused state
            // and the flags reset so the next thread starts playing.
            runOnUiThread(() -> play_img.setChecked(true));
            isInterrupted = false;
            isRoutePlaying = true;
            isMoveProcess = false;
        }

        private void moveProcess(int index) {
            this.index = index;
            isMoveProcess = true;

            // Runs on the UI thread from the seek bar, so it can set the box directly; checked is
            // the paused state.
            play_img.setChecked(true);
            // Playback stays paused after a drag, except on the last point, where the thread shows
            // it and finishes; with 11 points a drag to progress 100 gives index 10.
            if(index == latlngs.size() - 1)
                isRoutePlaying = true;
            else
                isRoutePlaying = false;
        }
    }

    private void showInfoData(int index) {
        // Nothing is shown before the first result; index must be valid for both trackList and
        // latlngs.
        if(trackList == null)
            return;
        TransformTraceResponse.DataBean.TrackListBean trackListBean = trackList.get(index);
        mTvTraceSpeed.setText(SpannableStringUtils.getBuilder("时速：")
                .setForegroundColor(getResources().getColor(R.color.c_ff999))
                .append(trackListBean.getSpeed() + "km/h").create());
        mTvTraceParkingTime.setText(SpannableStringUtils.getBuilder("时间：")
                .setForegroundColor(getResources().getColor(R.color.c_ff999))
                .append(trackListBean.getDeviceRecordTime()).create());
        // Index 0 uses status 0, which fills the start label and chains the end-address lookup.
        if (index == 0) {
            reverseAddress(latlngs.get(0).getLatLng(), 0);
        } else {
            reverseAddress(latlngs.get(index).getLatLng(), 2);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The map view must receive the activity's resume and pause to manage its own rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the car icon before the map is torn down.
        if(bitmapDescriptor != null)
            bitmapDescriptor.recycle();
        // These flags make the playback thread stop at its next check instead of moving the marker
        // of a destroyed map.
        isInterrupted = true;
        isRoutePlaying = false;
        if(mMapView != null) {
            mMapView.getMap().clear();
            mMapView.onDestroy();
            mMapView = null;
        }
        if(geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        // Quitting the looper drops marker messages that arrive after destroy.
        if(myHandlerThread != null)
            myHandlerThread.quit();
        super.onDestroy();
    }

}
