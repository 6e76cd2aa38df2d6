/*
 * Screen for adding a vehicle or editing an existing one, driven by the injected edit flag and
 * vehicle bean. The mCurrent* fields hold each picked option (type, dispatch mode, driver, group,
 * install place). They are seeded from the bean in edit mode, filled by LiveData observers when
 * server lists arrive, and changed by taps in the bottom popup lists built in showPop.
 * initViewModel registers the observers before initView runs initData, so the default-value
 * queries started there already have listeners. The save button runs doAddOrEditVehicle, which
 * checks the required picks and texts, copies everything into one reused request and submits it; a
 * code-200 reply closes the screen.
 */
package com.lanroza.tuhu.navigation.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.VehicleDetailInfoBean;
import com.lanroza.lib_base.bean.VehicleSettingEntity;
import com.lanroza.lib_base.manager.LoadingManager;
import com.lanroza.lib_base.utils.PermissionUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.view.LadderTextView;
import com.lanroza.lib_base.view.calendarview.common.CalendarDialogView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.common.view.EditView;
import com.lanroza.tuhu.http.request.AddVehicleRequest;
import com.lanroza.tuhu.http.response.GroupListResponse;
import com.lanroza.tuhu.http.response.QueryDispatchTypeResponse;
import com.lanroza.tuhu.http.response.QueryGroupUserListResponse;
import com.lanroza.tuhu.http.response.QueryVehicleTypeResponse;
import com.lanroza.tuhu.navigation.mine.adapter.AddVehicleSettingAdapter;
import com.lanroza.tuhu.navigation.mine.dialog.CommonPopupWindow;
import com.lanroza.tuhu.navigation.mine.viewmodel.AddVehicleViewModel;
import com.lanroza.tuhu.navigation.mine.viewmodel.VehicleManagerViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for every selectable EditView row, so onClick branches on the tapped
 * view's id.
 */
public class AddOrEditVehicleActivity extends BaseFragmentActivity implements EditView.EditItemViewClickListener {
    /**
     * Filled from the launch extras; edit mode reads this bean without a null check.
     */
    @Autowired(name = "edit_vehicle_info") VehicleDetailInfoBean mVehicleDetailInfoBean;
    @Autowired(name = "IS_EDIT") boolean mIsEdit;
    /**
     * Shown in the GPS field at start-up, but initData replaces it with the bean's imei when the
     * bean has one.
     */
    @Autowired(name = "imei") String imei;
    /**
     * When false in edit mode, the screen opens on the optional tab instead of the required tab.
     */
    @Autowired(name = "sel_required") boolean mSelRequired;
    private CommonToolbar mTopBar;
    /**
     * Backing list for the vehicle-type popup, rebuilt on each successful type response.
     */
    private List<VehicleSettingEntity> mVehicleTypeList = new ArrayList<>();
    private List<VehicleSettingEntity> mDispatchTypeList = new ArrayList<>();
    /**
     * Flattened from every role's users, so a user listed under two roles appears twice.
     */
    private List<VehicleSettingEntity> mDriverList = new ArrayList<>();
    private List<VehicleSettingEntity> mGroupList = new ArrayList<>();
    private List<VehicleSettingEntity> mDeviceInstallLocationList = new ArrayList<>();
    private AddVehicleViewModel mAddVehicleViewModel;
    private VehicleManagerViewModel mVehicleManagerViewModel;
    private LadderTextView mTvRequired;
    private LadderTextView mTvOptions;
    private LinearLayout mLlRequired;
    private LinearLayout mLlOptional;
    private EditView mEtGpsNumber;
    private EditView mEtvVehicleLicenseNumber;
    private EditView mEtvDrivingDuration;
    private EditView mEtvDrivingAlarmTimes;
    private EditView mEtvVehicleIconSetting;
    private EditView mEtvVehicleRateNumber;
    private EditView mEtvVehicleGroupName;
    private EditView mEtvDriverName;
    private EditView mEtvDriverAlias;
    private EditView mEtvLimitedSpeed;
    private EditView mEtvCustomVehicleName;
    private EditView mEtvDevicePosition;
    private EditView mEtvRemark;
    private EditView mEtvAnnualInspectionDate;
    private EditView mEtvVehicleOwner;
    private EditView mEtvLicenseFont;
    private EditView mEtvLicenseBack;
    private EditView mEtvInsuranceExpiredDate;
    private EditView mEtvCompulsoryInsurance;
    private EditView mEtvCommercialInsurance;
    private EditView mEtvOperatingLicense;
    private TextView mTvTip;
    /**
     * Passed to the scan launcher and matched again in onActivityResult to pick out the scan
     * result.
     */
    private final int REQUEST_CODE_SCAN_DEFAULT_MODE = 100;
    /**
     * One instance is kept for the screen's lifetime. Photo callbacks write into it as soon as a
     * picture is chosen, and a fatigue value set by an earlier save stays in it if its field is
     * later left empty.
     */
    private AddVehicleRequest mAddVehicleRequest = new AddVehicleRequest();
    /**
     * When true, the next successful vehicle-type response picks the type named in the field
     * instead of opening the popup.
     */
    private boolean isIconDefault = false;
    /**
     * Same role as isIconDefault, but for the dispatch-mode response and the dispatch field.
     */
    private boolean isRateNumberDefault = false;
    /**
     * Matches any text containing an apostrophe, semicolon, angle bracket, double quote, backslash
     * or '#'. The replaceAll in doAddOrEditVehicle strips this same character class.
     */
    private String dangerousRegex = ".*[';<>\"\\\\#].*";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_or_edit_vehicle;
    }

    @Override
    public void initViewId() {
        mTopBar = findViewById(R.id.topBar);
        mTvRequired = findViewById(R.id.tv_required);
        mTvOptions = findViewById(R.id.tv_options);
        mLlRequired = findViewById(R.id.ll_required);
        mLlOptional = findViewById(R.id.ll_optional);

        mEtGpsNumber = findViewById(R.id.et_gps_number);
        mEtvVehicleLicenseNumber = findViewById(R.id.etv_vehicle_license_number);
        mEtvDrivingDuration = findViewById(R.id.etv_driving_time);
        mEtvDrivingAlarmTimes = findViewById(R.id.etv_driving_alarm_times);
        mEtvVehicleIconSetting = findViewById(R.id.etv_vehicle_icon_setting);
        mEtvVehicleGroupName = findViewById(R.id.etv_vehicle_group_name);
        mEtvVehicleRateNumber = findViewById(R.id.etv_vehicle_rate_number);
        mEtvLimitedSpeed = findViewById(R.id.etv_limited_speed);

        mEtvDriverName = findViewById(R.id.etv_driver_name);
        mEtvDriverAlias = findViewById(R.id.etv_driver_alaia);
        mEtvCustomVehicleName = findViewById(R.id.etv_custom_vehicle_name);
        mEtvDevicePosition = findViewById(R.id.etv_device_position);
        mEtvRemark = findViewById(R.id.etv_remark);
        mEtvAnnualInspectionDate = findViewById(R.id.etv_annualInspectionDate);
        mEtvVehicleOwner = findViewById(R.id.etv_vehicle_owner);
        mEtvLicenseFont = findViewById(R.id.etv_license_font);
        mEtvLicenseBack = findViewById(R.id.etv_license_back);
        mEtvInsuranceExpiredDate = findViewById(R.id.etv_insuranceExpiredDate);
        mEtvCompulsoryInsurance = findViewById(R.id.etv_compulsoryInsurance);
        mEtvCommercialInsurance = findViewById(R.id.etv_commercialInsurance);
        mEtvOperatingLicense = findViewById(R.id.etv_operating_license);
        mTvTip = findViewById(R.id.tv_tip);

        // Seeding the selection fields here lets a save keep the stored choices when the user
        // re-picks nothing.
        if (mIsEdit) {
            mCurrentVehicleType = mVehicleDetailInfoBean.getVehicleType();
            mCurrentVehicleTypeId = mVehicleDetailInfoBean.getVehicleTypeId();
            mCurrentDispatchType = mVehicleDetailInfoBean.getDispatchType();
            mCurrentDispatchName = mVehicleDetailInfoBean.getDispatchName();
            mCurrentDriver = mVehicleDetailInfoBean.getVehicleDriver();
            mCurrentDriverId = mVehicleDetailInfoBean.getVehicleDriverId();
            mCurrentGroupName = mVehicleDetailInfoBean.getVehicleGroupName();
            mCurrentGroupId = mVehicleDetailInfoBean.getVehicleGroupId();
            mCurrentId = mVehicleDetailInfoBean.getId();
            mCurrentInstallName = mVehicleDetailInfoBean.getInstallLat();
            mCurrentInstallId = mVehicleDetailInfoBean.getInstallLatId();

            // The fatigue duration and alarm count rows only apply to the "出车里程" dispatch mode.
            // The same rule runs again when a dispatch mode is picked in showPop.
            if ("出车里程".equals(mCurrentDispatchName)) {
                mEtvDrivingAlarmTimes.setVisibility(View.VISIBLE);
                mEtvDrivingDuration.setVisibility(View.VISIBLE);
            } else {
                mEtvDrivingAlarmTimes.setVisibility(View.GONE);
                mEtvDrivingDuration.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void initViewModel() {

        mAddVehicleViewModel = getViewModel(AddVehicleViewModel.class, this);
        mVehicleManagerViewModel = getViewModel(VehicleManagerViewModel.class, this);

        // Drivers are queried once per creation, and their popup uses whatever list has arrived.
        // Vehicle types and dispatch modes are instead fetched on each tap.
        mAddVehicleViewModel.queryDriver();
        observeDataChanged();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on every resume, so a group created through the popup's add-group route is
        // listed once this screen returns.
        mVehicleManagerViewModel.queryGroupList();
    }

    private void observeDataChanged() {
        //车辆类型
        mAddVehicleViewModel.getQueryVehicleTypeResponseMutableLiveData().observe(this, new Observer<QueryVehicleTypeResponse>() {
            @Override
            public void onChanged(QueryVehicleTypeResponse queryVehicleTypeResponse) {
                // A failed, non-200 or empty reply leaves the list and the flag untouched and
                // opens no popup. If the default-mode reply fails, the flag stays set, so the next
                // successful reply (even one from a tap) selects silently instead of opening the
                // popup.
                if (queryVehicleTypeResponse != null
                        && queryVehicleTypeResponse.getCode() == 200
                        && queryVehicleTypeResponse.getData() != null
                        && !queryVehicleTypeResponse.getData().isEmpty() ) {
                    mVehicleTypeList.clear();
                    for (QueryVehicleTypeResponse.DataBean data : queryVehicleTypeResponse.getData()) {
                        mVehicleTypeList.add(new VehicleSettingEntity(data.getType(), data.getId(), data.getIcon()));
                        //如果是设置默认值的话 展示选中的车辆类型
                        if (isIconDefault && !TextUtils.isEmpty(data.getType()) && data.getType().equals(mEtvVehicleIconSetting.getText()) ) {
                            mCurrentVehicleType = data.getType();
                            mCurrentVehicleTypeId = data.getId();
                            ImageManager.showImage(AddOrEditVehicleActivity.this, data.getIcon(), mEtvVehicleIconSetting.getRightSubImageView());
                        }
                    }
                    // Only a reply asked for by a tap reaches this popup. The default-mode reply
                    // just fills the list and the selection.
                    if (!isIconDefault) {
                        showPop(mEtvVehicleIconSetting, mVehicleTypeList, 0);
                    }

                    // Cleared so that later taps on the type row open the popup.
                    isIconDefault = false;
                }

            }
        });

        //出车方式
        mAddVehicleViewModel.getQueryDispatchTypeResponseMutableLiveData().observe(this, new Observer<QueryDispatchTypeResponse>() {
            @Override
            public void onChanged(QueryDispatchTypeResponse queryDispatchTypeResponse) {
                if (queryDispatchTypeResponse != null
                        && queryDispatchTypeResponse.getCode() == 200
                        && queryDispatchTypeResponse.getData() != null
                        && !queryDispatchTypeResponse.getData().isEmpty()) {
                    mDispatchTypeList.clear();
                    for (QueryDispatchTypeResponse.DataBean data : queryDispatchTypeResponse.getData()) {
                        // The numeric dispatch type is kept as a String id. showPop parses it back
                        // to an Integer when the user picks a row.
                        mDispatchTypeList.add(new VehicleSettingEntity(data.getName(), String.valueOf(data.getType()), ""));

                        //如果是设置默认值的话 选中出车里程
                        if (isRateNumberDefault && data.getName().equals(mEtvVehicleRateNumber.getText())) {
                            mCurrentDispatchName = data.getName();
                            mCurrentDispatchType = data.getType();
                        }
                    }
                    // The popup opens only for tap-triggered replies; the default-mode reply just
                    // selects silently.
                    if (!isRateNumberDefault) {
                        showPop(mEtvVehicleRateNumber, mDispatchTypeList, 1);
                    }
                    isRateNumberDefault = false;

                }
            }
        });

        //驾驶员
        mAddVehicleViewModel.getQueryGroupUserListResponseMutableLiveData().observe(this, new Observer<QueryGroupUserListResponse>() {
            @Override
            public void onChanged(QueryGroupUserListResponse queryGroupUserListResponse) {
                if (queryGroupUserListResponse != null
                    && queryGroupUserListResponse.getCode() == 200
                    && queryGroupUserListResponse.getData() != null && queryGroupUserListResponse.getData().getRoleInfoModels() != null) {

                    // An empty role list keeps the previous driver list, because clear() sits
                    // inside this check.
                    if (!queryGroupUserListResponse.getData().getRoleInfoModels().isEmpty()) {
                        mDriverList.clear();
                        for (QueryGroupUserListResponse.DataBean.RoleInfoModelsBean roleInfoModelsBean : queryGroupUserListResponse.getData().getRoleInfoModels()) {
                            List<QueryGroupUserListResponse.DataBean.RoleInfoModelsBean.UserInfoModelsBean> infoModelsBeans = roleInfoModelsBean.getUserInfoModels();
                            // Roles without users are skipped rather than ending the scan.
                            if (infoModelsBeans == null || infoModelsBeans.isEmpty()) {
                                continue;
                            }
                            for (QueryGroupUserListResponse.DataBean.RoleInfoModelsBean.UserInfoModelsBean infoModelsBean : infoModelsBeans) {
                                // Shows the real name of the bean's driver in the driver row, so
                                // edit mode displays a name for the stored id.
                                if (infoModelsBean.getId().equals(mCurrentDriverId)) {
                                    mEtvDriverName.setCenterText(infoModelsBean.getRealname());
                                }
                                mDriverList.add(new VehicleSettingEntity(infoModelsBean.getRealname(), infoModelsBean.getId(), ""));
                            }
                        }
                    }
                }
            }
        });


        //提交添加、编辑内容响应内容改变
        mAddVehicleViewModel.getAddOrEditVehicleResponseMutableLiveDate().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // Closes the loading dialog opened in doAddOrEditVehicle, whether the save worked
                // or not.
                LoadingManager.getInstance().dismiss();
                if (baseResponse.getCode() == 200) {
                    ToastUtils.showByBackAtWhere(AddOrEditVehicleActivity.this, "保存成功");
                    // The screen closes only on code 200; any other code shows the server message
                    // and keeps the form.
                    finish();
                } else {
                    ToastUtils.showByBackAtWhere(AddOrEditVehicleActivity.this, baseResponse.getMsg());
                }
            }
        });

        // 分组列表查询
        mVehicleManagerViewModel.getGroupListResponseMutableLiveData().observe(this, groupListResponse -> {
            // Cleared before the null check, so a null reply leaves the group popup empty.
            mGroupList.clear();
            if (groupListResponse != null && groupListResponse.getData() != null) {
                for (GroupListResponse.DataBean groupListBean : groupListResponse.getData()) {
                    mGroupList.add(new VehicleSettingEntity(groupListBean.getName(), groupListBean.getId(), ""));
                    // Recovers the id for a group known only by name. In default mode this is the
                    // default group's name set in setDefaultData.
                    if (groupListBean.getName().equals(mCurrentGroupName)) {
                        mCurrentGroupId = groupListBean.getId();
                    }
                }
                // Falls back to the first group when no id is known. Example: default name set,
                // server groups [A, B], neither named that; then A's name and id are chosen and
                // shown. Once an id is set, later resumes skip this fallback.
                if (TextUtils.isEmpty(mCurrentGroupId) && mGroupList.size() > 0) {
                    mCurrentGroupName = mGroupList.get(0).getType();
                    mCurrentGroupId = mGroupList.get(0).getId();
                    mEtvVehicleGroupName.setCenterText(mCurrentGroupName);
                }
            }
        });
    }


    private void initView() {
        mTopBar.setRightVisibility(View.VISIBLE);
        mTopBar.setRightTitleText("保存");
        // The toolbar's right title serves as the save button.
        mTopBar.setRightTitleClickListener(v -> {
            doAddOrEditVehicle();
        });
        initQMUITopBarLayout(mTopBar,
                mIsEdit ? "编辑车辆" : "新增车辆");

        mEtGpsNumber.setCenterText(imei);
        mTvRequired.setOnClickListener(v -> {
            mTvOptions.setMSelected(false);
            mTvRequired.setMSelected(true);
            mLlOptional.setVisibility(View.GONE);
            mLlRequired.setVisibility(View.VISIBLE);
            // The tip text is shown only with the required section.
            mTvTip.setVisibility(View.VISIBLE);
        });

        mTvOptions.setOnClickListener(v -> {
            mTvRequired.setMSelected(false);
            mTvOptions.setMSelected(true);
            mLlRequired.setVisibility(View.GONE);
            mLlOptional.setVisibility(View.VISIBLE);
            mTvTip.setVisibility(View.GONE);
        });

        // The scan icon is hidden in edit mode, matching the read-only GPS field set in initData.
        mEtGpsNumber.getRightImageView().setVisibility(mIsEdit ? View.GONE : View.VISIBLE);
        mEtGpsNumber.getRightImageView().setOnClickListener(v -> {
            // The scanner is started only after camera permission is granted. Its result returns
            // through onActivityResult.
            new PermissionUtils().getCameraPermission(this, new PermissionUtils.PermissionCallBack() {
                @Override
                public void onHasPermission() {
                    // 调用扫码接口
                    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                            .setHmsScanTypes(8191).create();
                    ScanUtil.startScan(AddOrEditVehicleActivity.this, REQUEST_CODE_SCAN_DEFAULT_MODE, options);
                }
            });
        });

        // Runs after the listeners are set and after initViewModel registered its observers, so
        // the default queries started by setDefaultData have receivers.
        initData();
    }

    /**
     * 添加或编辑
     */
    private void doAddOrEditVehicle() {
        try {
            // GPS编号
            if (TextUtils.isEmpty(mEtGpsNumber.getEditText().getText().toString())) {
                ToastUtils.showByBackAtWhere(AddOrEditVehicleActivity.this, "请输入GPS编号");
                return;
            }
            // 车牌号
            String originLicensePlate = mEtvVehicleLicenseNumber.getEditText().getText().toString();
            if (TextUtils.isEmpty(originLicensePlate)) {
                ToastUtils.showByBackAtWhere(AddOrEditVehicleActivity.this, "请输入车牌号");
                return;
            }
            // Rejected text is replaced in the field with the forbidden characters removed, and
            // the save stops so the user can check it and tap save again. Example: "粤A#123"
            // becomes "粤A123".
            if (originLicensePlate.matches(dangerousRegex)) {
                String licensePlate = originLicensePlate.replaceAll("[';<>\"\\\\#]", "");
                mEtvVehicleLicenseNumber.setCenterText(licensePlate);
                ToastUtils.showByBackAtWhere(AddOrEditVehicleActivity.this, "车牌号包含非法符号，已进行过滤，请重试");
                return;
            }
            // The length check counts Java chars and runs only after the character filter has
            // passed.
            if (originLicensePlate.length() > 20) {
                ToastUtils.showByBackAtWhere(AddOrEditVehicleActivity.this, "车牌号过长，不能超过20个字符");
                return;
            }

            // 车辆类型
            if (TextUtils.isEmpty(mCurrentVehicleType)) {
                ToastUtils.showByBackAtWhere(AddOrEditVehicleActivity.this, "请选择车辆类型");
                return;
            }

            // The group id can still be empty in add mode until the group list reply has filled it
            // in.
            if (TextUtils.isEmpty(mCurrentGroupId)) {
                ToastUtils.showByBackAtWhere(AddOrEditVehicleActivity.this, "请选择分组");
                return;
            }

            // 出车方式
            if (TextUtils.isEmpty(mCurrentDispatchName)) {
                ToastUtils.showByBackAtWhere(AddOrEditVehicleActivity.this, "请选择出车方式");
                return;
            }
            // The loading dialog is shown before parsing, so the catch below must dismiss it; on
            // the normal path the save-response observer dismisses it.
            LoadingManager.getInstance().showLoading(AddOrEditVehicleActivity.this);
            // Non-numeric text throws NumberFormatException, which the catch below handles, so
            // the request is not sent.
            if (!TextUtils.isEmpty(mEtvDrivingDuration.getText())) {
                mAddVehicleRequest.setFatigueDrivingDuration(Integer.parseInt(mEtvDrivingDuration.getText()));
            }
            if (!TextUtils.isEmpty(mEtvDrivingAlarmTimes.getText())) {
                mAddVehicleRequest.setFatigueDrivingTimes(Integer.parseInt(mEtvDrivingAlarmTimes.getText()));
            }
            mAddVehicleRequest.setDispatchName(mCurrentDispatchName);
            mAddVehicleRequest.setDispatchType(mCurrentDispatchType);
            mAddVehicleRequest.setLicensePlate(originLicensePlate);
            mAddVehicleRequest.setVehicleType(mCurrentVehicleType);
            mAddVehicleRequest.setVehicleTypeId(mCurrentVehicleTypeId);
            // The vehicle state is always sent as 0.
            mAddVehicleRequest.setVehicleState(0);
            if (!mEtvLimitedSpeed.getEditText().getText().toString().isEmpty()) {
                mAddVehicleRequest.setSpeedImit(Integer.parseInt(mEtvLimitedSpeed.getEditText().getText().toString()));
            } else {
                // An empty speed limit is sent as 0.
                mAddVehicleRequest.setSpeedImit(0);
            }
            mAddVehicleRequest.setInsuranceExpired(mEtvInsuranceExpiredDate.getEditText().getText().toString());
            mAddVehicleRequest.setAnnualInspection(mEtvAnnualInspectionDate.getEditText().getText().toString());
            mAddVehicleRequest.setVehicleDriver(mCurrentDriver);
            // A typed alias replaces the picked driver's name, while the id of the picked driver
            // is still sent.
            if (!TextUtils.isEmpty(mEtvDriverAlias.getText())) {
                mAddVehicleRequest.setVehicleDriver(mEtvDriverAlias.getText());
            }
            mAddVehicleRequest.setVehicleDriverId(mCurrentDriverId);
            mAddVehicleRequest.setImei(mEtGpsNumber.getEditText().getText().toString());
            // Null in add mode, since only the edit branch of initViewId sets it.
            mAddVehicleRequest.setId(mCurrentId);
            mAddVehicleRequest.setVehicleGroupId(mCurrentGroupId);
            mAddVehicleRequest.setVehicleGroupName(mCurrentGroupName);
            mAddVehicleRequest.setRemarks(mEtvRemark.getEditText().getText().toString());
            mAddVehicleRequest.setOwner(mEtvVehicleOwner.getEditText().getText().toString());
            mAddVehicleRequest.setInstallLatId(mCurrentInstallId);
            mAddVehicleRequest.setInstallLat(mCurrentInstallName);
            mAddVehicleRequest.setVehicleNumber(mEtvCustomVehicleName.getText());
            // The edit flag decides between the add and the edit call; the result arrives in the
            // save-response observer.
            mAddVehicleViewModel.addOrEditVehicle(mAddVehicleRequest, mIsEdit);

        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.e("save error", e.toString());
            LoadingManager.getInstance().dismiss();
            ToastUtils.showByBackAtWhere(AddOrEditVehicleActivity.this, "请输入有效的数字");
        }
    }

    private void initData() {
        // The bean's imei, when present, replaces the injected imei shown by initView.
        if (mVehicleDetailInfoBean != null && mVehicleDetailInfoBean.getImei() != null) {
            mEtGpsNumber.setCenterText(mVehicleDetailInfoBean.getImei());
        }

        // In edit mode the GPS number is locked and dimmed, since the device id identifies the
        // vehicle.
        mEtGpsNumber.getEditText().setEnabled(!mIsEdit);
        mEtGpsNumber.getEditText().setAlpha(mIsEdit ? 0.7f : 1.0f);

        mEtvVehicleIconSetting.setImageSize(mEtvVehicleIconSetting.getRightSubImageView(), 20, 30);

        // Edit mode copies the bean into the form. Add mode instead fills default values and
        // starts their lookups.
        if (mVehicleDetailInfoBean != null && mIsEdit) {
            // 疲劳驾驶时长
            Integer fatigueDrivingDuration = mVehicleDetailInfoBean.getFatigueDrivingDuration();
            if (fatigueDrivingDuration != null) {
                mEtvDrivingDuration.setCenterText(fatigueDrivingDuration.toString());
            }
            // 疲劳驾驶报警次数
            Integer fatigueDrivingTimes = mVehicleDetailInfoBean.getFatigueDrivingTimes();
            if (fatigueDrivingTimes != null) {
                mEtvDrivingAlarmTimes.setCenterText(fatigueDrivingTimes.toString());
            }
            // 车牌号
            mEtvVehicleLicenseNumber.setCenterText(mVehicleDetailInfoBean.getLicensePlate());
            // 车辆类型图标
            mEtvVehicleIconSetting.hiddenSubRightImageView(TextUtils.isEmpty(mVehicleDetailInfoBean.getVehicleIcon()));
            // 车辆类型名称
            mEtvVehicleIconSetting.setCenterText(mVehicleDetailInfoBean.getVehicleType());
            ImageManager.showImage(AddOrEditVehicleActivity.this, mVehicleDetailInfoBean.getVehicleIcon(), mEtvVehicleIconSetting.getRightSubImageView());
            // 分组
            mEtvVehicleGroupName.setCenterText(mVehicleDetailInfoBean.getVehicleGroupName());
            // 出车方式
            mEtvVehicleRateNumber.setCenterText(mVehicleDetailInfoBean.getDispatchName());
            // 限速
            mEtvLimitedSpeed.setCenterText("" + mVehicleDetailInfoBean.getSpeedLimit());
            // 驾驶员
            mEtvDriverAlias.setCenterText(mVehicleDetailInfoBean.getVehicleDriver());
            // 车辆昵称
            mEtvCustomVehicleName.setCenterText(mVehicleDetailInfoBean.getVehicleNumber());
            // 安装位置
            mEtvDevicePosition.setCenterText(mVehicleDetailInfoBean.getInstallLat());
            // 备注
            mEtvRemark.setCenterText(mVehicleDetailInfoBean.getRemarks());
            // 年审日期
            mEtvAnnualInspectionDate.setCenterText(mVehicleDetailInfoBean.getAnnualInspection());
            // 车辆所有人
            mEtvVehicleOwner.setCenterText(mVehicleDetailInfoBean.getOwner());
            // 行驶证正本
            mEtvLicenseFont.showPreImg(mVehicleDetailInfoBean.getLicenseFpto());
            // 行驶证副本
            mEtvLicenseBack.showPreImg(mVehicleDetailInfoBean.getLicenseBpto());
            // 强制险
            mEtvCompulsoryInsurance.showPreImg(mVehicleDetailInfoBean.getCompulsoryInsurance());
            // 商业险
            mEtvCommercialInsurance.showPreImg(mVehicleDetailInfoBean.getCommercialInsurance());
            // 运营证
            mEtvOperatingLicense.showPreImg(mVehicleDetailInfoBean.getTradingCard());
            // 保险到期日期
            String insuranceExpired = mVehicleDetailInfoBean.getInsuranceExpired();
            // This far-future value is treated as "no date" and shown as an empty field.
            insuranceExpired = insuranceExpired.equals("9999-01-01") ? "" : insuranceExpired;
            mEtvInsuranceExpiredDate.setCenterText(insuranceExpired);
            // 年审日期
            String annualInspection = mVehicleDetailInfoBean.getAnnualInspection();
            // This overrides the raw annual-inspection text set a few lines above, blanking the
            // same no-date value.
            annualInspection = annualInspection.equals("9999-01-01") ? "" : annualInspection;
            mEtvAnnualInspectionDate.setCenterText(annualInspection);

            // Switches to the optional tab the same way its tab click handler does, except that
            // the tip is left as it is.
            if (!mSelRequired) {
                mTvRequired.setMSelected(false);
                mTvOptions.setMSelected(true);
                mLlRequired.setVisibility(View.GONE);
                mLlOptional.setVisibility(View.VISIBLE);
            }
        } else {
            // Only runs in add mode, or in edit mode when no bean was passed.
            setDefaultData();
        }
        // These rows report taps to onClick through the activity's EditItemViewClickListener.
        mEtvDriverName.setOnEditItemViewClickListener(AddOrEditVehicleActivity.this);
        mEtvVehicleGroupName.setOnEditItemViewClickListener(AddOrEditVehicleActivity.this);
        mEtvVehicleRateNumber.setOnEditItemViewClickListener(AddOrEditVehicleActivity.this);
        mEtvVehicleIconSetting.setOnEditItemViewClickListener(AddOrEditVehicleActivity.this);
        mEtvDevicePosition.setOnEditItemViewClickListener(AddOrEditVehicleActivity.this);
        mEtvAnnualInspectionDate.setOnEditItemViewClickListener(AddOrEditVehicleActivity.this);
        mEtvInsuranceExpiredDate.setOnEditItemViewClickListener(AddOrEditVehicleActivity.this);

        // 选取图片
        mEtvLicenseFont.setCenterEditable(false); // 禁止edittext编辑
        mEtvLicenseBack.setCenterEditable(false);
        mEtvCommercialInsurance.setCenterEditable(false);
        mEtvCompulsoryInsurance.setCenterEditable(false);
        mEtvOperatingLicense.setCenterEditable(false);
        // Each chosen picture's path goes straight into the reused request, so it is sent with the
        // next save.
        mEtvLicenseFont.selPhoto(this, 1, path -> mAddVehicleRequest.setLicenseFpto(path));
        mEtvLicenseBack.selPhoto(this, 1, path -> mAddVehicleRequest.setLicenseBpto(path));
        mEtvCommercialInsurance.selPhoto(this, 1, path -> mAddVehicleRequest.setCommercialInsurance(path));
        mEtvCompulsoryInsurance.selPhoto(this, 1, path -> mAddVehicleRequest.setCompulsoryInsurance(path));
        mEtvOperatingLicense.selPhoto(this, 1, path -> mAddVehicleRequest.setTradingCard(path));
    }

    /**
     * The field text is set before the flag and the query, because the response observers match
     * server entries against that text. The group gets only a name here; the group-list observer
     * later resolves its id or falls back to the first group.
     */
    private void setDefaultData() {
        //车辆图标设置默认值
        mEtvVehicleIconSetting.setCenterText("小轿车");
        isIconDefault = true;
        mAddVehicleViewModel.queryVehicleType();

        //出车方式设置默认值
        mEtvVehicleRateNumber.setCenterText("出车里程");
        isRateNumberDefault = true;
        mAddVehicleViewModel.queryDispatchType();

        //分组设置默认值
        mEtvVehicleGroupName.setCenterText("默认分组");
        mCurrentGroupName = "默认分组";
    }

    /**
     * Current selections, written by initViewId (edit mode), the observers and popup item clicks,
     * and read by doAddOrEditVehicle.
     */
    private String mCurrentVehicleType;
    private String mCurrentVehicleTypeId;
    private Integer mCurrentDispatchType;
    private String mCurrentDispatchName;
    private String mCurrentDriver;
    private String mCurrentDriverId;
    private String mCurrentGroupName;
    private String mCurrentGroupId;
    private String mCurrentId;
    private String mCurrentInstallName;
    private String mCurrentInstallId;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.etv_vehicle_icon_setting) {
            // Type and dispatch rows fetch fresh lists; their observers open the popup when the
            // reply arrives.
            mAddVehicleViewModel.queryVehicleType();
        } else if (id == R.id.etv_vehicle_rate_number) {
            mAddVehicleViewModel.queryDispatchType();
        } else if (id == R.id.etv_driver_name) {
            // Drivers and groups use the cached lists, which may still be empty if their replies
            // have not arrived.
            showPop(mEtvDriverName, mDriverList, 2);
        } else if (id == R.id.etv_vehicle_group_name) {
            showPop(mEtvVehicleGroupName, mGroupList, 3);
        } else if (id == R.id.etv_annualInspectionDate) {
            CalendarDialogView annualInspectionDialog = new CalendarDialogView(AddOrEditVehicleActivity.this, false);
            annualInspectionDialog.setOnDateSelectedListener(new CalendarDialogView.OnDateSelectedListener() {
                @Override
                public void currentSelectedDate(Date date) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    mEtvAnnualInspectionDate.setCenterText(format.format(date.getTime()));
                }
            });
            annualInspectionDialog.show();
        } else if (id == R.id.etv_insuranceExpiredDate) {
            CalendarDialogView insuranceExpiredDialog = new CalendarDialogView(AddOrEditVehicleActivity.this, false);
            insuranceExpiredDialog.setOnDateSelectedListener(new CalendarDialogView.OnDateSelectedListener() {
                @Override
                public void currentSelectedDate(Date date) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    mEtvInsuranceExpiredDate.setCenterText(format.format(date.getTime()));
                }
            });
            insuranceExpiredDialog.show();
        } else if (id == R.id.etv_device_position) {
            // Rebuilt on each tap from fixed entries that all share id "1", so only the name tells
            // the places apart.
            mDeviceInstallLocationList.clear();
            mDeviceInstallLocationList.add(new VehicleSettingEntity("工作台", "1", ""));
            mDeviceInstallLocationList.add(new VehicleSettingEntity("右侧电源盒", "1", ""));
            mDeviceInstallLocationList.add(new VehicleSettingEntity("左侧电源盒", "1", ""));
            mDeviceInstallLocationList.add(new VehicleSettingEntity("中控档位附近", "1", ""));
            mDeviceInstallLocationList.add(new VehicleSettingEntity("后备箱", "1", ""));
            mDeviceInstallLocationList.add(new VehicleSettingEntity("车顶", "1", ""));
            mDeviceInstallLocationList.add(new VehicleSettingEntity("座椅底下", "1", ""));
            showPop(mEtvDevicePosition, mDeviceInstallLocationList, 4);
        }

    }

    /***
     *
     * @param editView 点击的View
     * @param vehicleSettingEntityList  需要显示的数据
     * @param type 判断点击的是哪个
     *             0： 车辆类型
     *             1：出车方式
     *             2：驾驶员
     *             3：分组
     *             4：安装位置
     */
    private void showPop(EditView editView, List<VehicleSettingEntity> vehicleSettingEntityList, int type) {
        AddVehicleSettingAdapter adapter = new AddVehicleSettingAdapter(R.layout.item_vehicle_setting);
        adapter.setNewInstance(vehicleSettingEntityList);
        adapter.notifyDataSetChanged();
        CommonPopupWindow commonPopupWindow = new CommonPopupWindow(AddOrEditVehicleActivity.this, adapter, false);
        commonPopupWindow.setPopupGravity(Gravity.BOTTOM);
        if (type == 2) {
            commonPopupWindow.setOnConfirmClickListener("新增驾驶员", v -> {
                //跳转到添加或编辑子账号
                ARouterManager.jump2AddOrEditAccountActivity(null, false);
                commonPopupWindow.dismiss();
            });

            commonPopupWindow.setOnCancelClickListener("移除驾驶员", v -> {
                // Removing clears the name, the id and the alias, so the save sends no driver.
                mCurrentDriver = "";
                mCurrentDriverId = null;
                mEtvDriverAlias.setCenterText("");
                editView.setCenterText(mCurrentDriver);
                commonPopupWindow.dismiss();
            });
        } else if (type == 3) {
            commonPopupWindow.setOnConfirmClickListener("新增分组", v -> {
                //跳转到新增分组
                ARouterManager.jump2AddOrEditGroupActivity("");
                commonPopupWindow.dismiss();
            });
        }
        commonPopupWindow.showPopupWindow();

        // Set after the popup is shown; it still applies because it only runs on a later row tap.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                commonPopupWindow.dismiss();
                switch (type) {
                    case 0: //车辆类型
                        mCurrentVehicleType = vehicleSettingEntityList.get(position).getType();
                        mCurrentVehicleTypeId = vehicleSettingEntityList.get(position).getId();
                        //车辆图片显示
                        ImageManager.showImage(AddOrEditVehicleActivity.this, vehicleSettingEntityList.get(position).getIcon(), mEtvVehicleIconSetting.getRightSubImageView());
                        editView.setCenterText(mCurrentVehicleType);
                        break;
                    case 1://出车方式
                        mCurrentDispatchName = vehicleSettingEntityList.get(position).getType();
                        // Reverses the String.valueOf done when the dispatch list was built.
                        mCurrentDispatchType = Integer.parseInt(vehicleSettingEntityList.get(position).getId());
                        if ("出车里程".equals(mCurrentDispatchName)) {
                            mEtvDrivingAlarmTimes.setVisibility(View.VISIBLE);
                            mEtvDrivingDuration.setVisibility(View.VISIBLE);
                        } else {
                            mEtvDrivingAlarmTimes.setVisibility(View.GONE);
                            mEtvDrivingDuration.setVisibility(View.GONE);
                        }
                        editView.setCenterText(mCurrentDispatchName);
                        break;
                    case 2://驾驶员
                        mCurrentDriver = vehicleSettingEntityList.get(position).getType();
                        mCurrentDriverId = vehicleSettingEntityList.get(position).getId();
                        mEtvDriverAlias.setCenterText("");  // 选择驾驶员要清空编辑框
                        editView.setCenterText(mCurrentDriver);
                        break;
                    case 3://分组
                        mCurrentGroupName = vehicleSettingEntityList.get(position).getType();
                        mCurrentGroupId = vehicleSettingEntityList.get(position).getId();
                        editView.setCenterText(mCurrentGroupName);
                        break;
                    case 4://安装位置
                        mCurrentInstallName = vehicleSettingEntityList.get(position).getType();
                        mCurrentInstallId = vehicleSettingEntityList.get(position).getId();
                        editView.setCenterText(mCurrentInstallName);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or missing data leaves the GPS field unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        // DEFAULT扫码
        if (requestCode == REQUEST_CODE_SCAN_DEFAULT_MODE) {
            HmsScan scanResult = data.getParcelableExtra("SCAN_RESULT");
            // The scanned text replaces whatever GPS number was typed.
            mEtGpsNumber.setCenterText(scanResult.getOriginalValue());
        }
    }
}
