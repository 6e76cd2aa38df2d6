/*
 * Shows and edits the signed-in user's profile. onLazyInitView fills the page from preferences.
 * Picking or shooting a photo uploads it at once, and the server's reply becomes the pending
 * avatar key in userImgStr. The toolbar's right-hand save action sends the password, the company
 * name and the avatar only where they were typed or changed, then writes the new values back to
 * preferences. Logging out blanks the stored user and password and starts UserActivity as a fresh
 * task.
 */
package com.lanroza.tuhu.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.GlideEngine;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.common.view.TakePhotoPop;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqEditUserInfo;
import com.lanroza.tuhu.network.model.Response.ResEditUserInfo;
import com.lanroza.tuhu.network.model.Response.ResUpLoadImg;
import com.lanroza.tuhu.user.activity.UserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 个人信息页
public class MyInfoFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;
    private EditText login_pwd;
    private EditText company_name;
    private TextView user_post;
    private TextView phone_tv;
    private ImageView user_img;
    private TextView logout_tv;
    private RelativeLayout change_avatar;

    /**
     * Avatar key for the image now shown. It starts as the stored AVATAR value and is replaced by
     * the upload reply. saveEditUserInfo compares it with the stored value to decide whether the
     * avatar goes into the update.
     */
    String userImgStr = "";
    /**
     * Company name as loaded from preferences. On save, a typed name equal to this one is left out
     * of the request.
     */
    String mOldCompany = "";
    /**
     * Result of the last photo pick. Only its first entry is uploaded.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    public static MyInfoFragment newInstance() {
        Bundle args = new Bundle();
        MyInfoFragment fragment = new MyInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding the views here is what lets onLazyInitView and the click handlers use the
        // fields. The view is then wrapped for swipe-back before being returned.
        View view = inflater.inflate(R.layout.fragment_my_info, container, false);
        initVew(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Missing preferences fall back to empty strings, so the fields show blank rather than
        // failing on null.
        String user = PreferencesUtil.getString(_mActivity, "USER", "");
        String companyName = PreferencesUtil.getString(_mActivity, "COMPANYNAME", "");
        String userGroup = PreferencesUtil.getString(_mActivity, "USERGROUP", "");
        String avatar = PreferencesUtil.getString(_mActivity, "AVATAR", "");

        company_name.setText(companyName);
        // Keeping the loaded name lets saveEditUserInfo skip a company that was not changed.
        mOldCompany = companyName;
        phone_tv.setText(user);
        user_post.setText(userGroup);
        // With an empty stored avatar, userImgStr stays empty and the layout's default image is
        // left in place. Otherwise the key is appended to the image-view base path and loaded with
        // Glide.
        userImgStr = avatar;
        if (!avatar.isEmpty()) {
            Glide.with(_mActivity).load("http://img.example:8180/carps-boot/sys/common/view/" + avatar).into(user_img);
        }

        change_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTakePhoto();
            }
        });
    }

    /**
     * Opens a bottom popup with camera, gallery and cancel actions. Both picking actions dismiss
     * the popup first and start the picture selector for one image, with free-form cropping and
     * compression, under request code 100. The picked file comes back through onActivityResult.
     */
    private void showTakePhoto() {
        TakePhotoPop takePhotoPop = new TakePhotoPop(this);
        takePhotoPop.setPopupGravity(Gravity.BOTTOM);
        takePhotoPop.showPopupWindow();
        takePhotoPop.findViewById(R.id.camera_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoPop.dismiss();
                // The camera path uses the same crop and compress settings as the gallery path
                // below, so onActivityResult reads both results the same way.
                PictureSelector.create(MyInfoFragment.this)
                        .openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .enableCrop(true)
                        .compress(true)
                        .freeStyleCropEnabled(true)
                        .forResult(100);
            }
        });
        takePhotoPop.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoPop.dismiss();
                PictureSelector.create(MyInfoFragment.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .enableCrop(true)
                        .compress(true)
                        .freeStyleCropEnabled(true)
                        .forResult(100);
            }
        });
        takePhotoPop.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoPop.dismiss();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked media is read straight from the result intent. Only the first item's
        // compressed file is uploaded, and an empty selection skips the upload.
        selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList.size() != 0) {
            UpLoadImg(new File(selectList.get(0).getCompressPath()));
        }
    }

    /**
     * Sends the file as a multipart part named file, with the stored TOKEN in the X-Access-Token
     * header. On an HTTP success whose body code is 200, the body's message is taken as the new
     * avatar key and shown at once. The profile itself changes only when the user saves.
     */
    private void UpLoadImg(File file) {
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", token);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        Call<ResUpLoadImg> upLoadImgCall = ApiFactory.getRequest().UpLoad(headers, body);
        upLoadImgCall.enqueue(new Callback<ResUpLoadImg>() {
            @Override
            public void onResponse(Call<ResUpLoadImg> call, Response<ResUpLoadImg> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        userImgStr = response.body().getMessage();
                        Glide.with(_mActivity).load("http://img.example:8180/carps-boot/sys/common/view/" + userImgStr).into(user_img);
                        // Returning here keeps the failure toast below for every other case: an
                        // HTTP error or a body code other than 200.
                        return;
                    }
                }
                Toast.makeText(_mActivity, "上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResUpLoadImg> call, Throwable t) {
                Log.i("upload", t.toString());
                Toast.makeText(_mActivity, "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a partial profile update. It always carries the stored id. The password goes in only
     * when typed, the company only when non-empty and different from mOldCompany, and the avatar
     * only when userImgStr differs from the stored AVATAR. The save action is disabled before the
     * request is built.
     */
    private void saveEditUserInfo() {
        mToolbar.setRightTitleStatus(false);
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", token);
        final String pwd = login_pwd.getText().toString();
        final String companyName = company_name.getText().toString();
        final String userId = PreferencesUtil.getString(_mActivity, "id");
        final String userImg = PreferencesUtil.getString(_mActivity, "AVATAR", "");

        ReqEditUserInfo reqEditUserInfo = new ReqEditUserInfo();
        // A blank field means the password is not changed. A typed value shorter than six
        // characters stops the save and moves focus to the field. For example, "abc12" has 5
        // characters and is rejected, while "abc123" is sent.
        if (!pwd.isEmpty()) {
            if (pwd.length() < 6) {
                Toast.makeText(_mActivity, "密码需大于6位", Toast.LENGTH_SHORT).show();
                login_pwd.setFocusable(true);
                login_pwd.requestFocus();
                return;
            }
            reqEditUserInfo.setPassword(pwd);
        }
        // Example: loaded company A, field still A, nothing is sent. Field changed to B, B is
        // sent. Field cleared, nothing is sent.
        if (!companyName.isEmpty() && !companyName.equals(mOldCompany)) {
            reqEditUserInfo.setCompanyNameApp(company_name.getText().toString());
        }
        // After an upload, userImgStr holds the server's new key, so it differs from the stored
        // value and is sent. With no upload both match and the avatar is left out.
        if (!userImg.equals(userImgStr)) {
            reqEditUserInfo.setAvatar(userImgStr);
        }
        reqEditUserInfo.setId(userId);

        Gson gson = new Gson();
        // The partly filled request object is serialized with Gson and sent as a UTF-8 JSON body.
        String json = gson.toJson(reqEditUserInfo);
        final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        try {
            Call<ResEditUserInfo> editUserInfoCall = ApiFactory.getRequest().editUserInfo(headers, body);
            editUserInfoCall.enqueue(new Callback<ResEditUserInfo>() {
                @Override
                public void onResponse(Call<ResEditUserInfo> call, Response<ResEditUserInfo> response) {
                    // The save action is enabled again on any response, before the result is
                    // checked.
                    mToolbar.setRightTitleStatus( true );
                    if (response.isSuccessful()) {
                        // On code 200 the new values are written back to preferences, so the next
                        // load and the next save compare against them. The page then closes
                        // through onBackPressed.
                        if (response.body().getCode() == 200) {
                            PreferencesUtil.putString(_mActivity, "AVATAR", userImgStr);
                            if (!pwd.isEmpty()) {
                                PreferencesUtil.putString(_mActivity, "PASSWD", pwd);
                            }
                            if (!companyName.isEmpty()) {
                                PreferencesUtil.putString(_mActivity, "COMPANYNAME", companyName);
                            }
                            if (!userImg.equals(userImgStr)) {
                                PreferencesUtil.putString(_mActivity, "AVATAR", userImgStr);
                            }
                            Toast.makeText(_mActivity, "成功", Toast.LENGTH_SHORT).show();
                            _mActivity.onBackPressed();
                        } else {
                            // A code other than 200 shows the server's message and keeps the page
                            // open, so the user can edit and try again.
                            Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResEditUserInfo> call, Throwable t) {
                    // A network failure shows a toast and leaves the page.
                    Toast.makeText(_mActivity, "失败", Toast.LENGTH_SHORT).show();
                    _mActivity.onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the views and sets up the toolbar. The right-hand title becomes the save button, wired
     * through a NoDoubleClickListener, and the right image is hidden.
     */
    private void initVew(View view) {
        mToolbar = (SimpleToolbar) view.findViewById(R.id.toolbar);
        company_name = (EditText) view.findViewById(R.id.company_name);
        phone_tv = (TextView) view.findViewById(R.id.phone_tv);
        user_post = (TextView) view.findViewById(R.id.user_post);
        logout_tv = (TextView) view.findViewById(R.id.logout_tv);
        user_img = (ImageView) view.findViewById(R.id.user_img);
        login_pwd = (EditText) view.findViewById(R.id.login_pwd);
        change_avatar = (RelativeLayout) view.findViewById(R.id.change_avatar);

        mToolbar.setMainTitle("个人信息");
        mToolbar.setRightTitleText("保存");
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);

        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                saveEditUserInfo();
            }
        });

        logout_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logging out blanks only USER and PASSWD; TOKEN, AVATAR and the other stored
                // values are kept. NEW_TASK with CLEAR_TASK starts UserActivity in a fresh task
                // and removes the current activities, so Back does not return here.
                PreferencesUtil.putString(_mActivity, "USER", "");
                PreferencesUtil.putString(_mActivity, "PASSWD", "");
                Intent intent = new Intent(_mActivity, UserActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                _mActivity.startActivity(intent);
            }
        });
    }
}
