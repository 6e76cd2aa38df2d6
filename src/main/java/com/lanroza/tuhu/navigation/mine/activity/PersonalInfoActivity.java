/*
 * Shows the signed-in user's profile, lets them change the company name and avatar, and lets them
 * log out. initViewModel requests the user info. The reply seeds the shared EditUserInfoRequest
 * with company name, avatar and user id, fills the fields, and turns the first role into a group
 * label. Saving from the toolbar rejects an empty company name, writes the name into the request,
 * and sends it with the current avatar; any edit reply closes the screen. Phone, group, password
 * and avatar text are read-only, and the avatar changes only through the picker.
 */
package com.lanroza.tuhu.navigation.mine.activity;

import android.view.View;
import android.widget.TextView;

import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.common.view.EditView;
import com.lanroza.tuhu.http.request.EditUserInfoRequest;
import com.lanroza.tuhu.http.response.UserInfoResponse;
import com.lanroza.tuhu.navigation.mine.viewmodel.PersonInfoViewModel;

public class PersonalInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditView mEtvAvatar;
    private EditView mEtvCompanyName;
    private EditView mEtvPhoneNumber;
    private EditView mEtvLoginPassword;
    private EditView mEtvAccountGroup;
    private TextView mTvLoginOut;
    private PersonInfoViewModel mPersonInfoViewModel;
    /**
     * Reused across calls: the user info reply fills it and save updates it, so a save carries the
     * user id from the earlier reply.
     */
    private EditUserInfoRequest request = new EditUserInfoRequest();
    private String companyName;
    /**
     * Starts as the server's avatar and is replaced by the picker callback; passed to
     * editUserAvatarInfo apart from the request.
     */
    private String avatar;
    private CommonToolbar mTopBar;

    @Override
    protected void initViewId() {

        mTopBar = findViewById(R.id.topBar);
        mEtvAvatar = findViewById(R.id.etv_avatar);
        mEtvCompanyName = findViewById(R.id.etv_company_name);
        mEtvPhoneNumber = findViewById(R.id.etv_phone_number);
        mEtvLoginPassword = findViewById(R.id.etv_login_password);
        mEtvAccountGroup = findViewById(R.id.etv_account_group);
        mTvLoginOut = findViewById(R.id.tv_login_out);

        mTopBar.init(this, getString(R.string.title_personal_info));
        mTopBar.setRightTitleText("保存");
        mTopBar.setRightTitleClickListener(view -> {
            companyName = mEtvCompanyName.getText();
            // An empty company name stops the save with a toast, and no request is sent.
            if (companyName.isEmpty()) {
                ToastUtils.show(PersonalInfoActivity.this, "公司名称不能为空");
                return;
            }
            request.setCompanyNameApp(companyName);
            mPersonInfoViewModel.editUserAvatarInfo(avatar, request);
        });
        // A fixed mask; the real password is never loaded into this screen.
        mEtvLoginPassword.setCenterText("******");
        mEtvAvatar.setCenterTextEditable(false);
        //头像选择
        mEtvAvatar.selAvatar(this, (avatar) -> {
            // Only remembers the chosen avatar; it is sent with the next save, not at once.
            this.avatar = avatar;
        });

        mEtvPhoneNumber.setCenterTextEditable(false);
        mEtvAccountGroup.setCenterTextEditable(false);
        mEtvLoginPassword.setCenterTextEditable(false);
        mTvLoginOut.setOnClickListener(this);
    }

    @Override
    protected void initViewModel() {

        mPersonInfoViewModel = getViewModel(PersonInfoViewModel.class, this);
        // The reply comes through the LiveData observed below; LiveData gives an observer its
        // latest value once it is active.
        mPersonInfoViewModel.getUserInfo();

        observeDataChanged();
    }

    private void observeDataChanged() {

        mPersonInfoViewModel.getUserInfoMutableLiveData().observe(this, (userInfoResponse) -> {

            UserInfoResponse.DataBean.AppUserBean appUser = userInfoResponse.getAppUser();
            if (appUser != null) {

                companyName = appUser.getCompanyNameApp();
                avatar = appUser.getAvatar();
                // The numeric user id is turned into a string for the edit request.
                String userId = String.valueOf(appUser.getUserId());

                String phone = appUser.getPhone();

                request.setCompanyNameApp(companyName);
                request.setAvatar(avatar);

                // Draws the avatar as a circle, with a placeholder drawable as the fallback.
                ImageManager.showCircleImage(this, avatar, mEtvAvatar.getRightImageView(), R.drawable.image_avatar_placeholder);
                request.setUserId(userId);

                mEtvCompanyName.setCenterText(companyName);
                mEtvPhoneNumber.setCenterText(phone);

            }

            // Only the first role is used; a null or empty role list leaves the group field unset.
            if (userInfoResponse.getRoles() != null && !userInfoResponse.getRoles().isEmpty()) {

                String groupId = userInfoResponse.getRoles().get(0);
                mEtvAccountGroup.setCenterText(getGroupName(groupId));
            }


        });

        mPersonInfoViewModel.getEditResponseMutableLiveData().observe(this, (baseResponse) -> {

            // The screen closes on any edit reply, whatever its code.
            finish();
        });

        mPersonInfoViewModel.getLoginOutResponseMutableLiveData().observe(this, (loginOutResponse) -> {

            // Any logout reply leads to AppDataManager's logout.
            AppDataManager.INSTANCE.logout();
        });

    }

    /**
     * Maps a role id to a label: "1" gives super administrator, "2" administrator, and anything
     * else, null included, driver; for example "3" shows driver.
     */
    private String getGroupName(String groupId) {

        if ("1".equals(groupId)) {
            return "超级管理员";
        } else if ("2".equals(groupId)) {
            return "管理员";
        } else {
            return "驾驶员";
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;


    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_login_out) {
            mPersonInfoViewModel.loginOutAccount();
        }

    }
}
