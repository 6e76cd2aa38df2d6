/*
 * Runs the account network calls for the login screens: SMS code, login, demo login, activation,
 * registration and password reset. Each call builds a request, sends it through requestApi/request
 * with an observer, and posts the response to its own MutableLiveData for fragments to observe.
 * The LiveData fields are created in initViewContent, so they are null until that runs. Values are
 * published with postValue, so callbacks may run on any thread. Some calls also turn failures into
 * response objects, which lets one observer handle both outcomes.
 */
package com.lanroza.tuhu.login.viewmodel;

import android.app.Application;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.lib_base.utils.AesEncryptUtil;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.common.rxjava.LogicObserver;
import com.lanroza.tuhu.common.rxjava.RxObservable;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.consts.LogicTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.request.AccountActiveRequest;
import com.lanroza.tuhu.http.request.RegisterRequest;
import com.lanroza.tuhu.http.request.ResetPasswordRequest;
import com.lanroza.tuhu.http.request.SmsCodeRequest;
import com.lanroza.tuhu.http.response.ActivateResponse;
import com.lanroza.tuhu.http.response.DemoInfoResponse;
import com.lanroza.tuhu.http.response.LoginResponse;
import com.lanroza.tuhu.http.response.RegisterResponse;
import com.lanroza.tuhu.http.response.SmsCodeResponse;
import com.lanroza.tuhu.login.bean.PermissionTypeBean;

import io.reactivex.Observable;

import org.json.JSONObject;

public class UserViewModel extends BaseVM {

    private MutableLiveData<SmsCodeResponse> mSmsCodeResponseMutableLiveData;
    private MutableLiveData<LoginResponse> mLoginResponseMutableLiveData;
    private MutableLiveData<PermissionTypeBean> mPermissionGrantedLiveData;
    private MutableLiveData<ActivateResponse> mActiveAccountResponseMutableLiveData;
    private MutableLiveData<RegisterResponse> mRegisterResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mResetPasswordMutableLiveData;


    public UserViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mSmsCodeResponseMutableLiveData = new MutableLiveData<>();
        mLoginResponseMutableLiveData = new MutableLiveData<>();
        mPermissionGrantedLiveData = new MutableLiveData<>();
        mActiveAccountResponseMutableLiveData = new MutableLiveData<>();
        mRegisterResponseMutableLiveData = new MutableLiveData<>();
        mResetPasswordMutableLiveData = new MutableLiveData<>();
    }

    /**
     * @param captchaVerifyResult 人机验证后返回的内容
     * @param phone               手机号
     * @param type                验证的类型
     */
    public void sendMessageCode(String captchaVerifyResult, String phone, String type) {
        // The request is built from the captcha result, a JSON object. Its lot_number,
        // captcha_output, pass_token and gen_time fields are copied across, and the platform is
        // always "android". The phone and SMS mode go into a nested SmsModel.
        SmsCodeRequest request = new SmsCodeRequest();
        try {
            JSONObject jsonObject = new JSONObject(captchaVerifyResult);
            request.setLotNumber(jsonObject.getString("lot_number"));
            request.setCaptchaOutput(jsonObject.getString("captcha_output"));
            request.setPassToken(jsonObject.getString("pass_token"));
            request.setGenTime(jsonObject.getString("gen_time"));
            request.setType("android");
            SmsCodeRequest.SmsModel smsModel = new SmsCodeRequest.SmsModel();
            smsModel.setPhone(phone);
            smsModel.setSmsMode(type);
            request.setSmsModel(smsModel);
        } catch (Exception e) {
            Log.e("qqq onSuccess parse fail", e.toString());
        }
        request(api.getMessageCode(request), new HttpObserver<SmsCodeResponse>(HttpTaskId.TASK_ID_GET_MESSAGE_CODE, getIViewModelService(), false, true) {
            @Override
            public void onSuccess(SmsCodeResponse smsCodeResponse) {
                mSmsCodeResponseMutableLiveData.postValue(smsCodeResponse);
            }

            // Failures are repackaged as an SmsCodeResponse with the error's code and message. The
            // SMS observer therefore also hears about failed sends and can show the message.
            @Override
            public void onFailure(BaseResponse error) {
                super.onFailure(error);
                SmsCodeResponse errorResponse = new SmsCodeResponse();
                errorResponse.setCode(error.getCode());
                errorResponse.setMsg(error.getMsg());
                mSmsCodeResponseMutableLiveData.postValue(errorResponse);
            }
        });
    }

    /**
     * 登陆 type=0 账户和加密密码登陆  type=1 验证码登陆  其他 账户和明文密码登陆
     *
     * @param username 登陆用户名
     * @param psw      登陆密码 或验证码
     */
    public void login(String username, String psw, int type) {
        // Chooses the credentials by type. Type 0 AES-encrypts the password and uses the
        // "password" grant. Type 1 sends "APP-SMS@" + username with psw as the code under the
        // "mobile" grant; for example 13800000000 becomes "APP-SMS@13800000000". Any other type
        // sends the password as given under "password".
        Observable observable;
        if (type == 0) {
            String encodePSW = AesEncryptUtil.encrypt(psw);
            observable = requestApi(api.login(username, encodePSW, null, null, "password", "server"));
        } else if (type == 1) {
            String appSMS = "APP-SMS@" + username;
            observable = requestApi(api.login(null, null, appSMS, psw, "mobile", "server"));
        } else {
            observable = requestApi(api.login(username, psw, null, null, "password", "server"));
        }
        observable.subscribe(new LazyObserver<LoginResponse>(HttpTaskId.TASK_ID_FIND_LOGIN_LOGIN, false, true) {
            @Override
            public void onNext(LoginResponse loginResponse) {
                // The response is posted from onNext, and onSuccess is left empty, so each emitted
                // LoginResponse reaches the LiveData once.
                mLoginResponseMutableLiveData.postValue(loginResponse);
            }

            @Override
            public void onSuccess(LoginResponse loginResponse) {
            }

            @Override
            public void onFailure(BaseResponse error) {
                super.onFailure(error);
                // A failure is posted as a LoginResponse holding only a code and message.
                // Observers that check for a non-empty access token therefore ignore it.
                LoginResponse loginResponse = new LoginResponse();
                loginResponse.setCode(error.getCode());
                loginResponse.setMsg(error.getMsg());
                mLoginResponseMutableLiveData.postValue(loginResponse);
            }
        });

    }

    /**
     * 获取演示账号并登陆
     */
    public void getDemoAccountInfo() {
        requestApi(api.getDemoAccountInfo()).subscribe(new LazyObserver<DemoInfoResponse>(true, false) {
            @Override
            public void onSuccess(DemoInfoResponse demoInfoResponse) {
                // Without data nothing happens. Otherwise the demo username is stored and a type-0
                // login follows, so the demo password is AES-encrypted before sending.
                if (demoInfoResponse.getData() != null) {
                    AppDataManager.INSTANCE.setDemoAccount(demoInfoResponse.getData().getUsername());
                    //测试账号自动登陆
                    login(demoInfoResponse.getData().getUsername(), demoInfoResponse.getData().getPassword(), 0);
                }
            }
        });
    }

    public void activeAccount(String phone, String code) {
        AccountActiveRequest request = new AccountActiveRequest();
        request.setSmsCode(code);
        // Only the phone is encrypted; the SMS code is sent as entered.
        request.setPhone(AesEncryptUtil.encrypt(phone));
        requestApi(api.activeAccount(request)).subscribe(new LazyObserver<ActivateResponse>(HttpTaskId.TASK_ID_ACTIVE_ACCOUNT_ID, true, true) {
            @Override
            public void onSuccess(ActivateResponse activateResponse) {
                mActiveAccountResponseMutableLiveData.postValue(activateResponse);
            }
        });
    }

    public void register(String phone, String smsCode, String password, String companyNameApp) {
        RegisterRequest request = new RegisterRequest();
        request.setMobileCode(smsCode);
        request.setCompanyNameApp(companyNameApp);
        // Password and phone are AES-encrypted; the SMS code and company name are sent as given.
        // Only onSuccess is overridden, so the register LiveData receives successful responses
        // only.
        request.setPassword(AesEncryptUtil.encrypt(password));
        request.setPhone(AesEncryptUtil.encrypt(phone));
        requestApi(api.register(request)).subscribe(new HttpObserver<RegisterResponse>(HttpTaskId.TASK_ID_REGISTER, getIViewModelService(), true, true) {
            @Override
            public void onSuccess(RegisterResponse registerResponse) {
                mRegisterResponseMutableLiveData.postValue(registerResponse);
            }
        });
    }

    public void resetPassword(String phone, String code, String password) {
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setCode(code);
        request.setNewPassword(password);
        request.setPhone(phone);
        // Phone, code and new password are set as given. Only a successful response is posted.
        requestApi(api.resetPassword(request)).subscribe(new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_RESET_PASSWORD, getIViewModelService(), true, true) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mResetPasswordMutableLiveData.postValue(baseResponse);
            }
        });
    }
    //倒计时120秒
    public void countdown(TextView tvSendMessage) {
        // Each value counts down the seconds left from 120. While above zero the label is disabled
        // and shows, for example, "57s". At zero it is enabled again with the resend text. The
        // TextView is held by the subscription until the countdown ends.
        RxObservable.INSTANCE.countDown(0L, 120L).subscribe(new LogicObserver<Long>(LogicTaskId.TASK_ID_COUNT_DOWN) {
            @Override
            public void success(Long left) {
                if (left == 0) {
                    tvSendMessage.setEnabled(true);
                    tvSendMessage.setText(R.string.module_login_get_message_again);
                } else {
                    tvSendMessage.setEnabled(false);
                    tvSendMessage.setText(left + "s");
                }
            }
        });
    }

    /**
     * Getters expose the mutable LiveData itself; callers observe it, and only this class posts
     * values to it.
     */
    public MutableLiveData<SmsCodeResponse> getSmsCodeResponseMutableLiveData() {
        return mSmsCodeResponseMutableLiveData;
    }

    public MutableLiveData<LoginResponse> getLoginResponseMutableLiveData() {
        return mLoginResponseMutableLiveData;
    }

    public MutableLiveData<ActivateResponse> getActiveAccountResponseMutableLiveData() {
        return mActiveAccountResponseMutableLiveData;
    }

    public MutableLiveData<PermissionTypeBean> getPermissionGrantedLiveData() {
        return mPermissionGrantedLiveData;
    }

    public MutableLiveData<RegisterResponse> getRegisterResponseMutableLiveData() {
        return mRegisterResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getResetPasswordMutableLiveData() {
        return mResetPasswordMutableLiveData;
    }

}
