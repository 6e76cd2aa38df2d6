/*
 * Screen for adding a new account or editing an existing one. When an account record is injected,
 * its fields and image previews are prefilled; otherwise the form starts empty. Role and group
 * choices come from AddAndEditAccountViewModel through LiveData observers: roles are requested at
 * startup, while groups are fetched on each tap of the group row, and the group observer then
 * opens the multi-select popup. Saving validates the form, fills one shared AddAccountRequest that
 * the photo pickers also write into, and submits it. A reply code of 8015 opens an SMS dialog
 * whose send button runs a captcha first, and the entered code resubmits the same request.
 */
package com.lanroza.tuhu.navigation.mine.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alicom.gtcaptcha4.AlicomCaptcha4Client;
import com.suke.widget.SwitchButton;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.VehicleGroupBean;
import com.lanroza.lib_base.entity.CommonEntity;
import com.lanroza.lib_base.manager.LoadingManager;
import com.lanroza.lib_base.utils.BeanUtil;
import com.lanroza.lib_base.utils.StringUtil;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.view.CommonBottomSheetDialog;
import com.lanroza.lib_base.view.LadderTextView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.rxjava.LogicObserver;
import com.lanroza.tuhu.common.rxjava.RxObservable;
import com.lanroza.tuhu.common.utils.DialogUtil;
import com.lanroza.tuhu.common.view.EditView;
import com.lanroza.tuhu.consts.LogicTaskId;
import com.lanroza.tuhu.http.request.AddAccountRequest;
import com.lanroza.tuhu.http.request.SmsCodeRequest;
import com.lanroza.tuhu.http.response.GroupListResponse;
import com.lanroza.tuhu.http.response.QueryGroupUserListResponse;
import com.lanroza.tuhu.http.response.QueryRoleListResponse;
import com.lanroza.tuhu.navigation.mine.adapter.SelectGroupAdapter;
import com.lanroza.tuhu.navigation.mine.dialog.CommonPopupWindow;
import com.lanroza.tuhu.navigation.mine.viewmodel.AddAndEditAccountViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives taps on the role and group rows through EditView.EditItemViewClickListener, and onClick
 * routes them by view id.
 */
public class AddOrEditAccountActivity extends BaseFragmentActivity implements EditView.EditItemViewClickListener {
    private CommonToolbar mTopBar;
    private LadderTextView mTvRequired;
    private LadderTextView mTvOptions;
    private LinearLayout mLlRequired;
    private EditView mEtUploadAvatar;
    private EditView mEtvAccountName;
    private EditView mEtvAccountPhone;
    private EditView mEtvAccountLoginPassword;
    private EditView mEtvAccountPermissionManger;
    private EditView mEtvAccountGroupManger;
    private LinearLayout mLlOptional;
    /**
     * Account being edited, injected from the Intent; null when adding, in which case save sends
     * sex 1.
     */
    QueryGroupUserListResponse.DataBean.RoleInfoModelsBean.UserInfoModelsBean mUserBean;
    /**
     * Injected edit flag that chooses the toolbar title, locks the phone field and makes save send
     * the existing account id.
     */
    boolean mIsEdit;
    private EditView mEtvIdNo;
    private EditView mEtvIdFont;
    private EditView mEtvIdBack;
    private EditView mEtvDrivingLicenceFont;
    private EditView mEtvDrivingLicenceBack;
    private EditView mEtvProfessionalCertificate;
    private EditView mEtvRecordCar;
    private EditView mEtvTemporaryResidentialPermit;
    private AddAndEditAccountViewModel mAddAndEditAccountViewModel;
    /**
     * Role choices for the bottom sheet, rebuilt on each role-list response; each entry holds the
     * role name and the role id as a string.
     */
    private ArrayList<CommonEntity> mRoleList = new ArrayList<>();
    private String mCurrentRoleName;
    private String mCurrentRoleId;
    /**
     * One request object reused by every save and by the SMS re-activation, so photo paths and
     * earlier values persist between attempts.
     */
    private AddAccountRequest mAddAccountRequest = new AddAccountRequest();
    private SwitchButton mSwitchButton;
    /**
     * 1 when the switch is turned on, 0 when off, and null until the user toggles it. The checked
     * state set while loading an account happens before the listener is attached, so it does not
     * set this field.
     */
    private Integer relayCmdSwitch;
    /**
     * Groups shown in the popup, rebuilt on every group-list response, so their selected flags
     * come only from mSelectedGroupList.
     */
    private List<VehicleGroupBean> mVehicleGroupBeanList = new ArrayList<>();
    /**
     * Names of the chosen groups, used to re-tick matching groups when the popup is opened again.
     */
    private List<String> mSelectedGroupList = new ArrayList<>();
    private String mGroupNames;
    /**
     * Comma-joined ids of the chosen groups, sent as groupIds on save; null if no group was ever
     * chosen or loaded.
     */
    private String mGroupIds;
    /**
     * Non-empty only when the loaded account has a password.
     */
    private String oldPwd;
    /**
     * Id number of the loaded account; saving an unchanged value skips the 18-character length
     * check.
     */
    private String oldIdNo;
    private AlicomCaptcha4Client client;
    /**
     * Phone and countdown button kept from the SMS dialog so that the captcha success callback can
     * use them later.
     */
    private String mSmsPhone;
    private TextView mSmsTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_or_edit_account;
    }

    @Override
    protected void initViewId() {
        initView();

        client = AlicomCaptcha4Client.getClient(this);

        client.init("YOUR_CAPTCHA_ID");

        // Captcha failures get no handling here.
        client.addOnFailureListener(s -> {
        });

        client.addOnSuccessListener((b, s) -> {
            if (b) {
                sendMsg(s, mSmsPhone, mSmsTextView);
            }
        });
    }

    @Override
    protected void initViewModel() {
        mAddAndEditAccountViewModel = getViewModel(AddAndEditAccountViewModel.class, this);
        mAddAndEditAccountViewModel.queryRoleList();

        observeDataChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.etv_account_permission_manger) {
            showRolePop();
            return;
        }
        if (id == R.id.etv_account_group_manger) {
            mAddAndEditAccountViewModel.queryGroupList();
        }
    }

    private void observeDataChanged() {
        mAddAndEditAccountViewModel.getQueryRoleListResponseMutableLiveData()
                .observe(this, new Observer<QueryRoleListResponse>() {
                    @Override
                    public void onChanged(QueryRoleListResponse roleListResponse) {
                        // Cleared first so that a repeated response replaces the roles instead of
                        // appending to them.
                        mRoleList.clear();
                        for (QueryRoleListResponse.DataBean dataBean : roleListResponse.getData()) {
                            mRoleList.add(new CommonEntity(dataBean.getRoleName(), String.valueOf(dataBean.getRoleId())));
                        }
                    }
                });

        mAddAndEditAccountViewModel.getGroupListResponseMutableLiveData()
                .observe(this, new Observer<GroupListResponse>() {
                    @Override
                    public void onChanged(GroupListResponse groupListResponse) {
                        // Rebuilt from scratch on each response; the earlier selection is restored
                        // by name in showSelectGroupPop.
                        mVehicleGroupBeanList.clear();
                        for (GroupListResponse.DataBean dataBean : groupListResponse.getData()) {
                            VehicleGroupBean vehicleGroupBean = new VehicleGroupBean(dataBean.getName(),
                                    dataBean.getId());
                            mVehicleGroupBeanList.add(vehicleGroupBean);
                        }
                        // Opening the popup here ties it to the fetch, so every tap of the group
                        // row shows freshly loaded groups.
                        showSelectGroupPop();
                    }
                });

        mAddAndEditAccountViewModel.getAddAccountResponseMutableLiveData()
                .observe(this, new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(BaseResponse baseResponse) {
                        // The loading indicator shown by doSaveAction is dismissed for every reply
                        // code.
                        LoadingManager.getInstance().dismiss();
                        int code = baseResponse.getCode();
                        // Code 200 shows a success toast and closes the screen; 8015 opens the SMS
                        // dialog prefilled with the typed phone; any other code shows the server's
                        // message.
                        if (code == 200) {
                            ToastUtils.showByBackAtWhere(AddOrEditAccountActivity.this, "保存成功");
                            finish();
                        } else if (code == 8015) {
                            DialogUtil.getInstance().sendMessageDialog(AddOrEditAccountActivity.this,
                                    mEtvAccountPhone.getEditText().getText().toString(), null);
                            // The listener is set again on each 8015 reply; activation uses
                            // whatever mAddAccountRequest holds at that moment.
                            DialogUtil.getInstance().setOnViewClickEvent(new DialogUtil.OnViewClickEvent() {
                                @Override
                                public void sendMessage(String number, TextView textView) {
                                    // The SMS is sent only when the captcha passes.
                                    mSmsPhone = number;
                                    mSmsTextView = textView;
                                    client.verifyWithCaptcha();
                                }

                                @Override
                                public void activeAccount(String code) {
                                    if (TextUtils.isEmpty(code)) {
                                        ToastUtils.showByBackAtWhere(AddOrEditAccountActivity.this,
                                                getString(R.string.module_login_input_sms_tip));
                                        return;
                                    }
                                    // Resubmits the request built by the last save, together with
                                    // the SMS code.
                                    mAddAndEditAccountViewModel.checkAndEditAccount(mAddAccountRequest, code);
                                }
                            });
                        } else {
                            ToastUtils.showByBackAtWhere(AddOrEditAccountActivity.this, baseResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Starts the resend countdown and sends the SMS request. captchaResult is the JSON text passed
     * by the captcha success callback.
     */
    private void sendMsg(String captchaResult, String phone, TextView textView) {

        // Every tick other than 0 disables the button and shows the value with an s suffix, such
        // as 87s; a 0 tick re-enables it with the resend text.
        RxObservable.INSTANCE.countDown(0L, 120L)
                .subscribe(new LogicObserver<Long>(LogicTaskId.TASK_ID_COUNT_DOWN) {
                    @Override
                    public void success(Long integer) {
                        if (integer == 0) {
                            textView.setText(R.string.module_login_get_message_again);
                            textView.setEnabled(true);
                        } else {
                            textView.setEnabled(false);
                            textView.setText(integer + "s");
                        }
                    }
                });

        SmsCodeRequest smsCodeRequest = new SmsCodeRequest();
        // If the JSON fails to parse or lacks a key, the error is only logged, and the partly
        // filled request is still sent below.
        try {
            JSONObject jsonObject = new JSONObject(captchaResult);
            smsCodeRequest.setLotNumber(jsonObject.getString("lot_number"));
            smsCodeRequest.setCaptchaOutput(jsonObject.getString("captcha_output"));
            smsCodeRequest.setPassToken(jsonObject.getString("pass_token"));
            smsCodeRequest.setGenTime(jsonObject.getString("gen_time"));
            smsCodeRequest.setType("android");
            SmsCodeRequest.SmsModel smsModel = new SmsCodeRequest.SmsModel();
            smsModel.setPhone(phone);
            smsModel.setSmsMode("3");
            smsCodeRequest.setSmsModel(smsModel);
        } catch (Exception e) {
            Log.e("qqq onSuccess parse fail", e.toString());
        }

        mAddAndEditAccountViewModel.sendSmsCode(smsCodeRequest);
    }

    /**
     * Ticks groups whose names are in mSelectedGroupList, shows all groups in a bottom popup, and
     * on confirm rebuilds the selection together with the joined names and ids.
     */
    private void showSelectGroupPop() {

        if (mSelectedGroupList != null && !mSelectedGroupList.isEmpty()) {
            for (VehicleGroupBean vehicleGroupBean : mVehicleGroupBeanList) {
                for (String groupName : mSelectedGroupList) {
                    // Matching is by name, so two groups sharing a name are both ticked.
                    if (groupName.equals(vehicleGroupBean.getGroupName())) {
                        vehicleGroupBean.setSelected(true);
                        break;
                    }
                }
            }
        }

        SelectGroupAdapter mAdapter;
        mAdapter = new SelectGroupAdapter(R.layout.item_vehicle_group_setting);
        mAdapter.setNewInstance(mVehicleGroupBeanList);
        mAdapter.notifyDataSetChanged();
        CommonPopupWindow commonPopupWindow = new CommonPopupWindow(this, mAdapter, false);
        commonPopupWindow.setPopupGravity(Gravity.BOTTOM);
        commonPopupWindow.showPopupWindow();
        commonPopupWindow.setOnConfirmClickListener(new CommonPopupWindow.OnConfirmClickListener() {
            @Override
            public void onClick() {
                commonPopupWindow.dismiss();
                // On confirm, the selection is rebuilt from the beans' selected flags, in list
                // order.
                mSelectedGroupList.clear();
                String groupNames = "";
                String groupIds = "";
                for (VehicleGroupBean vehicleGroupBean : mVehicleGroupBeanList) {
                    if (vehicleGroupBean.isSelected()) {
                        mSelectedGroupList.add(vehicleGroupBean.getGroupName());
                        // The first selected group starts both strings and later ones are appended
                        // after commas; for example, groups A (id 3) and B (id 7) give names "A,B"
                        // and ids "3,7". If nothing is selected, both strings are empty and the
                        // row is cleared.
                        if (TextUtils.isEmpty(groupNames)) {
                            groupNames = vehicleGroupBean.getGroupName();
                            groupIds = vehicleGroupBean.getId();
                        } else {
                            groupNames += "," + vehicleGroupBean.getGroupName();
                            groupIds += "," + vehicleGroupBean.getId();
                        }
                    }
                }
                mGroupNames = groupNames;
                mGroupIds = groupIds;
                mEtvAccountGroupManger.setCenterText(mGroupNames);
            }
        });
    }

    /**
     * Picking a role stores its id and name and writes the name into the role row, which
     * doSaveAction later reads back.
     */
    private void showRolePop() {
        CommonBottomSheetDialog bottomSheetDialog =
                new CommonBottomSheetDialog(this, "权限管理", mRoleList);
        bottomSheetDialog.setOnItemClickListener((adapter, view1, position) -> {
            bottomSheetDialog.dismiss();
            mCurrentRoleId = mRoleList.get(position).getId();
            mCurrentRoleName = (String) mRoleList.get(position).getName();
            mEtvAccountPermissionManger.setCenterText(mCurrentRoleName);
        });
        bottomSheetDialog.show();
    }

    /**
     * Binds the views, sets the title and phone editability from mIsEdit, and wires the save
     * button and the two section tabs. It then loads data; the switch listener is attached only
     * after initData has set the switch.
     */
    private void initView() {
        mTopBar = (CommonToolbar) findViewById(R.id.topBar);
        mTvRequired = (LadderTextView) findViewById(R.id.tv_required);
        mTvOptions = (LadderTextView) findViewById(R.id.tv_options);
        mLlRequired = (LinearLayout) findViewById(R.id.ll_required);
        mEtUploadAvatar = (EditView) findViewById(R.id.et_upload_avatar);
        mEtvAccountName = (EditView) findViewById(R.id.etv_account_name);
        mEtvAccountPhone = (EditView) findViewById(R.id.etv_account_phone);
        mEtvAccountLoginPassword = (EditView) findViewById(R.id.etv_account_login_password);
        mEtvAccountPermissionManger = (EditView) findViewById(R.id.etv_account_permission_manger);
        mEtvAccountGroupManger = (EditView) findViewById(R.id.etv_account_group_manger);
        mLlOptional = (LinearLayout) findViewById(R.id.ll_optional);
        mEtvIdNo = (EditView) findViewById(R.id.etv_id_no);
        mEtvIdFont = (EditView) findViewById(R.id.etv_id_font);
        mEtvIdBack = (EditView) findViewById(R.id.etv_id_back);
        mEtvDrivingLicenceFont = (EditView) findViewById(R.id.etv_driving_licence_font);
        mEtvDrivingLicenceBack = (EditView) findViewById(R.id.etv_driving_licence_back);
        mEtvProfessionalCertificate = (EditView) findViewById(R.id.etv_professional_certificate);
        mEtvRecordCar = (EditView) findViewById(R.id.etv_record_car);
        mEtvTemporaryResidentialPermit =
                (EditView) findViewById(R.id.etv_temporary_residential_permit);
        mSwitchButton = (SwitchButton) findViewById(R.id.switch_button);
        initQMUITopBarLayout(mTopBar,
                mIsEdit ? "编辑账户" : "新增账户");

        // Account name is capped at 20 characters and cannot contain emoji.
        mEtvAccountName.setMaxContentLength(20);
        mEtvAccountName.limitEmoji(true);
        if (mIsEdit) {
            // An existing account's phone cannot be changed, since it is shown as loaded and
            // resent as is.
            mEtvAccountPhone.setCenterTextEditable(false);
        } else {
            mEtvAccountPhone.setCenterTextEditable(true);
        }

        mTopBar.setRightVisibility(View.VISIBLE);
        mTopBar.setRightTitleText("保存");
        mTopBar.setRightTitleClickListener((v) -> doSaveAction());

        // The two tabs toggle which section is visible, so only one of the two is shown at a time.
        mTvRequired.setOnClickListener(v -> {
            mTvOptions.setMSelected(false);
            mTvRequired.setMSelected(true);
            mLlOptional.setVisibility(View.GONE);
            mLlRequired.setVisibility(View.VISIBLE);
        });
        mTvOptions.setOnClickListener(v -> {
            mTvRequired.setMSelected(false);
            mTvOptions.setMSelected(true);
            mLlRequired.setVisibility(View.GONE);
            mLlOptional.setVisibility(View.VISIBLE);
        });

        initData();
        mEtvAccountPermissionManger.setOnEditItemViewClickListener(this);
        mEtvAccountGroupManger.setOnEditItemViewClickListener(this);

        mSwitchButton.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                relayCmdSwitch = 1;
            } else {
                relayCmdSwitch = 0;
            }
        });
    }

    private void doSaveAction() {
        // Checks run in order (name, phone format, role, password, group, id number), and the
        // first failure shows a toast and stops the save.
        try {
            if (TextUtils.isEmpty(mEtvAccountName.getEditText().getText().toString())) {
                ToastUtils.showByBackAtWhere(this, "请输入账户名称");
                return;
            }
            if (!StringUtil.checkPhoneNumber(mEtvAccountPhone.getEditText().getText().toString())) {
                ToastUtils.showByBackAtWhere(this, "请输入正确格式的手机号码");
                return;
            }
            if (TextUtils.isEmpty(mEtvAccountPermissionManger.getEditText().getText().toString())) {
                ToastUtils.showByBackAtWhere(this, "请选择权限");
                return;
            }
            String pwd = mEtvAccountLoginPassword.getEditText().getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showByBackAtWhere(this, "请输入登录密码");
                return;
            }
            // The role name is read back from the row, so in edit mode a role loaded from the
            // account counts even if none was picked this session.
            mCurrentRoleName = mEtvAccountPermissionManger.getEditText().getText().toString();
            // A group is required unless the role name equals the one fixed role string compared
            // here.
            if (TextUtils.isEmpty(mEtvAccountGroupManger.getEditText().getText().toString()) && !mCurrentRoleName.equals("驾驶员")) {
                ToastUtils.showByBackAtWhere(this, "请选择分组");
                return;
            }
            String id = mEtvIdNo.getEditText().getText().toString();
            // The id number may be empty or unchanged; a new non-empty value must have exactly 18
            // characters, so a 17-character entry is rejected.
            if (!TextUtils.isEmpty(id) && !id.equals(oldIdNo) && id.length() != 18) {
                ToastUtils.showByBackAtWhere(this, "身份证号错误");
                return;
            }

            mAddAccountRequest.setSex(mUserBean == null ? 1 : mUserBean.getSex());
            mAddAccountRequest.setPhone(mEtvAccountPhone.getEditText().getText().toString());
            mAddAccountRequest.setName(mEtvAccountName.getEditText().getText().toString());
            // The single name field fills both name and realname.
            mAddAccountRequest.setRealname(mEtvAccountName.getEditText().getText().toString());
            mAddAccountRequest.setGroupIds(mGroupIds);
            // mCurrentRoleId is set only by the role sheet, so it stays null unless a role was
            // picked there.
            mAddAccountRequest.setRoleID(mCurrentRoleId);
            // When editing, leaving the ****** mask untouched sends a null password; any other
            // text, or any text when adding, is sent as the password.
            if (mUserBean == null || !"******".equals(pwd)) {
                mAddAccountRequest.setPassword(pwd);
            } else {
                mAddAccountRequest.setPassword(null);
            }
            mAddAccountRequest.setIdcardNo(id);
            // Edit mode needs mUserBean, whose id is sent as a Long; adding sends null.
            mAddAccountRequest.setId(mIsEdit ? Long.valueOf(mUserBean.getId()) : null);
            mAddAccountRequest.setRelayCmdSwitch(relayCmdSwitch);

            // The request is issued before loading is shown; the add-account observer dismisses it
            // when the reply arrives.
            mAddAndEditAccountViewModel.addOrEditAccount(mAddAccountRequest, mIsEdit);
            LoadingManager.getInstance().showLoading(AddOrEditAccountActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Photo rows cannot take typed text; each picker writes the chosen path into the shared
     * request, so a picture takes effect on the next save.
     */
    private void initData() {
        initEditData();
        mEtUploadAvatar.setCenterEditable(false);
        mEtvIdFont.setCenterEditable(false);
        mEtvIdBack.setCenterEditable(false);
        mEtvDrivingLicenceFont.setCenterEditable(false);
        mEtvDrivingLicenceBack.setCenterEditable(false);
        mEtvProfessionalCertificate.setCenterEditable(false);
        mEtvRecordCar.setCenterEditable(false);
        mEtvTemporaryResidentialPermit.setCenterEditable(false);

        // 选择照片
        mEtUploadAvatar.selAvatar(this, path -> mAddAccountRequest.setAvatar(path));
        mEtvIdFont.selPhoto(this, 1, path -> mAddAccountRequest.setIdcardFpto(path));
        mEtvIdBack.selPhoto(this, 1, path -> mAddAccountRequest.setIdcardBpto(path));
        mEtvDrivingLicenceFont.selPhoto(this, 1, path -> mAddAccountRequest.setLicenseFpto(path));
        mEtvDrivingLicenceBack.selPhoto(this, 1, path -> mAddAccountRequest.setLicenseBpto(path));
        mEtvProfessionalCertificate.selPhoto(this, 1, path -> mAddAccountRequest.setSeniorityCard(path));
        mEtvRecordCar.selPhoto(this, 1, path -> mAddAccountRequest.setRecordCard(path));
        mEtvTemporaryResidentialPermit.selPhoto(this, 1,
                path -> mAddAccountRequest.setTemporaryCard(path));
    }

    private void initEditData() {
        // Runs only when an account was injected; the request is filled from the account before
        // the views are prefilled.
        if (mUserBean != null) {
            BeanUtil.copyByName(mUserBean, mAddAccountRequest);
            mEtUploadAvatar.setAvatar(this, mUserBean.getAvatar());
            mEtvIdFont.showPreImg(mUserBean.getIdcardFpto());
            mEtvIdBack.showPreImg(mUserBean.getIdcardBpto());
            mEtvDrivingLicenceFont.showPreImg(mUserBean.getLicenseFpto());
            mEtvDrivingLicenceBack.showPreImg(mUserBean.getLicenseBpto());
            mEtvProfessionalCertificate.showPreImg(mUserBean.getSeniorityCard());
            mEtvRecordCar.showPreImg(mUserBean.getRecordCard());
            mEtvTemporaryResidentialPermit.showPreImg(mUserBean.getTemporaryCard());
            oldIdNo = mUserBean.getIdcardNo();
            mEtvIdNo.setCenterText(oldIdNo);
            mEtvAccountPermissionManger.setCenterText(mUserBean.getGroupName()); //角色名
            mEtvAccountName.setCenterText(mUserBean.getRealname());
            mEtvAccountPhone.setCenterText(mUserBean.getPhone());
            oldPwd = mUserBean.getPassword();
            // The row shows the ****** mask that doSaveAction compares against, not the stored
            // password.
            mEtvAccountLoginPassword.setCenterText("******");

            if (mUserBean.getRelayCmdSwitch() != null) {
                // A non-zero value checks the switch; null leaves the switch in its default state.
                mSwitchButton.setChecked(mUserBean.getRelayCmdSwitch() == 0 ? false : true);
            }

            // Names and ids are joined separately, each comma-separated in list order, in the same
            // format that showSelectGroupPop builds.
            if (mUserBean.getGroupNameList() != null && !mUserBean.getGroupNameList().isEmpty()) {
                mSelectedGroupList.clear();
                String groupNames = "";
                String groupIds = "";
                for (String groupName : mUserBean.getGroupNameList()) {
                    mSelectedGroupList.add(groupName);
                    if (TextUtils.isEmpty(groupNames)) {
                        groupNames = groupName;
                    } else {
                        groupNames += "," + groupName;
                    }
                }
                for (String id : mUserBean.getGroupIdList()) {
                    if (TextUtils.isEmpty(groupIds)) {
                        groupIds = id;
                    } else {
                        groupIds += "," + id;
                    }
                }
                mGroupNames = groupNames;
                mGroupIds   = groupIds;
                mEtvAccountGroupManger.setCenterText(groupNames);
            }
        }
    }

}
