/*
 * Runs the home screen's network requests and hands each result to the UI through its own
 * MutableLiveData, which the screen reads via the getters. Each request method sends one API call
 * through the base class's requestApi or intervalRequestApi, and the observer's callbacks post the
 * response to the matching field. The LiveData fields are assigned only in initViewContent, so
 * they are null until that hook has run. getUserInfo also updates and saves the cached UserInfo in
 * the AppDataManager singleton and may bind the push account, and queryAppParentMenu stores two
 * menu ids there instead of posting anything. Some failure handlers post a built response so
 * observers still get a value when a call fails.
 */
package com.lanroza.tuhu.main.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.lanroza.lib_base.utils.AppUtils;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.common.bean.UserInfo;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.response.AppMenuAndNumResponse;
import com.lanroza.tuhu.http.response.AppParentMenuResponse;
import com.lanroza.tuhu.http.response.CheckAppVersionResponse;
import com.lanroza.tuhu.http.response.GroupListResponse;
import com.lanroza.tuhu.http.response.HomeVehicleInfoResponse;
import com.lanroza.tuhu.http.response.HomeVehicleListResponse;
import com.lanroza.tuhu.http.response.LandmarkListResponse;
import com.lanroza.tuhu.http.response.NoticeMessageResponse;
import com.lanroza.tuhu.http.response.OfflineAnalysisResponse;
import com.lanroza.tuhu.http.response.QueryGroupUserListResponse;
import com.lanroza.tuhu.http.response.UserInfoResponse;

import java.util.List;

public class MainHomeViewModel extends BaseVM {
    private MutableLiveData<BaseResponse> mReplaceDriverMutableLiveData;
    private MutableLiveData<HomeVehicleInfoResponse> mShowVehicleDetailMutableLiveData;
    private MutableLiveData<HomeVehicleListResponse> mHomeVehicleListResponseMutableLiveData;
    private MutableLiveData<GroupListResponse> mGroupListResponseMutableLiveData;
    private MutableLiveData<CheckAppVersionResponse> mUpdateVersionResponseMutableLiveData;
    /**
     * Two streams of the same type: one receives the general notice query and the other the
     * renewal notice query, so the two results never overwrite each other.
     */
    private MutableLiveData<NoticeMessageResponse> mNoticeMessageResponseMutableLiveData,mRenewMessageResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mScanQRCodeMutableLiveData;
    private MutableLiveData<OfflineAnalysisResponse> mOfflineAnalysisMutableLiveData;
    /**
     * Holds only the data part of the landmark response, not the whole response with its code and
     * message.
     */
    private MutableLiveData<LandmarkListResponse.DataBean> mQueryLandmarkListResponseMutableLiveData;
    private MutableLiveData<QueryGroupUserListResponse> mDriverListMutableLiveData;
    private MutableLiveData<AppMenuAndNumResponse> mAppMenuAndNumMutableLiveData;
    private MutableLiveData<UserInfoResponse.DataBean> userInfoMutableLiveData;
    private MutableLiveData<UserInfoResponse> mUserInfoMutableLiveData;

    private Application application;

    /**
     * The Application is also kept in a field here, separate from whatever the base class stores.
     */
    public MainHomeViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    @Override
    protected void initViewContent() {
        // The base setup runs first, then every LiveData is created, so observers obtained through
        // the getters afterwards are never null.
        super.initViewContent();
        userInfoMutableLiveData = new MutableLiveData<>();
        mHomeVehicleListResponseMutableLiveData = new MutableLiveData<>();
        mGroupListResponseMutableLiveData = new MutableLiveData<>();
        mUpdateVersionResponseMutableLiveData = new MutableLiveData<>();
        mNoticeMessageResponseMutableLiveData = new MutableLiveData<>();
        mRenewMessageResponseMutableLiveData = new MutableLiveData<>();
        mScanQRCodeMutableLiveData = new MutableLiveData<>();
        mOfflineAnalysisMutableLiveData = new MutableLiveData<>();
        mQueryLandmarkListResponseMutableLiveData = new MutableLiveData<>();
        mReplaceDriverMutableLiveData = new MutableLiveData<>();
        mDriverListMutableLiveData = new MutableLiveData<>();
        mAppMenuAndNumMutableLiveData = new MutableLiveData<>();
        mUserInfoMutableLiveData = new MutableLiveData<>();
        mShowVehicleDetailMutableLiveData = new MutableLiveData<>();
    }

    //查询主账账号 获取账户username
    public void getUserInfo() {
        // Copies the returned profile into the cached UserInfo, saves it, and only then posts the
        // full response, so an observer reading AppDataManager sees the new values. If data or
        // appUser is missing it returns early and posts nothing, so observers get no update for
        // that call.
        requestApi(api.getUserInfo())
                .subscribe(new LazyObserver<UserInfoResponse>(false, false) {
                    @Override
                    public void onSuccess(UserInfoResponse userInfoResponse) {
                        if(userInfoResponse.getData() == null || userInfoResponse.getData().getAppUser() == null){
                            return;
                        }
                        UserInfoResponse.DataBean.AppUserBean appUserBean = userInfoResponse.getData().getAppUser();
                        // The account counts as the main account only when topId and userId are
                        // both non-empty and equal, for example topId "12" and userId "12" gives
                        // true, topId "12" and userId "34" gives false, and a missing value on
                        // either side leaves it false.
                        boolean isMainAccount = false;
                        if (!TextUtils.isEmpty(appUserBean.getTopId()) && !TextUtils.isEmpty(appUserBean.getUserId()))
                            isMainAccount = appUserBean.getTopId().equals(appUserBean.getUserId());
                        String demoAccount = AppDataManager.INSTANCE.getDemoAccount();
                        // The existing cached object is changed in place, so any field not set
                        // below keeps its earlier value.
                        UserInfo userInfo = AppDataManager.INSTANCE.getUserInfo();
                        userInfo.setAvatar(appUserBean.getAvatar());
                        userInfo.setRealName(appUserBean.getName());
                        userInfo.setCompanyName(appUserBean.getCompanyNameApp());
                        userInfo.setUserName(appUserBean.getUsername());
                        String phone = appUserBean.getPhone();
                        // The phone is stored only when it differs from the demo account value;
                        // when they match, the earlier phone stays in the cache.
                        if(!demoAccount.equals(phone)) {
                            userInfo.setPhone(phone);
                        }
                        userInfo.setMainAccount(isMainAccount);
                        List<String> roles = userInfoResponse.getData().getRoles();
                        // Only the first role is kept, and an empty list leaves the previously
                        // saved role unchanged.
                        if(!roles.isEmpty()){
                            userInfo.setRoleType(roles.get(0));
                        }
                        AppDataManager.INSTANCE.saveUserInfo(userInfo);
                        // Push binding happens only when the stored push setting is exactly
                        // "agree"; it uses the phone from the response even when that phone was
                        // not saved above.
                        if ("agree".equals(AppDataManager.INSTANCE.getPushMsg())) {
                            bindAccount(appUserBean.getPhone());
                        }
                        mUserInfoMutableLiveData.postValue(userInfoResponse);
                    }
                });
    }

    public MutableLiveData<UserInfoResponse> getUserInfoMLD() {
        return mUserInfoMutableLiveData;
    }

    /**
     * Binds the push service account to the given phone; the callback is null, so the outcome of
     * the binding is not observed here.
     */
    private void bindAccount(String phone) {
        PushServiceFactory.getCloudPushService().bindAccount(phone, null);
    }

    /**
     * Nothing is posted to LiveData; the only effect is storing menu ids in AppDataManager for
     * later use.
     */
    public void queryAppParentMenu() {
        requestApi(api.queryAppParentMenu())
                .subscribe(new LazyObserver<AppParentMenuResponse>(false, false) {
                    @Override
                    public void onSuccess(AppParentMenuResponse response) {
                        // Names are compared exactly; if two entries share one of these names, the
                        // later entry's id overwrites the earlier one.
                        for (AppParentMenuResponse.DataBean dataBean : response.getData()){
                            if(dataBean.getName().equals("我的")){
                                AppDataManager.INSTANCE.setMineId(dataBean.getMenuId());
                            }else if(dataBean.getName().equals("统计")){
                                AppDataManager.INSTANCE.setSceneId(dataBean.getMenuId());
                            }
                        }

                    }
                });
    }


    /**
     * Fetches the menu items for a menu id and vehicle group and posts the response on success; on
     * failure nothing is posted, only the base failure handling runs.
     */
    public void queryAppMenuAndNum(String menuId, String vehicleGroupId) {
        requestApi(api.queryAppMenuAndNum(menuId, vehicleGroupId))
                .subscribe(new LazyObserver<AppMenuAndNumResponse>(true, false) {
                    @Override
                    public void onSuccess(AppMenuAndNumResponse response) {
                        mAppMenuAndNumMutableLiveData.postValue(response);
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        // The server message is replaced before calling the base handler, so that
                        // handler works with this fixed text instead.
                        response.setMsg("获取菜单项失败");
                        super.onFailure(response);
                    }
                });
    }

    public MutableLiveData<AppMenuAndNumResponse> getmAppMenuAndNumMutableLiveData() {
        return mAppMenuAndNumMutableLiveData;
    }

    //查询司机账号列表
    public void queryDriverList(){
        // Subscribes with a plain lambda instead of a LazyObserver, so an error is only printed
        // and nothing is posted; observers see no value when the call fails.
        requestApi(api.queryUserGroupList())
                .subscribe(response -> {
                    mDriverListMutableLiveData.postValue(response);
                }, Throwable::printStackTrace);
    }

    public MutableLiveData<QueryGroupUserListResponse> getDriverList() {
        return mDriverListMutableLiveData;
    }

    /**
     * 获取地标列表
     */
    public void getLandmarkList() {
        // Requests the landmark list with a null argument and posts only its data part.
        requestApi(api.getLandmarkList(null))
                .subscribe(new LazyObserver<LandmarkListResponse>(false, false) {
                    @Override
                    public void onSuccess(LandmarkListResponse landmarkListResponse) {
                        mQueryLandmarkListResponseMutableLiveData.postValue(landmarkListResponse.getData());
                    }
                });
    }

    public MutableLiveData<LandmarkListResponse.DataBean> getQueryLandmarkListResponse() {
        return mQueryLandmarkListResponseMutableLiveData;
    }

    //查询车辆列表
    public void queryHomeVehicleList(String vehicleGroupId, String vehicleId, int vehicleState) {
        // Goes through intervalRequestApi rather than requestApi, unlike the other requests here.
        // The failure handler runs the base handling first and then posts a new empty response
        // with code 748, so observers get a value on every outcome and can tell this failure case
        // apart by that code.
        intervalRequestApi(api.queryHomeVehicleList(vehicleGroupId, vehicleId, vehicleState))
                .subscribe(new LazyObserver<HomeVehicleListResponse>(HttpTaskId.TASK_ID_QUERY_HOME_VEHICLE_LIST,false, false) {
                    @Override
                    public void onSuccess(HomeVehicleListResponse homeVehicleListResponse) {
                        mHomeVehicleListResponseMutableLiveData.postValue(homeVehicleListResponse);
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        super.onFailure(response);
                        HomeVehicleListResponse homeVehicleListResponse = new HomeVehicleListResponse();
                        homeVehicleListResponse.setCode(748);
                        mHomeVehicleListResponseMutableLiveData.postValue(homeVehicleListResponse);
                    }
                });
    }

    public void getHomeVehicleInfo(String id){
        // Loads one vehicle's details by id; on failure the message is replaced with fixed text
        // and nothing is posted to the detail LiveData.
        requestApi(api.getHomeVehicleInfo(id))
                .subscribe(new LazyObserver<HomeVehicleInfoResponse>(HttpTaskId.TASK_ID_QUERY_HOME_VEHICLE_INFO, true, false) {
                    @Override
                    public void onSuccess(HomeVehicleInfoResponse vehicleInfoResponse) {
                        mShowVehicleDetailMutableLiveData.postValue(vehicleInfoResponse);
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        response.setMsg("获取车辆信息失败");
                        super.onFailure(response);
                    }
                });
    }

    //查询车辆分组列表
    public void queryGroupList() {
        // Posts the vehicle group list on success only; a failure leaves the LiveData with its
        // earlier value.
        requestApi(api.queryGroupList())
                .subscribe(new LazyObserver<GroupListResponse>(HttpTaskId.TASK_ID_QUERY_CAR_GROUP_INFO, false, false) {
                    @Override
                    public void onSuccess(GroupListResponse groupListResponse) {
                        mGroupListResponseMutableLiveData.postValue(groupListResponse);
                    }
                });
    }
    //车辆更换司机
    public void replaceVehicleDriver(String driverId,String vehicleId){
        // Posts the server's reply when the driver swap succeeds; no value is posted on failure.
        requestApi(api.replaceVehicleDriver(driverId,vehicleId))
                .subscribe(new LazyObserver<BaseResponse>(HttpTaskId.TASK_ID_REPLACE_VEHICLE_DRIVER,true,true) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        mReplaceDriverMutableLiveData.postValue(baseResponse);
                    }
                });
    }

    public MutableLiveData<BaseResponse> getReplaceDriverMutableLiveData() {
        return mReplaceDriverMutableLiveData;
    }

    //检查更新app版本
    public void newUpdateAppVersion(Context context) {
        // Sends the installed app's version code to the update check. On failure a new
        // CheckAppVersionResponse carrying the failure's code and message is posted, so observers
        // handle both outcomes on one stream and tell them apart by the code.
        int versionCode = AppUtils.getVersionCode(context);
        requestApi(api.newUpdateAppVersion(1, null, versionCode))
                .subscribe(new LazyObserver<CheckAppVersionResponse>(HttpTaskId.TASK_ID_UPDATE_APPVERISON, true, false) {
                    @Override
                    public void onSuccess(CheckAppVersionResponse checkAppVersionResponse) {
                        mUpdateVersionResponseMutableLiveData.postValue(checkAppVersionResponse);
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        super.onFailure(response);
                        CheckAppVersionResponse appVersionResponse = new CheckAppVersionResponse();
                        appVersionResponse.setCode(response.getCode());
                        appVersionResponse.setMsg(response.getMsg());
                        mUpdateVersionResponseMutableLiveData.postValue(appVersionResponse);
                    }
                });

    }

    //新的通知消息
    public void noticeMessage() {
        // Uses the same endpoint as renewMessage but with a different first argument and task id,
        // and posts to a separate LiveData.
        requestApi(api.noticeMessage("00",1))
                .subscribe(new LazyObserver<NoticeMessageResponse>(HttpTaskId.TASK_ID_NOTICE_MESSAGE, false, false) {
                    @Override
                    public void onSuccess(NoticeMessageResponse noticeMessageResponse) {
                        mNoticeMessageResponseMutableLiveData.postValue(noticeMessageResponse);
                    }
                });
    }

    public void renewMessage(){
        // Same request shape as noticeMessage with a different first argument; results go to the
        // renewal stream only, and nothing is posted on failure.
        requestApi(api.noticeMessage("02",1))
                .subscribe(new LazyObserver<NoticeMessageResponse>(HttpTaskId.TASK_ID_NOTICE_RENEW, false, false) {
                    @Override
                    public void onSuccess(NoticeMessageResponse noticeMessageResponse) {
                        mRenewMessageResponseMutableLiveData.postValue(noticeMessageResponse);
                    }
                });
    }

    public MutableLiveData<NoticeMessageResponse> getRenewMessageResponseMutableLiveData() {
        return mRenewMessageResponseMutableLiveData;
    }

    public MutableLiveData<HomeVehicleListResponse> getHomeVehicleListResponseMutableLiveData() {
        return mHomeVehicleListResponseMutableLiveData;
    }

    public MutableLiveData<HomeVehicleInfoResponse> getShowVehicleDetailMutableLiveData() {
        return mShowVehicleDetailMutableLiveData;
    }

    public MutableLiveData<GroupListResponse> getGroupListResponseMutableLiveData() {
        return mGroupListResponseMutableLiveData;
    }

    public void loginByScanQRCode(String qrCode) {
        // Sends the scanned QR code content to the server and posts the reply on success; nothing
        // is posted on failure.
        requestApi(api.loginByScanQRCode(qrCode))
                .subscribe(new LazyObserver<BaseResponse>(HttpTaskId.TASK_ID_QUERY_GROUP_INFO, true, false) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        mScanQRCodeMutableLiveData.postValue(baseResponse);
                    }
                });
    }

    public MutableLiveData<BaseResponse> getScanQRCodeMutableLiveData() {
        return mScanQRCodeMutableLiveData;
    }

    public MutableLiveData<CheckAppVersionResponse> getUpdateVersionResponseMutableLiveData() {
        return mUpdateVersionResponseMutableLiveData;
    }

    public MutableLiveData<NoticeMessageResponse> getNoticeMessageResponseMutableLiveData() {
        return mNoticeMessageResponseMutableLiveData;
    }

    public void offlineAnalysis(String id){
        // Requests the offline analysis for one id; on failure a new response copying the
        // failure's code and message is posted, so observers always receive a result for the call.
        requestApi(api.offlineAnalysis(id))
                .subscribe(new LazyObserver<OfflineAnalysisResponse>(HttpTaskId.TASK_ID_QUERY_GROUP_INFO, true, false) {
                    @Override
                    public void onSuccess(OfflineAnalysisResponse offlineAnalysisResponse) {
                        mOfflineAnalysisMutableLiveData.postValue(offlineAnalysisResponse);
                    }
                    @Override
                    public void onFailure(BaseResponse response) {
                        super.onFailure(response);
                        OfflineAnalysisResponse offlineAnalysisResponse = new OfflineAnalysisResponse();
                        offlineAnalysisResponse.setCode(response.getCode());
                        offlineAnalysisResponse.setMsg(response.getMsg());
                        mOfflineAnalysisMutableLiveData.postValue(offlineAnalysisResponse);
                    }

                });
    }

    public MutableLiveData<OfflineAnalysisResponse> getOfflineAnalysis() {
        return mOfflineAnalysisMutableLiveData;
    }

    /**
     * Declares a single callback that takes the driver-replacement response.
     */
    protected interface replaceDriverListener {
        void onSuccess(BaseResponse response);
    }

}
