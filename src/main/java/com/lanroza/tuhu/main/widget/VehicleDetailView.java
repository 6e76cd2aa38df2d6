/*
 * A custom LinearLayout that shows a vehicle's status panel. It inflates its layout, fills the
 * views from a HomeVehicleEntity in setData, and turns taps into calls on the host's
 * OnVehicleItemClickListener. setData should run before most taps, because onClick reads the
 * plate, id, IMEI and status time that setData caches, and several branches read the stored entity
 * directly. Weather arrives on a separate path: setWeather(districtId) starts a Baidu weather
 * search, and its callback styles the weather chip and stores the forecast list that the weather
 * popup later shows. Tapping video chains two API calls on the IO scheduler and opens the video
 * screen from the main thread. setLocatedAddress supplies the address that is later passed to the
 * vehicle-detail callback.
 */
package com.lanroza.tuhu.main.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.weather.WeatherDataType;
import com.baidu.mapapi.search.weather.WeatherSearch;
import com.baidu.mapapi.search.weather.WeatherSearchForecasts;
import com.baidu.mapapi.search.weather.WeatherSearchOption;
import com.baidu.mapapi.search.weather.WeatherSearchRealTime;
import com.github.pwittchen.weathericonview.WeatherIconView;
import com.lanroza.lib_base.dialog.CommonBaseDialog;
import com.lanroza.lib_base.utils.PermissionUtils;
import com.lanroza.lib_base.utils.SizeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.view.TitleTextView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.lib_base.utils.AppUtils;
import com.lanroza.tuhu.http.IApi;
import com.lanroza.tuhu.http.manage.BaseApi;
import com.lanroza.tuhu.main.adapter.WeatherForecastAdapter;
import com.lanroza.tuhu.navigation.home.bean.HomeVehicleEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import razerdp.util.PopupUtils;

/**
 * The view is its own click listener, so one onClick method dispatches every registered tap by
 * view id.
 */
public class VehicleDetailView extends LinearLayout implements View.OnClickListener {

	/**
	 * Service for the IApi interface built by BaseApi; only the video-tap flow uses it.
	 */
	private IApi api = new BaseApi().getApiService(IApi.class);
    private LinearLayout mLinearLocus;
    private LinearLayout mLinearPark;
    private LinearLayout mLinearFence;
    private LinearLayout mLinearCommand;
    private LinearLayout mLinearRealScene;


    private CircleImageView mIvAvatar;
    private TextView mTvDriverName;
    private TextView mTvOfflineTime;
    private TextView mTvPhoneCall;
    private TextView mTvLicenseNumber;
    private TextView mTvVehicleStatus;
    private TextView mTvVehicleExpired;
    private TextView mTvVehicleDetail;

    private TextView mTvPowerStatus;
    private TextView mTvElectricity;
    private TextView mTvVoltage;

    private LinearLayout mLlWeather;
    private TextView mTvWeather;
    private WeatherIconView mWivWeather;

    private ImageView mIvTriangle;
    private ConstraintLayout mConstrainLayout;

    private TextView mTvSpeed;
    private TextView mTvDailyMile;
    private TextView mTvLocationTime;
    private TextView mTvHeartBeat;
    private TextView mTvAddress;

    private TextView mTvGPS;
    private TextView mTvGSM;
    private TextView mTvNavigation;
    private ImageView mIvVideo;
    private TextView mTvVideo;

    private ImageView mIvTemperature;
    private ImageView mIvHumidity;

    private ImageView mIvToTrace;

    private CommonBaseDialog mShowDriverInfoDialog;
    private LinearLayout mLlTempHumi;
    private TitleTextView mTvTemperatureRange;
    private TitleTextView mTvHumidityRange;
    /**
     * The last forecast list from a weather search callback. It stays null until a result arrives,
     * and in that case the weather popup shows a failure toast instead of a list.
     */
    private List<WeatherSearchForecasts> forestList;
    private ImageView mIvOfflineTip;
    /**
     * Kept so the next setData can cancel the repeating tip animation before it restyles the badge
     * for another vehicle.
     */
    private ObjectAnimator mOfflineTipAnimator;
    /**
     * The search currently in flight or last finished; setWeather(String) destroys it before it
     * starts a new one.
     */
    private WeatherSearch mWeatherSearch;
    private String oldTemperature;

	private OnVehicleItemClickListener mOnVehicleItemClickListener;
	/**
	 * Snapshots taken in setData and passed to the listener by onClick; setHomeVehicleEntity does
	 * not refresh them.
	 */
	private String mVehicleId, mLicensePlate, mVehicleTypeIcon;
	private HomeVehicleEntity mHomeVehicleEntity;
	/**
	 * Also snapshotted in setData; the command, real-scene and vehicle-detail callbacks receive
	 * them.
	 */
	private String mImei,mStatusTime;
	/**
	 * Set only by setLocatedAddress, so it is null until that call and is passed on as-is to
	 * showVehicleDetail.
	 */
	private String mAddress;
	/**
	 * Assigned by the attribute constructor, which is also the one that inflates the layout; used
	 * for colors, image loading, dialogs and popups.
	 */
	private Context mContext;


	public VehicleDetailView(Context context) {
	    super(context);
    }

	/**
	 * Constructor used for XML inflation. It inflates vehicle_detail_view with this view as the
	 * parent, so the children attach directly to it, then binds them in initView.
	 */
	public VehicleDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View root = inflater.inflate(R.layout.vehicle_detail_view, this);
		initView(root);
	}

    /**
     * Looks up every child view and registers this class as the click handler for the action rows,
     * navigation, trace, detail, avatar, video, weather and temperature views. The offline-time
     * badge is left out here; setData attaches its click only when an analysis hint applies.
     */
    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void initView(View v) {
        mIvAvatar = v.findViewById(R.id.iv_avatar);
        mTvDriverName = v.findViewById(R.id.tv_driver_name);
        mTvOfflineTime = v.findViewById(R.id.tv_offline_time);
        mTvPhoneCall = v.findViewById(R.id.tv_phone_call);
        mTvLicenseNumber = v.findViewById(R.id.tv_license_number);
        mTvVehicleStatus = v.findViewById(R.id.tv_vehicle_status);
        mTvVehicleExpired = v.findViewById(R.id.tv_vehicle_expired);
        mTvVehicleDetail = v.findViewById(R.id.tv_vehicle_detail);

        mTvPowerStatus = v.findViewById(R.id.tv_power_status);
        mTvElectricity = v.findViewById(R.id.tv_electricity);
        mTvVoltage = v.findViewById(R.id.tv_voltage);

        mLlWeather=v.findViewById(R.id.ll_weather);
        mTvWeather = v.findViewById(R.id.tv_weather);
        mWivWeather = v.findViewById(R.id.wiv_weather);

        mIvTriangle = v.findViewById(R.id.iv_triangle);
        mConstrainLayout = v.findViewById(R.id.constrainLayout);

        mTvSpeed = v.findViewById(R.id.tv_speed);
        mTvDailyMile = v.findViewById(R.id.tv_daily_mile);
        mTvLocationTime = v.findViewById(R.id.tv_location_time);
        mTvHeartBeat = v.findViewById(R.id.tv_heartBeat);
        mTvAddress = v.findViewById(R.id.tv_address);

        mTvGPS = v.findViewById(R.id.tv_gps);
        mTvGSM = v.findViewById(R.id.tv_gms);
        mTvNavigation = v.findViewById(R.id.tv_navigation);
        mIvVideo = v.findViewById(R.id.iv_video);
        mTvVideo = v.findViewById(R.id.tv_video);

        mIvTemperature = v.findViewById(R.id.iv_temperature);
        mIvHumidity = v.findViewById(R.id.iv_humidity);

        mIvToTrace = v.findViewById(R.id.to_trace);
        mIvOfflineTip = v.findViewById(R.id.iv_tip);


        mLinearLocus = v.findViewById(R.id.linear_locus);
        mLinearPark = v.findViewById(R.id.linear_park);
        mLinearFence = v.findViewById(R.id.linear_fence);
        mLinearCommand = v.findViewById(R.id.linear_command);
        mLinearRealScene = v.findViewById(R.id.linear_real_scene);
        mLlTempHumi = v.findViewById(R.id.ll_temp_humi);
        mTvTemperatureRange = v.findViewById(R.id.ttv_temperature_range);
        mTvHumidityRange = v.findViewById(R.id.ttv_humidity_range);




        mLinearLocus.setOnClickListener(this);
        mLinearPark.setOnClickListener(this);
        mLinearFence.setOnClickListener(this);
        mLinearCommand.setOnClickListener(this);
        mLinearRealScene.setOnClickListener(this);


        mTvNavigation.setOnClickListener(this);
        mIvToTrace.setOnClickListener(this);

        mTvVehicleDetail.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
        mIvVideo.setOnClickListener(this);
        mTvVideo.setOnClickListener(this);
        mLlWeather.setOnClickListener(this);
        // The temperature label is not stored in a field; onClick matches it by its id
        // R.id.tv_temperature.
        v.findViewById(R.id.tv_temperature).setOnClickListener(this);
    }

	/**
	 * 设置详细数据
	 *
	 * @param entity 车辆的基本信息
	 */
    @SuppressLint("SetTextI18n")
    public void setData(HomeVehicleEntity entity) {

        // The entity is kept so later taps, updateDriver and the driver dialog act on it. The
        // string fields below are copies that onClick hands to the listener.
        mHomeVehicleEntity = entity;
        mLicensePlate = entity.getLicensePlate();
        mVehicleId = entity.getVehicleId();
        mVehicleTypeIcon = entity.getVehicleTypeIcon();
        mStatusTime = entity.getStatusTime();
		mImei=entity.getImei();
        mTvLicenseNumber.setText(entity.getLicensePlate());
        Integer vehicleTravelState = entity.getVehicleTravelState();


        // 是否可看视频
        mIvVideo.setVisibility(entity.isPlayVideoFlag() ? View.VISIBLE : View.GONE);
        mTvVideo.setVisibility(entity.isPlayVideoFlag() ? View.VISIBLE : View.GONE);

        // This view is reused across vehicles, so the offline hint, its animator, the badge click
        // and the elevation are reset first. Without this, the moving tip and the analysis click
        // from an earlier offline vehicle would remain on the next one.
        mIvOfflineTip.setVisibility(View.GONE);
        if (mOfflineTipAnimator != null) {
            mOfflineTipAnimator.cancel();
        }
        mTvOfflineTime.setOnClickListener(null);
        mTvOfflineTime.setElevation(0);

        // Each travel state gets its own badge background and text color: 0, 3 and 1 have
        // dedicated styles, and any other value uses the fallback style in the last branch. The
        // badge text itself always comes from getVehicleTravelStateName.
        if (vehicleTravelState == 0){
            mTvOfflineTime.setBackgroundResource(R.drawable.shape_gradient_online_bg);
            mTvOfflineTime.setTextColor(mContext.getColor(R.color.c_00c69b));
        }else if (vehicleTravelState == 3){
            mTvOfflineTime.setBackgroundResource(R.drawable.shape_gradient_gray_bg);
            mTvOfflineTime.setTextColor(mContext.getColor(R.color.c_7d7d7d));
            // 离线且有离线分析权限时，提示可点击查看
            if (entity.isAnalysisFlag()) {
                mIvOfflineTip.setVisibility(View.VISIBLE);
                // The tip slides 35 px right and back every 750 ms, and the INFINITE repeat count
                // makes it loop indefinitely.
                ObjectAnimator animator = ObjectAnimator.ofFloat(mIvOfflineTip, "translationX", 0f, 35f, 0f).setDuration(750);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.start();
                mOfflineTipAnimator = animator;

                mTvOfflineTime.setElevation(SizeUtils.dp2px(1));
                mTvOfflineTime.setOnClickListener(this);
            }
        }else if (vehicleTravelState ==1){
            mTvOfflineTime.setBackgroundResource(R.drawable.shape_gradient_super_speed_bg);
            mTvOfflineTime.setTextColor(mContext.getColor(R.color.c_ff6d32));

        }else {
            mTvOfflineTime.setBackgroundResource(R.drawable.shape_gradient_slow_speed_bg);
            mTvOfflineTime.setTextColor(mContext.getColor(R.color.c_ff4df));
        }

        mTvOfflineTime.setText(entity.getVehicleTravelStateName());

        // A null or empty name falls back to the literal "司机". The avatar branch of onClick
        // compares against this same literal to tell a placeholder from a real name, so the two
        // must change together.
        String driverName = entity.getDriverName();
        if (null == driverName || driverName.isEmpty()) {
            driverName = "司机";
        }

        mTvDriverName.setText(driverName);

        mTvSpeed.setText(entity.getSpeed() + "km/h");
        mTvDailyMile.setText("日里程：" + entity.getDayMileage() + "km");

        // A distance of -1 clears the label. Any other value is read as meters and shown in
        // kilometers with two decimals, for example 1500 gives "距我1.50千米".
        if (entity.getDistance() == -1) {
            mTvNavigation.setText("");
        } else {
            mTvNavigation.setText(String.format("距我%.2f千米", entity.getDistance() / 1000.0));
        }

        // ACC state 0 gets the off text in red, and any other value the on text in green. The
        // power wording depends on the analysis flag, but its color depends only on whether
        // powerSupply is 1. onClick later forwards these two label texts to showVehicleDetail, so
        // changing the wording here changes what that callback receives.
        mTvVehicleStatus.setText(entity.getAccState() == 0 ? "ACC熄火" : "ACC开启");
        if (entity.isAnalysisFlag()) {
			mTvPowerStatus.setText(entity.getPowerSupply() == 1 ? "电源正常" : "电源断开");
		}else {
			mTvPowerStatus.setText(entity.getPowerSupply() == 1 ? "充电中" : "未充电");
		}

        mTvVehicleExpired.setVisibility(entity.getExpiredStatus() == 1 ? View.VISIBLE : View.GONE);
        mTvPowerStatus.setTextColor(entity.getPowerSupply() == 1 ? mContext.getResources().getColor(R.color.c_00c69b) : mContext.getResources().getColor(R.color.c_ff4d4f));
        mTvVehicleStatus.setTextColor(entity.getAccState() == 0 ? mContext.getResources().getColor(R.color.c_ff4d4f) : mContext.getResources().getColor(R.color.c_00c69b));

        // An empty power level shows "0%", and empty location or heartbeat times show a "-- : --"
        // placeholder.
        mTvElectricity.setText(TextUtils.isEmpty(entity.getPowerLevel()) ? "0%" : entity.getPowerLevel());
        mTvLocationTime.setText(TextUtils.isEmpty(entity.getLocationTime()) ? "-- : --" : entity.getLocationTime());
        mTvHeartBeat.setText(TextUtils.isEmpty(entity.getStatusTime()) ? "-- : --" : entity.getStatusTime());

        // Each comma between readings becomes the unit plus a full-width comma, and every FF00
        // marker becomes "--". "FF00°C" is replaced before the bare "FF00" so the unit added next
        // to a marker disappears with it. For example, "FF00,30" becomes "FF00°C，30" and then
        // "--，30".
        String temperature = entity.getTemperature().replace(",", "°C，").replace("FF00°C", "--").replace("FF00", "--");
        String humidity = entity.getHumidity().replace(",", "%，").replace("FF00%", "--").replace("FF00", "--");
        // With no temperature and no humidity, the external voltage is shown instead. A voltage of
        // exactly 0 hides the voltage view even though its text is set to "0.00".
        if (TextUtils.isEmpty(temperature) && TextUtils.isEmpty(humidity)) {
            mTvVoltage.setVisibility(View.VISIBLE);
            mLlTempHumi.setVisibility(View.GONE);
            mTvVoltage.setText(entity.getExternalVoltage() == 0 ? "0.00" : entity.getExternalVoltage() + "");
            mTvVoltage.setVisibility(entity.getExternalVoltage() == 0 ? View.GONE : View.VISIBLE);
        } else {
            mTvVoltage.setVisibility(View.GONE);
            mLlTempHumi.setVisibility(View.VISIBLE);

            // When at least one reading exists, each reading and its icon are hidden on their own
            // if that reading is empty, so a humidity-only vehicle shows only the humidity pair.
            mTvTemperatureRange.setContent(temperature);

            mTvHumidityRange.setContent(humidity);

            mIvTemperature.setVisibility(TextUtils.isEmpty(temperature)?View.GONE: View.VISIBLE);
            mTvTemperatureRange.setVisibility(TextUtils.isEmpty(temperature)?View.GONE: View.VISIBLE);

            mIvHumidity.setVisibility(TextUtils.isEmpty(humidity)?View.GONE: View.VISIBLE);
            mTvHumidityRange.setVisibility(TextUtils.isEmpty(humidity)?View.GONE: View.VISIBLE);

        }

        String imageUrl = entity.getDriverAvatar();

        // ImageManager loads the driver avatar and uses the placeholder drawable as its fallback.
        ImageManager.showImage(mContext, imageUrl, mIvAvatar, R.drawable.image_avatar_placeholder);

        // The signal labels are checked in order: text containing "强" gets the up icon (flag 1),
        // text containing "弱" gets the down icon (flag 0), and anything else gets no icon (flag
        // 2). A text containing both therefore gets the up icon. An empty strength hides the
        // label.
        if (TextUtils.isEmpty(entity.getGpsSignalStrength())) {
            mTvGPS.setVisibility(GONE);
        }else {
            mTvGPS.setVisibility(VISIBLE);
            if (entity.getGpsSignalStrength().contains("强")){
                setTextViewDrawable(mTvGPS,1);
            }else if (entity.getGpsSignalStrength().contains("弱")){
                setTextViewDrawable(mTvGPS,0);
            }else {
                setTextViewDrawable(mTvGPS,2);
            }
            mTvGPS.setText(entity.getGpsSignalStrength());
        }
        if (TextUtils.isEmpty(entity.getGsmSignalStrength())) {
            mTvGSM.setVisibility(GONE);
        }else {
            mTvGSM.setVisibility(VISIBLE);
            if (entity.getGsmSignalStrength().contains("强")){
                setTextViewDrawable(mTvGSM,1);
            }else if (entity.getGsmSignalStrength().contains("弱")){
                setTextViewDrawable(mTvGSM,0);
            }else {
                setTextViewDrawable(mTvGSM,2);
            }
            mTvGSM.setText(entity.getGsmSignalStrength());
        }
    }


	/**
	 * 更新司机的头像和姓名
	 *
	 * @param url   司机头像url
	 * @param name  司机姓名
	 */
	public void updateDriver(String url, String name, String phone, String companyNameApp) {
        // Writes the new values into the stored entity so a later avatar tap shows them in the
        // driver dialog. setData or setHomeVehicleEntity must have run first, because the entity
        // is dereferenced here.
        mHomeVehicleEntity.setDriverAvatar(url);
        mHomeVehicleEntity.setDriverName(name);
        mHomeVehicleEntity.setDriverPhone(phone);
        mHomeVehicleEntity.setCompanyNameApp(companyNameApp);
        ImageManager.showImage(mContext, url, mIvAvatar, R.drawable.image_avatar_placeholder);
        mTvDriverName.setText(name);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // Without a listener every tap is ignored, including the video and weather taps, which do
        // not call the listener.
        if (mOnVehicleItemClickListener != null) {
            int viewId = v.getId();
            if (viewId == R.id.linear_locus) {
                mOnVehicleItemClickListener.showTrace(mVehicleId, mLicensePlate);
            } else if (viewId == R.id.linear_park) {
                mOnVehicleItemClickListener.showParking(mLicensePlate);
            } else if (viewId == R.id.linear_fence) {
                // The fence callback gets the vehicle's point, or null when no entity has been
                // set.
                LatLng latLng = null;
                if (null != mHomeVehicleEntity) {
                    latLng = mHomeVehicleEntity.getPoint();
                }

                mOnVehicleItemClickListener.showFence(mLicensePlate, latLng);
            } else if (viewId == R.id.linear_command) {
                // Defaults of "" and -1 are passed when no entity is set, so the callback always
                // receives non-null values.
                String versionName = "";
                Integer vehicleTravelState = -1;
                if (null != mHomeVehicleEntity) {
                    versionName = mHomeVehicleEntity.getVersionName();
                    vehicleTravelState = mHomeVehicleEntity.getVehicleTravelState();
                }

                mOnVehicleItemClickListener.setCommand(mLicensePlate, mImei,mStatusTime,versionName,vehicleTravelState);
            } else if (viewId == R.id.linear_real_scene) {
                String url = "";
                if (null != mHomeVehicleEntity) {
                    url = mHomeVehicleEntity.getVehicleTypeIcon();
                }

                mOnVehicleItemClickListener.showRealScene(mLicensePlate, url,mImei);
            } else if (viewId == R.id.tv_vehicle_detail) {
                // The power and ACC arguments are the label texts currently shown, not the raw
                // entity values. The address may still be null if setLocatedAddress has not run
                // yet.
                mOnVehicleItemClickListener.showVehicleDetail(mImei,mAddress,mTvPowerStatus.getText().toString(),mTvVehicleStatus.getText().toString());
            } else if (viewId == R.id.to_trace || viewId == R.id.tv_navigation) {
                mOnVehicleItemClickListener.showNavigation();

            } else if (viewId == R.id.iv_avatar) {
                // A real driver name opens the driver dialog. An empty name or the placeholder
                // instead asks the listener to add a driver with no driver id, and only for role
                // type 1; other roles get no response.
                if (null != mHomeVehicleEntity) {
                    String driverName = mHomeVehicleEntity.getDriverName();
                    if (!TextUtils.isEmpty(driverName) && !"司机".equals(driverName)) {
                        showDriverInfoDialog(mContext, mHomeVehicleEntity);
                    } else {
                        if (null != mOnVehicleItemClickListener && getRoleType() == 1) {
                            mOnVehicleItemClickListener.addDriverInfo(mHomeVehicleEntity.getVehicleId(), null);
                        }
                    }
                }
            } else if (viewId == R.id.tv_offline_time) {
                // This branch is reachable only while setData has attached the badge click for an
                // offline vehicle with the analysis flag.
                mOnVehicleItemClickListener.offlineAnalysis();
            } else if (viewId == R.id.tv_video || viewId == R.id.iv_video) {
                if (mHomeVehicleEntity != null) {
                    // State 3 stops the video flow with a toast before any request is made.
                    if (mHomeVehicleEntity.getVehicleTravelState() == 3){
                        ToastUtils.show(getContext(),"设备已离线，请在设备在线时使用");
                        return;
                    }
                    final String imei = mHomeVehicleEntity.getImei();
                    // The first request checks whether video may be played. A true status triggers
                    // a second request for the screen count, whose data, converted to a string, is
                    // passed to the video activity. A false status shows the server's message. A
                    // null response or null data does nothing, and errors are only printed.
                    api.isVideoPlayed(imei)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                if (response != null && response.getData() != null ){
                                    if (response.getData().getStatus()){
                                        api.getMaxScreens(imei)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(maxScreensResponse -> {
                                                    if (maxScreensResponse != null && maxScreensResponse.getData() != null){
                                                        // The IMEI was captured before the requests, while
                                                        // the plate, id and token are read from whatever
                                                        // entity is stored when the second response arrives.
                                                        ARouterManager.startVideoActivity(
                                                                mHomeVehicleEntity.getLicensePlate(),
                                                                maxScreensResponse.getData().toString(),
                                                                imei,
                                                                mHomeVehicleEntity.getVehicleId(),
                                                                mHomeVehicleEntity.getPlayVideoToken(),
                                                                mHomeVehicleEntity.getPlayVideoType()
                                                                );
                                                    }
                                                }, Throwable::printStackTrace);
                                    }else {
                                        ToastUtils.show(getContext(), response.getData().getMsg());
                                    }

                                }
                            }, Throwable::printStackTrace);
                }
            } else if (viewId == R.id.tv_temperature) {
                // The stored entity is read directly here, so setData must have run before the
                // temperature label is tapped.
                mOnVehicleItemClickListener.showTemperature(mHomeVehicleEntity.getLicensePlate(), mHomeVehicleEntity.getImei());
            } else if (viewId == R.id.ll_weather) {
                // Shows whatever forecast list the most recent weather callback stored.
                popupWeatherForecasts(forestList);
            }
        }
    }
	// 设置天气
	public void setWeather(String value) {
		// The argument is a district id, and all data types are requested so a single result
		// carries both realtime weather and forecasts.
		WeatherSearchOption option = new WeatherSearchOption()
				.weatherDataType(WeatherDataType.WEATHER_DATA_TYPE_ALL)
				.districtID(value);

		// Destroying the previous search before creating the next leaves only one search live at a
		// time.
		if (mWeatherSearch != null) {
			mWeatherSearch.destroy();
		}
		WeatherSearch searchRealTime = WeatherSearch.newInstance();
		mWeatherSearch = searchRealTime;
		// A null result is ignored and keeps the previous forecast list. Otherwise the forecasts
		// are stored even when realtime data is missing, and realtime data, when present, restyles
		// the chip.
		searchRealTime.setWeatherSearchResultListener(result -> {
			if (null == result) {
				return;
			}
			WeatherSearchRealTime weatherRealTime = result.getRealTimeWeather();
			if (null != weatherRealTime) { // 获取实时天气

				setWeather(weatherRealTime.getPhenomenon(), weatherRealTime.getTemperature());
			}
			forestList = result.getForecasts();
		});
		searchRealTime.request(option);
	}

	/**
	 * Styles the weather chip from a phenomenon string and an integer temperature; for example "晴"
	 * with 25 shows "晴  25℃". A null or empty phenomenon hides the chip.
	 */
	public void setWeather(String value, int tem){
			if (value != null && !value.isEmpty()){
				mLlWeather.setVisibility(View.VISIBLE);
				mTvWeather.setText(value +"  " + tem+ "℃");
                // Every branch of the switch assigns a color, so the 0 start value is never
                // applied.
                int color = 0;
                // This background is set first as the default. Only the clear, overcast and cloudy
                // cases and the unknown default switch to the other background and a green color;
                // every other listed phenomenon keeps this background and uses red.
                mLlWeather.setBackgroundResource(R.drawable.shape_rectangle_1feea2a2);
                // A String switch matches exact text only, so any phenomenon not listed here, even
                // a close variant, falls to the default "not available" icon.
                switch (value){
                	case "雷阵雨伴有冰雹":
                		mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_hail));
                		color = Color.RED;
                		break;
					case "暴雨到大暴雨":
					case "雨":
					case "冻雨":
					case "大雨":
					case "暴雨":
					case "大暴雨":
					case "中到大雨":
					case "大到暴雨":
					case "特大暴雨":
					case "大暴雨到特大暴雨":
						mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_rain));
						color = Color.RED;
						break;
					case "晴":
						mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_wu_clear));
                        mLlWeather.setBackgroundResource(R.drawable.shape_rectangle_1f00c69b);
                        color = mContext.getColor(R.color.c_00c69b);
						break;
					case "阴":
						mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_cloudy));
                        mLlWeather.setBackgroundResource(R.drawable.shape_rectangle_1f00c69b);
                        color = mContext.getColor(R.color.c_00c69b);
						break;
					case "雪":
					case "中雪":
					case "大雪":
					case "小雪":
					case "暴雪":
					case "阵雪":
					case "中到大雪":
					case "大到暴雪":
					case "小到中雪":
					case "弱高吹雪":
						mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_snow));
						color = Color.RED;
						break;
					case "雾":
					case "轻雾":
						mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_cloudy_windy));
                        color = Color.RED;
						break;
                    case "霾":
                    case "中度霾":
                        mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_smoke));
                        color = Color.RED;
                        break;
                    case "中雨":
                    case "小雨":
                    case "小到中雨":
                        mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_sprinkle));
                        color = Color.RED;
                        break;
					case "多云":
                        mLlWeather.setBackgroundResource(R.drawable.shape_rectangle_1f00c69b);
                        mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_day_cloudy));
						color = mContext.getColor(R.color.c_00c69b);
						break;
                    case "大雾":
                    case "浓雾":
                    case "强浓雾":
                    case "特强浓雾":
                        mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_fog));
                        color = Color.RED;
                        break;
                    case "扬沙":
                    case "浮尘":
                        mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_sandstorm));
                        color = Color.RED;
                        break;
                    case "阵雨":
                        mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_showers));
                        color = Color.RED;
                        break;
                    case "严重霾":
                    case "重度霾":
                        mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_smog));
                        color = Color.RED;
						break;
                    case "沙尘暴":
                    case "强沙尘暴":
                        mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_dust));
                        color = Color.RED;
                        break;
                    case "雨夹雪":
                        mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_sleet));
                        color = Color.RED;
                        break;
                    case "雷阵雨":
                        mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_storm_showers));
                        color = Color.RED;
                        break;
                    case "龙卷风":
                       mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_tornado));
                       color = Color.RED;
                       break;

                    default:
                        mWivWeather.setIconResource(PopupUtils.getString(com.github.pwittchen.weathericonview.library.R.string.wi_na));
                        mLlWeather.setBackgroundResource(R.drawable.shape_rectangle_1f00c69b);
                        color = mContext.getColor(R.color.c_00c69b);
                        break;
				}
				// The icon size and color are applied once after the switch, so each case only has
				// to choose an icon, a color and, where needed, a background.
				mWivWeather.setIconSize(20);
				mTvWeather.setTextColor(color);
				mWivWeather.setIconColor(color);
			}else {
				mLlWeather.setVisibility(View.GONE);

			}

		}

	/**
	 * Reads the role from the app-wide user info on every call. Role 1 is the only role allowed to
	 * add or edit a driver, both from the avatar tap and in the dialog.
	 */
	private int getRoleType(){
		return AppDataManager.INSTANCE.getUserInfo().getRoleType();
	}
    /**
     * Shows the forecasts in a horizontal list inside a full-width popup. It is anchored to the
     * weather chip and shifted up by 265dp, and it is focusable and outside-touchable so that a
     * tap elsewhere dismisses it. A null or empty list shows a toast instead.
     */
    private void popupWeatherForecasts(List<WeatherSearchForecasts> weatherForecasts){
        if (weatherForecasts!= null && !weatherForecasts.isEmpty()){
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_popup, null);
            PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(view);
            RecyclerView recyclerView = view.findViewById(R.id.recycle);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL ,false));
            WeatherForecastAdapter weatherForecastAdapter = new WeatherForecastAdapter(weatherForecasts);
            recyclerView.setAdapter(weatherForecastAdapter);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(mLlWeather, 0, (int) -SizeUtils.dp2px(265));
        }else {
            ToastUtils.show(mContext, "获取天气预报信息失败");
        }
    }



    /**
     * Replaces only the stored entity. The displayed views and the plate, id and IMEI copies keep
     * the values from the last setData.
     */
    public void setHomeVehicleEntity(HomeVehicleEntity entity) {
        mHomeVehicleEntity = entity;
    }

    /**
     * Callbacks the host implements for each tappable action; onClick forwards to them only when
     * the host has set a listener.
     */
    public static interface OnVehicleItemClickListener {
        void showTrace(String vehicleId, String carCode);

        void showParking(String carCode);

        void showFence(String carCode, LatLng latLng);

        /**
         * vehicleTravelState is -1 when no entity was set when the command row was tapped.
         */
        void setCommand(String carCode, String imei, String statusTime,String versionName, Integer vehicleTravelState);

        void showRealScene(String carCode, String url,String imei);

        void showVehicleDetail(String imei,String locatedAddress,String powerSupply,String accState);

        void offlineAnalysis();

        void showNavigation();

        /**
         * driverId is null when the call comes from an avatar tap with no real driver, and it is
         * the entity's driver id when it comes from the dialog.
         */
        void addDriverInfo(String vehicleId, @Nullable String driverId);

        void showTemperature(String licensePlate, String imei);
    }

    public void setOnVehicleItemClickListener(OnVehicleItemClickListener listener) {
        mOnVehicleItemClickListener = listener;
    }


    /**
     * Returns without showing anything when AppUtils.isValidActivityContext rejects the context.
     * Otherwise it stores the entity, shows a centered dialog with a 0.5 dim that ignores outside
     * touches, and fills it from the entity.
     */
    public void showDriverInfoDialog(Context context, HomeVehicleEntity entity) {
        if(!AppUtils.isValidActivityContext(context)){
            return;
        }
        mHomeVehicleEntity = entity;
        mShowDriverInfoDialog = new CommonBaseDialog(context,R.layout.layout_dialog_vehicle_driver_info)
                .setOnTouchOutside(false)
                .setDimEffect(true,0.5f)
                .setDialogLocation(Gravity.CENTER);
        mShowDriverInfoDialog.show();

        CircleImageView ivAvatar = mShowDriverInfoDialog.findViewById(R.id.iv_avatar);
        TextView tvDriverName = mShowDriverInfoDialog.findViewById(R.id.tv_driver_name);
        TextView tv_company_name = mShowDriverInfoDialog.findViewById(R.id.tv_company_name);
        TextView tvPhoneNumber = mShowDriverInfoDialog.findViewById(R.id.tv_phone_number);
        TextView tvDailPhone = mShowDriverInfoDialog.findViewById(R.id.tv_dail_phone);
        ImageView ivClose = mShowDriverInfoDialog.findViewById(R.id.iv_close);


        ImageManager.showImage(context, entity.getDriverAvatar(), ivAvatar, R.drawable.image_avatar_placeholder);
        String driverName = entity.getDriverName();
        // For role 1, a space is appended to the name and covered by an edit icon sized to the
        // line height. The span runs from name length to name length plus one, so "Li" becomes "Li
        // " with the icon on index 2.
        if (getRoleType() == 1){
			SpannableString spanString = new SpannableString(driverName + " ");
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_edit);
			int size = tvDriverName.getLineHeight();
			drawable.setBounds(0, 0, size, size);
			ImageSpan imageSpan = new ImageSpan(drawable);
			spanString.setSpan(imageSpan, driverName.length(), driverName.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tvDriverName.setText(spanString);
		}else {
			tvDriverName.setText(driverName);
        }

		// Tapping the name lets role 1 edit the current driver by id and closes the dialog; other
		// roles get no response.
		tvDriverName.setOnClickListener(v -> {
			if (null != mOnVehicleItemClickListener && getRoleType() == 1) {
				mOnVehicleItemClickListener.addDriverInfo(mHomeVehicleEntity.getVehicleId(), mHomeVehicleEntity.getDriverId());
				mShowDriverInfoDialog.dismiss();
			}
		});


        tvPhoneNumber.setText(entity.getDriverPhone());
        tv_company_name.setText(entity.getCompanyNameApp());
        ivClose.setOnClickListener(v -> {
            mShowDriverInfoDialog.dismiss();
        });

        // Requests call permission through PermissionUtils, which needs the context to be a
        // FragmentActivity, and then opens the dialer with a tel: URI for the driver's phone.
        // ACTION_DIAL only fills in the number, and the user still places the call.
        tvDailPhone.setOnClickListener(v -> {
            new PermissionUtils().getCallPhonePermission((FragmentActivity) context,
                    new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void onHasPermission() {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + entity.getDriverPhone());
                            intent.setData(data);
                            context.startActivity(intent);
                        }
                    });

        });
    }

    /**
     * Stores the address for the vehicle-detail callback, shows it, and sets the address text
     * color.
     */
    public void setLocatedAddress(String address){
    	mAddress=address;
		mTvAddress.setText(address);
		mTvAddress.setTextColor(getResources().getColor(R.color.c_ff333333));
	}
    /**
     * Flag 0 puts the down signal icon on the left, 1 the up icon, and 2 clears all compound
     * drawables. Any other flag leaves the drawables unchanged.
     */
    private void setTextViewDrawable(TextView tv,int flag){
        switch (flag){
            case 0:
                tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_singla_down),null,null,null);
                break;
            case 1:
                tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_singla_up),null,null,null);
                break;
            case 2:
                tv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

                break;
        }
    }

}
