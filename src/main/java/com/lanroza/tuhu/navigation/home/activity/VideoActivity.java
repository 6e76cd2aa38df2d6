/*
 * Shows a vehicle's live or recorded camera channels through a local HTML player page in a
 * WebView, with a Baidu map of the vehicle's position and its address below. The activity drives
 * the page by evaluating JavaScript functions such as Init, Screens, QueryVideoFileList and
 * PlaybackVideo. The page calls back through the Video bridge with per-channel recording lists,
 * captures, recordings and fullscreen toggles. Live and playback modes are switched by
 * selRealVideo and selVideoBack, which share isSelRealVideo. In playback mode, timeChannels is
 * filled from the bridge, and taps on the TimeLineView map back to channelIndex for PlaybackVideo.
 * A view model supplies the vehicle location, which is converted, drawn as a rotated marker and
 * turned into an address.
 */
package com.lanroza.tuhu.navigation.home.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.baidu.GpsToBaidu;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.TracePoint;
import com.lanroza.lib_base.dialog.DateSelectorDialog;
import com.lanroza.lib_base.entity.CommonEntity;
import com.lanroza.lib_base.manager.LoadingManager;
import com.lanroza.lib_base.utils.PermissionUtils;
import com.lanroza.lib_base.utils.SizeUtils;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.VideoToAlbumUtil;
import com.lanroza.lib_base.view.calendarview.common.CalendarDialogView;
import com.lanroza.lib_base.view.timelineview.TimeChannel;
import com.lanroza.lib_base.view.timelineview.TimeLineView;
import com.lanroza.lib_base.view.timelineview.TimeRange;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.dialog.NavigationDialog;
import com.lanroza.tuhu.common.manager.AddressManager;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.http.response.GetVehicleLocationResponse;
import com.lanroza.tuhu.navigation.home.viewmodel.VideoViewModel;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoActivity extends BaseFragmentActivity {
    private VideoViewModel videoViewModel;
    private CommonToolbar toolbar;
    private ImageView ivBack;
    private FrameLayout videoLayout;
    private ImageView ivPlay;
    private ImageView ivRePlay;
    private TextView tvReplay;
    private LinearLayout bottomLayout;
    private TextView tvPlay;

    private MapView mapView;
    private BaiduMap baiduMap;
    private ImageView ivTel;
    private ImageView ivNavigation;
    private ImageView ivHangUp;
    private ImageView ivSoundOff;
    private ImageView ivHandsFree;

    private TextView tvAddress;
    private ConstraintLayout clTel;
    private ConstraintLayout clRealView;

    private WebView webView;

    private ImageView ivRecord;
    private ImageView ivCapture;
    private LinearLayout llReplay;

    private ImageView ivBackPlayPause;

    private TextView tvTime;
    private TextView tvDate;
    private LinearLayout llDateSel;
    private LinearLayout llTimeSel;
    private TextView tvChannelName;
    private TextView tvTitle;

    private HashMap<String, ArrayList<CommonEntity>> backFileMap = new HashMap<>();
    /**
     * Points replayed by the runnable that playTrace builds; playTrace needs more than one of
     * them.
     */
    private ArrayList<TracePoint> traceList = new ArrayList<>();

    private ConstraintLayout clTime;
    private LinearLayout llPlay;

    /**
     * Gate for trace replay: playTrace and its runnable act only while this is true, and
     * setScreens resets it to false, which stops a running replay at its next step.
     */
    private boolean isBack = false;
    private boolean isHandFree = false;
    private boolean isSoundOff = false;
    private ImageView ivVoiceControl;
    private TextView tvSpeed;

    /**
     * Runs the marker work of drawMarkerAndPlayTrace one task at a time, so a newer location's
     * task removes the marker only after the previous task added it.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * One entry per timeline row; cleared by queryVideoFileList, refilled by showBackFileList and
     * indexed by channelIndex.
     */
    private ArrayList<TimeChannel> timeChannels = new ArrayList<>();
    private Overlay trajectoryMarker;
    private Marker vehicleMarker;
    /**
     * Built by playTrace and posted by the page through backTracePlay.
     */
    private Runnable runnable;
    /**
     * Main-thread handler shared by the file-list query timeout and the trace replay.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pending timeout of the latest file-list query, kept so a new query can cancel it before
     * posting its own.
     */
    private Runnable queryTimeoutRunnable;
    /**
     * Total replay time; playTrace divides it by traceList.size() to get the delay between points.
     */
    private long period;


    private Timer timer;
    private TimeLineView timelineView;

    private LinearLayout llTopbarLandscape;
    private LinearLayout llLandscapeItem;

    /**
     * Layout labels for the screen-count popup, filled by setData; a label's list position decides
     * the count in dialogScreensSel.
     */
    private ArrayList<String> screenSelList = new ArrayList<>();
    /**
     * 选择的日期字符串
     */
    private String dateStr = TimeUtils.currentDate();
    /**
     * 选择的开始时间
     */
    private String startStr = "00:00";
    /**
     * 选择的结束时间
     */
    private String endStr = "23:59";

    private PopupWindow popupWindow;
    /**
     * 是否第一次请求后台视频
     */
    private boolean isFirstRequestBackVideo = true;
    /**
     * 是否实时视图
     */
    private boolean isSelRealVideo = true;

    private LatLng vehiclePosition;
    /**
     * 视频中心IMEI
     */
    private String videoImei;

    /**
     * Index into timeChannels of the channel last tapped on the timeline, or -1 when none; every
     * file-list query resets it to -1.
     */
    private int channelIndex = -1;
    /**
     * True while landscape shows only the chosen channel's timeline; its row 0 is then channelIndex.
     */
    private boolean isTimelineSingle = false;
    private AddressManager addressManager = new AddressManager();
    private String address;
    private CommonEntity selEntity;

    String licensePlate;
    String imei;
    String vehicleId;
    String videoToken;
    String type;
    /**
     * Maximum channel count as a string. setData and the page-load callback parse it with
     * Integer.parseInt, while getMaxScreens falls back to 1 when it does not parse.
     */
    String maxScreens;
    /**
     * 手机屏幕是竖屏
     */
    private boolean isScreenPortrait = true;
    /**
     * Playback rate cycled by tvSpeed through 1, 2 and 0.5.
     */
    private float speed = 1;
    private boolean isBackVideoSoundOff = false;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    /**
     * setData runs before initVideo so that videoImei and screenSelList are ready before the page
     * loads and Init is sent. The rest of the wiring then follows, ending with live mode selected.
     */
    @Override
    protected void initViewId() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        videoLayout = (FrameLayout) findViewById(R.id.video_layout);
        webView = (WebView) findViewById(R.id.webView);

        mapView = (MapView) findViewById(R.id.mapView);

        ivPlay = (ImageView) findViewById(R.id.iv_play);
        ivRePlay = (ImageView) findViewById(R.id.iv_rePlay);
        tvReplay = (TextView) findViewById(R.id.tv_replay);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        timelineView = (TimeLineView) findViewById(R.id.timeline);
        llDateSel = (LinearLayout) findViewById(R.id.ll_date_sel);
        llTimeSel = (LinearLayout) findViewById(R.id.ll_time_sel);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvTime = (TextView) findViewById(R.id.tv_time);

        tvPlay = (TextView) findViewById(R.id.tv_play);

        ivTel = (ImageView) findViewById(R.id.iv_tel);
        ivNavigation = (ImageView) findViewById(R.id.iv_navigation);
        ivSoundOff = (ImageView) findViewById(R.id.iv_sound_off);
        ivHangUp = (ImageView) findViewById(R.id.iv_hang_up);
        ivHandsFree = (ImageView) findViewById(R.id.iv_hands_free);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        clTel = (ConstraintLayout) findViewById(R.id.cl_tel);
        tvChannelName = findViewById(R.id.tv_channel_name);
        clRealView = findViewById(R.id.cl_real_view);

        llTopbarLandscape = findViewById(R.id.ll_topbar_landscape);
        llLandscapeItem = findViewById(R.id.ll_landscape_item);
        tvTitle = findViewById(R.id.tv_title);
        ivVoiceControl = findViewById(R.id.iv_voice_control);
        tvSpeed = findViewById(R.id.tv_speed);
        clTime = findViewById(R.id.cl_time);


        ivCapture = findViewById(R.id.iv_capture);
        ivBackPlayPause = findViewById(R.id.iv_play_pause_back);
        llPlay = findViewById(R.id.ll_play);
        llReplay = findViewById(R.id.ll_replay);
        ivRecord = findViewById(R.id.iv_record);
        // licensePlate is concatenated as is, so a missing plate shows as the text null.
        tvTitle.setText("视频(" + licensePlate + ")");
        toolbar.init(this, "视频(" + licensePlate + ")");
        // Only asks the page to leave fullscreen on screen 1; orientation changes only through
        // onBackPressed or the bridge's fullScreenListener.
        ivBack.setOnClickListener(v -> {
            setFull(1, false);
        });
        //百度地图隐藏缩放控件
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // Zoom level 18 is applied once, when the map finishes loading.
        baiduMap.setOnMapLoadedCallback(() -> {
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(18);
            baiduMap.animateMapStatus(mapStatusUpdate);
        });

        setData();


        initVideo();
        initRealVideo();
        initVideoBack();
    }

    /**
     * In landscape, back only requests portrait, so leaving the screen takes a second press.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Reshapes the existing views for the new orientation instead of rebuilding them, so fields
     * such as channelIndex, timeChannels and the mode flags carry over.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 获取布局参数
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoLayout.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时，边距设置为0，宽高占满，全屏显示
            layoutParams.setMargins(0, 0, 0, 0);
            // 1f makes the video frame fill the parent in both directions; the margins were zeroed
            // just above.
            layoutParams.matchConstraintPercentHeight = 1f;
            layoutParams.matchConstraintPercentWidth = 1f;
            videoLayout.setLayoutParams(layoutParams);
            isScreenPortrait = false;
            setStatusBarVisible(false);
            toolbar.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            if (isSelRealVideo) {
                llTopbarLandscape.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                //横屏时，0.5秒后执行
                mainHandler.postDelayed(() -> {
                    zoomUC();
                }, 500);
            } else {
                llDateSel.setVisibility(View.GONE);
                llTimeSel.setVisibility(View.GONE);

                llTopbarLandscape.setVisibility(View.GONE);
                clTime.setBackgroundColor(getColor(R.color.c_eaf2ff));
                llLandscapeItem.setVisibility(View.VISIBLE);
                //横屏时，只显示选择通道的时间轴
                if (channelIndex != -1) {
                    // Reached only after a timeline tap has set channelIndex; otherwise all rows
                    // stay and isTimelineSingle stays false, so taps keep setting channelIndex.
                    ArrayList<TimeChannel> list = new ArrayList<>();
                    list.add(timeChannels.get(channelIndex));
                    timelineView.setChannels(list);
                    isTimelineSingle = true;
                }
                // The time panel starts hidden in landscape playback; ACTION_UP touches on the
                // WebView toggle it together with the landscape top bar.
                clTime.setVisibility(View.GONE);
            }


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏时，设置10dp的边距
            int margin = (int) SizeUtils.dp2px(10);
            // Only the height percent is restored, to 40% of the parent; the width percent keeps
            // the 1f set in landscape.
            layoutParams.setMargins(margin, margin, margin, 0);
            layoutParams.matchConstraintPercentHeight = 0.4f;
            videoLayout.setLayoutParams(layoutParams);
            isScreenPortrait = true;
            setStatusBarVisible(true);
            toolbar.setVisibility(View.VISIBLE);
            llTopbarLandscape.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            llLandscapeItem.setVisibility(View.GONE);
            if (isSelRealVideo) {
                mapView.setVisibility(View.VISIBLE);
                //竖屏时，0.5秒后执行
                mainHandler.postDelayed(() -> {
                    unZoomUC();
                }, 500);
            } else {
                llDateSel.setVisibility(View.VISIBLE);
                llTimeSel.setVisibility(View.VISIBLE);
                timelineView.setVisibility(View.VISIBLE);
                // Restores every channel row after a landscape single-row view and clears
                // isTimelineSingle, so listener indexes are list indexes again.
                timelineView.setChannels(timeChannels);
                isTimelineSingle = false;
                clTime.setBackgroundColor(getColor(R.color.transparent));
                clTime.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Starts in live mode and wires the live controls; the call, hands-free and mute buttons here
     * only swap views, icons and flags without calling the page.
     */
    private void initRealVideo() {
        //默认实时监控
        selRealVideo();

        llPlay.setOnClickListener(v -> {
            selRealVideo();
        });

        ivNavigation.setOnClickListener(v -> {
            checkAndNavigation(licensePlate, address, vehiclePosition);
        });

        ivTel.setOnClickListener(v -> {
            clTel.setVisibility(View.VISIBLE);
            ivTel.setVisibility(View.GONE);
        });

        ivHangUp.setOnClickListener(v -> {
            clTel.setVisibility(View.GONE);
            ivTel.setVisibility(View.VISIBLE);
        });
        ivHandsFree.setOnClickListener(v -> {
            // The _sel icon is shown while isHandFree is false and the plain icon while it is
            // true.
            isHandFree = !isHandFree;
            ivHandsFree.setImageResource(isHandFree ? R.drawable.voice_hands_free : R.drawable.voice_hands_free_sel);
        });
        ivSoundOff.setOnClickListener(v -> {
            isSoundOff = !isSoundOff;
            ivSoundOff.setImageResource(isSoundOff ? R.drawable.icon_voice_sound_off : R.drawable.icon_voice_sound_off_sel);
        });
    }

    /**
     * Switches to live mode: shows getMaxScreens screens, closes whatever is playing, then swaps
     * the tab highlight and panels. isSelRealVideo is set before any page call, so
     * startRealVideoById and the bridge getter already see live mode.
     */
    private void selRealVideo() {
        isSelRealVideo = true;
        setScreens(getMaxScreens());
        closeVideo();
        ivPlay.setImageResource(R.drawable.real_video_sel);
        tvPlay.setTextColor(getColor(R.color.c_245df6));
        ivRePlay.setImageResource(R.drawable.img_replay_unsel);
        tvReplay.setTextColor(getColor(R.color.c_60646E));
        tvChannelName.setVisibility(View.GONE);
        llDateSel.setVisibility(View.GONE);
        llTimeSel.setVisibility(View.GONE);
        clRealView.setVisibility(View.VISIBLE);
        clTime.setVisibility(View.GONE);
        clTel.setVisibility(View.GONE);
        ivTel.setVisibility(View.GONE);
    }

    /**
     * 获取最大支持播放路数，解析失败时为1
     *
     * @return
     */
    private int getMaxScreens() {

        try {
            // Example: "4" gives 4, while null, "" or "4x" throw and give 1.
            return Integer.parseInt(maxScreens);
        } catch (Exception e) {

            return 1;
        }
    }

    /**
     * Wires the playback controls, the timeline and the date and time pickers. demo fills
     * timeChannels before the selection listener is set, so the list has a row before any query
     * returns.
     */
    private void initVideoBack() {
        initDate();
        llReplay.setOnClickListener(v -> {
            selVideoBack();
        });

        ivBackPlayPause.setOnClickListener(new View.OnClickListener() {
            // Toggle state local to this listener, starting as playing; Pause and Resume always
            // target index 0.
            boolean isBackVideoPlay = true;

            @Override
            public void onClick(View v) {
                if (isBackVideoPlay) {
                    pause();
                    ivBackPlayPause.setImageResource(R.drawable.video_play);
                    isBackVideoPlay = false;
                } else {
                    resume();
                    ivBackPlayPause.setImageResource(R.drawable.video_pause);
                    isBackVideoPlay = true;
                }
            }
        });

        ivCapture.setOnClickListener(v -> capture());
        ivRecord.setOnClickListener(new View.OnClickListener() {
            // Start and stop recording both always target screen index 1.
            boolean isRecord = false;

            @Override
            public void onClick(View v) {
                if (isRecord) {
                    //停止录像
                    stopRecord(1);
                    isRecord = false;
                } else {
                    //开始录像
                    startRecord(1);
                    isRecord = true;
                }
            }
        });

        demo();
        // index -1 means no row was hit, so the tap is ignored.
        timelineView.setOnTimeSelectListener((index, time, id) -> {
            if (index == -1) {
                return;
            }
            // In landscape the timeline may show only the chosen channel, so its row 0 is channelIndex.
            if (!isTimelineSingle) {
                channelIndex = index;
            }
            //选择的时间轴的通道
            TimeChannel bean = timeChannels.get(channelIndex);
            tvChannelName.setText(bean.getName());
            //点击空白区域，关闭视频
            if (id == -1) {
                closeVideo();
                return;
            }

            // Plays from the tapped minute to the end of the chosen window on the same date, and
            // id is passed as PlaybackVideo's index. Example: a tap at 08:30 with endStr 23:59
            // sends dateStr + " 08:30:00" and dateStr + " 23:59:00".
            playbackVideo(id, bean.getId(), dateStr + " " + time + ":00", dateStr + " " + endStr + ":00");

        });

        // Cycles 1 to 2 to 0.5 and back to 1; the float comparisons are exact because only these
        // three values are ever assigned.
        tvSpeed.setOnClickListener(v -> {
            if (speed == 1) {
                speed = 2;
                tvSpeed.setText("2x");
            } else if (speed == 2) {
                speed = 0.5f;
                tvSpeed.setText("0.5x");
            } else if (speed == 0.5f) {
                speed = 1;
                tvSpeed.setText("1x");
            }
            // Sent for channelIndex, which is -1 until a timeline row is tapped.
            setPlaySpeed(channelIndex, speed);
        });

        ivVoiceControl.setOnClickListener(v -> {
            if (isBackVideoSoundOff) {
                isBackVideoSoundOff = false;
                ivVoiceControl.setImageResource(R.drawable.voice_sound_normal);
                // Toggles the channel between full volume, 100 on the 0 to 100 scale, and muted,
                // 0.
                setVolume(channelIndex, 100);
            } else {
                isBackVideoSoundOff = true;
                ivVoiceControl.setImageResource(R.drawable.voice_sound_off);
                setVolume(channelIndex, 0);
            }
        });
    }

    /**
     * Gives the timeline one row named 通道 with id 1 and no ranges; the first queryVideoFileList
     * clears it.
     */
    private void demo() {

        //测试数据
        timeChannels.add(new TimeChannel("通道", 1, Arrays.asList(new TimeRange[0])));

        timelineView.setChannels(timeChannels);
    }

    /**
     * Switches to playback mode on a single screen. Only the first switch queries the file list;
     * later switches keep the previous rows, date and window, and each switch closes the playing
     * video.
     */
    private void selVideoBack() {
        isSelRealVideo = false;
        setScreens(1);
        closeVideo();
        ivPlay.setImageResource(R.drawable.real_video_unsel);
        tvPlay.setTextColor(getColor(R.color.c_60646E));
        ivRePlay.setImageResource(R.drawable.img_replay_sel);
        tvReplay.setTextColor(getColor(R.color.c_245df6));
        tvChannelName.setVisibility(View.VISIBLE);
        llDateSel.setVisibility(View.VISIBLE);
        llTimeSel.setVisibility(View.VISIBLE);
        clRealView.setVisibility(View.GONE);
        clTime.setVisibility(View.VISIBLE);
        clTel.setVisibility(View.GONE);
        llLandscapeItem.setVisibility(View.GONE);
        if (isFirstRequestBackVideo) {
            //第一次请求后台视频时，按当前选择的日期和时间段查询
            queryVideoFileList(dateStr, startStr, endStr);
            isFirstRequestBackVideo = false;
        }

    }

    /**
     * Shows the current date and window and wires both pickers; each pick queries the file list
     * again for the whole selected date and window.
     */
    private void initDate() {
        tvDate.setText(dateStr);
        tvTime.setText(startStr + " ~ " + endStr);
        llDateSel.setOnClickListener(v -> {
            CalendarDialogView dialog = new CalendarDialogView(this, true);
            dialog.setOnDateSelectedListener((date) -> {
                // Locale.US keeps ASCII digits in yyyy-MM-dd whatever the device locale, the same
                // form packageTime sends to the page.
                dateStr = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(date);
                tvDate.setText(dateStr);
                // startStr and endStr start as 00:00 and 23:59, so this check only skips the query
                // after the time picker hands back an empty string.
                if (!TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr)) {
                    queryVideoFileList(dateStr, startStr, endStr);
                }

            });
            dialog.show();
        });


        llTimeSel.setOnClickListener(v -> {
            DateSelectorDialog dialog = new DateSelectorDialog(this, 3);
            dialog.setMaxTime(0L);
            if (!TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr)) {
                dialog.setDefaultTime(startStr, endStr);
            }

            dialog.dialogTime((start, end) -> {
                startStr = start;
                endStr = end;
                tvTime.setText(startStr + " ~ " + endStr);

                // Narrows the timeline to the window in minutes of the day, for example 08:30 to
                // 10:00 gives 510 to 600.
                timelineView.setRange(str2IntByTime(startStr), str2IntByTime(endStr));
                queryVideoFileList(dateStr, startStr, endStr);
                return null;
            });
        });

    }

    /**
     * 拼接完整时间
     *
     * @param date 日期
     * @param time 时间
     * @return
     */
    private String packageTime(String date, String time) {
        // Example: date D and time 08:30 give "D 08:30:00"; time must be in HH:mm form.
        return date + " " + time + ":00";
    }

    /**
     * 将字符串转换为分钟
     *
     * @param timeStr
     * @return
     */
    private int str2IntByTime(String timeStr) {
        // Example: "08:30" gives 8*60+30 = 510 and "23:59" gives 1439. A string without ':' throws
        // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException, while null
        // or empty gives 0.
        if (!TextUtils.isEmpty(timeStr)) {
            String[] split = timeStr.split(":");
            int hour = Integer.parseInt(split[0]);
            int minute = Integer.parseInt(split[1]);
            return hour * 60 + minute;
        }
        return 0;
    }

    /**
     * Requests the location once for imei and observes the view model's location stream with this
     * activity as owner, so each update reaches onVehicleLocation.
     */
    @Override
    protected void initViewModel() {
        videoViewModel = getViewModel(VideoViewModel.class, this);
        videoViewModel.queryVehicleLocation(imei);//加载车辆信息
        //实时车辆的位置信息。用于车辆跟踪和动态信息展示
        videoViewModel.getVehicleLocationMLD().observe(this, this::onVehicleLocation);

    }

    /**
     * Handles each location update: cancels timer and the trajectory overlay if set, converts the
     * position, redraws the marker off the main thread and looks up the address. vehiclePosition
     * stays null until the first update arrives.
     */
    private void onVehicleLocation(GetVehicleLocationResponse.DataBean bean) {
        if (timer != null) {
            timer.cancel();
        }

        if (trajectoryMarker != null) {
            trajectoryMarker.remove();
        }
        String iconUrl = bean.getVehicleTypeIcon();
        // intValue drops any fraction of the raw coordinates before conversion.
        vehiclePosition = getRealPoint(bean.getLatitude().intValue(), bean.getLongitude().intValue());

        // Heading is truncated to whole degrees; the marker is drawn at 360 - rotate, so a heading
        // of 90 becomes 270.
        float rotate = bean.getGpsDirectionValue().intValue();
        drawMarkerAndPlayTrace(iconUrl, vehiclePosition, rotate);
        //gps解析成地址信息
        addressManager.parseAddress(vehiclePosition, addressStr -> {
            // Runs when the lookup returns; until then address is null or the previous value, and
            // the navigation button passes whatever is current when it is clicked.
            address = addressStr;
            tvAddress.setText(address);
            return null;
        });
    }

    /**
     * Opens the navigation dialog only once location permission is held; a refusal does nothing.
     */
    private void checkAndNavigation(String name, String address, LatLng point) {
        PermissionUtils permissionUtils = new PermissionUtils();
        permissionUtils.getLocationPermission(this, new PermissionUtils.PermissionCallBack() {
            @Override
            public void onHasPermission() {
                NavigationDialog dialog = new NavigationDialog(VideoActivity.this);
                dialog.init(name, address, point);
                dialog.show();
            }

            @Override
            public void onNoPermission(Context context, String permission) {

            }
        });
    }

    /**
     * Builds a popup of screenSelList anchored under the toolbar; a call while one is already
     * showing is ignored.
     */
    private void dialogScreensSel() {

        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        View view = getLayoutInflater().inflate(R.layout.home_group_popup, null);
        popupWindow = new PopupWindow(view, (int) SizeUtils.dp2px(80), ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rv = view.findViewById(R.id.recycle);
        rv.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_txt_line, screenSelList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.txt, item);
            }
        };
        adapter.setOnItemClickListener((adapter1, v, position) -> {
            // Position 0 ("1*1") gives one screen and any other position n gives n*2: "1+1" gives
            // 2, "2*2" gives 4, "1+5" gives 6 and "1+7" gives 8.
            if (position == 0) {
                setScreens(1);
            } else {
                setScreens(position * 2);
            }
            popupWindow.dismiss();
        });
        rv.setAdapter(adapter);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(toolbar, 20, 0, 5);
    }

    private void setData() {
        // Makes the video id from imei: a 15-digit imei keeps its last 12 digits, an 11-digit imei
        // gets one leading zero, and a 12-digit imei is used unchanged.
        if (imei.length() < 12) {
            videoImei = "0" + imei;
        } else if (imei.length() > 12) {
            videoImei = imei.substring(imei.length() - 12, imei.length());
        } else {
            videoImei = imei;
        }
        // Example: 4 gives 1*1, 1+1 and 2*2, and 8 adds 1+5 and 1+7. A value of 1 hides the
        // toolbar's right button instead, and 0 or less leaves the list empty.
        int maxScreen = Integer.parseInt(maxScreens);
        if (maxScreen == 1) {
            toolbar.setRightVisibility(View.GONE);
        } else {
            if (maxScreen > 1) {
                screenSelList.add("1*1");
                screenSelList.add("1+1");
            }
            if (maxScreen > 2) {
                screenSelList.add("2*2");
            }
            if (maxScreen > 4) {
                screenSelList.add("1+5");
            }
            if (maxScreen > 6) {
                screenSelList.add("1+7");
            }
        }
    }

    /**
     * Loads the local player page with JavaScript on and the Video bridge exposed to it under the
     * name Video. Init is sent only from onPageFinished for that URL, which also ends the loading
     * indicator shown just after loadUrl.
     */
    private void initVideo() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(new Video(), "Video");
        WebView.setWebContentsDebuggingEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Finished loads of any other URL are ignored, so Init is sent only for the player
                // page.
                if ("file:///android_asset/video.html".equals(url)) {
                    initVideo(Integer.parseInt(maxScreens), videoImei);
                    LoadingManager.getInstance().dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Load errors are only logged here.
                Log.e("WebViewError", error.toString()); // 输出错误信息
            }
        });
        webView.loadUrl("file:///android_asset/video.html");
        LoadingManager.getInstance().showLoading(this);
        //触摸屏幕时控制屏幕的显示与隐藏
        webView.setOnTouchListener(new View.OnTouchListener() {
            // Starts true to match landscape playback, where onConfigurationChanged hides clTime
            // and the top bar; each ACTION_UP flips both.
            boolean hideTimeLine = true;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //回看播放切换横屏时，触摸屏幕控制屏幕的显示与隐藏，实时视图时为禁用
                if (isSelRealVideo || isScreenPortrait) {
                    // false lets the WebView handle touches in live mode and in portrait. In
                    // landscape playback, true consumes every touch, so the page receives none.
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (hideTimeLine) {
                        clTime.setVisibility(View.VISIBLE);
                        llTopbarLandscape.setVisibility(View.VISIBLE);
                        hideTimeLine = false;
                    } else {
                        clTime.setVisibility(View.GONE);
                        llTopbarLandscape.setVisibility(View.GONE);
                        hideTimeLine = true;
                    }
                }
                return true;
            }
        });
    }

    private void initVideo(int line, String imei) {
        webView.evaluateJavascript("javascript:Init(" + line + ",'" + imei + "');", null);
    }

    /**
     * 设置播放速度
     *
     * @param speed 播放倍速
     */
    private void setPlaySpeed(int index, float speed) {
        // The float is concatenated as 2.0, 0.5 or 1.0, for example SetPlaySpeed(0,2.0);.
        webView.evaluateJavascript("javascript:SetPlaySpeed(" + index + "," + speed + ");", null);
    }

    /**
     * 设置音量大小
     *
     * @param index  video-index
     * @param volume 0-100
     */
    private void setVolume(int index, int volume) {
        // Unlike pause and resume, which always use index 0, this targets the given index, which
        // callers pass as channelIndex.
        webView.evaluateJavascript("javascript:SetVolume(" + index + "," + volume + ");", null);
    }

    private void zoomUC() {
        webView.evaluateJavascript("javascript:ZoomUC();", null);
    }

    private void unZoomUC() {
        webView.evaluateJavascript("javascript:UnZoomUC();", null);
    }

    private void pause() {
        webView.evaluateJavascript("javascript:Pause(0);", null);
    }

    private void setFull(int index, boolean isFullScreen) {
        // The boolean is concatenated as true or false, for example SetFull(1,false);.
        webView.evaluateJavascript("javascript:SetFull(" + index + "," + isFullScreen + ");", null);
    }

    private void resume() {
        webView.evaluateJavascript("javascript:Resume(0);", null);
    }

    private void setScreens(int line) {
        // The count is sent as a quoted string, for example Screens('4');. Clearing isBack here
        // stops any trace replay.
        webView.evaluateJavascript("javascript:Screens('" + line + "');", null);
        isBack = false;
    }

    private void startRecord(int screenIndex) {
        webView.evaluateJavascript("javascript:StartRecord(" + screenIndex + ");", null);
    }

    private void stopRecord(int screenIndex) {
        webView.evaluateJavascript("javascript:StopRecord(" + screenIndex + ");", null);
    }

    private void startRealVideoById(int channelId) {
        // Sent only in live mode, so it has no effect during playback.
        if (isSelRealVideo) {
            webView.evaluateJavascript("javascript:StartRealVideoById(" + channelId + ");", null);
        }


    }

    /**
     * Starts a playback file-list query: shows loading, replaces any pending timeout, empties
     * timeChannels, resets channelIndex and then asks the page. Results arrive as one
     * showBackFileList call per channel, and timelineView keeps its old rows until the first one
     * arrives.
     */
    private void queryVideoFileList(String date, String hourMin, String hourMax) {
        LoadingManager.getInstance().showLoading(this);
        if (queryTimeoutRunnable != null) {
            handler.removeCallbacks(queryTimeoutRunnable);
        }
        // After 20 seconds this toasts only if loading is still showing, meaning showBackFileList
        // has not yet received maxScreens channels.
        queryTimeoutRunnable = () -> {
            if (LoadingManager.getInstance().isLoadingShow()) {
                ToastUtils.showByBackAtWhere(this, "请求超时,请检查视频设备是否在线");
                LoadingManager.getInstance().dismiss();
            }
        };
        handler.postDelayed(queryTimeoutRunnable, 20000);
        timeChannels.clear();
        channelIndex = -1;
        // Example: date D with 08:00 and 10:00 sends QueryVideoFileList('D 08:00:00','D
        // 10:00:00').
        String start = packageTime(date, hourMin);
        String end = packageTime(date, hourMax);
        webView.evaluateJavascript("javascript:QueryVideoFileList('" + start + "','" + end + "');", null);
    }

    private void playbackVideo(int index, int channelId, String start, String end) {
        runOnUiThread(() -> {
            // WebView calls must run on the UI thread; if the caller is already on it,
            // runOnUiThread runs this at once.
            webView.loadUrl("javascript:PlaybackVideo(" + index + "," + channelId + ",'" + start + "','" + end + "');", null);
        });
    }

    private void setOsdVisible(boolean visible) {
        webView.evaluateJavascript("javascript:SetOsdVisible(" + visible + ");", null);
    }

    private void closeVideo() {
        // Called when switching modes, on a tap in an empty part of the timeline, and in
        // onDestroy.
        webView.evaluateJavascript("javascript:Close();", null);
    }

    private void capture() {
        webView.evaluateJavascript("javascript:Capture();", null);
    }

    /**
     * 显示或隐藏状态栏和导航栏
     */
    private void setStatusBarVisible(boolean visible) {
        // Also toggles decor fitting: visible keeps content inside the system bars, hidden lets it
        // draw under them. API 30 and above uses WindowInsetsController; older versions use system
        // UI visibility flags.
        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowCompat.setDecorFitsSystemWindows(window, visible);
        if (visible) {
            // Show the status bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController controller = window.getInsetsController();
                if (controller != null) {
                    controller.show(WindowInsetsCompat.Type.statusBars());
                    controller.show(WindowInsetsCompat.Type.navigationBars());
                    controller.setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    );
                }
            } else {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.c_fff));
        } else {
            // Hide the status bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController controller = window.getInsetsController();
                if (controller != null) {
                    controller.hide(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.navigationBars());
                    // Hidden bars come back briefly on a swipe and then hide again.
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            } else {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
        // Requests a relayout and redraw on the next frame, after the window changes above.
        decorView.post(() -> {
            decorView.requestLayout();
            decorView.invalidate();
        });
    }

    /**
     * Prepares the replay runnable but does not post it; the page starts it through backTracePlay.
     * It needs more than one trace point and isBack set. period becomes the delay per point, for
     * example 10000 ms over 5 points gives 2000 ms.
     */
    private void playTrace() {
        if (!(traceList.size() > 1 && isBack)) {
            return;
        }
        period /= traceList.size();
        runnable = new Runnable() {
            int index = 0;

            @Override
            public void run() {
                // Each run moves the marker to the next point, turns it to 360 - angle, pans the
                // map and posts itself again. It stops after the last point, or as soon as isBack
                // turns false.
                if (index < traceList.size() && isBack) {
                    TracePoint tracePoint = traceList.get(index);
                    LatLng latLng = tracePoint.getLatLng();
                    // vehicleMarker is set by drawMarkerAndPlayTrace, which calls playTrace only
                    // after adding it.
                    vehicleMarker.setPosition(latLng);
                    vehicleMarker.setRotate(360 - tracePoint.getAngle());
                    MapStatusUpdate msu2 = MapStatusUpdateFactory.newLatLng(latLng);
                    baiduMap.animateMapStatus(msu2);
                    index++;
                    handler.postDelayed(this, period);
                } else {
                    handler.removeCallbacks(this);
                }
            }
        };
    }

    /**
     * 绘制车辆的默认效果或跟踪效果
     */
    private void drawMarkerAndPlayTrace(String iconUrl, LatLng position, float rotate) {
        // Runs on singleThreadExecutor, so removing the old marker, loading the icon and adding
        // the new marker happen off the main thread and in order. playTrace runs only after the
        // new marker exists.
        singleThreadExecutor.execute(() -> {
            if (vehicleMarker != null) {
                vehicleMarker.remove();
            }
            BitmapDescriptor icon = ImageManager.getBitmapDescriptor(this, iconUrl, R.drawable.car, 60, 100);

            // 创建Marker对象
            MarkerOptions markerOptions = new MarkerOptions().flat(true)
                    .anchor(0.5f, 0.5f).icon(icon).position(position).rotate(360 - rotate);
            // A flat marker anchored at its centre turns around its middle; a heading of 90 is
            // drawn at 270.
            vehicleMarker = (Marker) baiduMap.addOverlay(markerOptions);
            MapStatusUpdate msu2 = MapStatusUpdateFactory.newLatLng(position);
            baiduMap.animateMapStatus(msu2);
            playTrace();
        });
    }

    /**
     * Decodes a Base64 JPEG and checks that it decodes as a bitmap. It then adds a MediaStore
     * image row and writes the original bytes, not the bitmap, to it; any failure returns false.
     * On API 29 and above the row is pending while being written, while older versions get a DATA
     * path under the app's external Pictures directory.
     */
    private boolean saveBase64ToAlbum(String base64Data) {
        try {
            String base64Image = base64Data;

            // 移除data URL前缀，只保留Base64编码部分
            if (base64Data.startsWith("data:image/jpeg;base64,")) {
                // Only the JPEG data URL prefix is removed; other input is decoded as given.
                base64Image = base64Data.split(",")[1];
            }

            // 解码Base64为字节数组
            byte[] bytes = Base64.decode(base64Image, Base64.DEFAULT);

            // 将字节数组转换为Bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // The bitmap serves only as a check that the bytes form a decodable image.
            if (bitmap == null) {
                return false;
            }

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // The name is capture_ followed by the current epoch milliseconds.
            String fileName = "capture_" + System.currentTimeMillis();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 使用 RELATIVE_PATH
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
            } else {
                // 老版本使用 _data
                String dirPath = getExternalFilesDir("Pictures") + "/" + fileName + ".jpg";
                values.put(MediaStore.Images.Media.DATA, dirPath);
            }

            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return false;

            OutputStream outStream = getContentResolver().openOutputStream(uri);
            if (outStream == null) return false;

            try {
                outStream.write(bytes);
                outStream.flush();
            } catch (Exception e) {
                // A failed write deletes the inserted row before rethrowing, so no empty entry
                // stays behind; the outer catch then returns false.
                getContentResolver().delete(uri, null, null);
                throw e;
            } finally {
                outStream.close();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Clearing IS_PENDING publishes the finished image to other apps.
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                getContentResolver().update(uri, values, null, null);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Gps纬度 经度转百度 Gps对象
     *
     * @param lati gps纬度
     * @param longt gps经度
     * @return
     */
    private LatLng getRealPoint(long lati, long longt) {
        // Raw values are divided by 1800000 before GpsToBaidu.wgs2bd, for example 54000000 gives
        // 30.0 and 207000000 gives 115.0. This code reads result[0] as latitude and result[1] as
        // longitude.
        double[] result = GpsToBaidu.wgs2bd(lati / (double) 1800000, longt / (double) 1800000);
        return new LatLng(result[0], result[1]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the MapView.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Closes the page's video and shuts the marker executor down; shutdown lets a queued
        // marker task finish but accepts no new ones.
        super.onDestroy();
        mapView.onDestroy();
        closeVideo();
        singleThreadExecutor.shutdown();
    }

    /**
     * 供网页调用的接口
     */
    public class Video {

        /**
         * Receives one channel's recordings as comma-separated start~end pairs of full timestamps
         * and keeps only HH:mm from each. For example, characters 11 to 16 of "yyyy-MM-dd
         * HH:mm:ss" are "HH:mm". Empty pieces and pieces without exactly one '~' are skipped,
         * while a side shorter than 16 characters throws.
         */
        @JavascriptInterface
        public void showBackFileList(String backFileList, String channelId) {
            ArrayList<TimeRange> ranges = new ArrayList<>();
            String[] split1 = backFileList.split(",");
            for (String s : split1) {
                if (!s.isEmpty()) {
                    String[] splits = s.split("~");
                    if (splits.length == 2) {
                        String start = splits[0].trim().substring(11, 16);
                        String end = splits[1].trim().substring(11, 16);
                        ranges.add(new TimeRange(start, end));
                    }
                }
            }
            // Bridge methods are called on a WebView background thread, so list and view changes
            // are posted to the UI thread, where the timeline listeners also read timeChannels.
            runOnUiThread(() -> {
                timeChannels.add(new TimeChannel("通道" + channelId, Integer.parseInt(channelId), ranges));
                timelineView.setChannels(timeChannels);
                isTimelineSingle = false;
                // Loading ends when the channel count reaches maxScreens; if fewer channels
                // report, the 20-second timeout in queryVideoFileList dismisses it. A non-numeric
                // channelId throws in parseInt.
                if (timeChannels.size() == Integer.parseInt(maxScreens)) {
                    LoadingManager.getInstance().dismiss();
                }
            });
        }

        /**
         * 网页获取当前视图是否为实时视图
         *
         * @return
         */
        @JavascriptInterface
        public boolean isSelRealVideo() {
            return isSelRealVideo;
        }

        @JavascriptInterface
        public void backTracePlay() {
            // Starts the runnable prepared by playTrace by posting it to the main handler with no
            // delay.
            handler.postDelayed(runnable, 0);
        }

        @JavascriptInterface
        public void fullScreenListener(boolean isFullScreen) {
            // The page's fullscreen toggle drives orientation, and onConfigurationChanged then
            // reshapes the layout.
            if (isFullScreen) {
                VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @JavascriptInterface
        public void captureListener(String base64) {
            PermissionUtils permissionUtils = new PermissionUtils();
            permissionUtils.getStoragePermission(VideoActivity.this, new PermissionUtils.PermissionCallBack() {
                @Override
                public void onHasPermission() {
                    // Saves the page's Base64 capture once storage permission is held; a refusal
                    // shows no message.
                    if (VideoActivity.this.saveBase64ToAlbum(base64)) {
                        ToastUtils.showByBackAtWhere(VideoActivity.this, "已截图至相册");
                    } else {
                        ToastUtils.showByBackAtWhere(VideoActivity.this, "截图失败");
                    }
                }
            });

        }

        @JavascriptInterface
        public void recordEndListener(String videoBase64, String videoType, String videoFileName) {
            PermissionUtils permissionUtils = new PermissionUtils();
            permissionUtils.getStoragePermission(VideoActivity.this, new PermissionUtils.PermissionCallBack() {
                @Override
                public void onHasPermission() {
                    // Hands the recording to VideoToAlbumUtil unchanged; only the toast text
                    // depends on its result.
                    if (VideoToAlbumUtil.saveVideoToAlbum(VideoActivity.this, videoBase64, videoType, videoFileName)) {
                        ToastUtils.showByBackAtWhere(VideoActivity.this, "保存录像至相册");
                    } else {
                        ToastUtils.showByBackAtWhere(VideoActivity.this, "保存录像失败");
                    }
                }
            });

        }

        @JavascriptInterface
        public void alert(String msg) {
            // The log tag includes the calling thread's name, then the message is shown as a
            // toast.
            Log.e("html" + Thread.currentThread().getName(), msg);
            ToastUtils.show(VideoActivity.this, msg);

        }
    }
}
