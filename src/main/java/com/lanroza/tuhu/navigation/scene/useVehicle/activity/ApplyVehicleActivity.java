/*
 * Vehicle-use application screen: the user fills in purpose, use and expected return times, a
 * self-drive choice, destination, remark, auditor and photos, then submits. Times come from a date
 * picker dialog and are kept both as displayed text and as milliseconds for comparison. The
 * self-drive and auditor choices come from bottom popup lists. The auditor list is fetched through
 * the view model when that field is tapped, and the popup opens when the list arrives. Submitting
 * validates the required fields, builds an ApplyVehicleRequest and hands it, with any local photo
 * paths, to the view model; a success emission shows a toast and closes the screen.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.CommonInfoBean;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.view.CommonPopupWindow;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.adapter.CommonAdapter;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.common.view.EditView;
import com.lanroza.tuhu.http.request.ApplyVehicleRequest;
import com.lanroza.tuhu.http.response.ExamineUserResponse;
import com.lanroza.tuhu.http.response.VehicleApplyPurposeResponse;
import com.lanroza.tuhu.navigation.scene.useVehicle.viewmodel.ApplyVehicleViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 申请用车页面
 */
public class ApplyVehicleActivity extends BaseFragmentActivity implements EditView.EditItemViewClickListener {
    // Injected by ApplyVehicleActivity$$ARouter$$Autowired
    String mId;
    private CommonToolbar mTopBar;
    private EditView mEtvApplyPurpose;
    private EditView mEtvUseTime;
    private EditView mEtvPreReturnTime;
    private EditView mEtvSelfDrive;
    private EditView mEtvDestination;
    private EditView mEtvRemark;
    private EditView mEtvAuditor;
    private EditView mEtvPhoto;
    private Button mBtnApply;

    /**
     * Chosen times in milliseconds. Both stay 0 until picked, and applyVehicle compares them to
     * reject a return time that is not later than the use time.
     */
    private long useTime;
    private long returnTime;
    /**
     * Comma-separated photo paths reported by the photo field; this is null until photos are
     * chosen.
     */
    private String imageUrls;
    private ApplyVehicleViewModel mApplyVehicleViewModel;
    /**
     * Options for the self-drive popup, yes and no.
     */
    private String[] array = {"是", "否"};
    /**
     * Auditor entries reuse CommonInfoBean.DataBean, with type holding the display name and id
     * holding the username.
     */
    private List<CommonInfoBean.DataBean> mAuditorList;
    private List<CommonInfoBean.DataBean> mSelfDriveList;
    private List<CommonInfoBean.DataBean> mCommonInfoBeanList;
    private List<VehicleApplyPurposeResponse.DataBean> mVehicleApplyPurposeList;
    /**
     * Username of the picked auditor, sent separately from the display name shown in the field.
     */
    private String examinerUsername;
    private List<Integer> disPlayList = new ArrayList<>();

    @Override
    protected void initViewId() {
        // initData creates mAuditorList, which the auditor observer clears and refills, so the
        // list must exist before any auditor result arrives.
        initView();
        initData();
    }

    private void initData() {
        // Six display entries, 0 through 5, are passed to the date picker's setDisplayType.
        disPlayList.clear();
        disPlayList.add(0);
        disPlayList.add(1);
        disPlayList.add(2);
        disPlayList.add(3);
        disPlayList.add(4);
        disPlayList.add(5);
        mAuditorList = new ArrayList<>();
    }

    @Override
    protected void initViewModel() {
        mApplyVehicleViewModel = getViewModel(ApplyVehicleViewModel.class, this);
        observeDataChanged();
    }

    private void observeDataChanged() {
        // Any emission is treated as success; the response body is not inspected before the toast
        // and finish.
        mApplyVehicleViewModel.getVehicleApplyMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                ToastUtils.showByBackAtWhere(ApplyVehicleActivity.this, "申请成功");
                finish();
            }
        });
        mApplyVehicleViewModel.getExamineUserListMutableLiveData().observe(this, new Observer<List<ExamineUserResponse.DataBean>>() {
            @Override
            public void onChanged(List<ExamineUserResponse.DataBean> dataBeans) {
                // Each server user is mapped to a popup entry. The popup opens on every emission,
                // so each auditor query that returns a list shows it again.
                mAuditorList.clear();
                for (int i = 0; i < dataBeans.size(); i++) {
                    CommonInfoBean.DataBean dataBean = new CommonInfoBean.DataBean();
                    dataBean.setType(dataBeans.get(i).getName());
                    dataBean.setId(dataBeans.get(i).getUsername());
                    mAuditorList.add(dataBean);
                }
                showAuditorPop();
            }
        });
    }

    //展示审核人列表弹框
    private void showAuditorPop() {
        CommonAdapter commonAdapter = new CommonAdapter(R.layout.pop_common_selected_type);
        commonAdapter.setNewInstance(mAuditorList);
        //设置Popupwindow布局和宽高
        CommonPopupWindow commonPopupWindow = new CommonPopupWindow(this, commonAdapter, true);
        //设置弹框位置
        commonPopupWindow.setPopupGravity(Gravity.BOTTOM);
        commonPopupWindow.showPopupWindow();
        // Selecting an entry stores its username for the request and shows its name in the auditor
        // field; position indexes mAuditorList, the same list the adapter was given.
        commonAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            commonPopupWindow.dismiss();
            examinerUsername = mAuditorList.get(position).getId();
            mEtvAuditor.setCenterText(mAuditorList.get(position).getType());
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_vehicle;
    }

    private void initView() {
        mTopBar = findViewById(R.id.topBar);
        // 初始化 mTopBar
        initQMUITopBarLayout(mTopBar, "申请用车");
        mEtvApplyPurpose = findViewById(R.id.etv_apply_purpose);
        mEtvUseTime = findViewById(R.id.etv_use_time);
        mEtvPreReturnTime = findViewById(R.id.etv_pre_return_time);
        mEtvSelfDrive = findViewById(R.id.etv_self_drive);
        mEtvDestination = findViewById(R.id.etv_destination);
        mEtvRemark = findViewById(R.id.etv_remark);
        mEtvAuditor = findViewById(R.id.etv_auditor);
        mEtvPhoto = findViewById(R.id.etv_photo);
        mBtnApply = findViewById(R.id.btn_apply);

        mEtvUseTime.setOnEditItemViewClickListener(this);
        mEtvPreReturnTime.setOnEditItemViewClickListener(this);
        mEtvSelfDrive.setOnEditItemViewClickListener(this);
        mEtvAuditor.setOnEditItemViewClickListener(this);
        //选择照片
        mEtvPhoto.selPhoto(this, 9, imageUrls -> this.imageUrls = imageUrls);

        mEtvPhoto.setCenterEditable(false);

        mBtnApply.setOnClickListener(v -> applyVehicle());
    }

    //申请用车
    private void applyVehicle() {
        // Checks run in order and stop at the first failure with a toast, and destination, remark
        // and photos are optional. For example, a use time and return time of 10:00 give equal
        // milliseconds, so the return-time check rejects them.
        if (mEtvApplyPurpose.getText().isEmpty()) {
            ToastUtils.show(ApplyVehicleActivity.this, "申请用途不能为空");
            return;
        } else if (mEtvUseTime.getText().isEmpty()) {
            ToastUtils.show(ApplyVehicleActivity.this, "用车时间不能为空");
            return;
        } else if (mEtvPreReturnTime.getText().isEmpty()) {
            ToastUtils.show(ApplyVehicleActivity.this, "预计归还时间不能为空");
            return;
        } else if (returnTime <= useTime) {
            ToastUtils.show(ApplyVehicleActivity.this, "预计归还时间不能小于用车时间");
            return;
        } else if (mEtvSelfDrive.getText().isEmpty()) {
            ToastUtils.show(ApplyVehicleActivity.this, "是否自驾不能为空");
            return;
        } else if (mEtvAuditor.getText().isEmpty()) {
            ToastUtils.show(ApplyVehicleActivity.this, "审核员不能为空");
            return;
        }

        ArrayList<String> file_urls = new ArrayList<>();
        ApplyVehicleRequest applyVehicleRequest = new ApplyVehicleRequest();

        // Only paths judged local are split on commas into the upload list. imageUrls itself is
        // still set on the request either way and may be null.
        if (ImageManager.isLocalPath(imageUrls)) {
            Collections.addAll(file_urls, imageUrls.split(","));
        }
        applyVehicleRequest.setUseVehicleImgUrl(imageUrls);
        applyVehicleRequest.setEditType(0);

        // The auditor's display name goes in examineUser and the username in examinerUsername,
        // which is sent as empty text if no auditor was picked.
        applyVehicleRequest.setExamineUser(mEtvAuditor.getText());
        applyVehicleRequest.setExaminerUsername(examinerUsername == null ? "" : examinerUsername);
        applyVehicleRequest.setApplyPurpose(mEtvApplyPurpose.getText());
        applyVehicleRequest.setDestination(mEtvDestination.getText());
        applyVehicleRequest.setExpectReturnCarDate(mEtvPreReturnTime.getText());
        // mId comes from the intent extra, and an empty id is sent when none was supplied.
        applyVehicleRequest.setId(mId != null ? mId : "");
        applyVehicleRequest.setRemarks(mEtvRemark.getText());
        applyVehicleRequest.setSelfDrivingOrNot(mEtvSelfDrive.getText());
        applyVehicleRequest.setUseVehicleDate(mEtvUseTime.getText());
        // The result is handled by the observer registered in observeDataChanged.
        mApplyVehicleViewModel.applyVehicle(file_urls, applyVehicleRequest);

    }

    @Override
    public void onClick(View v) {
        // Handles taps from the four fields registered in initView. The auditor tap only starts a
        // query, and the popup appears when the result is observed.
        if (v.getId() == R.id.etv_use_time) {
            showDatePicker(0);
        } else if (v.getId() == R.id.etv_pre_return_time) {
            showDatePicker(1);
        } else if (v.getId() == R.id.etv_self_drive) {
            showSelfDrivePop();
        } else if (v.getId() == R.id.etv_auditor) {
            mApplyVehicleViewModel.queryExamineUserList();
        }
    }

    private void showDatePicker(int type) {
        // type 0 fills the use time and any other value fills the expected return time. Each pick
        // stores the milliseconds for validation and shows formatted text.
        new CardDatePickerDialog.Builder(ApplyVehicleActivity.this)
                .setTitle("请选择时间")
                .setDisplayType(disPlayList)
                .setBackGroundModel(2)
                .showBackNow(false)
                .setPickerLayout(0)
                .setDefaultTime(0L)
                .showDateLabel(true)
                .setWrapSelectorWheel(false)
                .showFocusDateInfo(false)
                .setOnChoose("确定", millisecond -> {
                    if (type == 0) {
                        useTime = millisecond;
                        mEtvUseTime.setCenterText(TimeUtils.millisecondToString(millisecond));
                    } else {
                        returnTime = millisecond;
                        mEtvPreReturnTime.setCenterText(TimeUtils.millisecondToString(millisecond));
                    }

                    // The callback must return a value, and null is returned because nothing reads
                    // it.
                    return null;
                }).build().show();
    }

    //展示是否自驾选择框
    private void showSelfDrivePop() {
        CommonAdapter commonAdapter = new CommonAdapter(R.layout.pop_common_selected_type);
        // The list is rebuilt on every opening, so repeated taps do not pile up duplicate options.
        mSelfDriveList = new ArrayList<>();
        for (String s : array) {
            CommonInfoBean.DataBean dataBean = new CommonInfoBean.DataBean();
            dataBean.setType(s);
            mSelfDriveList.add(dataBean);
        }
        commonAdapter.setNewInstance(mSelfDriveList);
        commonAdapter.notifyDataSetChanged();
        //设置Popupwindow布局和宽高
        CommonPopupWindow commonPopupWindow = new CommonPopupWindow(this, commonAdapter, true);
        //设置弹框位置
        commonPopupWindow.setPopupGravity(Gravity.BOTTOM);
        commonPopupWindow.showPopupWindow();
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                commonPopupWindow.dismiss();
                // Puts the chosen option text into the self-drive field, which applyVehicle later
                // sends unchanged.
                mEtvSelfDrive.setCenterText(mSelfDriveList.get(position).getType());
            }
        });
    }
}
