/*
 * Runs WeChat login, WeChat phone binding and SMS code requests, and hands each result to the view
 * layer through its own LiveData holder. Each request goes through the base view model's request
 * helpers, and its observer posts the result into the matching holder. Login and SMS failures are
 * turned into a response carrying the failure code and message, so observers of those two holders
 * get success and failure on one stream. The holders are assigned only in initViewContent, so that
 * must run before any request or getter is used.
 */
package com.lanroza.tuhu.login.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.request.SmsCodeRequest;
import com.lanroza.tuhu.http.response.LoginResponse;
import com.lanroza.tuhu.http.response.SmsCodeResponse;
import com.lanroza.tuhu.http.response.WeChatBindingPhoneResponse;

public class WXLoginViewModel extends BaseVM {

    private MutableLiveData<LoginResponse> mWXLoginMutableLiveData;

    private MutableLiveData<WeChatBindingPhoneResponse> mWXBindingPhoneMutableLiveData;

    private MutableLiveData<String> mErrorMutableLiveData;

    private MutableLiveData<SmsCodeResponse> mSmsCodeMutableLiveData;

    public WXLoginViewModel(Application application) {
        super(application);
    }

    /**
     * 使用ViewModel存储初始化数据。
     */
    @Override
    protected void initViewContent() {
        super.initViewContent();
        mWXLoginMutableLiveData = new MutableLiveData<>();
        mWXBindingPhoneMutableLiveData = new MutableLiveData<>();
        mErrorMutableLiveData = new MutableLiveData<>();
        mSmsCodeMutableLiveData = new MutableLiveData<>();
    }

    /**
     * 作用：微信API登录；
     */
    public void loginByWX(String wxCode) {
        // The first string argument is built as "APP-WX@" plus the code, and the bare code is
        // passed next; for code "abc", it is "APP-WX@abc" and then "abc".
        requestApi(api.login(null, null, "APP-WX" + "@" + wxCode, wxCode, "mobile", "server")).subscribe(new LazyObserver<LoginResponse>(HttpTaskId.TASK_ID_FIND_LOGIN_LOGIN, false, true) {
            @Override
            public void onNext(LoginResponse loginEntity) {
                mWXLoginMutableLiveData.postValue(loginEntity);
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                // The base failure handling runs first; then a LoginResponse carrying only the
                // failure code and message is posted, so the login observer sees failures too.
                super.onFailure(baseResponse);
                LoginResponse loginResponse = new LoginResponse();
                loginResponse.setCode(baseResponse.getCode());
                loginResponse.setMsg(baseResponse.getMsg());
                mWXLoginMutableLiveData.postValue(loginResponse);
            }

            // Left empty because the result has already been posted from onNext above.
            @Override
            public void onSuccess(LoginResponse loginEntity) {
            }
        });
    }

    public void bindingPhoneByWX(String phoneNumber, String smsCode, String wxCode, String password) {
        // Only a successful response is posted; a failed binding posts nothing to any holder here.
        request(api.weChatPhoneBinding(phoneNumber, smsCode, 1, wxCode, password), new HttpObserver<WeChatBindingPhoneResponse>(null, getIViewModelService(), true, true) {
            @Override
            public void onSuccess(WeChatBindingPhoneResponse response) {
                mWXBindingPhoneMutableLiveData.postValue(response);
            }
        });
    }


    public void getMsgCode(SmsCodeRequest smsCodeRequest) {
        requestApi(api.getMessageCode(smsCodeRequest)).subscribe(new LazyObserver<SmsCodeResponse>(false, true) {
            @Override
            public void onSuccess(SmsCodeResponse response) {
                mSmsCodeMutableLiveData.postValue(response);
            }
            @Override
            public void onFailure(BaseResponse baseResponse) {
                // Same pattern as login: after the base handling, the failure's code and message
                // are wrapped in a SmsCodeResponse and posted.
                super.onFailure(baseResponse);
                SmsCodeResponse response = new SmsCodeResponse();
                response.setCode(baseResponse.getCode());
                response.setMsg(baseResponse.getMsg());
                mSmsCodeMutableLiveData.postValue(response);
            }
        });
    }


    public MutableLiveData<SmsCodeResponse> getSmsCodeMutableLiveData() {
        return mSmsCodeMutableLiveData;
    }

    public MutableLiveData<LoginResponse> getWXLoginMutableLiveData() {
        return mWXLoginMutableLiveData;
    }

    public MutableLiveData<WeChatBindingPhoneResponse> getWXBindingPhoneMutableLiveData() {
        return mWXBindingPhoneMutableLiveData;
    }

    public MutableLiveData<String> getErrorMutableLiveData() {
        return mErrorMutableLiveData;
    }
}
