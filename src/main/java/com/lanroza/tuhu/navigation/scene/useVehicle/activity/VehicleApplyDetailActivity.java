/*
 * Shows one vehicle-use application. The injected id is sent to
 * VehicleApplyDetailViewModel.queryApplyLog, and the observed detail response fills the header
 * text views, a coloured status badge and a VerticalStepView of log entries. When the status code
 * is 6, a return button opens a CommonImagePop, and confirming it sends any entered image URLs
 * with the application id through applyReturnVehicle. The return-result LiveData then closes the
 * popup, shows a toast and reruns queryApplyLog, so the page redraws from fresh data. initView
 * must have run before a response arrives, since updateUI writes into the looked-up views.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.activity;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.utils.SpannableStringUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.dialog.CommonImagePop;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.request.ReturnVehicleRequest;
import com.lanroza.tuhu.http.response.VehicleApplyDetailResponse;
import com.lanroza.tuhu.navigation.scene.useVehicle.stepview.VerticalStepView;
import com.lanroza.tuhu.navigation.scene.useVehicle.viewmodel.VehicleApplyDetailViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VehicleApplyDetailActivity extends BaseFragmentActivity {
    private TextView mTvApplyDriver;
    private TextView mTvApplyStatus;
    private Button mBtnApplyReturn;
    private TextView mTvApplyPurpose;
    private TextView mTvRefuseReason;
    private TextView mTvLicenseNumber;
    private TextView mTvApplier;
    private TextView mTvApproval;
    private TextView mTvDestination;
    private TextView mTvDriver;
    private TextView mTvUseVehicleTime;
    private TextView mTvReturnVehicleTime;
    private TextView mTvApplyTime;
    private TextView mTvRemark;
    private VerticalStepView mStepView;
    /**
     * Null until the first response with a non-empty log list arrives; updateUI and the return
     * popup both read it, and both run only after that point.
     */
    private VehicleApplyDetailResponse.DataBean.UseVehicleApplyVoBean mVehicleApplyInfoBean;
    private VehicleApplyDetailViewModel mVehicleApplyDetailViewModel;
    /**
     * Package-private so the ARouter injector in the same package can assign it; it is the key for
     * every queryApplyLog call and the id passed to the apply screen.
     */
    @Autowired(name = "ID")
    String id;
    @Autowired(name = "IS_APPROVAL")
    boolean isApproval;
    private CommonImagePop mCommonImagePop;
    private CircleImageView mIvDriverAvatar;
    private CommonToolbar mTopBar;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicel_apply_detail;
    }

    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected void initViewModel() {
        // Gets the view model, requests the detail for the injected id, then attaches observers; a
        // LiveData observer added after the request still receives the latest value once the
        // activity is active.
        mVehicleApplyDetailViewModel = getViewModel(VehicleApplyDetailViewModel.class, this);
        mVehicleApplyDetailViewModel.queryApplyLog(id);
        observeDataChanged();
    }

    private void observeDataChanged() {
        mVehicleApplyDetailViewModel.getVehicleApplyDetailResponseMutableLiveData().observe(this, new Observer<VehicleApplyDetailResponse>() {
            @Override
            public void onChanged(VehicleApplyDetailResponse vehicleApplyDetailResponse) {
                // Null responses or null data are ignored, leaving the previous screen content in
                // place.
                if (vehicleApplyDetailResponse != null && vehicleApplyDetailResponse.getData() != null) {
                    // The header is refreshed only when at least one log entry exists; an empty
                    // log list leaves the whole screen unchanged even if the application object is
                    // present.
                    if (!vehicleApplyDetailResponse.getData().getUseVehicleApplyDetailLogsVoList().isEmpty()) {
                        mVehicleApplyInfoBean = vehicleApplyDetailResponse.getData().getUseVehicleApplyVo();
                        updateUI();
                        List<VehicleApplyDetailResponse.DataBean.UseVehicleApplyDetailLogsVoListBean> listBeans = vehicleApplyDetailResponse.getData().getUseVehicleApplyDetailLogsVoList();
                        // Passing the list size marks every step as completed, so three log
                        // entries give completing position 3.
                        mStepView.setStepsViewIndicatorCompletingPosition(listBeans.size())
                                .reverseDraw(false)
                                //设置是否反向绘制
                                .setStepViewTexts(listBeans)
                                .setLinePaddingProportion(0.85f);
                    }
                }
            }
        });

        mVehicleApplyDetailViewModel.getApplyReturnVehicleListResponseMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // Closes the confirmation popup only if it is still visible, then drops the
                // reference.
                if (mCommonImagePop != null && mCommonImagePop.isShowing()) {
                    mCommonImagePop.dismiss();
                    mCommonImagePop = null;
                }
                ToastUtils.showByBackAtWhere(VehicleApplyDetailActivity.this, "申请还车成功");
                // Reloading the detail refreshes the status, button visibility and step list after
                // the return request.
                mVehicleApplyDetailViewModel.queryApplyLog(id);
            }
        });
    }

    private void initView() {
        mTopBar = findViewById(R.id.topBar);
        mIvDriverAvatar = findViewById(R.id.iv_driver_avatar);
        mTvApplyDriver = findViewById(R.id.tv_apply_driver);
        mTvApplyStatus = findViewById(R.id.tv_apply_status);
        mTvApplyPurpose = findViewById(R.id.tv_apply_purpose);
        mTvRefuseReason = findViewById(R.id.tv_refuse_reason);
        mTvLicenseNumber = findViewById(R.id.tv_license_number);
        mTvApplier = findViewById(R.id.tv_applier);
        mTvApproval = findViewById(R.id.tv_approval);
        mTvDestination = findViewById(R.id.tv_destination);
        mTvDriver = findViewById(R.id.tv_driver);
        mTvUseVehicleTime = findViewById(R.id.tv_use_vehicle_time);
        mTvReturnVehicleTime = findViewById(R.id.tv_return_vehicle_time);
        mTvApplyTime = findViewById(R.id.tv_apply_time);
        mTvRemark = findViewById(R.id.tv_remark);
        mBtnApplyReturn = findViewById(R.id.btn_apply_return);
        mStepView = findViewById(R.id.stepView);
        initQMUITopBarLayout(mTopBar, "审批详情");
    }

    private void updateUI() {
        // Each row is a fixed label followed by the matching value from the application bean.
        mTvApplyPurpose.setText(setTextFontColor("申请用途  ", mVehicleApplyInfoBean.getApplyPurpose()));
        mTvLicenseNumber.setText(setTextFontColor("车牌号  ", mVehicleApplyInfoBean.getLicensePlate()));
        mTvApplier.setText(setTextFontColor("申请人  ", mVehicleApplyInfoBean.getApplyUser()));
        mTvApproval.setText(setTextFontColor("审批人  ", mVehicleApplyInfoBean.getExamineUser()));
        mTvDestination.setText(setTextFontColor("目的地  ", mVehicleApplyInfoBean.getDestination()));
        mTvDriver.setText(setTextFontColor("驾驶员  ", mVehicleApplyInfoBean.getDriver()));
        mTvUseVehicleTime.setText(setTextFontColor("用车时间  ", mVehicleApplyInfoBean.getUseVehicleDate()));
        mTvReturnVehicleTime.setText(setTextFontColor("预计归还时间  ", mVehicleApplyInfoBean.getExpectReturnCarDate()));
        mTvApplyTime.setText(setTextFontColor("创建时间  ", mVehicleApplyInfoBean.getCreateTime()));

        mTvRefuseReason.setText(setTextFontColor("拒绝申请理由  ", mVehicleApplyInfoBean.getReasonForRejection()));
        // TextUtils.isEmpty covers both null and empty remarks, which are replaced by placeholder
        // text so the row is never blank.
        mTvRemark.setText(setTextFontColor("备注  ", TextUtils.isEmpty(mVehicleApplyInfoBean.getRemarks()) ? "暂无" : mVehicleApplyInfoBean.getRemarks()));
        mTvApplyDriver.setText(mVehicleApplyInfoBean.getApplyUser() + "的用车申请");
        mTvApplyStatus.setText(mVehicleApplyInfoBean.getStatusName());
        int status = mVehicleApplyInfoBean.getStatus();

        // Only status 6 shows the return button; every other status hides it.
        mBtnApplyReturn.setVisibility(status == 6 ? View.VISIBLE : View.GONE);
        mBtnApplyReturn.setText("申请还车");
        // The lambda captures the status read above; each updateUI call installs a new listener,
        // so a reload rebinds it to the latest status.
        mBtnApplyReturn.setOnClickListener(v -> {
            if (status == 6) {
                showApplyReturnVehiclePop();
                return;
            }
            ARouterManager.jump2VehicleApplyActivity(id);
            finish();
        });
        // Badge colours by status code: 2, 5 and 8 get the green outline, 3 and 6 the red one, and
        // any other code falls to blue.
        switch (status) {
            case 2:
            case 5:
            case 8:
                mTvApplyStatus.setBackgroundResource(R.drawable.shape_green_stroke_corner_2dp_bg);
                mTvApplyStatus.setTextColor(getResources().getColor(R.color.c_00c69b));
                break;
            case 3:
            case 6:
                mTvApplyStatus.setBackgroundResource(R.drawable.shape_red_stroke_corner_2dp_bg);
                mTvApplyStatus.setTextColor(getResources().getColor(R.color.c_circle_stroke));
                break;
            default:
                mTvApplyStatus.setBackgroundResource(R.drawable.shape_blue_stroke_corner_2dp_bg);
                mTvApplyStatus.setTextColor(getResources().getColor(R.color.c_ff1677ff));
                break;
        }

    }

    private void showApplyReturnVehiclePop() {

        // A new popup is built on each tap and kept in the field so the return observer can
        // dismiss it later.
        mCommonImagePop = new CommonImagePop(this);
        mCommonImagePop.setTip("确认要还车吗?");
        mCommonImagePop.setOnClickListener(new CommonImagePop.OnClickListener() {
            @Override
            public void onLeftBtnClick(String carStickerImageUrl) {
                // Cancel only closes the popup; no request is sent.
                mCommonImagePop.dismiss();
            }

            @Override
            public void onRightBtnClick(String carStickerImageUrl) {
                ReturnVehicleRequest returnVehicleRequest = new ReturnVehicleRequest();
                ArrayList<String> imgUrls = new ArrayList<>();
                // The popup returns image URLs as one comma-separated string, so "a.jpg,b.jpg"
                // becomes a two-element list; with no URL the list stays empty and no upload path
                // is set.
                if (!TextUtils.isEmpty(carStickerImageUrl)) {
                    Collections.addAll(imgUrls, carStickerImageUrl.split(","));
                    returnVehicleRequest.setPath("useVehicle_img_url");
                }
                // The request carries the bean's own id, not the intent id; the bean is already
                // set because this popup is reachable only after updateUI ran.
                returnVehicleRequest.setId(mVehicleApplyInfoBean.getId());
                mVehicleApplyDetailViewModel.applyReturnVehicle(imgUrls, returnVehicleRequest);
                mCommonImagePop.dismiss();
            }
        });
        // Centred on screen, with its width capped at 300 dp converted to pixels for the current
        // display density.
        mCommonImagePop.setPopupGravity(Gravity.CENTER).setMaxWidth(UiUtils.dp2px(this, 300)).showPopupWindow();
    }


    /**
     * Builds one spannable of label followed by value, with the foreground colour set through the
     * builder after the value is appended.
     */
    private SpannableStringBuilder setTextFontColor(String title, String content) {
        return SpannableStringUtils.getBuilder(title)
                .append(content)
                .setForegroundColor(getResources().getColor(R.color.c_ff333333))
                .create();
    }

}
