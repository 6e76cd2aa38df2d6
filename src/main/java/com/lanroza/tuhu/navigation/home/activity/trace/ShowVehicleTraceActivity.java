/*
 * Plays back a vehicle's recorded trace on a Baidu map. It loads the vehicle list and a month of
 * trace-calendar marks. For the selected vehicle and time range it loads the trajectory, which
 * becomes a polyline, start and end marks, a moving car marker and numbered parking markers. The
 * raw points in mModelsBeanList and the converted points in latlngs share indexes, and the seek
 * bar, the MoveRunnable worker, showInfoData and the address lookups all refer to points by that
 * index. Playback is steered by the volatile flags isRoutePlaying, isInterrupted and
 * isMoveProcess, which UI handlers write and the worker thread reads, while marker and park
 * overlays are added on a HandlerThread after each trace arrives.
 */
package com.lanroza.tuhu.navigation.home.activity.trace;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanroza.lib_base.baidu.GpsToBaidu;
import com.lanroza.lib_base.bean.TracePoint;
import com.lanroza.lib_base.utils.AesEncryptUtil;
import com.lanroza.lib_base.utils.BaiduMapUtil;
import com.lanroza.lib_base.utils.SizeUtils;
import com.lanroza.lib_base.utils.SpUtils;
import com.lanroza.lib_base.utils.SpannableStringUtils;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.view.CommonCalendarView;
import com.lanroza.lib_base.view.SpinnerAdapter;
import com.lanroza.lib_base.view.calendarview.MyCalendar;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.dialog.ProgressDialog;
import com.lanroza.tuhu.common.dialog.ShareDialog;
import com.lanroza.tuhu.common.dialog.SharePopup;
import com.lanroza.tuhu.common.dialog.ShowTimePop;
import com.lanroza.tuhu.common.dialog.TraceParkPopup;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.common.utils.MD5Util;
import com.lanroza.tuhu.http.response.GetTrajectoryInfoResponse;
import com.lanroza.tuhu.http.response.QueryFenceVehicleListResponse;
import com.lanroza.tuhu.http.response.TraceParkAndFenceResponse;
import com.lanroza.tuhu.http.response.TrackCalendarResponse;
import com.lanroza.tuhu.navigation.home.adapter.ParkDetailAdapter;
import com.lanroza.tuhu.navigation.home.bean.MarkerMoveData;
import com.lanroza.tuhu.navigation.home.viewmodel.QueryTraceViewModel;
import com.lanroza.tuhu.navigation.home.viewmodel.ShareViewModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * 车辆轨迹回放
 */
public class ShowVehicleTraceActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Package-private so the ARouter autowired injector in the same package can write them from
     * intent extras. mStart and mStop must be 19-character timestamps before getVehicleLocation
     * will send a query.
     */
    String plt;
    String vehicleId;
    String mStart;
    String mStop;
    /**
     * type selects the trace style in typeSet (0, 1 or 2); limitTime is only read for type 2,
     * where it becomes the time picker's year limit.
     */
    int type;
    int limitTime;

    private QueryTraceViewModel mQueryTraceViewModel;
    private ShareViewModel mShareViewModel;
    private String imei;

    private String carImg;
    private BitmapDescriptor bitmapDescriptor;
    /**
     * Raw trajectory points of the current query; latlngs holds their converted positions at the
     * same indexes.
     */
    List<GetTrajectoryInfoResponse.DataBean.TrackListModelsBean> mModelsBeanList;



    private AddressListener addressListener;
    //定位图标点
    private Marker mMoveMarker;
    /**
     * Converted trajectory points with heading, rebuilt on every trajectory response and also read
     * by the worker thread.
     */
    private List<TracePoint> latlngs = new ArrayList<>();
    /**
     * Reverse-geocode cache keyed by LatLng; a hit lets reverseAddress set the label without a new
     * lookup.
     */
    private volatile HashMap<LatLng, String> pointAddress = new HashMap<>();
    /**
     * Full route points, kept so the complete line can be restored when the new playback style is
     * switched off.
     */
    private List<LatLng> polylines;
    private Polyline polyline;
    private int traceColor = Color.BLUE;

    private ProgressDialog dialog;
    private TraceParkPopup mTraceParkPopup;
    /**
     * Parking lots sorted by start time; entry i lines up with markerList[i], the popParkList
     * label P(i+1) and mCurrentIndex.
     */
    private List<GetTrajectoryInfoResponse.DataBean.ParkingLotModelsBean> parkList = new ArrayList<>();
    private ArrayList<String> popParkList = new ArrayList<>();
    private MapStatusUpdate update;

    private List<Marker> markerList = new ArrayList<>();
    private ArrayList<TraceParkAndFenceResponse.DataBean> parkDetailList = new ArrayList<>();
    /**
     * Selected park index, shared by marker clicks, the park list popup and the previous and next
     * buttons of mTraceParkPopup.
     */
    private int mCurrentIndex = 0;

    /**
     * Step length used by getXMoveDistance.
     */
    public final double DISTANCE = 0.0064;
    /**
     * Milliseconds the worker sleeps between points; the speed buttons move it along 500, 420,
     * 340, 260, 180, 100 and 20.
     */
    private int TIME_INTERVAL = 500;

    //进度条
    private TextView mTvTraceMile;
    private TextView mTvTraceSpeed;
    private TextView mTvTraceAddress;
    private TextView mTvTraceParkingTime;
    private TextView mTvMileageNow;
    private TextView mTvStartAddress;
    private TextView mTvEndAddress;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private SeekBar mSeekBar;
    private TextView tv_parkNum;
    private ImageView fast_img;
    private CheckBox play_img;
    private ImageView retreat_img;
    private RelativeLayout mLayoutGps;
    private RelativeLayout mLayoutDetail;
    private ImageView mIvShowMore;
    private ImageView mBackImg;
    private MapView mMapView;
    private ImageView mImgDate;
    private ImageView mIvShare;
    private CheckBox mCbType;
    private Spinner mSp;
    private BaiduMap mBaiduMap;
    private LinearLayout mLlPark;
    private Thread moveThread;
    private MoveRunnable moveRunnable;
    private TextView mTvFast;
    private LinearLayout mLlDetail;
    private HandlerThread myHandlerThread;
    private Handler handler;
    /**
     * Written on the UI thread and read by MoveRunnable: isRoutePlaying pauses or resumes
     * playback, and isInterrupted makes the worker leave its loop.
     */
    private volatile boolean isRoutePlaying = false;
    private volatile boolean isInterrupted = false;
    private ShowTimePop mShowTimePop;
    /**
     * Set by moveProcess to tell the worker to jump to MoveRunnable.index on its next playing
     * step.
     */
    volatile boolean isMoveProcess = false;
    private GeoCoder geoCoder;
    /**
     * Latitude added when centring the map on a park; it stays 0 in this class, so the map centres
     * on the park itself.
     */
    private double mapOffsetY = 0;
    private View line2;
    private Boolean selectedDate = true;//是否是选中日期 通过日历选择还是手动拖动进度条
    private boolean playNewType = false;//回放新样式
    private Map<String, MyCalendar> mSchemeDates = new HashMap<>();
    /**
     * Points already played, drawn as the route line in the new playback style; cleared whenever
     * playback reaches index 0.
     */
    private List<LatLng> playPoints = new ArrayList<>();
    /**
     * Share link built in popupShare and shown once the share request returns code 200.
     */
    private String url;

    @Override
    protected void initViewModel() {
        this.mQueryTraceViewModel = getViewModel(QueryTraceViewModel.class, this);
        this.mShareViewModel = getViewModel(ShareViewModel.class, this);
        // The vehicle list feeds the spinner, and its observer preselects the current plate.
        this.mQueryTraceViewModel.queryFenceVehicleList();//加载车
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added: January gives 0 + 1 = 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        this.mQueryTraceViewModel.queryTrackCalendar(null, vehicleId, year, month);//加载日历
        observeDataChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_show_car_trace;
    }

    @Override
    protected void initViewId() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.dialog = new ProgressDialog(this);
        initView();
        geoCoder = GeoCoder.newInstance();
        addressListener = new AddressListener();
        geoCoder.setOnGetGeoCodeResultListener(addressListener);
        // The thread must be started before initThread runs, because the Handler is bound to this
        // thread's Looper.
        myHandlerThread = new HandlerThread("handler-thread");
        myHandlerThread.start();
        // One MoveRunnable instance is reused by every worker thread, so its index survives from
        // one playback to the next.
        moveRunnable = new MoveRunnable();
        initThread();

        mTraceParkPopup = new TraceParkPopup(this);
        mTraceParkPopup.setBlurBackgroundEnable(false).setBackground(null);
        mTraceParkPopup.setPopupGravity(Gravity.BOTTOM);
        // Steps back one park. It refuses to go below index 0, raises that park's marker above the
        // others, fills the popup and pans the map to the park.
        mTraceParkPopup.setmPreClick(v -> {
            if (mCurrentIndex == 0) {
                Toast.makeText(ShowVehicleTraceActivity.this, "已经是第一个了", Toast.LENGTH_SHORT).show();
                return;
            }
            mCurrentIndex--;
            setMarkerTop(mCurrentIndex);//置顶
            GetTrajectoryInfoResponse.DataBean.ParkingLotModelsBean bean = parkList.get(mCurrentIndex);
            mTraceParkPopup.setmData(bean.getLat(), bean.getLng(), bean.getPosition(), bean.getStartTime(), bean.getEndTime(), bean.getDuration());
            double[] bdLatLng = GpsToBaidu.wgs2bd(bean.getLat() / 1800000d, bean.getLng() / 1800000d);//原始坐标值除以1800000后再转换为百度坐标
            update = MapStatusUpdateFactory.newLatLng(new LatLng(bdLatLng[0] + mapOffsetY, bdLatLng[1]));
            mBaiduMap.animateMapStatus(update);
        });
        // Same as the previous button but forward; parkList.size() - 1 is the last index it
        // accepts.
        mTraceParkPopup.setmNextClick(v -> {
            if (mCurrentIndex >= parkList.size() - 1) {
                Toast.makeText(ShowVehicleTraceActivity.this, "已经是最后一个了", Toast.LENGTH_SHORT).show();
                return;
            }
            mCurrentIndex++;
            setMarkerTop(mCurrentIndex);//置顶
            GetTrajectoryInfoResponse.DataBean.ParkingLotModelsBean bean = parkList.get(mCurrentIndex);
            mTraceParkPopup.setmData(bean.getLat(), bean.getLng(), bean.getPosition(), bean.getStartTime(), bean.getEndTime(), bean.getDuration());
            double[] bdLatLng = GpsToBaidu.wgs2bd(bean.getLat() / 1800000d, bean.getLng() / 1800000d);//原始坐标值除以1800000后再转换为百度坐标
            update = MapStatusUpdateFactory.newLatLng(new LatLng(bdLatLng[0] + mapOffsetY, bdLatLng[1]));
            mBaiduMap.animateMapStatus(update);
        });
        // Brings back the detail panel and the expand button that dialogParkInfo hid.
        mTraceParkPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvShowMore.setVisibility(View.VISIBLE);
                mLlDetail.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Applies the trace style. Type 0 keeps a blue line; type 1 uses orange and hides the date
     * picker and the park button; type 2 limits the picker's year range to limitTime. Any other
     * value changes nothing. traceColor must be set before drawPolyLine runs, because the line
     * takes its colour from it.
     */
    private void typeSet(int type) {
        switch (type) {
            case 0:
                traceColor = Color.BLUE;
                mShowTimePop.setLimitYear(0);
                break;
            case 1:
                traceColor = 0xFFFF8800;
                mImgDate.setVisibility(View.GONE);
                mLlPark.setVisibility(View.GONE);
                mShowTimePop.setLimitYear(0);
                break;
            case 2:
                mShowTimePop.setLimitYear(limitTime);
                break;
        }
    }


    /**
     * Cached addresses are shown at once without touching the listener. For status == 0, a cache hit
     * therefore does not start the chained end-address lookup.
     */
    private void reverseAddress(LatLng point, int status) {
        if (pointAddress.get(point) != null) {
            setAddress(status, pointAddress.get(point));
            return;
        }
        // The listener keeps only the latest point and status, so accept must run before the
        // request goes out for the result to be matched to its point.
        if (addressListener != null) {
            addressListener.accept(point, status);
        }
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
    }

    /**
     * Status 0 fills both the start address and the current position, status 1 only the end
     * address, and any other value only the current position.
     */
    private void setAddress(int status, String address) {
        if (status == 0) {
            setAddress(mTvStartAddress, "起点：", address);
            setAddress(mTvTraceAddress, "位置：", address);
        } else if (status == 1) {
            setAddress(mTvEndAddress, "终点：", address);
        } else {
            setAddress(mTvTraceAddress, "位置：", address);
        }
    }

    private void setAddress(TextView textView, String title, String address) {
        // The title is drawn in grey, followed by the address in the default text colour.
        textView.setText(SpannableStringUtils.getBuilder(title).setForegroundColor(getResources().getColor(R.color.c_ff999)).append(address).create());
    }

    private void initPop() {
        mShowTimePop = new ShowTimePop(this);
        // The picker is prefilled only when both times came with the intent.
        if (mStart != null && mStop != null) {
            mShowTimePop.setTime(mStart, mStop);
        }
        mShowTimePop.setOnDateSelectedListener(new ShowTimePop.OnDateSelectedListener() {
            @Override
            public void onSelected(String startTime, String endTime, Boolean isSelected) {
                // A new range rewinds to point 0, queries the new range and sets isInterrupted so
                // that a running worker leaves its loop. The worker clears the flag again when it
                // finishes.
                selectedDate = isSelected;
                mSeekBar.setProgress(0);
                moveRunnable.moveProcess(0);
                mStart = startTime;
                mStop = endTime;
                getVehicleLocation();
                isInterrupted = true;
            }
        });
        mShowTimePop.setOnMonthChangeListener(new CommonCalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Loads calendar marks for the month the user moved to; the result reaches
                // showScheme through the calendar observer.
                mQueryTraceViewModel.queryTrackCalendar(null, vehicleId, year, month);
            }
        });

        typeSet(type);
    }


    private void initView() {
        mBackImg = findViewById(R.id.back_img);
        mMapView = findViewById(R.id.bmapView);
        mImgDate = findViewById(R.id.img_date);
        mIvShare = findViewById(R.id.iv_share);
        mCbType = findViewById(R.id.cb_type);
        mSp = findViewById(R.id.sp);

        mBaiduMap = mMapView.getMap();
        // Hides the map view's second child when that child is an image or a zoom control.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);

        // The playback style is stored in shared preferences and restored each time the activity
        // is created.
        playNewType = SpUtils.getInstance().getBoolean("playNewType");
        mCbType.setChecked(playNewType);
        mCbType.setOnCheckedChangeListener((buttonView, isChecked) -> {
            playNewType = isChecked;
            SpUtils.getInstance().put("playNewType", playNewType);
            // Leaving the new style redraws the full route, because playback may have cut the line
            // down to the part already played.
            if (!playNewType && polyline != null){
                polyline.setPoints(polylines);
            }
        });

        mLayoutDetail = findViewById(R.id.layout_detail);
        mTvTraceMile = findViewById(R.id.tv_trace_mile);
        mTvTraceSpeed = findViewById(R.id.tv_trace_speed);
        mTvFast = findViewById(R.id.tv_fast);
        mTvTraceAddress = findViewById(R.id.tv_trace_address);
        mTvTraceParkingTime = findViewById(R.id.tv_trace_parking_time);
        mTvMileageNow = findViewById(R.id.tv_trace_mile_now);
        mTvStartTime = findViewById(R.id.tv_startTime);
        mTvEndTime = findViewById(R.id.tv_endTime);
        line2 = findViewById(R.id.line2);
        mLlPark = findViewById(R.id.ll_park);
        mLlPark.setOnClickListener(view -> {
            popupParks(popParkList);
        });
        mLlDetail = findViewById(R.id.ll_detail);
        // Consumes every touch on the detail panel so that it does not reach the map underneath.
        mLlDetail.setOnTouchListener((view, motionEvent) -> true);
        // Called only after mLlPark is found, because typeSet at the end of initPop may hide it.
        initPop();

        mLayoutDetail.setOnClickListener((View view) -> {
            dialogParkDetail();
        });
        mBackImg.setOnClickListener(view -> finish());
        mImgDate.setOnClickListener(view -> {
            if (mShowTimePop != null && !mShowTimePop.isShowing()) {
                if (imei != null) {
                    mShowTimePop.setImei(imei);
                }
                mShowTimePop.showPopupWindow();
            }
        });

        mIvShare.setOnClickListener(v -> {
            //透明度动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(mIvShare, "alpha", 1f, 0.8f, 1f);
            animator.setDuration(300);
            animator.start();
            popupShare();
        });

        mIvShowMore = findViewById(R.id.iv_show_more);
        mIvShowMore.setOnClickListener(this);
        play_img = findViewById(R.id.play_img);
        play_img.setOnClickListener(this);
        retreat_img = findViewById(R.id.retreat_img);
        retreat_img.setOnClickListener(this);
        fast_img = findViewById(R.id.fast_img);
        fast_img.setOnClickListener(this);
        mLayoutGps = findViewById(R.id.layout_gps);
        mLayoutGps.setOnClickListener(this);
        mTvStartAddress = findViewById(R.id.tv_start_address);
        mTvEndAddress = findViewById(R.id.tv_end_address);

        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        tv_parkNum = findViewById(R.id.tv_parkNum);
        mSeekBar = findViewById(R.id.seekbar);
        mSeekBar.setThumb(SizeUtils.zoomDrawable(this, R.drawable.seekbar_thum2, 25, 25));
        mSeekBar.setProgress(0);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Divisor for the mapping from progress to point index.
            BigDecimal p = new BigDecimal(100);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (latlngs.size() > 0) {
                        // Progress 0..100 maps to index round(progress * (size - 1) / 100),
                        // rounding half up. With 11 points, progress 35 gives 350 / 100 = 3.5,
                        // which rounds to 4.
                        int index = new BigDecimal(progress * (latlngs.size() - 1)).divide(p, 0, BigDecimal.ROUND_HALF_UP).intValue();
                        // moveProcess pauses playback unless the last point is chosen. The marker
                        // and info panel then jump straight to the index.
                        moveRunnable.moveProcess(index);
                        setMoveMarker(index);
                        showInfoData(index);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Starts a worker on the first touch if none is alive, so that a later play
                // resumes from the dragged index.
                if (moveThread == null || !moveThread.isAlive()) {
                    moveThread = new Thread(moveRunnable);
                    moveThread.start();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    //查看停车详情
    private void dialogParkDetail() {
        // Shows parkDetailList in a bottom sheet; the two check boxes toggle the fence rows and
        // the park rows in the adapter.
        View view = getLayoutInflater().inflate(R.layout.view_trace_park_fence_detail, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.Theme_Design_BottomSheetDialog);
        dialog.setContentView(view);

        CheckBox cbFence = view.findViewById(R.id.cb_show_fence);
        CheckBox cbPark = view.findViewById(R.id.cb_show_park_type);
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        ParkDetailAdapter adapter = new ParkDetailAdapter(parkDetailList);
        rv.setAdapter(adapter);
        cbFence.setOnCheckedChangeListener((buttonView, isChecked) -> {
            adapter.setShowFence(isChecked);
        });
        cbPark.setOnCheckedChangeListener((buttonView, isChecked) -> {
            adapter.setShowPark(isChecked);
        });
        // Clears the sheet container's own background so that the inflated layout's background
        // shows.
        View bottomSheet = dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(R.color.transparent);
        dialog.show();
    }

    private void popupParks(ArrayList<String> parks) {
        // No parks means no popup.
        if (parks.size() == 0) {
            return;
        }

        View view = getLayoutInflater().inflate(R.layout.park_choose_popup, null);
        RecyclerView recycle = view.findViewById(R.id.recycle);
        // 创建PopupWindow对象
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Fixed 200dp height; longer lists scroll inside the recycler view.
        popupWindow.setHeight((int) SizeUtils.dp2px(200));//高度200dp

        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_park, parks) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(R.id.tv, item);
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        // A row's position equals its park index, because popParkList and parkList are filled
        // together in initParks.
        adapter.setOnItemClickListener((adapter1, view2, position) -> {
            mCurrentIndex = position;
            dialogParkInfo(position);
            popupWindow.dismiss();
        });
        popupWindow.showAsDropDown(mLlPark, 10, 0);
    }

    private void initThread() {
        // Runs on myHandlerThread's looper. Message 1 carries the first point's heading and
        // position plus the raw parking lots, and adds the car marker, park markers and start and
        // end marks for the newly loaded trace.
        handler = new Handler(myHandlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    MarkerMoveData data = (MarkerMoveData) msg.obj;
                    initMarker(data.getAngle(), plt, data.getPoint(), carImg);
                    initParks(data.getModelsBeanList());
                    initStartAndEndMark();
                }
            }
        };
    }

    /**
     * Shows speed, record time, current mileage and the address of the point at index;
     * mModelsBeanList and latlngs must both hold that index.
     */
    private void showInfoData(final int index) {
        if (mModelsBeanList == null) {
            return;
        }
        GetTrajectoryInfoResponse.DataBean.TrackListModelsBean bean = mModelsBeanList.get(index);

        mTvTraceSpeed.setText(SpannableStringUtils.getBuilder("时速：").setForegroundColor(getResources().getColor(R.color.c_ff999)).append(bean.getSpeed() + "km/h").create());
        mTvTraceParkingTime.setText(SpannableStringUtils.getBuilder("时间：").setForegroundColor(getResources().getColor(R.color.c_ff999)).append(bean.getDeviceRecordTime()).create());
        // Mileage is divided by 1000 and rounded half up to one decimal: 12345 gives 12.3 km.
        BigDecimal decimal = BigDecimal.valueOf(bean.getMileage() / (float) 1000).setScale(1, RoundingMode.HALF_UP);
        mTvMileageNow.setText(SpannableStringUtils.getBuilder("当前里程：").setForegroundColor(getResources().getColor(R.color.c_ff999)).append(decimal + "km").create());

        // Index 0 uses status 0, whose result also starts the lookup of the end address.
        if (index == 0) {
            reverseAddress(latlngs.get(0).getLatLng(), 0);
        } else {
            reverseAddress(latlngs.get(index).getLatLng(), 2);
        }
    }


    @Override
    public void onClick(View v) {
        // play_img is a check box whose checked state means paused; a click toggles it before this
        // listener runs.
        if (v.getId() == R.id.play_img) {
            if (mMoveMarker != null) {
                isInterrupted = false;
                // Now checked, so playback pauses and the worker idles in its 500 ms polling loop.
                if (play_img.isChecked()) {
                    isRoutePlaying = false;
                } else {
                    if (moveThread == null || !moveThread.isAlive())//点击了播放键
                    {
                        // A new worker is started only when none is alive; otherwise the running
                        // one resumes once isRoutePlaying turns true.
                        update = MapStatusUpdateFactory.zoomTo(15.0f);
                        mBaiduMap.animateMapStatus(update);
                        moveThread = new Thread(moveRunnable);
                        moveThread.start();
                    }
                    isRoutePlaying = true;
                }
            }
            return;
        }
        // Each tap moves one step down the interval ladder 500, 420, 340, 260, 180, 100, 20 ms,
        // labelled 1x to 64x; at 20 ms the speed stays unchanged.
        if (v.getId() == R.id.fast_img) {
            if (mMoveMarker != null) {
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
            return;
        }


        // The reverse of the fast button: one step up the ladder, stopping at 500 ms (1x). Both
        // buttons act only once a car marker exists, that is after a trace has loaded.
        if (v.getId() == R.id.retreat_img) {
            if (mMoveMarker != null) {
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
            return;
        }


        if (v.getId() == R.id.layout_gps) {
            //切换卫星图与普通地图
            if (mBaiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            } else {
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            }
        } else if (v.getId() == R.id.iv_show_more) {
            // Tag "0" means collapsed, so the click expands the start and end addresses; any other
            // tag, including none, collapses them.
            if ("0".equals(mIvShowMore.getTag())) {
                mIvShowMore.setImageDrawable(getDrawable(R.drawable.icon_down));
                mIvShowMore.setTag("1");
                mTvStartAddress.setVisibility(View.VISIBLE);
                mTvEndAddress.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
            } else {
                mIvShowMore.setImageDrawable(getDrawable(R.drawable.icon_up));
                mIvShowMore.setTag("0");
                mTvStartAddress.setVisibility(View.GONE);
                mTvEndAddress.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }
        }
    }

    private void observeDataChanged() {
        //获取查询车辆列表
        mQueryTraceViewModel.getVehicleListMutableLiveData().observe(this, response -> {
            //请求失败
            if (response == null || response.getData() == null) {
                return;
            }
            // Preselects the entry whose plate equals plt, otherwise the first entry.
            List<QueryFenceVehicleListResponse.DataBean> dataList = response.getData();
            int selection = 0;
            for (int i = 0; i < dataList.size(); i++) {
                String licensePlate = dataList.get(i).getLicensePlate();
                if (licensePlate != null && licensePlate.equals(plt)) {
                    selection = i;
                    break;
                }
            }
            // The selection reaches the spinner's item listener, which stores the vehicle and
            // queries its trace.
            initSpinner(dataList, selection);
        });
        //获取轨迹对象
        mQueryTraceViewModel.getGetTrajectoryInfoResponseMutableLiveData().observe(this, new Observer<GetTrajectoryInfoResponse>() {
            @Override
            public void onChanged(@Nullable GetTrajectoryInfoResponse response) {
                //清除地图上的覆盖物
                if (mBaiduMap != null) {
                    // Old overlays and points are removed before the response is checked, so a
                    // failed query leaves an empty map.
                    mBaiduMap.clear();
                }
                //清除原数据
                if (latlngs != null) {
                    latlngs.clear();
                }
                if (mModelsBeanList != null) {
                    mModelsBeanList.clear();
                }
                //请求失败
                if (response == null || (response.getCode() != 200 && response.getCode() != 7022)) {
                    ToastUtils.showByBackAtWhere(ShowVehicleTraceActivity.this, "查询失败");
                    showDetailLayout(false);
                    return;
                }
                //没有轨迹
                if (response.getCode() == 7022) {
                    ToastUtils.showByBackAtWhere(ShowVehicleTraceActivity.this, "无轨迹可查");
                    showDetailLayout(false);
                    return;
                }
                if (response.getData() == null) {
                    ToastUtils.showByBackAtWhere(ShowVehicleTraceActivity.this, "无法加载轨迹信息");
                    showDetailLayout(false);
                    return;
                }
                mModelsBeanList = response.getData().getTrackListModels();
                if (mModelsBeanList == null || mModelsBeanList.isEmpty()) {
                    ToastUtils.showByBackAtWhere(ShowVehicleTraceActivity.this, "今日无轨迹可查");
                    showDetailLayout(false);
                    return;
                }
                // The imei is taken from the first point, with its first character dropped when it
                // is longer than one; the time picker and the share token use it.
                imei = mModelsBeanList.get(0).getImei();
                if (imei != null && imei.length() > 1) {
                    imei = imei.substring(1);
                }
                //加载车辆详情布局
                showDetailLayout(true);
                // Builds latlngs in the same order as mModelsBeanList so that the two lists share
                // indexes.
                for (GetTrajectoryInfoResponse.DataBean.TrackListModelsBean bean : mModelsBeanList) {
                    latlngs.add(new TracePoint(getRealPoint(bean.getLatitude(), bean.getLongitude()), bean.getGpsDirectionValue()));
                }
                List<GetTrajectoryInfoResponse.DataBean.ParkingLotModelsBean> parkingLotModels = response.getData().getParkingLotModels();
                if (parkingLotModels != null) {
                    tv_parkNum.setText(parkingLotModels.size() + "");
                } else {
                    tv_parkNum.setText("0");
                }
                carImg = response.getData().getIcon();
                //改下地图初始状态
                MapStatus.Builder builder = new MapStatus.Builder();
                // Starts centred on the first point at zoom 16; showAllCar then animates the map
                // to fit the whole route.
                builder.target(latlngs.get(0).getLatLng()).zoom(16f);
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                drawPolyLine(latlngs);
                mTvTraceMile.setText(SpannableStringUtils.getBuilder("总里程：").setForegroundColor(getResources().getColor(R.color.c_ff999)).append(response.getData().getMileage() + "km").create());

                // The car marker and park overlays are created on the handler thread from the
                // first point's heading and position.
                Message message = handler.obtainMessage(1, new MarkerMoveData(mModelsBeanList
                        .get(0)
                        .getGpsDirectionValue(), latlngs.get(0).getLatLng(), parkingLotModels));
                message.sendToTarget();

                showAllCar(latlngs);
                if (!latlngs.isEmpty()) {
                    showInfoData(0);
                    if (selectedDate) {//拖动进度条不修改开始时间
                        mTvStartTime.setText(TimeUtils.dateFormat(mModelsBeanList.get(0).getDeviceRecordTime()));
                        mTvEndTime.setText(TimeUtils.dateFormat(mModelsBeanList.get(mModelsBeanList.size() - 1).getDeviceRecordTime()));
                    }
                }
                // Requested only after a non-empty trace, so the park-and-fence observer can read
                // the first and last points.
                mQueryTraceViewModel.getTrackParkingFenceById(vehicleId, mStart, mStop);
            }
        });
        mQueryTraceViewModel.getTraceParkAndFenceMLD().observe(this, dataBeanList -> {
            // Rows are a start row (label 0), then the server's rows, then an end row (label 3).
            // The start and end rows get their addresses later, by row index, through
            // addParkDetail.
            parkDetailList.clear();
            GetTrajectoryInfoResponse.DataBean.TrackListModelsBean modelsBean = mModelsBeanList.get(0);
            TraceParkAndFenceResponse.DataBean start = new TraceParkAndFenceResponse.DataBean();
            start.setStartTime(modelsBean.getDeviceRecordTime());
            start.setLabelType(0);
            parkDetailList.add(start);
            addParkDetail(getRealPoint(modelsBean.getLatitude(), modelsBean.getLongitude()), 0);
            parkDetailList.addAll(dataBeanList);

            modelsBean = mModelsBeanList.get(mModelsBeanList.size() - 1);
            TraceParkAndFenceResponse.DataBean end = new TraceParkAndFenceResponse.DataBean();
            end.setStartTime(modelsBean.getDeviceRecordTime());
            end.setLabelType(3);
            parkDetailList.add(end);
            addParkDetail(getRealPoint(modelsBean.getLatitude(), modelsBean.getLongitude()), parkDetailList.size() - 1);
        });
        mShareViewModel.getBaseResponseMutableLiveData().observe(this, response -> {
            // Opens the share popup only on code 200, using the url that popupShare set just
            // before sending the request.
            if (response.getCode() == 200) {
                new SharePopup(this).show("我的轨迹", "查看我的轨迹", url);
            }
        });
        mQueryTraceViewModel.getTrackCalendarMutableLiveData().observe(this, data -> {
            // Marks are rebuilt from scratch for every month that is loaded.
            mSchemeDates.clear();
            List<TrackCalendarResponse.DataBean> traceCalendarList = data.getData();
            if (traceCalendarList == null || traceCalendarList.isEmpty()) {
                return;
            }
            traceCalendarList.forEach(traceCalender -> {
                MyCalendar myCalendar = new MyCalendar();
                String date = traceCalender.getDate();
                // Dates are split on dashes into year, month and day; the map key is the same date
                // with the dashes removed.
                String[] split = date.split("-");
                myCalendar.setYear(Integer.parseInt(split[0]));
                myCalendar.setMonth(Integer.parseInt(split[1]));
                myCalendar.setDay(Integer.parseInt(split[2]));
                myCalendar.setSchemeColor(Color.parseColor("#216FFF"));
                // Mileage is divided by 1000 and formatted with the pattern #.0: 12345 gives 12.3,
                // and 500 gives .5.
                double mileage = traceCalender.getMileage() / 1000d;
                DecimalFormat df = new DecimalFormat("#.0");
                myCalendar.setScheme(df.format(mileage));
                mSchemeDates.put(date.replace("-", ""), myCalendar);
            });
            if (mShowTimePop != null) {
                mShowTimePop.showScheme(mSchemeDates);
            }
        });

    }

    /**
     * Resolves one address for parkDetailList row i with its own GeoCoder, so the shared
     * AddressListener is not disturbed; this coder is destroyed once its result arrives.
     */
    private void addParkDetail(LatLng point, int i) {
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                parkDetailList.get(i).setAddress(result.getAddress() + result.getSematicDescription());
                geoCoder.destroy();
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));

    }

    private void initSpinner(List<QueryFenceVehicleListResponse.DataBean> dataList, int selection) {
        mSp.setAdapter(new SpinnerAdapter(this, dataList) {
            @Override
            protected String convert(int position) {
                return dataList.get(position).getLicensePlate();
            }
        });
        mSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a vehicle replaces vehicleId and plt, which the next trace and calendar
                // queries and the car marker label use.
                vehicleId = dataList.get(position).getVehicleId();
                plt = dataList.get(position).getLicensePlate();
                // As for a new date: rewind, reload, and let a running worker exit.
                mSeekBar.setProgress(0);
                moveRunnable.moveProcess(0);
                getVehicleLocation();
                // The interrupt is flagged only while a worker is alive; otherwise the flag would
                // stay set and end the next worker at once.
                if (moveThread != null && moveThread.isAlive()) {
                    isInterrupted = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSp.setSelection(selection);
    }

    /**
     * Raw values are divided by 1800000 and passed to wgs2bd: a raw 54000000 becomes 30.0 before
     * conversion.
     */
    private LatLng getRealPoint(long latitude, long longitude) {
        double[] pointLatLng = GpsToBaidu.wgs2bd(latitude / 1800000d, longitude / 1800000d);
        return new LatLng(pointLatLng[0], pointLatLng[1]);
    }

    private void showDetailLayout(Boolean flag) {
        if (flag) {
            mLlDetail.setVisibility(View.VISIBLE);
            mIvShowMore.setVisibility(View.VISIBLE);
        } else {
            mLlDetail.setVisibility(View.GONE);
            mIvShowMore.setVisibility(View.GONE);
        }
    }

    /**
     * 查询此车辆的轨迹回放
     */
    private void getVehicleLocation() {
        // Both times must be 19 characters long, the length of yyyy-MM-dd HH:mm:ss; characters 11
        // to 18 give the HH:mm:ss shown in the labels.
        if (vehicleId != null && mStart != null && mStart.length() == 19 && mStop != null && mStop.length() == 19) {
            mTvStartTime.setText(mStart.substring(11, 19));
            mTvEndTime.setText(mStop.substring(11, 19));
            mQueryTraceViewModel.queryTrajectoryInfo(vehicleId, mStart, mStop);
        } else {
            ToastUtils.show(this, "车牌号或起止时间不能为空");
        }
    }

    /**
     * Fits the map to the route, skipping points whose latitude or longitude truncates to 0, that
     * is lies strictly between -1 and 1, such as 0.7.
     */
    private void showAllCar(List<TracePoint> latlngs) {
        List<LatLng> pointList = new ArrayList<>();
        for (TracePoint tracePoint : latlngs) {
            if ((int) tracePoint.getLatLng().latitude != 0 && (int) tracePoint.getLatLng().longitude != 0) {
                pointList.add(tracePoint.getLatLng());
            }
        }
        if (mMapView != null) {
            MapStatusUpdate bounds = new BaiduMapUtil().setLatLngBounds(pointList, mMapView);
            mBaiduMap.animateMapStatus(bounds);
        }
    }

    /**
     * 绘制路线
     */
    private void drawPolyLine(List<TracePoint> latlngs) {
        // A line needs at least two points, so a one-point trace draws no route.
        if (latlngs != null && latlngs.size() > 1) {
            polylines = new ArrayList<>();
            for (int i = 0; i < latlngs.size(); i++) {
                polylines.add(latlngs.get(i).getLatLng());
            }
            PolylineOptions polylineOptions = new PolylineOptions().width(8).color(traceColor).points(polylines);
            polyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
        }
    }

    /**
     * 初始化移动标记
     */
    private void initMarker(float angle, String plt, LatLng point, String iconUrl) {
        //车图
        bitmapDescriptor = ImageManager.getBitmapDescriptor(this, iconUrl, R.drawable.car, 70, 123);
        // Flat marker centred on the point and rotated by the first point's heading; the plate's
        // info window is placed with a y offset of -30.
        MarkerOptions markerOptions = new MarkerOptions().flat(true).anchor(0.5f, 0.5f).icon(bitmapDescriptor).position(point).rotate(angle);
        mMoveMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
        Button button = new Button(this);
        button.setBackgroundResource(R.drawable.infowindow2);
        int padding = (int) SizeUtils.dp2px(10);
        button.setPadding(padding, 0, padding, 4);
        button.setText(plt);
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
            }
        };
        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromViewWithDpi(button, 0), point, -30, listener);
        mMoveMarker.showInfoWindow(mInfoWindow);
    }


    /**
     * 停车点编号图标
     */
    private BitmapDescriptor setDescriptors(int i) {
        // Number label for park i: text size 10 for one digit, 8 for two digits and 6 for three or
        // more, with the text P followed by i.
        View view = LayoutInflater.from(this).inflate(R.layout.view_park_id, null);
        TextView park_id = view.findViewById(R.id.park_id);
        if (i < 10) {
            park_id.setTextSize(10);
        } else if (i < 100) {
            park_id.setTextSize(8);
        } else {
            park_id.setTextSize(6);
        }
        park_id.setText("P" + i);
        return BitmapDescriptorFactory.fromView(view);
    }

    public boolean isDriver() {
        // Role type 3 counts as a driver; drivers see park labels without the engine-off or idle
        // suffix.
        return AppDataManager.INSTANCE.getUserInfo().getRoleType() == 3;
    }

    private void initParks(List<GetTrajectoryInfoResponse.DataBean.ParkingLotModelsBean> parks) {
        if (parks != null) {
            // Sorts the lots first, then resets parkList, popParkList and markerList together so
            // that their indexes stay aligned.
            sortParks(parks);
            parkList.clear();
            popParkList.clear();
            markerList.clear();
            for (int i = 0; i < parks.size(); i++) {
                GetTrajectoryInfoResponse.DataBean.ParkingLotModelsBean bean = parks.get(i);
                if (bean == null || bean.getLng() == null || bean.getLat() == null) {
                    return;
                }
                parkList.add(bean);
                if (isDriver()) {
                    popParkList.add("P" + (i + 1));
                } else {
                    // Type "0" is labelled engine off (熄火), and every other type idle (怠速).
                    if ("0".equals(bean.getType())) {
                        popParkList.add("P" + (i + 1) + "(熄火)");
                    } else {
                        popParkList.add("P" + (i + 1) + "(怠速)");
                    }
                }
                //原始坐标值除以1800000后再转换为百度坐标
                double[] bdLatLng = GpsToBaidu.wgs2bd(bean.getLat() / 1800000d, bean.getLng() / 1800000d);
                LatLng latLng = new LatLng(bdLatLng[0], bdLatLng[1]);
                MarkerOptions markerOptions = new MarkerOptions().flat(true).anchor(0.5f, 0.5f).position(latLng);
                Bundle bundle = new Bundle();
                // Each marker stores its index in a bundle, which the click listener reads back
                // into mCurrentIndex.
                bundle.putInt("index", i);
                markerOptions.icon(setDescriptors(i + 1));
                Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                marker.setExtraInfo(bundle);
                markerList.add(marker);
            }

            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    try {
                        Bundle bundle = marker.getExtraInfo();
                        // Markers without extra info, such as the car marker and the start and end
                        // marks, are consumed without opening a popup.
                        if (bundle == null) {
                            return true;
                        }
                        mCurrentIndex = bundle.getInt("index", 0);
                        dialogParkInfo(mCurrentIndex);
                    } catch (Exception e) {
                        Toast.makeText(ShowVehicleTraceActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Raises and centres the park at index and hides the detail panel while the park popup is
     * open; the popup's dismiss listener shows the panel again.
     */
    private void dialogParkInfo(int index) {
        setMarkerTop(index);
        mIvShowMore.setVisibility(View.INVISIBLE);
        mLlDetail.setVisibility(View.INVISIBLE);

        GetTrajectoryInfoResponse.DataBean.ParkingLotModelsBean bean = parkList.get(index);
        mTraceParkPopup.setmData(bean.getLat(), bean.getLng(), bean.getPosition(), bean.getStartTime(), bean.getEndTime(), bean.getDuration());
        mTraceParkPopup.showPopupWindow();
        double[] bdLatLng = GpsToBaidu.wgs2bd(bean.getLat() / 1800000d, bean.getLng() / 1800000d);//原始坐标值除以1800000后再转换为百度坐标
        update = MapStatusUpdateFactory.newLatLng(new LatLng(bdLatLng[0] + mapOffsetY, bdLatLng[1]));
        mBaiduMap.animateMapStatus(update);
    }

    /**
     * Re-adds the marker with the same position, icon and extra info and removes the old one,
     * which draws it above the others. markerList is updated so that later calls find the new
     * marker. index must be within markerList.
     */
    private void setMarkerTop(int index) {
        Marker oldMarker = markerList.get(index);
        MarkerOptions options = new MarkerOptions().flat(true).anchor(0.5f, 0.5f).position(oldMarker.getPosition()).icon(oldMarker.getIcon());
        Marker marker = (Marker) mBaiduMap.addOverlay(options);
        marker.setExtraInfo(oldMarker.getExtraInfo());
        markerList.set(index, marker);
        oldMarker.remove();
    }

    /**
     * Sorts by start time parsed as yyyy-MM-dd HH:mm:ss; if either time fails to parse, the pair
     * counts as equal.
     */
    private void sortParks(List<GetTrajectoryInfoResponse.DataBean.ParkingLotModelsBean> parks) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Collections.sort(parks, (a, b) -> {
            try {
                long startA = sdf.parse(a.getStartTime()).getTime();
                long startB = sdf.parse(b.getStartTime()).getTime();
                return (int) (startA - startB);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        });
    }

    /**
     * The start mark needs one point and the end mark a second one, so a single-point trace gets
     * only a start mark.
     */
    private void initStartAndEndMark() {
        if (mModelsBeanList.size() >= 1) {
            drawStartOrEndMark(getRealPoint(mModelsBeanList.get(0).getLatitude(), mModelsBeanList.get(0).getLongitude()), true);
        }
        if (mModelsBeanList.size() >= 2) {
            GetTrajectoryInfoResponse.DataBean.TrackListModelsBean modelsBean = mModelsBeanList.get(mModelsBeanList.size() - 1);
            drawStartOrEndMark(getRealPoint(modelsBean.getLatitude(), modelsBean.getLongitude()), false);
        }

    }

    private void drawStartOrEndMark(LatLng point, boolean isStart) {
        BitmapDescriptor bitmap = isStart ?
                getBitmapDescriptor(R.drawable.icon_start_mark)
                : getBitmapDescriptor(R.drawable.icon_end_mark);

        MarkerOptions options = new MarkerOptions()
                .position(point)
                .icon(bitmap)
                .anchor(0.5f, 0.5f)
                .perspective(true);
        mBaiduMap.addOverlay(options);
    }

    /**
     * Both scale factors are 16dp divided by the source width, so a square icon ends up 16dp by
     * 16dp and other shapes keep their aspect ratio.
     */
    private BitmapDescriptor getBitmapDescriptor(int ResId) {
        Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(), ResId);
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        float newWidth = SizeUtils.dp2px(16);
        float newHeight = SizeUtils.dp2px(16);
        float scaleX = newWidth / (float) width;
        float scaleY = newHeight / (float) width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Bitmap bitmapNew = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
        bitmapNew.setHasAlpha(true);
        return BitmapDescriptorFactory.fromBitmap(bitmapNew);
    }

    /**
     * 如果移动的线段的斜率存在
     * 不断移动的图标点经纬度属于该直线，可推出一般式直线方程:latitude=slope*longitude+intercept
     * 即intercept=latitude-slope*longitude
     */
    public double getInterception(double slope, LatLng realPosition) {

        // Example: slope 2 through latitude 30 and longitude 10 gives 30 - 2 * 10 = 10.
        return realPosition.latitude - slope * realPosition.longitude;
    }


    /**
     * 根据斜率计算沿直线移动DISTANCE时的单步移动量
     */
    public double getXMoveDistance(double slope) {
        // A vertical segment, which getSlope marks with Double.MAX_VALUE, moves the full DISTANCE.
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }
        // Otherwise the step is |DISTANCE * slope / sqrt(1 + slope^2)|: slope 1 gives 0.0064 /
        // 1.414, about 0.00453.
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }

    /**
     * 根据两点计算斜率，经度相同时返回Double.MAX_VALUE
     */
    public double getSlope(LatLng fromPoint, LatLng toPoint) {
        // Example: from latitude 30, longitude 120 to latitude 31, longitude 122 gives (31 - 30) /
        // (122 - 120) = 0.5.
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));

    }

    /**
     * 设置移动的图标点
     */
    private void setMoveMarker(int i) {
        // Called from both the worker thread and the seek bar. It moves the car and its info
        // window to point i, turns the car by 360 minus the point's angle, and pans the map there.
        LatLng targetLatLng = this.latlngs.get(i).getLatLng();
        this.mMoveMarker.setPositionWithInfoWindow(targetLatLng);
        this.mMoveMarker.setRotate(360 - this.latlngs.get(i).getAngle());
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(targetLatLng);
        mBaiduMap.animateMapStatus(update);
    }

    private void popupShare() {
        // After a date is chosen in the share dialog, a token is built from imei, date and real
        // name and encrypted together with the time range. The result is made URL-safe by turning
        // + into - and / into _ and by dropping = and line breaks, then sent with the share
        // request.
        new ShareDialog(this).show(date -> {
            String realName = AppDataManager.INSTANCE.getUserInfo().getRealName();
            String token = MD5Util.MD5Encode(imei + "&" + date + "&" + realName, "");
            String entrypt = AesEncryptUtil.encrypt(imei + "&" + date + "&" + realName + "&" + mStart + "&" + mStop + "&" + token);
            entrypt = entrypt.replace("+", "-").replace("/", "_").replace("=", "").replace("\n", "");
            url = "https://share.example/#/shareSingleTrack?entrypt=" + entrypt;
            mShareViewModel.getShareTrackInfo(entrypt);
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity itself.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (bitmapDescriptor != null) {
            bitmapDescriptor.recycle();
        }
        // Stops a running worker: the interrupt flag ends its loop, including the paused polling
        // loop, at its next check.
        isInterrupted = true;
        isRoutePlaying = false;
        if (mMapView != null) {
            mMapView.getMap().clear();
            mMapView.onDestroy();
            mMapView = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (myHandlerThread != null) {
            // Quits the looper that the overlay handler posts to.
            myHandlerThread.quit();
        }

        super.onDestroy();
    }

    /**
     * Receives reverse-geocode results for reverseAddress, which records the requested point and
     * status through accept before each request.
     */
    private class AddressListener implements OnGetGeoCoderResultListener {
        private LatLng latLng;
        private int status;


        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            String address = "地址解析失败";
            // Only successful results are cached; on failure the fallback text is shown, and the
            // point can be looked up again later.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                address = result.getAddress() + result.getSematicDescription();
                pointAddress.put(latLng, address);
            }

            // 获取当前选中进度
            BigDecimal p = new BigDecimal(100);
            // Index of the current point from the seek bar, using the same rounding as the drag
            // mapping.
            int index = new BigDecimal(mSeekBar.getProgress() * (latlngs.size() - 1)).divide(p, 0, BigDecimal.ROUND_HALF_UP).intValue();
            // Sets the label only if the point at the current progress is the very object that was
            // requested, or if this is the end address, so that late answers for other points do
            // not overwrite it.
            if (latlngs.size() > 0 && latlngs.get(index).getLatLng() == latLng
                    || status == 1) {
                setAddress(status, address);
            }
            // The start lookup chains the lookup of the end address for the last point.
            if (status == 0) {
                reverseAddress(latlngs.get(latlngs.size() - 1).getLatLng(), 1);
            }
        }

        public void accept(LatLng point, int addressStatus) {
            latLng = point;
            status = addressStatus;
        }
    }

    private class MoveRunnable implements Runnable {
        /**
         * Seek target handed over by moveProcess; it is read only when isMoveProcess is set.
         */
        volatile int index = 0;

        @Override
        public void run() {
            // Walks the points from 0: each playing step draws point i, posts the UI update,
            // advances i and sleeps for TIME_INTERVAL.
            int i = 0;
            while (i < latlngs.size()) {
                if (isInterrupted) {
                    Thread.currentThread().interrupt();
                    break;
                }
                if (isRoutePlaying) {
                    // A pending seek replaces i with the requested index before the point is
                    // drawn.
                    if (isMoveProcess) {
                        i = index;
                        isMoveProcess = false;
                    }
                    setMoveMarker(i);
                    // Copy of i for the lambda, which runs later on the UI thread after i has
                    // already advanced.
                    final int m = i;
                    runOnUiThread(() -> {
                        showInfoData(m);
                        // Seek bar position is m*100/(size-1), the inverse of the drag mapping,
                        // rounded half up. With 4 points, m = 0 gives 0 and m = 3 gives 100.
                        int progress = new BigDecimal(m * 100).divide(new BigDecimal(Math.max(1, latlngs.size() - 1)),
                                0, BigDecimal.ROUND_HALF_UP).intValue();
                        mSeekBar.setProgress(progress);
                        // Reaching index 0 starts the played line anew.
                        if (m == 0){
                            playPoints.clear();
                        }
                        playPoints.add(latlngs.get(m).getLatLng());
                        // The new style cuts the route line down to the played points once there
                        // are at least two; the old style leaves the full line.
                        if (playNewType && playPoints.size() >= 2){
                            polyline.setPoints(playPoints);
                        }
                    });
                    i++;

                    try {
                        Thread.sleep(TIME_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }

                } else {
                    // Paused: polls every 500 ms until playback resumes or an interrupt arrives.
                    // An interrupt sets i to 0 and breaks, and the check at the top of the outer
                    // loop then ends it.
                    while (true) {
                        try {
                            Thread.sleep(500);
                            if (isInterrupted) {
                                Thread.currentThread().interrupt();
                                i = 0;
                                break;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }

                        if (isRoutePlaying) {
                            break;
                        }
                    }
                    i++;
                }
            }

            // Once the loop ends, the button shows paused and the flags are reset, so the next
            // worker starts in the playing state with no interrupt or pending seek.
            runOnUiThread(() -> play_img.setChecked(true));
            isInterrupted = false;//是否暂停中断
            isRoutePlaying = true;//当前是播放状态
            isMoveProcess = false;//手动移动进度条
        }

        private void moveProcess(int i) {
            // index is written before isMoveProcess, and both are volatile, so a worker that sees
            // the flag also sees the new index.
            index = i;
            isMoveProcess = true;
            // Touches the button directly, so callers must be on the UI thread.
            play_img.setChecked(true);
            // Seeking to the last point keeps playback on, so the worker jumps there and finishes
            // its loop; any other seek pauses playback.
            if (i == latlngs.size() - 1) {
                isRoutePlaying = true;
            } else {
                isRoutePlaying = false;
            }
        }
    }

}
