/*
 * Loads the signed-in user's profile, logs the account out and saves profile edits, posting each
 * outcome to a MutableLiveData for the screen. Editing is a chain of two calls. If the new avatar
 * is a local file, it is uploaded first and the returned file name is put into the request before
 * the edit call; otherwise the edit is sent at once. After a successful edit, the user info stored
 * in AppDataManager is updated to match the request, so later reads of it return the new avatar
 * and company name.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.common.bean.UserInfo;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.request.EditUserInfoRequest;
import com.lanroza.tuhu.http.response.UploadPictureResponse;
import com.lanroza.tuhu.http.response.UserInfoResponse;

public class PersonInfoViewModel extends BaseVM {
    private MutableLiveData<UserInfoResponse.DataBean> userInfoMutableLiveData;


    private MutableLiveData<BaseResponse> mLoginOutResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mEditResponseMutableLiveData;


    public PersonInfoViewModel(@NonNull Application application) {
        super(application);
    }


    @Override
    protected void initViewContent() {
        super.initViewContent();
        userInfoMutableLiveData = new MutableLiveData<>();
        mLoginOutResponseMutableLiveData = new MutableLiveData<>();
        mEditResponseMutableLiveData = new MutableLiveData<>();
    }

    /**
     * A response with null data posts nothing, so observers keep their earlier value. This
     * observer is built with no task id.
     */
    public void getUserInfo() {
        requestApi(api.getUserInfo()).subscribe(new HttpObserver<UserInfoResponse>(null, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(UserInfoResponse response) {
                if (response.getData() != null) {
                    userInfoMutableLiveData.postValue(response.getData());
                }
            }
        });
    }


    /**
     * Success and failure both post to the same LiveData, so observers must read the response code
     * to tell them apart.
     */
    public void loginOutAccount() {
        request(api.loginOutAccount(), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_LOGOUT_ACCOUNT, getIViewModelService(), false, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                mLoginOutResponseMutableLiveData.postValue(response);
            }

            @Override
            public void onFailure(BaseResponse response) {
                mLoginOutResponseMutableLiveData.postValue(response);

            }
        });
    }

    public MutableLiveData<BaseResponse> getLoginOutResponseMutableLiveData() {
        return mLoginOutResponseMutableLiveData;
    }


    /**
     * avatarPath decides the branch. A local path triggers an upload into a directory named after
     * the stored user name; a user name abc gives files/abc. Any other value is sent on as the
     * request already holds it.
     */
    public void editUserAvatarInfo(String avatarPath, EditUserInfoRequest request) {

        if (ImageManager.isLocalPath(avatarPath)) {
            String dir = "files/" + AppDataManager.INSTANCE.getUserInfo().getUserName();
            requestApi(api.upload(getFile(avatarPath), dir, null, null)).subscribe(new HttpObserver<UploadPictureResponse>(null, getIViewModelService(), true, true) {
                @Override
                public void onSuccess(UploadPictureResponse response) {
                    // The edit call starts only after the upload succeeds, so the request already
                    // carries the new file name. This observer has no onFailure override, so when
                    // the upload fails no edit is sent from here.
                    request.setAvatar(response.getData().getFileName());
                    edit(request);
                }
            });
        } else {
            edit(request);
        }

    }

    private void edit(EditUserInfoRequest request) {
        request(api.editUserAvatarInfo(request), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_EDIT_USER_INFO, getIViewModelService(), true, true) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The stored user is changed only on success and only in avatar and company name;
                // its other fields are written back through saveUserInfo as they were.
                UserInfo userInfo = AppDataManager.INSTANCE.getUserInfo();
                userInfo.setAvatar(request.getAvatar());
                userInfo.setCompanyName(request.getCompanyNameApp());
                AppDataManager.INSTANCE.saveUserInfo(userInfo);
                mEditResponseMutableLiveData.postValue(response);
            }
        });
    }

    public MutableLiveData<BaseResponse> getEditResponseMutableLiveData() {
        return mEditResponseMutableLiveData;
    }

    public MutableLiveData<UserInfoResponse.DataBean> getUserInfoMutableLiveData() {
        return userInfoMutableLiveData;
    }
}
