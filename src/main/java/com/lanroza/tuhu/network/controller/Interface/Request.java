/*
 * Declares the Retrofit service behind the app's backend calls, with each method mapping one HTTP
 * request onto a relative path. Calling a method only builds a Call; nothing is sent until the
 * caller runs execute() or enqueue(). Static @Headers are fixed per method, while the @HeaderMap
 * argument adds per-call headers. All but seven methods take that header map, so callers pass the
 * same map to most of them. Bodies are okhttp3 RequestBody objects or multipart parts the caller
 * builds, and replies are parsed into the declared Res types by the converter registered on the
 * Retrofit instance.
 */
package com.lanroza.tuhu.network.controller.Interface;

import com.lanroza.tuhu.network.model.ResGetTrajectoryInfo;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResAddNewUser;
import com.lanroza.tuhu.network.model.Response.ResAttendance;
import com.lanroza.tuhu.network.model.Response.ResAverageOil;
import com.lanroza.tuhu.network.model.Response.ResCarGroup;
import com.lanroza.tuhu.network.model.Response.ResCarParkList;
import com.lanroza.tuhu.network.model.Response.ResCriteriaQueryExpenseList;
import com.lanroza.tuhu.network.model.Response.ResCriteriaQueryRefuelingList;
import com.lanroza.tuhu.network.model.Response.ResDriverOutNum;
import com.lanroza.tuhu.network.model.Response.ResEditUserInfo;
import com.lanroza.tuhu.network.model.Response.ResElectricianNews;
import com.lanroza.tuhu.network.model.Response.ResExpensePage;
import com.lanroza.tuhu.network.model.Response.ResExpenseTypeList;
import com.lanroza.tuhu.network.model.Response.ResFenceDeviceStatus;
import com.lanroza.tuhu.network.model.Response.ResFenceList;
import com.lanroza.tuhu.network.model.Response.ResGetAllVehicleGroupList;
import com.lanroza.tuhu.network.model.Response.ResGetAppSubmenu;
import com.lanroza.tuhu.network.model.Response.ResGetCars.ResGetCarsByGroupId;
import com.lanroza.tuhu.network.model.Response.ResGetClockStatus;
import com.lanroza.tuhu.network.model.Response.ResGetDispatchVehicleGroup;
import com.lanroza.tuhu.network.model.Response.ResGetFenceNews;
import com.lanroza.tuhu.network.model.Response.ResGetFuelInfoList;
import com.lanroza.tuhu.network.model.Response.ResGetGroupUserList;
import com.lanroza.tuhu.network.model.Response.ResGetLoginCode;
import com.lanroza.tuhu.network.model.Response.ResGetMsgList;
import com.lanroza.tuhu.network.model.Response.ResGetMsgShake;
import com.lanroza.tuhu.network.model.Response.ResGetMsgSpeed;
import com.lanroza.tuhu.network.model.Response.ResGetNews;
import com.lanroza.tuhu.network.model.Response.ResGetPermission;
import com.lanroza.tuhu.network.model.Response.ResGetPlts;
import com.lanroza.tuhu.network.model.Response.ResGetRoadList;
import com.lanroza.tuhu.network.model.Response.ResGetRoleList;
import com.lanroza.tuhu.network.model.Response.ResGetSignCurrentStatus;
import com.lanroza.tuhu.network.model.Response.ResGetVehicleInfo.ResGetVehicleInfoBean;
import com.lanroza.tuhu.network.model.Response.ResGetVehicleLocation;
import com.lanroza.tuhu.network.model.Response.ResGetVehicleType;
import com.lanroza.tuhu.network.model.Response.ResGetVersion;
import com.lanroza.tuhu.network.model.Response.ResLoginPwd;
import com.lanroza.tuhu.network.model.Response.ResMsgAcc;
import com.lanroza.tuhu.network.model.Response.ResNumberOfIgnitionList;
import com.lanroza.tuhu.network.model.Response.ResPakingRecord;
import com.lanroza.tuhu.network.model.Response.ResParkList;
import com.lanroza.tuhu.network.model.Response.ResRegister;
import com.lanroza.tuhu.network.model.Response.ResRegisterCode;
import com.lanroza.tuhu.network.model.Response.ResRemindList;
import com.lanroza.tuhu.network.model.Response.ResSceneMenu.ResGetSeceneMenu;
import com.lanroza.tuhu.network.model.Response.ResUpLoadImg;
import com.lanroza.tuhu.network.model.Response.ResUseLogList;
import com.lanroza.tuhu.network.model.Response.ResUseVehicleApply;
import com.lanroza.tuhu.network.model.Response.ResYieldList;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * No path starts with a slash, so Retrofit resolves each one against the base URL, which must end
 * in '/'. For a base path ending in /api/, "vehicle/vehicle/add" reaches /api/vehicle/vehicle/add.
 * Each returned Call runs once; a retry needs call.clone().
 */
public interface Request {
    //        region登录
    //        获取验证码
    @Headers("accept:*/*")
    @GET("phone/getCode")
    Call<ResGetLoginCode> getLoginCode();

    /**
     * Password login takes no header map, so it can run before any per-user headers exist. The
     * static Content-Type replaces the body's own media type, so requestBody must already hold
     * JSON text.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST("phone/phoneLoginFromPassword")
    Call<ResLoginPwd> loginFromPwd(@Body okhttp3.RequestBody requestBody);

    /**
     * Shares the ResLoginPwd reply type with loginFromPwd, so the same response handling serves
     * both activation and password login.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST("phone/activateUser")
    Call<ResLoginPwd> activateUser(@Body okhttp3.RequestBody requestBody);
    //endregion

    //    region车辆组
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("vehicle/maintenanceReminder/maintained")
    Call<BaseResponse> Maintained(@HeaderMap Map<String, String> head,
                                  @Query("id") String id);

    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("vehicle/useVehicleApply/refuseApplyDelay")
    Call<BaseResponse> RefuseApplyDelay(@HeaderMap Map<String, String> head,
                                  @Query("id") String id);
    /**
     * The id travels in the query string. If id is null, Retrofit drops the parameter and the
     * request carries no id at all.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("vehicle/useVehicleApply/applyReturnVehicle")
    Call<BaseResponse> ApplyReturnVehicle(@HeaderMap Map<String, String> head,
                                  @Query("id") String id);

    /**
     * Unlike the neighbouring delay calls, which pass only an id, this request carries its details
     * in a JSON body built by the caller.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("vehicle/useVehicleApply/applyDelay")
    Call<BaseResponse> ApplyDelay(@HeaderMap Map<String, String> headers,
                                  @Body RequestBody requestBody);

    /**
     * Confirming a delay needs only the id, sent as a query parameter on a PUT with an empty body.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("vehicle/useVehicleApply/confirmApplyDelay")
    Call<BaseResponse> ConfirmApplyDelay(@HeaderMap Map<String, String> head,
                                                @Query("id") String id);
    /**
     * Same id-only shape as ConfirmApplyDelay, aimed at the return-vehicle confirmation path.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("vehicle/useVehicleApply/confirmReturnVehicle")
    Call<BaseResponse> ConfirmReturnVehicle(@HeaderMap Map<String, String> head,
                                                @Query("id") String id);

    /**
     * The edited reminder goes whole in the JSON body, with no id in the URL, so the body itself
     * must identify the record.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("vehicle/maintenanceReminder/edit")
    Call<BaseResponse> EditMaintenanceReminder(@HeaderMap Map<String, String> headers,
                                               @Body okhttp3.RequestBody requestBody);

    /**
     * The int id is always sent, 0 included, while a null msgId is left out of the query string.
     * The path names a delete action but the verb is PUT.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("vehicle/msgSwitch/delete")
    Call<BaseResponse> MsgSwitch(@HeaderMap Map<String, String> headers,
                                 @Query("id") int id,
                                 @Query("msgId") String msgId);

    /**
     * Refusal details go in a JSON body rather than the query string, unlike RefuseApplyDelay.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("vehicle/useVehicleApply/refuseVehicleApply")
    Call<BaseResponse> RefuseVehicleApply(@HeaderMap Map<String, String> headers,
                                          @Body RequestBody requestBody);

    /**
     * The approval counterpart of RefuseVehicleApply, with the same JSON body shape chosen by the
     * caller.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("vehicle/useVehicleApply/passUseVehicleApply")
    Call<BaseResponse> PassUseVehicleApply(@HeaderMap Map<String, String> headers,
                                           @Body RequestBody requestBody);

    /**
     * Sends only headers, with no id, query or body, so the request itself names no specific
     * record.
     */
    @DELETE("vehicle/msgElectrician/delete")
    @Headers("accept:*/*")
    Call<BaseResponse> MsgElectricianDelete(@HeaderMap Map<String, String> headers);

    /**
     * Same headers-only DELETE as MsgElectricianDelete, sent to the fence-message path.
     */
    @DELETE("vehicle/msgFence/delete")
    @Headers("accept:*/*")
    Call<BaseResponse> MsgFenceDelete(@HeaderMap Map<String, String> headers);

    /**
     * The caller passes the full path in url, so one method can PUT to different endpoints. An
     * absolute url bypasses the base URL entirely.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT
//PUT地址修改
    Call<ResAddNewUser> UpdateUser(@Url String url,
                                   @HeaderMap Map<String, String> headers,
                                   @Body okhttp3.RequestBody requestBody);

    /**
     * A generic DELETE. Whatever identifies the target, such as an id in the path or query string,
     * must already be built into url by the caller.
     */
    @DELETE
    @Headers("accept:*/*")
    Call<BaseResponse> MsgDelete(@Url String url,
                                 @HeaderMap Map<String, String> headers);

    /**
     * The POST counterpart of UpdateUser. It takes the same url, header and body arguments and
     * returns the same ResAddNewUser type.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST
//POST地址添加
    Call<ResAddNewUser> AddNewUser(@Url String url,
                                   @HeaderMap Map<String, String> headers,
                                   @Body okhttp3.RequestBody requestBody);


    /**
     * A PUT to editGroup. EditVehicleGroup further down POSTs to a different path,
     * editVehicleGroup, so the two are not interchangeable.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("vehicle/vehicleGroup/editGroup")
    Call<BaseResponse> UpdateVehicleGroup(@HeaderMap Map<String, String> headers,
                                          @Body okhttp3.RequestBody requestBody);

    /**
     * The edited vehicle goes in the JSON body, and the path carries no id.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("vehicle/vehicle/editVehicle")
    Call<BaseResponse> UpdateVehicle(@HeaderMap Map<String, String> headers,
                                     @Body okhttp3.RequestBody requestBody);

    /**
     * Shares its body shape conventions with UpdateVehicle but POSTs to the add path.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST("vehicle/vehicle/add")
    Call<BaseResponse> AddVehicle(@HeaderMap Map<String, String> headers,
                                  @Body okhttp3.RequestBody requestBody);

    /**
     * All three values go in the query string, and Retrofit supplies an empty PUT body. stateId is
     * an int and is always present, while a null permissionId or roleId is omitted.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("phone/editPermission")
    Call<BaseResponse> EditPermission(@HeaderMap Map<String, String> headers,
                                      @Query("permissionId") String permissionId,
                                      @Query("roleId") String roleId,
                                      @Query("stateId") int stateId);

    /**
     * Takes exactly the parameters of EditPermission; only the path differs.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("phone/editPermissionAll")
    Call<BaseResponse> EditPermissionAll(@HeaderMap Map<String, String> headers,
                                         @Query("permissionId") String permissionId,
                                         @Query("roleId") String roleId,
                                         @Query("stateId") int stateId);

    /**
     * No static accept header is declared here, so only the header map's entries are sent.
     */
    @GET("vehicle/vehicle/getAllVehicle")
    Call<ResGetVehicleInfoBean> GetAllVehicle(@HeaderMap Map<String, String> headers);

    @GET
    Call<ResGetCarsByGroupId> QueryByGroupId(@Url String url,
                                             @HeaderMap Map<String, String> headers);

    /**
     * A plain GET whose only input is the header map.
     */
    @GET("vehicle/msgSwitch/getMsgListByStatus")
    @Headers("accept:*/*")
    Call<ResGetNews> GetMsgListByStatus(@HeaderMap Map<String, String> headers);

    /**
     * Returns ResCarGroup, the same type as GetVehicleGroup below, though the two read different
     * paths.
     */
    @GET("vehicle/vehicle/getVehicleGroupList")
    @Headers("accept:*/*")
    Call<ResCarGroup> GetVehicleGroupList(@HeaderMap Map<String, String> headers);

    /**
     * A POST with no body: Retrofit sends an empty body, so all input comes from the headers.
     */
    @POST("vehicle_user_relation/clockInfo/getCurrentInfo")
    Call<ResGetClockStatus> GetCurrentInfo(@HeaderMap Map<String, String> headers);

    /**
     * A GET on the same clockInfo resource as GetCurrentInfo, parsed into a different reply type.
     */
    @GET("vehicle_user_relation/clockInfo/getCurrentStatus")
    Call<ResGetSignCurrentStatus> GetCurrentStatus(@HeaderMap Map<String, String> headers);

    /**
     * The clock record goes in a JSON body, which the static Content-Type marks as
     * application/json.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST("vehicle_user_relation/clockInfo/add")
    Call<BaseResponse> ClockInfoAdd(@HeaderMap Map<String, String> headers, @Body okhttp3.RequestBody requestBody);

    /**
     * Takes no header map, so it can be called without per-user headers. Everything the server
     * needs must sit in the JSON body.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("phone/updatePhonePassword")
    Call<BaseResponse> ResetPwd(@Body okhttp3.RequestBody requestBody);

    /**
     * A GET on the vehicleGroup path that reads the full group list, with headers as its only
     * input.
     */
    @GET("vehicle/vehicleGroup/getAllVehicleGroupList")
    @Headers("accept:*/*")
    Call<ResGetAllVehicleGroupList> GetAllVehicleGroupList(@HeaderMap Map<String, String> headers);

    /**
     * Returns the role list, and its only input is the header map.
     */
    @GET("phone/getRoleList")
    @Headers("accept:*/*")
    Call<ResGetRoleList> GetRoleList(@HeaderMap Map<String, String> headers);

    /**
     * Either query value left null is omitted from the URL, so a call can send roleId alone,
     * permissionId alone or both.
     */
    @GET("phone/GetPermission")
    @Headers("accept:*/*")
    Call<ResGetPermission> GetPermission(@HeaderMap Map<String, String> headers,
                                         @Query("roleId") String roleId,
                                         @Query("permissionId") String permissionId);

    /**
     * The token goes in the query string as well as whatever the header map holds, so the caller
     * supplies it separately.
     */
    @GET("sys/permission/getAppSubmenu")
    @Headers("accept:*/*")
    Call<ResGetAppSubmenu> GetAppSubmenu(@HeaderMap Map<String, String> headers,
                                         @Query("parentId") String parentId,
                                         @Query("token") String token);

    /**
     * Takes GetAppSubmenu's parameters plus vehicleGroupId but parses into ResGetSeceneMenu, so
     * the two replies are not interchangeable.
     */
    @GET("sys/permission/getAppSubmenuTWhitNum")
    @Headers("accept:*/*")
    Call<ResGetSeceneMenu> GetAppSubmenuT(@HeaderMap Map<String, String> headers,
                                          @Query("parentId") String parentId,
                                          @Query("token") String token,
                                          @Query("vehicleGroupId") String vehicleGroupId);

    /**
     * 获取版本号
     */
    @GET("version/versionControl/queryByType")
    @Headers({"accept:*/*", "Content-Type:application/json"})
    Call<ResGetVersion> getVersion(@HeaderMap Map<String, String> headers);

    /**
     * A headers-only GET that reads the group's user list.
     */
    @GET("phone/getGroupUserList")
    @Headers("accept:*/*")
    Call<ResGetGroupUserList> GetGroupUserList(@HeaderMap Map<String, String> headers);

    /**
     * Reads the whole message list. GetMsgListByStatus above is a separate path with its own reply
     * type.
     */
    @GET("vehicle/msgSwitch/getMsgList")
    @Headers("accept:*/*")
    Call<ResGetMsgList> GetMsgList(@HeaderMap Map<String, String> headers);

    /**
     * No static headers, so the request carries only the header map.
     */
    @GET("vehicle/vehicle/getLicensePlate")
    Call<ResGetPlts> GetLicensePlate(@HeaderMap Map<String, String> headers);

    /**
     * Retrofit percent-encodes licensePlate, so non-ASCII characters in a plate travel as UTF-8
     * escapes.
     */
    @GET("vehicle/vehicle/pakingRecord")
    Call<ResPakingRecord> pakingRecord(@HeaderMap Map<String, String> headers,
                                       @Query("licensePlate") String licensePlate);

    /**
     * A null groupId is dropped from the query string rather than sent empty.
     */
    @GET("vehicle/maintenanceReminder/getList")
    Call<ResRemindList> getReminderList(@HeaderMap Map<String, String> headers,
                                        @Query("groupId") String groupId);
    /**
     * No static headers, so the Content-Type is the media type requestBody was created with, and
     * the caller chooses it.
     */
    @POST("vehicle/vehicleFence/addFenceDevice")
    Call<BaseResponse> AddFenceDevice(@HeaderMap Map<String, String> headers,
                                      @Body RequestBody requestBody);

    /**
     * A bodyless DELETE: both keys go in the query string, and together they pick which plate is
     * detached from which fence.
     */
    @DELETE("vehicle/vehicleFence/deleteFenceDevice")
    Call<BaseResponse> DeleteFenceDevice(@HeaderMap Map<String,String> headers,
                                         @Query("licensePlate")String licensePlate,
                                         @Query("vehicleFenceId")String vehicleFenceId);

    /**
     * The application goes in a JSON body; no identifier travels in the URL.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST("vehicle/useVehicleApply/add")
    Call<BaseResponse> AddUseVehicleApply(@HeaderMap Map<String, String> headers,
    @Body RequestBody requestBody);

    /**
     * Both paging ints are always sent. How pageNo is counted is decided by the server.
     */
    @GET("vehicle/useVehicleApply/list")
    Call<ResUseVehicleApply> UseVehicleApply(@HeaderMap Map<String, String> headers,
                                             @Query("pageNo")int pageNo,
                                             @Query("pageSize")int pageSize);

    /**
     * Reads the log entries for one application, picked by id.
     */
    @GET("vehicle/useVehicleApply/getLogs")
    Call<ResUseLogList> GetLogs(@HeaderMap Map<String, String> headers,
                                @Query("id")String id);

    /**
     * startTime and endTime pass as the caller formats them; Retrofit only URL-encodes them.
     */
    @GET("vehicle/vehicle/outVehicleList")
    Call<ResDriverOutNum> outVehicleList (@HeaderMap Map<String,String>headers,
                                          @Query("startTime")String startTime,
                                          @Query("endTime")String endTime);

    /**
     * Each map entry becomes a query parameter. A null key or value in map makes Retrofit throw
     * when the request is built, so callers must leave such entries out.
     */
    @GET("vehicle/vehicle/outVehicleListFromMouth")
    Call<ResAttendance> OutVehicleListFromMouth (@HeaderMap Map<String,String>headers,
                                                 @QueryMap Map<String,String> map);

    /**
     * Shares ResCarGroup with GetVehicleGroupList but reads a different path.
     */
    @GET("vehicle/vehicleGroup/getVehicleGroup")
    @Headers("accept:*/*")
    Call<ResCarGroup> GetVehicleGroup(@HeaderMap Map<String, String> headers);

    /**
     * Any of the three strings left null is dropped, which narrows or widens the query the server
     * receives.
     */
    @GET("vehicle/vehicle/numberOfIgnitionList")
    Call<ResNumberOfIgnitionList> NumberOfIgnitionList(@HeaderMap Map<String, String> headers,
                                                       @Query("startTime") String startTime,
                                                       @Query("endTime") String endTime,
                                                       @Query("licensePlate") String licensePlate);

    /**
     * The group is picked only by the id query parameter; there is no body.
     */
    @DELETE("vehicle/vehicleGroup/delete")
    Call<BaseResponse> DeleteVehicleGroup(@HeaderMap Map<String, String> headers,
                                          @Query("id") String id);

    /**
     * Filters come entirely from map, under the same null rules as OutVehicleListFromMouth.
     */
    @GET("vehicle/averageFuelConsumption/list")
    Call<ResAverageOil> AverageFuelConsumptionList(@HeaderMap Map<String,String> headers,
                                                   @QueryMap Map<String,String> map);

    /**
     * Pages the route list with two ints that are always sent.
     */
    @GET("yield/route/list")
    Call<ResGetRoadList> GetRoadList (@HeaderMap Map<String,String> headers,
                                      @Query("pageNo")int pageNo,
                                      @Query("pageSize")int pageSize);



    /**
     * Another map-driven GET, and null entries in map make Retrofit throw.
     */
    @GET("yield/transportYield/getVehicleList")
    Call<ResYieldList> TransportYieldGetVehicleList(@HeaderMap Map<String,String> headers,
                                                    @QueryMap Map<String,String> map);

    /**
     * A POST without a body: Retrofit sends an empty one, and the headers are the only input.
     */
    @POST("vehicle/vehicleFence/vehicleFenceList")
    Call<ResFenceList>vehicleFenceList(@HeaderMap Map<String,String>headers);

    /**
     * Looks up one vehicle's location by the licensePlate query parameter.
     */
    @GET("vehicle/vehicle/getVehicleLocation")
    Call<ResGetVehicleLocation>getVehicleLocation(@HeaderMap Map<String,String>headers,
                                                  @Query("licensePlate")String licensePlate);
    /**
     * Retrofit builds the multipart/form-data body and sets its Content-Type with a boundary,
     * which is why only accept is declared. The part's field name and file name come from how the
     * caller built file.
     */
    @Headers("accept:*/*")
    @POST("phone/upload")
    @Multipart
    Call<ResUpLoadImg>UpLoad(@HeaderMap Map<String, String> headers,
                             @Part MultipartBody.Part file);

    /**
     * Reads device statuses for the fence named by vehicleFenceId.
     */
    @GET("vehicle/vehicleFence/vehicleFenceStatusList")
    Call<ResFenceDeviceStatus> VehicleFenceStatusList(@HeaderMap Map<String, String> headers,
                                                      @Query("vehicleFenceId") String vehicleFenceId);
    /**
     * Paged alarm list; both ints are always present in the query string.
     */
    @GET("msgAlarm/msgAcc/list")
    @Headers("accept:*/*")
    Call<ResMsgAcc> GetMsgAccList(@HeaderMap Map<String, String> headers,
                                  @Query("pageNo") int pageNo,
                                  @Query("pageSize") int pageSize);

    /**
     * Takes the same paging parameters as GetMsgAccList and reads the speed alarm path.
     */
    @GET("msgAlarm/msgSpeed/list")
    @Headers("accept:*/*")
    Call<ResGetMsgSpeed> GetMsgSpeedList(@HeaderMap Map<String, String> headers,
                                  @Query("pageNo") int pageNo,
                                  @Query("pageSize") int pageSize);

    /**
     * Takes the same paging parameters again, this time for the shake alarm path.
     */
    @GET("msgAlarm/msgShake/list")
    @Headers("accept:*/*")
    Call<ResGetMsgShake> GetMsgShakeList(@HeaderMap Map<String, String> headers,
                                  @Query("pageNo") int pageNo,
                                  @Query("pageSize") int pageSize);

    /**
     * startTime and endTime pass through as the caller formats them. Retrofit only percent-encodes
     * them, so a space becomes %20.
     */
    @GET("vehicle/vehicle/getTrajectoryInfo")
    @Headers({"accept:*/*", "Content-Type:application/json"})
    Call<ResGetTrajectoryInfo> getTrajectoryInfo(@HeaderMap Map<String,String>headers,
                                                 @Query("licensePlate") String licensePlate,
                                                 @Query("startTime") String startTime,
                                                 @Query("endTime")String endTime);

    /**
     * A GET whose effect is chosen by commandStatusValue, which is always sent. Running a cloned
     * Call sends the same command again.
     */
    @GET("vehicle/vehicle/command")
    @Headers({"accept:*/*", "Content-Type:application/json"})
    Call<BaseResponse>deviceCommand(@HeaderMap Map<String,String>headers,
                                    @Query("commandStatusValue") int commandStatusValue,
                                    @Query("licensePlate")String licensePlate);

    /**
     * Paged fence messages; pageNo and pageSize are always sent.
     */
    @GET("vehicle/msgFence/list")
    @Headers("accept:*/*")
    Call<ResGetFenceNews> GetMsgFenceList(@HeaderMap Map<String, String> headers,
                                          @Query("pageNo") int pageNo,
                                          @Query("pageSize") int pageSize);

    /**
     * Takes the same paging parameters as GetMsgFenceList and reads the electrician message path.
     */
    @GET("vehicle/msgElectrician/list")
    @Headers("accept:*/*")
    Call<ResElectricianNews> MsgElectricianList(@HeaderMap Map<String, String> headers,
                                                @Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize);

    /**
     * A headers-only GET that reads the park list.
     */
    @GET("vehicle/vehiclePack/VehiclePackList")
    Call<ResParkList> VehiclePackList(@HeaderMap Map<String, String> headers);

    /**
     * The int id is always sent, so 0 is passed as id=0 rather than omitted.
     */
    @GET("vehicle/vehiclePack/VehiclePackFromVehicleList")
    Call<ResCarParkList> VehiclePackFromVehicleList(@HeaderMap Map<String, String> headers
            , @Query("id") int id);

    /**
     * Paging and filters come from map, and null keys or values make Retrofit throw.
     */
    @GET("site/refuelingRegister/getRefuelingPage")
    Call<ResGetFuelInfoList> GetRefuelingPage(@HeaderMap Map<String, String> headers,
                                              @QueryMap Map<String, String> map);

    /**
     * The new fence is described entirely by the JSON body.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST("vehicle/vehicleFence/addVehicleFence")
    Call<BaseResponse> AddVehicleFence(@HeaderMap Map<String, String> headers,
                                       @Body RequestBody body);

    /**
     * The edit uses PUT with the whole fence in the body, so the body must carry its identifier.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("vehicle/vehicleFence/editVehicleFence")
    Call<BaseResponse> EditVehicleFence(@HeaderMap Map<String, String> headers,
                                        @Body RequestBody body);

    /**
     * Removes a fence by vehicleFenceId alone. DeleteFenceDevice also needs a plate.
     */
    @DELETE("vehicle/vehicleFence/deleteVehicleFence")
    Call<BaseResponse> DeleteVehicleFence(@HeaderMap Map<String, String> headers,
                                          @Query("vehicleFenceId") String vehicleFenceId);

    /**
     * The park is defined entirely in the JSON body.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST("vehicle/vehiclePack/addVehiclePack")
    Call<BaseResponse> AddVehiclePack(@HeaderMap Map<String, String> headers,
                                      @Body RequestBody body);

    /**
     * POSTs the new group to the addVehicleGroupId path.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST("vehicle/vehicleGroup/addVehicleGroupId")
    Call<BaseResponse> AddVehicleGroup(@HeaderMap Map<String, String> headers,
                                       @Body RequestBody body);

    /**
     * A PUT with the edited park in its body, in the same pattern as EditVehicleFence.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @PUT("vehicle/vehiclePack/editVehiclePack")
    Call<BaseResponse> EditVehiclePack(@HeaderMap Map<String, String> headers,
                                       @Body RequestBody body);

    /**
     * A POST to editVehicleGroup, distinct from UpdateVehicleGroup's PUT to editGroup.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST("vehicle/vehicleGroup/editVehicleGroup")
    Call<BaseResponse> EditVehicleGroup(@HeaderMap Map<String, String> headers,
                                        @Body RequestBody body);

    /**
     * No static headers, so the Content-Type comes from the body's own media type.
     */
    @PUT("yield/route/edit")
    Call<BaseResponse> EditRoad(@HeaderMap Map<String, String> headers,
                                @Body RequestBody body);

    /**
     * Like EditRoad, the caller's RequestBody sets the Content-Type.
     */
    @POST("yield/route/add")
    Call<BaseResponse> AddRoad (@HeaderMap Map<String, String> headers,
                                @Body RequestBody body);

    /**
     * Returns ResGetDispatchVehicleGroup, not ResCarGroup, although the path also ends in
     * getVehicleGroup.
     */
    @GET("vehicle/dispatchType/getVehicleGroup")
    @Headers("accept:*/*")
    Call<ResGetDispatchVehicleGroup> getDispatchVehicleGroup(@HeaderMap Map<String, String> headers);

    /**
     * A headers-only GET for the vehicle type list.
     */
    @GET("vehicle/vehicleType/getVehicleType")
    @Headers("accept:*/*")
    Call<ResGetVehicleType> getVehicleType(@HeaderMap Map<String, String> headers);

    /**
     * Runs without headers, like login, so registration needs nothing but the JSON body.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST("phone/phoneRegister")
    Call<ResRegister> register(@Body RequestBody requestBody);

    /**
     * Shares ResRegisterCode with checkCode, so sending and checking a code are handled through
     * one reply type.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST("phone/sms")
    Call<ResRegisterCode> getCode(@Body RequestBody requestBody);

    /**
     * Checks the code the caller puts in the JSON body.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST("phone/checkCode")
    Call<ResRegisterCode> checkCode(@Body RequestBody requestBody);

    /**
     * Only accept is declared, so the Content-Type is whatever media type requestBody carries.
     */
    @Headers("accept:*/*")
    @PUT("phone/editUserInfo")
    Call<ResEditUserInfo>editUserInfo(@HeaderMap Map<String, String> headers,
                                      @Body RequestBody requestBody);

    /**
     * The device id goes in a JSON body alongside the per-call headers.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST("phone/updatePushDeiviceId")
    Call<BaseResponse>UpdatePushDeiviceId (@HeaderMap Map<String, String>headers,
                                           @Body RequestBody body);

    /**
     * Sends a JSON body and the smsCode query parameter in one POST. A null smsCode is dropped
     * from the URL.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST("phone/checkCodeAndEditUser")
    Call<BaseResponse>CheckCodeAndEditUser(@HeaderMap Map<String, String>headers,
                                           @Body RequestBody body,
                                           @Query("smsCode") String smsCode);

    /**
     * Expense paging and filters come from map under the usual QueryMap null rules.
     */
    @GET("site/expenseRegister/ExpensePage")
    Call<ResExpensePage>ExpensePage (@HeaderMap Map<String, String> headers,
                                     @QueryMap Map<String,String> map);

    /**
     * A headers-only GET that reads the expense type list.
     */
    @GET("site/expenseRegister/expenseTypeList")
    Call<ResExpenseTypeList>ExpenseTypeList (@HeaderMap Map<String, String> headers);

    /**
     * Deletes one expense by id in the query string; there is no body.
     */
    @DELETE("site/expenseRegister/delete")
    Call<BaseResponse>DeleteExpense (@HeaderMap Map<String, String>headers,
                                     @Query("id")String id);

    /**
     * encoded = true tells Retrofit the map is already percent-encoded. A value holding %E4 passes
     * through unchanged, while an unencoded map would turn it into %25E4.
     */
    @GET("site/expenseRegister/criteriaQueryExpenseList")
    Call<ResCriteriaQueryExpenseList>criteriaQueryExpenseList(@HeaderMap Map<String, String>headers,
                                                              @QueryMap(encoded = true) Map<String,String> map);

    /**
     * This map is not marked encoded, so Retrofit percent-encodes every key and value, and
     * pre-encoded input would be encoded twice.
     */
    @GET("site/refuelingRegister/criteriaQueryRefuelingList")
    Call<ResCriteriaQueryRefuelingList>CriteriaQueryRefuelingList(@HeaderMap Map<String, String>headers,
                                                                              @QueryMap Map<String,String> map);

    /**
     * The expense record goes in the JSON body; nothing travels in the query string.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST("site/expenseRegister/addExpense")
    Call<BaseResponse>AddExpense (@HeaderMap Map<String, String> headers,
                                  @Body RequestBody requestBody);
    /**
     * The refueling counterpart of AddExpense, with the same JSON body convention.
     */
    @Headers({"accept:*/*", "Content-Type:application/json"})
    @POST("site/refuelingRegister/addRefuelingRegister")
    Call<BaseResponse>AddRefuelingRegister(@HeaderMap Map<String,String>headers,
                                           @Body RequestBody requestBody);

    /**
     * Removes one refueling record by the id query parameter.
     */
    @DELETE("site/refuelingRegister/delete")
    Call<BaseResponse>DeleteRefuelingRegister (@HeaderMap Map<String, String>headers,
                                           @Query("id") String id);
    //endregion
}
