/*
 * Declares the app's Retrofit service interface, where each method describes one HTTP call and
 * returns an RxJava Observable that emits the parsed response type. Retrofit generates the
 * implementation at runtime from the annotations. The base URL, converter and call adapter come
 * from whatever code builds the Retrofit instance, and every path here is resolved relative to
 * that base URL. Arguments travel as query parameters (@Query, @QueryMap), form fields (@Field
 * under @FormUrlEncoded), converter-serialized bodies (@Body) or multipart parts (@Part under
 * @Multipart). With the RxJava adapter, no request is sent until the returned Observable is
 * subscribed.
 */
package com.lanroza.tuhu.http;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.http.request.AccountActiveRequest;
import com.lanroza.tuhu.http.request.AddAccountRequest;
import com.lanroza.tuhu.http.request.AddAndEditParkRequest;
import com.lanroza.tuhu.http.request.AddExpenseTypeRequest;
import com.lanroza.tuhu.http.request.AddFeedbackRequest;
import com.lanroza.tuhu.http.request.AddLandmarkLogoRequest;
import com.lanroza.tuhu.http.request.AddVehicleGroupRequest;
import com.lanroza.tuhu.http.request.AddVehicleRequest;
import com.lanroza.tuhu.http.request.ApplyReceiptRequest;
import com.lanroza.tuhu.http.request.ApplyVehicleRequest;
import com.lanroza.tuhu.http.request.BookRequest;
import com.lanroza.tuhu.http.request.CommandRequest;
import com.lanroza.tuhu.http.request.ConfirmUseVehicleRequest;
import com.lanroza.tuhu.http.request.EditMaintenanceRequest;
import com.lanroza.tuhu.http.request.EditUserInfoRequest;
import com.lanroza.tuhu.http.request.ExpenseRegisterRequest;
import com.lanroza.tuhu.http.request.FeedbackRequest;
import com.lanroza.tuhu.http.request.GasUpRequest;
import com.lanroza.tuhu.http.request.LandmarkRequest;
import com.lanroza.tuhu.http.request.ParkingAlarmRequest;
import com.lanroza.tuhu.http.request.PayDataRequest;
import com.lanroza.tuhu.http.request.PunchRequest;
import com.lanroza.tuhu.http.request.ReceiptInfoRequest;
import com.lanroza.tuhu.http.request.RegisterRequest;
import com.lanroza.tuhu.http.request.ResetPasswordRequest;
import com.lanroza.tuhu.http.request.ReturnVehicleRequest;
import com.lanroza.tuhu.http.request.SetFenceRequest;
import com.lanroza.tuhu.http.request.SetLoadPointRequest;
import com.lanroza.tuhu.http.request.SetSensorRequest;
import com.lanroza.tuhu.http.request.SmsCodeRequest;
import com.lanroza.tuhu.http.request.TransferAccountRequest;
import com.lanroza.tuhu.http.request.VehicleSettingRequest;
import com.lanroza.tuhu.http.response.AccDailyStaticsResponse;
import com.lanroza.tuhu.http.response.AccMonthStaticsResponse;
import com.lanroza.tuhu.http.response.ActivateResponse;
import com.lanroza.tuhu.http.response.AddValueOrderResponse;
import com.lanroza.tuhu.http.response.AllRenewalVehicleResponse;
import com.lanroza.tuhu.http.response.AppMenuAndNumResponse;
import com.lanroza.tuhu.http.response.AppParentMenuResponse;
import com.lanroza.tuhu.http.response.AttendanceDetailResponse;
import com.lanroza.tuhu.http.response.BookResponse;
import com.lanroza.tuhu.http.response.CheckAppVersionResponse;
import com.lanroza.tuhu.http.response.ClockInDetailResponse;
import com.lanroza.tuhu.http.response.ClockInReportResponse;
import com.lanroza.tuhu.http.response.ClockInTraceResponse;
import com.lanroza.tuhu.http.response.DemoInfoResponse;
import com.lanroza.tuhu.http.response.ExamineUserResponse;
import com.lanroza.tuhu.http.response.ExpendChildTypeResponse;
import com.lanroza.tuhu.http.response.FeedbackDetailResponse;
import com.lanroza.tuhu.http.response.FeedbackHistoryResponse;
import com.lanroza.tuhu.http.response.FeedbackResponse;
import com.lanroza.tuhu.http.response.FeedbackVideoResponse;
import com.lanroza.tuhu.http.response.FenceInfoResponse;
import com.lanroza.tuhu.http.response.FenceReportDetailResponse;
import com.lanroza.tuhu.http.response.FenceReportResponse;
import com.lanroza.tuhu.http.response.FenceVehicleListBean;
import com.lanroza.tuhu.http.response.GetTrajectoryInfoResponse;
import com.lanroza.tuhu.http.response.GetUseApplyVehicleResponse;
import com.lanroza.tuhu.http.response.GetVehicleLocationResponse;
import com.lanroza.tuhu.http.response.GroupListResponse;
import com.lanroza.tuhu.http.response.HomeVehicleInfoResponse;
import com.lanroza.tuhu.http.response.HomeVehicleListResponse;
import com.lanroza.tuhu.http.response.IsVideoPlayedResponse;
import com.lanroza.tuhu.http.response.LandmarkInfoResponse;
import com.lanroza.tuhu.http.response.LandmarkListResponse;
import com.lanroza.tuhu.http.response.LandmarkLogoResponse;
import com.lanroza.tuhu.http.response.LoginResponse;
import com.lanroza.tuhu.http.response.MaxScreensResponse;
import com.lanroza.tuhu.http.response.MineQueryVehicleListResponse;
import com.lanroza.tuhu.http.response.MonthYieldResponse;
import com.lanroza.tuhu.http.response.NoReceiptOrderResponse;
import com.lanroza.tuhu.http.response.NoticeMessageResponse;
import com.lanroza.tuhu.http.response.OfflineAnalysisResponse;
import com.lanroza.tuhu.http.response.OrderDetailResponse;
import com.lanroza.tuhu.http.response.OutWardDaysResponse;
import com.lanroza.tuhu.http.response.OutwardDayStorageResponse;
import com.lanroza.tuhu.http.response.ParkOrIdleSpeedResponse;
import com.lanroza.tuhu.http.response.ParkingAlarmConfigResponse;
import com.lanroza.tuhu.http.response.ParkingRecordStorageResponse;
import com.lanroza.tuhu.http.response.PayDataResponse;
import com.lanroza.tuhu.http.response.PayOrderDetailResponse;
import com.lanroza.tuhu.http.response.PayOrderListResponse;
import com.lanroza.tuhu.http.response.PointListResponse;
import com.lanroza.tuhu.http.response.PointMapResponse;
import com.lanroza.tuhu.http.response.PointVehicleListResponse;
import com.lanroza.tuhu.http.response.PunchInDetailNewResponse;
import com.lanroza.tuhu.http.response.PunchInDetailResponse;
import com.lanroza.tuhu.http.response.PunchInMoreResponse;
import com.lanroza.tuhu.http.response.PunchInStatusResponse;
import com.lanroza.tuhu.http.response.PunchStatusInfoResponse;
import com.lanroza.tuhu.http.response.QueryAttendanceResponse;
import com.lanroza.tuhu.http.response.QueryAverageFuelResponse;
import com.lanroza.tuhu.http.response.QueryCommandResponse;
import com.lanroza.tuhu.http.response.QueryCriteriaExpenseListResponse;
import com.lanroza.tuhu.http.response.QueryDispatchTypeResponse;
import com.lanroza.tuhu.http.response.QueryExpensePageResponse;
import com.lanroza.tuhu.http.response.QueryExpenseTypeResponse;
import com.lanroza.tuhu.http.response.QueryFenceListResponse;
import com.lanroza.tuhu.http.response.QueryFenceVehicleListResponse;
import com.lanroza.tuhu.http.response.QueryFuelGasUpInfoResponse;
import com.lanroza.tuhu.http.response.QueryGasUpHistoryResponse;
import com.lanroza.tuhu.http.response.QueryGroupInfoResponse;
import com.lanroza.tuhu.http.response.QueryGroupUserListResponse;
import com.lanroza.tuhu.http.response.QueryLicensePlateResponse;
import com.lanroza.tuhu.http.response.QueryMaintenanceResponse;
import com.lanroza.tuhu.http.response.QueryMessageListResponse;
import com.lanroza.tuhu.http.response.QueryMessageResponse;
import com.lanroza.tuhu.http.response.QueryMessageSwitchResponse;
import com.lanroza.tuhu.http.response.QueryMileageResponse;
import com.lanroza.tuhu.http.response.QueryParkListResponse;
import com.lanroza.tuhu.http.response.QueryParkingListResponse;
import com.lanroza.tuhu.http.response.QueryParkingRecordResponse;
import com.lanroza.tuhu.http.response.QueryPermissionListResponse;
import com.lanroza.tuhu.http.response.QueryRoleListResponse;
import com.lanroza.tuhu.http.response.QuerySceneParkingListResponse;
import com.lanroza.tuhu.http.response.QueryTransferUserResponse;
import com.lanroza.tuhu.http.response.QueryUserNameListResponse;
import com.lanroza.tuhu.http.response.QueryVehicleApplyListResponse;
import com.lanroza.tuhu.http.response.QueryVehicleInfoResponse;
import com.lanroza.tuhu.http.response.QueryVehicleTypeResponse;
import com.lanroza.tuhu.http.response.ReceiptApplyResponse;
import com.lanroza.tuhu.http.response.ReceiptInfoResponse;
import com.lanroza.tuhu.http.response.RefuelingResponse;
import com.lanroza.tuhu.http.response.RegisterResponse;
import com.lanroza.tuhu.http.response.RemainingVehicleResponse;
import com.lanroza.tuhu.http.response.RenewalVehicleResponse;
import com.lanroza.tuhu.http.response.SensorAlarmConfigResponse;
import com.lanroza.tuhu.http.response.SensorResponse;
import com.lanroza.tuhu.http.response.ShareInfoResponse;
import com.lanroza.tuhu.http.response.SimpleResponse;
import com.lanroza.tuhu.http.response.SmsCodeResponse;
import com.lanroza.tuhu.http.response.SmsPriceResponse;
import com.lanroza.tuhu.http.response.SpeedingRecordResponse;
import com.lanroza.tuhu.http.response.StoragePriceResponse;
import com.lanroza.tuhu.http.response.StorageVehicleResponse;
import com.lanroza.tuhu.http.response.TemperatureResponse;
import com.lanroza.tuhu.http.response.TraceParkAndFenceResponse;
import com.lanroza.tuhu.http.response.TrackCalendarResponse;
import com.lanroza.tuhu.http.response.TransformTraceResponse;
import com.lanroza.tuhu.http.response.UnitResponse;
import com.lanroza.tuhu.http.response.UploadPictureResponse;
import com.lanroza.tuhu.http.response.UserInfoResponse;
import com.lanroza.tuhu.http.response.UserListResponse;
import com.lanroza.tuhu.http.response.VehicleApplyDetailResponse;
import com.lanroza.tuhu.http.response.VehicleDetailResponse;
import com.lanroza.tuhu.http.response.VehicleListResponse;
import com.lanroza.tuhu.http.response.VehicleTypeResponse;
import com.lanroza.tuhu.http.response.WaitPayResponse;
import com.lanroza.tuhu.http.response.WeChatBindingPhoneResponse;
import com.lanroza.tuhu.http.response.WeChatLoginResponse;
import com.lanroza.tuhu.http.response.YieldInfoResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IApi {
    //更新App版本信息
    @GET("app/version/versionControl/checkAppVersionNew")
    Observable<CheckAppVersionResponse> newUpdateAppVersion(@Query("androidOrIos") int androidOrIos, @Query("channelCodeList") ArrayList<String> channelCodeList, @Query("versionCode") int versionCode);

    //登录
    @FormUrlEncoded
    @POST("auth/oauth2/token")
    Observable<LoginResponse> login(@Field("username") String userNmae, @Field("password") String password, @Field("mobile") String mobile, @Field("code") String code, @Field("grant_type") String grant_type, @Field("scope") String scope);

    //注销登录
    @DELETE("auth/token/logout")
    Observable<BaseResponse> loginOutAccount();

    //注销账号
    @DELETE("app/appuser/sys/user/cancellationAccount")
    Observable<BaseResponse> logoutAccount();

    //获取用户信息
    @GET("app/appuser/info")
    Observable<UserInfoResponse> getUserInfo();

    //修改用户头像信息
    @PUT("app/api/v1/my/user/editUserAvatarInfo")
    Observable<BaseResponse> editUserAvatarInfo(@Body EditUserInfoRequest request);

    //获取用户名名称列表
    @GET("app/api/v1/phone/getUserNameList")
    Observable<QueryUserNameListResponse> getUserNameList();

    //查询车辆续租列表
    @GET("app/vehicle/vehicle/getDeviceListWithNeedRenew")
    Observable<RenewalVehicleResponse> getRenewalVehicleList(@Query("groupId") String groupId);

    //查询所有车辆续租列表
    @GET("app/api/v1/my/renew/queryAllRenewVehicleList")
    Observable<AllRenewalVehicleResponse> queryAllRenewVehicleList(@Query("licensePlate") String licensePlate, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //发送验证码
    @POST("app/appmobile/smsCaptcha")
    Observable<SmsCodeResponse> getMessageCode(@Body SmsCodeRequest smsCodeRequest);

    //注册用户
    @POST("app/appuser/register")
    Observable<RegisterResponse> register(@Body RegisterRequest registerRequest);

    //修改密码
    @PUT("app/phone/updatePhonePassword")
    Observable<BaseResponse> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);

    //激活账号
    @POST("app/phone/activateUserNew")
    Observable<ActivateResponse> activeAccount(@Body AccountActiveRequest accountActiveRequest);

    //获取演示账号信息
    @GET("app/api/v1/login/getDemoAccountInfo")
    Observable<DemoInfoResponse> getDemoAccountInfo();

    //查询我的车辆列表
    @GET("app/api/v1/my/vehicle/queryVehicleList")
    Observable<MineQueryVehicleListResponse> queryVehicleList(@Query("vehicleGroupId") String vehicleGroupId);

    //查询首页车辆列表
    @GET("app/api/v1/home/vehicle/getHomeVehicleList")
    Observable<HomeVehicleListResponse> queryHomeVehicleList(@Query("vehicleGroupId") String vehicleGroupId, @Query("vehicleId") String vehicleId, @Query("vehicleStateCurrent") int vehicleStateCurrent);

    //企业首页车辆详情
    @GET("app/api/v1/home/device/queryDeviceInfoByIMEI")
    Observable<VehicleDetailResponse> queryVehicleDetailInfo(@Query("imei") String imei);

    //查询车辆信息
    @GET("app/api/v1/my/vehicle/queryVehicleInfoById")
    Observable<QueryVehicleInfoResponse> queryVehicleInfo(@Query("vehicleId") String vehicleId);

    //查询车辆类型
    @GET("app/vehicle/vehicleType/getVehicleType")
    Observable<QueryVehicleTypeResponse> queryVehicleType();

    //查询车辆类型
    @GET("app/vehicle/vehicleType/queryAllList")
    Observable<VehicleTypeResponse> queryAllList();

    //查询调度类型
    @GET("app/vehicle/dispatchType/getVehicleGroup")
    Observable<QueryDispatchTypeResponse> queryDispatchType();

    //查询车牌号
    @GET("app/api/v1/vehicle/getLicensePlateByUserId")
    Observable<QueryLicensePlateResponse> getLicensePlate();

    //查询当前登录用户所在的组
    @GET("app/phone/getGroupUserList")
    Observable<QueryGroupUserListResponse> queryUserGroupList();

    //查询角色列表
    @GET("app/approle/phone/getRoleList")
    Observable<QueryRoleListResponse> queryRoleList();

    //查询权限信息
    @GET("app/phone/GetPermission")
    Observable<QueryPermissionListResponse> queryPermission(@Query("roleId") String roleId, @Query("permissionId") String permissionId);

    //编辑权限信息
    @PUT("app/phone/editPermission")
    Observable<BaseResponse> editPermission(@Query("permissionId") String permissionId, @Query("roleId") String roleId, @Query("stateId") int stateId);

    //编辑所有权限信息
    @PUT("app/phone/editPermissionAll")
    Observable<BaseResponse> editAllPermission(@Query("permissionId") String permissionId, @Query("roleId") String roleId, @Query("stateId") int stateId);

    //新增车辆
    @POST("app/vehicle/vehicle/add")
    Observable<BaseResponse> addVehicle(@Body AddVehicleRequest request);

    //修改车辆
    @PUT("app/vehicle/vehicle/editVehicle")
    Observable<BaseResponse> editVehicle(@Body AddVehicleRequest request);

    //查询用户列表
    @GET("app/sys/user/getUserList")
    Observable<UserListResponse> getUserList();

    //新增注册账号
    @POST("app/api/v1/phone/addUser")
    Observable<BaseResponse> addAccount(@Body AddAccountRequest accountRequest);

    //修改注册账号
    @PUT("app/phone/editUserInfo")
    Observable<BaseResponse> editAccount(@Body AddAccountRequest accountRequest);

    //删除账号
    @DELETE("app/sys/user/deleteAccountByUsername")
    Observable<BaseResponse> deleteAccount(@Query("username") String username);

    //解绑设备
    @GET("app/vehicle/vehicle/unbundlingVehicle")
    Observable<BaseResponse> unbindVehicle(@Query("imei") String imei);

    //查询车辆里程
    @GET("app/vehicle/vehicle/outVehicleListFromMouth")
    Observable<QueryMileageResponse> queryVehicleMileage(@QueryMap Map<String, Object> options);

    //验证验证码并且确认编辑账号
    @POST("app/api/v1/phone/checkCodeForAddSubAccount")
    Observable<BaseResponse> checkCodeAndEditAccount(@Body AddAccountRequest accountRequest, @Query("smsCode") String smsCode);

    //查询企业组列表
    @GET("app/api/v1/home/vehicleGroup/queryHomeGroupList")
    Observable<GroupListResponse> queryGroupList();

    //查询单个组信息
    @GET("app/api/v1/my/vehicleGroup/queryVehicleGroupInfoById")
    Observable<QueryGroupInfoResponse> queryGroupInfo(@Query("vehicleGroupId") String vehicleGroupId);

    //查询我的组列表
    @GET("app/api/v1/my/vehicleGroup/queryVehicleGroupList")
    Observable<GroupListResponse> queryMineGroupList();

    //添加反馈
    @POST("app/feedback/feedBack/add")
    Observable<FeedbackResponse> feedBack(@Body FeedbackRequest feedbackRequest);

    //添加客户反馈
    @POST("app/feedback/feedBack/addCustomersFeedBack")
    Observable<BaseResponse> addCustomersFeedBack(@Body AddFeedbackRequest request);

    //查询反馈列表
    @GET("app/api/v1/feedBack/list")
    Observable<FeedbackHistoryResponse> getFeedBackList(@Query("current") Integer current, @Query("size") Integer size);

    //查询反馈视频列表
    @GET("app/appHelpVideo/feedback/helpVideo/videoList")
    Observable<FeedbackVideoResponse> getFeedbackVideoList();

    //查询最新消息
    @GET("app/vehicle/msgSwitch/getLatestMsg")
    Observable<QueryMessageResponse> getLatestMsg();

    //查询消息列表
    @GET("app/vehicle/msgSwitch/getMsgListByStatus")
    Observable<QueryMessageResponse> getMessageByStatus();

    //查询所有消息列表
    @GET("app/vehicle/msgSwitch/getMsgList")
    Observable<QueryMessageSwitchResponse> getMsgList();

    //新增车组
    @POST("app/vehicle/vehicleGroup/addVehicleGroupId")
    Observable<BaseResponse> addVehicleGroup(@Body AddVehicleGroupRequest request);

    //编辑车组
    @PUT("app/vehicle/vehicleGroup/editGroup")
    Observable<BaseResponse> editVehicleGroup(@Body AddVehicleGroupRequest request);

    //编辑车组设置
    @POST("app/vehicle/vehicleGroup/editVehicleGroup")
    Observable<BaseResponse> vehicleSetting(@Body VehicleSettingRequest request);

    //删除车组
    @DELETE("app/vehicle/vehicleGroup/delete")
    Observable<BaseResponse> deleteVehicleGroup(@Query("id") String id);

    //申请用车
    @POST("app/vehicle/useVehicleApply/newAdd")
    Observable<BaseResponse> applyVehicle(@Body ApplyVehicleRequest request);

    //查询可转让的用户列表
    @GET("app/api/v1/my/user/queryTransferUserList")
    Observable<QueryTransferUserResponse> queryTransferUserList();

    //转让账号
    @POST("app/appuser/api/v1/phone/transferAccount")
    Observable<BaseResponse> transferAccount(@Body TransferAccountRequest transferAccountRequest);

    //查询权限操作数据
    @GET("app/appmenu/queryAppMenuAndNum")
    Observable<AppMenuAndNumResponse> queryAppMenuAndNum(@Query("parentId") String parentId, @Query("vehicleGroupId") String vehicleGroupId);

    //首页操作图标
    @GET("app/appmenu/queryAppParentMenu")
    Observable<AppParentMenuResponse> queryAppParentMenu();

    /**
     * Sends the caller's uniqueCode string as the only query parameter on a GET and returns just
     * the generic BaseResponse, so there is no typed payload beyond that base type. If uniqueCode
     * is null, Retrofit leaves the parameter out of the URL entirely instead of sending an empty
     * value.
     */
    @GET("app/api/v1/login/tv/loginByScanQRCode")
    Observable<BaseResponse> loginByScanQRCode(@Query("uniqueCode") String uniqueCode);

    //根据设备号查询指令配置信息
    @GET("app/api/v1/home/command/queryCommandByIMEI")
    Observable<QueryCommandResponse> queryCommandByIMEI(@Query("imei") String imei);

    //发送指令
    @POST("app/api/v1/home/command/send")
    Observable<BaseResponse> sendCommand(@Body CommandRequest commandRequest);

    //替换司机
    @PUT("app/api/v1/home/vehicle/replaceVehicleDriver")
    Observable<BaseResponse> replaceVehicleDriver(@Query("userId") String userId, @Query("vehicleId") String vehicleId);

    //查询用车申请列表
    @GET("app/api/v1/statistics/useVehicleApply/queryApplyList")
    Observable<QueryVehicleApplyListResponse> queryVehicleApplyList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("status") int status);

    //查询审核列表
    @GET("app/api/v1/statistics/useVehicleApply/queryExamineAndApproveList")
    Observable<QueryVehicleApplyListResponse> queryVehicleApprovalList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("status") int status);

    //申请还车
    @PUT("app/vehicle/useVehicleApply/newApplyReturnVehicle")
    Observable<BaseResponse> applyReturnVehicle(@Body ReturnVehicleRequest request);

    //拒绝车辆申请
    @PUT("app/vehicle/useVehicleApply/refuseVehicleApply")
    Observable<BaseResponse> refuseUseVehicle(@Query("id") String id, @Query("reasonForRejection") String reasonForRejection);

    //同意车辆申请
    @PUT("app/vehicle/useVehicleApply/newPassUseVehicleApply")
    Observable<BaseResponse> confirmUseVehicle(@Body ConfirmUseVehicleRequest request);

    //确认还车
    @PUT("app/vehicle/useVehicleApply/newConfirmReturnVehicle")
    Observable<BaseResponse> confirmReturnVehicle(@Body ReturnVehicleRequest request);

    //申请延期还车
    @PUT("app/vehicle/useVehicleApply/applyDelay")
    Observable<BaseResponse> delayReturnVehicle(@Query("id") String id, @Query("delayTime") String time);

    //同意延期申请
    @PUT("app/vehicle/useVehicleApply/confirmApplyDelay")
    Observable<BaseResponse> confirmDelayReturnVehicle(@Query("id") String id);

    //拒绝延期申请
    @PUT("app/vehicle/useVehicleApply/refuseApplyDelay")
    Observable<BaseResponse> refuseDelayReturnVehicle(@Query("id") String id);

    //查询车辆申请记录
    @GET("app/api/v1/statistics/useVehicleApply/queryUseVehicleApplyDetailNew")
    Observable<VehicleApplyDetailResponse> queryVehicleApplyLog(@Query("id") String id);

    //查询审核人员信息
    @GET("app/vehicle/useVehicleApply/getExamineUserList")
    Observable<ExamineUserResponse> queryExamineUserList();

    //查询加油登记记录
    @GET("app/api/v1/statistics/refuelingRegister/queryRefuelingRecord")
    Observable<QueryFuelGasUpInfoResponse> queryRefuelingRecord(@QueryMap Map<String, Object> options);

    //查询可申请使用的车辆列表
    @GET("app/vehicle/useVehicleApply/getAppUseApplyVehicleList")
    Observable<GetUseApplyVehicleResponse> getUseApplyVehicleList();

    //查询费用分类
    @GET("app/api/v1/expenseTypeBase/queryList")
    Observable<QueryExpenseTypeResponse> getExpendType();

    //查询费用子分类
    @GET("app/api/v1/expenseType/queryByBaseTypeId")
    Observable<ExpendChildTypeResponse> getExpendChildType(@Query("baseTypeId") String baseTypeId);

    //查询可登记费用的车辆
    @GET("app/api/v1/vehicle/getExpendRegisterVehicleList")
    Observable<VehicleListResponse> getExpendRegisterVehicleList();

    //查询加值服务短信价格
    @GET("app/api/v1/valueAdded/servicePriceSms/queryList")
    Observable<SmsPriceResponse> getSmsPrice();

    //查询加值服务存储价格
    @GET("app/api/v1/valueAdded/servicePriceStorage/queryList")
    Observable<StoragePriceResponse> getStoragePrice();

    //推送加值服务短信购买订单到服务端生成订单
    @POST("app/order/orderInfo/createOrderInfo")
    Observable<BookResponse> createOrderInfo(@Body BookRequest bookRequest);

    //预支付
    @POST("app/order/orderInfo/prePay")
    Observable<PayDataResponse> prePay(@Body PayDataRequest request);

    //查询支付订单列表
    @GET("app/order/orderInfo/getOrderInfoPage")
    Observable<PayOrderListResponse> getPayOrderList(@Query("flag") String flag, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //查询支付订单详情
    @GET("app/order/orderInfo/queryOrderDetailById")
    Observable<PayOrderDetailResponse> getPayOrderDetail(@Query("outTradeNo") String outTradeNo);

    //发票抬头列表
    @GET("app/receipt/info/queryList")
    Observable<ReceiptInfoResponse> queryReceiptInfoList();

    //创建发票抬头
    @POST("app/receipt/info/add")
    Observable<BaseResponse> addReceiptInfo(@Body ReceiptInfoRequest request);

    //修改发票抬头
    @PUT("app/receipt/info/edit")
    Observable<BaseResponse> editReceiptInfo(@Body ReceiptInfoRequest request);

    //删除发票抬头
    @DELETE("app/receipt/info/delete")
    Observable<BaseResponse> deleteReceiptInfo(@Query("id") String id);

    //查询加值服务尚未开票列表
    @GET("app/receiptApply/queryNoReceiptOrderPage")
    Observable<NoReceiptOrderResponse> queryNoReceiptOrderPage(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("orderType") Integer orderType, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    //查询加值服务订单记录
    @GET("app/order/orderInfo/getAllOrderInfoPage")
    Observable<AddValueOrderResponse> getAllOrderInfoPage(@Query("orderState") Integer orderState, @Query("orderType") Integer orderType, @Query("outTradeNo") String outTradeNo, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    //查询次数划拨明细
    @GET("app/order/goodsDetail/getGoodsDetailPage")
    Observable<OrderDetailResponse> getOrderDetail(@Query("outTradeNo") String outTradeNo, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);


    //查询待支付信息
    @GET("app/order/orderInfo/queryToPayById")
    Observable<WaitPayResponse> getWaitPayData(@Query("outTradeNo") String outTradeNo, @Query("androidOrIos") int androidOrIos);

    //查询可配置停车告警的车辆列表
    @GET("app/parkingAlarm/parkingAlarmConfig/getRemainingVehicleList")
    Observable<RemainingVehicleResponse> getRemainingVehicleList();

    //批量新增停车告警配置
    @POST("app/parkingAlarm/parkingAlarmConfig/batchAdd")
    Observable<BaseResponse> addParkingAlarmConfig(@Body ParkingAlarmRequest parkingAlarmRequest);

    //批量修改停车告警配置
    @PUT("app/parkingAlarm/parkingAlarmConfig/batchUpdate")
    Observable<BaseResponse> editParkingAlarmConfig(@Body ParkingAlarmRequest parkingAlarmRequest);

    //分页查询停车告警配置
    @GET("app/parkingAlarm/parkingAlarmConfig/getParkingAlarmConfigPage")
    Observable<ParkingAlarmConfigResponse> queryParkingAlarmConfigPage(@Query("groupId") String groupId, @Query("licensePlate") String licensePlate, @Query("vehicleId") String vehicleId, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    //上传图片
    @Multipart
    @POST("admin/sys-file/upload")
    Observable<UploadPictureResponse> upload(@Part MultipartBody.Part requestBody, @Query("dir") String dir, @Query("type") String type, @Query("groupId") Integer groupId);

    //批量上传图片
    @Multipart
    @POST("admin/sys-file/batchUpload")
    Observable<UploadPictureResponse> upload(@Part List<MultipartBody.Part> requestBody, @Query("dir") String dir, @Query("type") String type, @Query("groupId") Integer groupId);

    //删除图片
    @DELETE("admin/sys-file/img/del")
    Observable<BaseResponse> delImage(@Query("urls") String[] urls);

    //申请开票
    @POST("app/receiptApply/addReceiptApply")
    Observable<BaseResponse> applyReceiptInfo(@Body ApplyReceiptRequest request);

    //查询开票记录
    @GET("app/receiptApply/queryReceiptApplyPage")
    Observable<ReceiptApplyResponse> queryReceiptApplyPage(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("outTradeNo") String outTradeNo, @Query("receiptNo") String receiptNo, @Query("status") Integer status, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    //查询存储服务车辆列表
    @GET("app/api/v1/my/valueAdded/queryStorageVehicleList")
    Observable<StorageVehicleResponse> queryStorageVehicleList(@Query("groupId") String id);

    //传感器分页查询
    @GET("app/appSensorAlarmConfig/getSensorAlarmConfigPage")
    Observable<SensorAlarmConfigResponse> querySensorAlarmConfigPage(@Query("groupId") String groupId, @Query("licensePlate") String licensePlate, @Query("vehicleId") String vehicleId, @Query("current") Integer current, @Query("size") Integer size);

    //增加传感器设置
    @POST("app/appSensorAlarmConfig/batchAdd")
    Observable<SimpleResponse> addSensorSet(@Body SetSensorRequest sensorRequest);

    //编辑传感器设置
    @PUT("app/appSensorAlarmConfig/batchUpdate")
    Observable<SimpleResponse> editSensorSet(@Body SetSensorRequest sensorRequest);

    //查询停车点列表
    @GET("app/vehicle/vehiclePack/VehiclePackList")
    Observable<QueryParkingListResponse> queryParkList();

    //新增停车场地
    @POST("app/vehicle/vehiclePack/addVehiclePack")
    Observable<BaseResponse> addPark(@Body AddAndEditParkRequest request);

    //修改停车场地
    @PUT("app/vehicle/vehiclePack/editVehiclePack")
    Observable<BaseResponse> editPark(@Body AddAndEditParkRequest request);

    //删除运营地点
    @DELETE("app/api/v1/yield/point/deleteYieldPoint")
    Observable<BaseResponse> deleteYieldPoint(@Query("id") String id);

    //新增地标
    @POST("app/api/v1/vehicle_user_relation/landmarkInfo/add")
    Observable<BaseResponse> addLandmarkInfo(@Body LandmarkRequest request);

    //修改地标
    @PUT("app/api/v1/vehicle_user_relation/landmarkInfo/edit")
    Observable<BaseResponse> editLandmarkInfo(@Body LandmarkRequest request);

    //查询地标列表
    @GET("app/api/v1/vehicle_user_relation/landmarkInfo/listNew")
    Observable<LandmarkListResponse> getLandmarkList(@Query("name") String keyWord);

    //删除地标
    @DELETE("app/api/v1/vehicle_user_relation/landmarkInfo/delete")
    Observable<BaseResponse> deleteLandmark(@Query("id") String id);

    //根据id查询地标详情
    @GET("app/api/v1/vehicle_user_relation/landmarkInfo/queryByIdNew")
    Observable<LandmarkInfoResponse> getLandmarkById(@Query("id") String landmarkId);

    //删除地标图标
    @DELETE("app/api/v1/vehicle_user_relation/landmarkType/delete")
    Observable<BaseResponse> deleteLandmarkLogo(@Query("id") String id);

    //查询地标图标列表
    @GET("app/api/v1/vehicle_user_relation/landmarkType/list")
    Observable<LandmarkLogoResponse> queryLandmarkLogo();

    //新增地标图标
    @POST("app/api/v1/vehicle_user_relation/landmarkType/add")
    Observable<BaseResponse> addLandmarkLogo(@Body AddLandmarkLogoRequest addLandmarkLogoRequest);

    //上传地标图标
    @Multipart
    @POST("app/api/v1/vehicle_user_relation/landmarkType/uploadFile")
    Observable<UploadPictureResponse> uploadLandmarkLogo(@Part MultipartBody.Part requestBody, @Query("newPath") String newPath);

    //查询围栏列表
    @POST("app/vehicle/vehicleFence/vehicleFenceList")
    Observable<QueryFenceListResponse> queryFenceList(@Query("groupId") String id, @Query("type") String tag);

    //查询围栏详情
    @GET("app/vehicle/vehicleFence/queryById")
    Observable<FenceInfoResponse> queryFenceById(@Query("id") String id);

    //新增围栏
    @POST("app/vehicle/vehicleFence/addVehicleFence")
    Observable<BaseResponse> addVehicleFence(@Body SetFenceRequest request);

    //修改围栏
    @PUT("app/vehicle/vehicleFence/editVehicleFence")
    Observable<BaseResponse> editVehicleFence(@Body SetFenceRequest request);

    //删除围栏
    @DELETE("app/vehicle/vehicleFence/deleteVehicleFence")
    Observable<BaseResponse> deleteFence(@Query("vehicleFenceId") String id);

    //删除消息
    @DELETE("app/vehicle/msgSwitch/deleteMsgBySgSign")
    Observable<BaseResponse> deleteMessageList(@Query("msgSign") String msgSign);

    //切换消息开关
    @PUT("app/vehicle/msgSwitch/delete")
    Observable<BaseResponse> switchMsg(@Query("id") int id, @Query("msgId") String msgId);

    //查询消息列表
    @GET("app/vehicle/msgSwitch/queryMsgPageList")
    Observable<QueryMessageListResponse> queryMessageList(@Query("msgSign") String msgSign, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //查询车辆分布信息
    @GET("app/api/v1/home/vehicle/queryVehicleLocation")
    Observable<GetVehicleLocationResponse> getVehicleLocation(@Query("imei") String imei);

    //查询分享轨迹信息
    @GET("app/vehicle/vehicle/getShareTrackInfo")
    Observable<ShareInfoResponse> getShareTrackInfo(@Query("entrypt") String id);

    //查询分享车辆信息
    @GET("app/vehicle/vehicle/getShareVehicleInfo")
    Observable<ShareInfoResponse> getShareVehicleInfo(@QueryMap HashMap<String, Object> map);

    //查询车辆运行情况
    @GET("app/api/v1/home/vehicle/getHomeVehicleInfo")
    Observable<HomeVehicleInfoResponse> getHomeVehicleInfo(@Query("imei") String imei);

    //验证并绑定手机号
    @GET("app/api/v1/login/thirdPartyLogin/verifyBindingPhoneNum")
    Observable<WeChatBindingPhoneResponse> weChatPhoneBinding(@Query("phoneNum") String phoneNumber, @Query("smsCode") String smsCode, @Query("thirdPartyCode") Integer thirdPartyCode, @Query("code") String code, @Query("password") String password);

    //微信登录
    @GET("app/api/v1/login/wx/thirdPartyLoginByWX")
    Observable<WeChatLoginResponse> weChatLogin(@Query("androidOrIos") Integer androidOrIos, @Query("code") String code);

    //历史日志
    //查询车辆轨迹信息
    @GET("app/api/v1/vehicle/vehicle/getTrajectoryInfo")
    Observable<GetTrajectoryInfoResponse> queryTrajectoryInfo(@Query("vehicleId") String vehicleId, @Query("startTime") String startTime, @Query("endTime") String endTime);

    //查询车辆轨迹信息日历
    @GET("app/api/v1/clock/workStatistics/queryOutWardDaysByMonthNew")
    Observable<TrackCalendarResponse> queryTrackCalendar(@Query("groupId") String groupId, @Query("vehicleId") String vehicleId, @Query("year") Integer year, @Query("month") Integer month);

    //查询运营地图接口
    //查询运营设置地点
    @GET("app/api/v1/yield/point/getYieldPointList")
    Observable<PointListResponse> queryPointList();

    //查询集合点列表
    @GET("app/api/v1/yield/point/getYieldPointListMap")
    Observable<PointMapResponse> queryPointMap();

    //首页按钮查询集合点上关联车辆
    @GET("app/api/v1/yield/point/getYieldPointVehicleList")
    Observable<PointVehicleListResponse> queryYieldPointVehicleList(@Query("pointId") String pointId);

    //查询运营轨迹页面
    @GET("app/api/v1/yield/yield/getTrajectoryInfo")
    Observable<TransformTraceResponse> queryYieldTrajectoryInfo(@Query("yieldInfoId") String yieldInfoId);

    //新增运营地点
    @POST("app/api/v1/yield/point/addYieldPoint")
    Observable<BaseResponse> addYieldPoint(@Body SetLoadPointRequest request);

    //修改运营地点
    @PUT("app/api/v1/yield/point/editYieldPoint")
    Observable<BaseResponse> editYieldPoint(@Body SetLoadPointRequest request);

    //离线分析
    @GET("app/api/v1/home/device/offlineAnalysis")
    Observable<OfflineAnalysisResponse> offlineAnalysis(@Query("imei") String imei);

    //查询视频是否已播放
    @GET("app/api/v1/home/device/isVideoPlayed")
    Observable<IsVideoPlayedResponse> isVideoPlayed(@Query("imei") String imei);

    //用户最多可看几路视频
    @GET("app/api/v1/home/device/getMaxScreens")
    Observable<MaxScreensResponse> getMaxScreens(@Query("imei") String imei);

    //按类型查询通知消息
    @GET("app/message/noticeMsgConstant/queryByType")
    Observable<NoticeMessageResponse> noticeMessage(@Query("type") String type, @Query("androidOrIos") int androidOrIos);


    //查询停车明细
    @GET("app/api/v1/statistics/parking/queryParkingRecordPage")
    Observable<ParkOrIdleSpeedResponse> queryParkingRecordPage(@Query("startTime") String startTime, @Query("endTime") String endTime, @Query("type") String type, @Query("vehicleGroupId") String id, @Query("vehicleId") String vehicleId, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    //查询超速车辆列表
    @GET("app/api/v1/statistics/speeding/querySpeedingRecordPage")
    Observable<SpeedingRecordResponse> querySpeedingRecordPage(@Query("startTime") String startTime, @Query("endTime") String endTime, @Query("groupId") String id, @Query("vehicleId") String vehicleId, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);


    //计算平均油耗趋势图
    @GET("app/api/v1/statistics/averageFuel/queryAverageFuelList")
    Observable<QueryAverageFuelResponse> queryAverageFuel(@Query("vehicleGroupId") String vehicleGroupId, @Query("vehicleId") String vehicleId, @Query("vehicleTypeId") String vehicleTypeId, @Query("fuelType") Integer fuelType, @Query("sortType") Integer sortType, @Query("startDate") String startDate, @Query("endDate") String endDate);

    //查询加油登记信息
    @GET("app/site/refuelingRegister/criteriaQueryRefuelingList")
    Observable<QueryGasUpHistoryResponse> queryGasUpHistory(@QueryMap Map<String, Object> options);

    //打卡
    @POST("app/api/v1/statistics/clock/addClockRecord")
    Observable<BaseResponse> punchIn(@Body PunchRequest punchRequest);

    //查询打卡详情
    @GET("app/api/v1/statistics/clock/queryClockRecord")
    Observable<PunchInDetailResponse> punchInDetail(@Query("clockDate") String clockDate);

    //查询打卡详情
    @GET("app/vehicle_user_relation/clockInfo/getClockWorkStatistics")
    Observable<PunchInDetailNewResponse> punchInDetailNew(@Query("dateString") String dateString);

    //查询打卡数量和天数
    @GET("app/api/v1/clock/workStatistics/queryOutWardDaysByMonth")
    Observable<OutWardDaysResponse> queryOutWardDays(@Query("groupId") String groupId, @Query("vehicleId") String vehicleId, @Query("year") Integer year, @Query("month") Integer month);

    //查询用户考勤情况
    @GET("app/api/v1/statistics/outVehicle/queryOutVehiclePage")
    Observable<QueryAttendanceResponse> queryAttendance(@Query("outVehicleDate") String outVehicleDate, @Query("vehicleGroupId") String id, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //查询打卡轨迹
    @GET("app/api/v1/clock/workStatistics/getTrajectoryInfo")
    Observable<ClockInTraceResponse> getClockTrajectory(@Query("workId") String workId, @Query("workDetailId") String workDetailId);

    //查询当前打卡信息
    @POST("app/vehicle_user_relation/clockInfo/getCurrentInfo")
    Observable<PunchStatusInfoResponse> queryPunchInfo();

    //查询打卡最新状态
    @GET("app/vehicle_user_relation/clockInfo/getCurrentStatus")
    Observable<PunchInStatusResponse> queryPunchStatus();

    //查询具体时间打卡情况
    @GET("app/api/v1/statistics/outVehicle/queryOutVehicleRecord")
    Observable<AttendanceDetailResponse> queryAttendanceDetail(@Query("outVehicleDate") String outVehicleDate, @Query("vehicleId") String vihicleId);

    //查询加油记录列表
    @GET("app/api/v1/statistics/averageFuel/queryRefuelingRecordList")
    Observable<RefuelingResponse> queryRefuelingPage(@QueryMap Map<String, Object> options);

    //分页查询运营收益信息
    @GET("app/api/v1/yield/yield/getAppYieldInfoPage")
    Observable<YieldInfoResponse> queryYieldInfoPage(@Query("groupId") String groupId, @Query("vehicleId") String vehicleId, @Query("loadingId") String loadingId, @Query("loadingName") String loadingName, @Query("unloadingId") String unloadingId, @Query("unloadingName") String unloadingName, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    //查询围栏进出次数列表
    @GET("app/api/v1/statistics/vehicleFence/queryFenceTimesList")
    Observable<FenceReportResponse> getFenceTimesPageByFenceId(@Query("vehicleFenceId") String fenceId, @Query("currentState") Integer currentState, @Query("startRecordDate") String startRecordDate, @Query("endRecordDate") String endRecordDate, @Query("vehicleId") String vehicleId, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    //查询围栏车辆列表
    @GET("app/api/v1/statistics/vehicleFence/queryFenceVehicleList")
    Observable<QueryFenceVehicleListResponse> queryFenceVehicleList();

    //分页查询围栏进出记录
    @GET("app/api/v1/statistics/vehicleFence/queryFenceTimesRecordPage")
    Observable<FenceReportDetailResponse> queryFenceTimesRecordPage(@Query("startRecordDate") String startRecordDate, @Query("endRecordDate") String endRecordDate, @Query("currentState") Integer currentState, @Query("vehicleFenceId") String vehicleFenceId, @Query("vehicleId") String vehicleId, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    //查询打卡详情
    @GET("app/vehicle_user_relation/clockInfo/getClockWorkDetail")
    Observable<PunchInMoreResponse> getClockWorkDetail(@Query("id") String id);

    //查询温度记录列表
    @GET("app/api/v1/device/sensorRecord/list")
    Observable<TemperatureResponse> getSensorRecord(@Query("imei") String imei, @Query("startTime") String startTime, @Query("endTime") String endTime);

    //分页查询传感器记录
    @GET("app/api/v1/device/sensorRecord/queryPage")
    Observable<SensorResponse> querySensorRecord(@Query("imei") String imei, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("current") Integer current, @Query("size") Integer size);

    //查询用户月运营收益信息列表
    @GET("app/api/v1/yield/yield/getMonthYieldInfo")
    Observable<MonthYieldResponse> queryMonthYieldInfo(@Query("monthDate") String monthDate, @Query("vehicleId") String vehicleId);

    //查询反馈明细
    @GET("app/api/v1/feedBack/queryFeedBackById")
    Observable<FeedbackDetailResponse> queryFeedBackById(@Query("id") String id, @Query("isCustomerService") Integer isCustomerService);

    //根据围栏查询车辆
    @GET("app/vehicle/vehicleFence/getVehicleListByFenceId")
    Observable<FenceVehicleListBean> getVehicleListByFenceId(@Query("fenceId") String id);

    //查询轨迹中的停车和围栏信息
    @GET("app/api/v1/vehicle/vehicle/getTrackParkingFenceById")
    Observable<TraceParkAndFenceResponse> getTrackParkingFenceById(@Query("vehicleId") String vehicleId, @Query("startTime") String startTime, @Query("endTime") String endTime);

    //查询停车场车辆列表
    @GET("app/api/v1/statistics/vehiclePark/queryParkVehicleList")
    Observable<QueryParkListResponse> queryDetailParkList(@Query("licensePlate") String licensePlate, @Query("parkId") String parkId, @Query("state") int state, @Query("vehicleGroupId") String vehicleGroupId);

    //查询常规停车场列表
    @GET("app/api/v1/statistics/vehiclePark/queryNormalParkList")
    Observable<QuerySceneParkingListResponse> querySceneParkList();

    //查询停车统计表
    @GET("app/vehicle/vehicle/pakingRecordPage")
    Observable<QueryParkingRecordResponse> queryParkingRecord(@Query("licensePlate") String licensePlate, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    //查询保养提醒列表
    @GET("app/api/v1/statistics/maintenanceReminder/queryMaintenanceReminderList")
    Observable<QueryMaintenanceResponse> queryMaintenanceList(@Query("reminderType") int reminderType, @Query("vehicleGroupId") String vehicleGroupId);

    //已保养
    @PUT("app/api/v1/statistics/maintenanceReminder/maintained")
    Observable<BaseResponse> hadMaintenance(@Query("id") String id);

    //自定义保养
    @PUT("app/api/v1/statistics/maintenanceReminder/editMaintenanceReminder")
    Observable<BaseResponse> editMaintenance(@Body EditMaintenanceRequest request);

    //查询打卡作业统计
    @GET("app/logsStatistics/getClockWorkStatistics")
    Observable<ClockInReportResponse> getClockWorkStatistics(@Query("groupId") String groupId, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("userId") String userId, @Query("vehicleId") String vehicleId, @Query("workId") String workId, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    //查询打卡作业明细
    @GET("app/logsStatistics/getClockWorkDetail")
    Observable<ClockInDetailResponse> getClockWorkStaticDetail(@Query("groupId") String groupId, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("userId") String userId, @Query("vehicleId") String vehicleId, @Query("workId") String workId, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    //新增费用登记
    @POST("app/api/v1/expenseRegister/addExpenseForPC")
    Observable<BaseResponse> registerGasUp(@Body GasUpRequest registerGasUp);

    //编辑费用登记
    @PUT("app/api/v1/expenseRegister/editExpenseForPC")
    Observable<BaseResponse> editGasUp(@Body GasUpRequest registerGasUp);

    //批量新增费用登记
    @POST("app/api/v1/expenseRegister/batchAddExpenseForPC")
    Observable<BaseResponse> registerExpense(@Body ExpenseRegisterRequest request);

    //批量修改费用信息
    @PUT("app/api/v1/expenseRegister/batchEditExpenseForPC")
    Observable<BaseResponse> editExpense(@Body ExpenseRegisterRequest request);

    //删除费用登记
    @DELETE("app/api/v1/expenseRegister/deleteExpense")
    Observable<BaseResponse> deleteExpense(@Query("id") String id);

    //查询费用登记
    @GET("app/api/v1/statistics/expenseRegister/newQueryExpenseRecordPage")
    Observable<QueryExpensePageResponse> queryExpenseDetail(@QueryMap(encoded = true) Map<String, Object> options);

    //查询做条件费用登记列表
    @GET("app/api/v1/statistics/expenseRegister/queryExpenseList")
    Observable<QueryCriteriaExpenseListResponse> queryExpenseList(@QueryMap(encoded = true) Map<String, Object> options);

    //添加费用名称
    @POST("app/site/expenseType/add")
    Observable<BaseResponse> addExpenseType(@Body AddExpenseTypeRequest request);

    //查询费用登记单位
    @GET("app/site/expenseUnit/queryList")
    Observable<UnitResponse> queryUnitList();

    //查询ACC时长统计列表
    @GET("app/monthReportFrom/getAccDurationStatisticsList")
    Observable<AccMonthStaticsResponse> getAccDurationStatisticsList(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("groupId") String groupId, @Query("vehicleId") String vehicleId, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    //查询ACC每日时长
    @GET("app/monthReportFrom/getAccDurationDaily")
    Observable<AccDailyStaticsResponse> getAccDurationDaily(@Query("vehicleId") String vehicleId, @Query("startDate") String startDate, @Query("endDate") String endDate);

    //查询停车仓储列表
    @GET("app/appParkingRecord/api/v1/vehicle/gpsStorageParking/queryParkingRecordStoragePage")
    Observable<ParkingRecordStorageResponse> queryParkingRecordStoragePage(@Query("bossId") String bossId, @Query("imei") String imei, @Query("type") String type, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    //分页查询出车天数存储记录
    @GET("app/device/outwardRecord/queryOutwardDayStoragePage")
    Observable<OutwardDayStorageResponse> queryOutwardDayStoragePage(@Query("bossId") String bossId, @Query("imei") String imei, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);
}
