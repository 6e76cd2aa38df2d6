/*
 * Static navigation helpers with no per-call state. Each method packs its arguments into an
 * Android Bundle under fixed string keys and asks the ARouterUtils singleton to start the screen
 * at a route path. The key names, value types and paths form a contract with the receiving
 * screens: a renamed key or a changed type means the receiver finds no matching extra and falls
 * back to its default. Overloads for the same route differ only in which keys they fill, so
 * shorter variants leave some keys absent. The only fields are path constants, and some methods
 * repeat those path strings as literals instead of using them.
 */
package com.lanroza.tuhu.common.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.lanroza.lib_base.bean.CommonInfoBean;
import com.lanroza.lib_base.bean.ExpenseDetailInfoBean;
import com.lanroza.lib_base.bean.ParamBean;
import com.lanroza.lib_base.bean.ParkInfoBean;
import com.lanroza.lib_base.bean.VehicleDetailInfoBean;
import com.lanroza.lib_base.utils.ARouterUtils;
import com.lanroza.lib_base.utils.LogUtils;
import com.lanroza.tuhu.http.response.QueryExpensePageResponse;
import com.lanroza.tuhu.http.response.QueryFuelInfoResponse;
import com.lanroza.tuhu.http.response.QueryGroupUserListResponse;
import com.lanroza.tuhu.http.response.QueryMaintenanceResponse;
import com.lanroza.tuhu.http.response.QueryMileageResponse;
import com.lanroza.tuhu.login.activity.WXEntryActivity;
import com.lanroza.tuhu.navigation.home.bean.FenceSettingInfoBean;

/**
 * 页面跳转工具类
 */
public class ARouterManager {

    // Paths of the screens whose @Route names a constant (as registered in ARouter$$Group$$module_scene)
    public static final String MAINTENANCE_ACTIVITY = "/module_scene/activity/MaintenanceActivity";
    /**
     * Holds the same string as the literal in jump2SetMaintenanceActivity; that method does not
     * read this constant, so a path change must be made in both places.
     */
    public static final String SET_MAINTENANCE_ACTIVITY = "/module_scene/activity/SetMaintenanceActivity";
    /**
     * Holds the same string as the literal in jump2GasUpDetailActivity; the method does not use
     * this constant, so the two must be kept equal by hand.
     */
    public static final String GAS_UP_DETAIL_ACTIVITY = "/module_scene/activity/GasUpDetailActivity";

    /**
     * 进入人员列表页面
     */
    public static void starPersonInfoActivity() {
        // Called with the path only and no bundle, so the target screen receives no extras.
        ARouterUtils.getInstance().startActivity("/module_mine/activity/activity_personal");
    }


    /**
     * 启动登录相关的UserActivity
     */
    public static void startUserActivity() {
        // With FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_CLEAR_TASK clears the existing task and
        // starts the user screen in a fresh one, so Back does not lead to screens opened before
        // it.
        ARouterUtils.getInstance().startActivity("/app/activity/activity_user",
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * 进入登录页面
     */
    public static void startLoginActivity() {
        // The path alone is passed, with no extras.
        ARouterUtils.getInstance().startActivity("/module_login/activity/activity_main");
    }

    /**
     * 微信登录
     */
    public static void startLoginWXActivity() {
        Bundle bundle = new Bundle();
        // The wx_type int lets the shared WeChat entry route tell which flow opened it; here the
        // value is WXEntryActivity.WX_TYPE_LOGIN.
        bundle.putInt("wx_type", WXEntryActivity.WX_TYPE_LOGIN);
        ARouterUtils.getInstance().startActivity("/app/activity/activity_wx", bundle);
    }


    /**
     * 启动主页相关的Activity
     */
    public static void startHomeActivity() {
        ARouterUtils.getInstance().startActivity("/app/fragment/home");
    }

    /**
     * 启动web的vas的webview
     * @param url    url地址
     * @param title  标题
     */
    public static void startWebView(String url, String title) {
        // The key strings web_view_param_url and web_view_param_title must match what the web
        // screen reads; a null url or title is stored as a null extra rather than left out.
        Bundle bundle = new Bundle();
        bundle.putString("web_view_param_url", url);
        bundle.putString("web_view_param_title", title);
        ARouterUtils.getInstance().startActivity("/ap/activity/VasSonicActivity", bundle);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 视频播放页面
    ///////////////////////////////////////////////////////////////////////////

    /**
     * @param licensePlate 车牌
     * @param maxScreens   最大分屏数量
     * @param imei         imei号
     * @param vehicleId    车辆id号
     * @param videoToken   监控服务token
     */
    public static void startVideoActivity(String licensePlate, String maxScreens, String imei, String vehicleId, String videoToken, String type) {
        // All six values go in as Strings, maxScreens included; a null argument still creates its
        // key, holding null.
        Bundle bundle = new Bundle();
        bundle.putString("licensePlate", licensePlate);
        // Key casing is mixed (licensePlate, max_screens, VEHICLE_ID, TYPE), so each key must be
        // spelled exactly as the receiver reads it.
        bundle.putString("max_screens", maxScreens);
        bundle.putString("imei", imei);
        bundle.putString("VEHICLE_ID", vehicleId);
        bundle.putString("VIDEO_TOKEN", videoToken);
        bundle.putString("TYPE", type);
        ARouterUtils.getInstance().startActivity("/app/activity/VideoActivity", bundle);
    }

    /**
     * 进入车辆详情页面
     */
    public static void startVehicleDetailActivity(String imei, String address, String powerState, String engine) {
        // powerState and engine travel as Strings under POWER_STATE and ENGINE, next to the
        // lower-case imei and address keys.
        Bundle bundle = new Bundle();
        bundle.putString("imei", imei);
        bundle.putString("address", address);
        bundle.putString("POWER_STATE", powerState);
        bundle.putString("ENGINE", engine);
        ARouterUtils.getInstance().startActivity("/ap/activity/VehicleDetailActivity", bundle);
    }
    /**
     * 进入车辆管理页面
     */
    public static void startVehicleMangerActivity( int type) {
        Bundle bundle = new Bundle();
        // TYPE is an int here, while jump2ParkOrIdleSpeedActivity and
        // jump2FeedbackActivityFromAnalysis store TYPE as a String; each receiver must read the
        // type its caller wrote.
        bundle.putInt("TYPE", type);
        ARouterUtils.getInstance().startActivity("/module_mine/activity/VehicleManger", bundle);
    }

    /**
     * 进入账户管理页面
     */
    public static void startAccountMangerActivity(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        ARouterUtils.getInstance().startActivity("/module_mine/activity/AccountManger", bundle);
    }

    /**
     * 启动车辆指令二级页面
     * 根据车辆的相关参数进行跳转
     *
     * @param versionName 版本名
     */
    public static void jump2CommandActivity(String licensePlate, String imei, String statusTime, String versionName, Integer
            vehicleState) {
        // vehicleState is a boxed Integer that putInt below unboxes, so a null vehicleState throws
        // NullPointerException before navigation starts.
        Bundle bundle = new Bundle();
        bundle.putString("VERSION_NAME", versionName);
        bundle.putString("licensePlate", licensePlate);
        bundle.putString("status_time", statusTime);
        bundle.putString("imei", imei);
        bundle.putInt("vehicle_state", vehicleState);
        ARouterUtils.getInstance().startActivity("/ap/activity/VehicleCommandActivity", bundle);
    }


    /**
     * 进入设置时间页面
     */
    public static void jump2ClockActivity(Activity activity, String clockTime, int requestCode) {
        // Unlike the other helpers, this one passes the calling Activity and a requestCode along
        // with the bundle, which is the pair used when a screen is started for a result.
        Bundle bundle = new Bundle();
        bundle.putString("CLOCK_TIME", clockTime);
        ARouterUtils.getInstance().startActivity("/ap/activity/ClockActivity", bundle, activity, requestCode);
    }

    /**
     * 启动远程停车页面
     */
    public static void jump2CheckParkingActivity(String licensePlate) {
        // Only licensePlate is sent.
        Bundle bundle = new Bundle();
        bundle.putString("licensePlate", licensePlate);
        ARouterUtils.getInstance().startActivity("/ap/activity/checkParkingActivity", bundle);
    }


    /**
     * 启动考勤中 停车点列表的跳转
     *
     * @param latLng     传入坐标点
     * @param address    传入地址
     */
    public static void jump2ParkingMapActivity(LatLng latLng, String address) {
        // LatLng is stored as a Parcelable. This overload sends no duration key, while the
        // three-argument overload adds it, so the map screen has to cope with duration being
        // absent.
        Bundle bundle = new Bundle();
        bundle.putParcelable("LatLng", latLng);
        bundle.putString("address", address);
        ARouterUtils.getInstance().startActivity("/app/activity/ParkingMap", bundle);
    }

    /**
     * 启动考勤中 停车点列表的跳转
     *
     * @param latLng     传入坐标点
     * @param address    传入地址
     * @param duration   停留时长
     */
    public static void jump2ParkingMapActivity(LatLng latLng, String address, String duration) {
        // Same keys as the two-argument overload, plus duration.
        Bundle bundle = new Bundle();
        bundle.putParcelable("LatLng", latLng);
        bundle.putString("address", address);
        bundle.putString("duration", duration);
        ARouterUtils.getInstance().startActivity("/app/activity/ParkingMap", bundle);
    }


    /**
     * 启动电子围栏设置页面
     */
    public static void jump2FenceActivity(String licensePlate, LatLng latLng) {
        // Both jump2FenceActivity overloads open the same route with disjoint keys: this one sends
        // licensePlate and a Parcelable LatLng, the other sends a whole bean under
        // FENCE_INFO_BEAN.
        Bundle bundle = new Bundle();
        bundle.putString("licensePlate", licensePlate);
        bundle.putParcelable("LatLng", latLng);
        ARouterUtils.getInstance().startActivity("/app/activity/fence", bundle);
    }

    /**
     * 启动电子围栏设置页面
     */
    public static void jump2FenceActivity(FenceSettingInfoBean infoBean) {
        Bundle bundle = new Bundle();
        // putSerializable requires FenceSettingInfoBean to be Serializable; the receiver gets the
        // bean only under FENCE_INFO_BEAN and none of the licensePlate or LatLng keys.
        bundle.putSerializable("FENCE_INFO_BEAN", infoBean);
        ARouterUtils.getInstance().startActivity("/app/activity/fence", bundle);
    }

    /** 进入中心页的新闻详情页面
     * @param appsign appsign
     * @param title  标题
     */
    public static void jump2NewsDetailActivity(String appsign,String title){
        Bundle bundle = new Bundle();
        // The key is appSign, with a capital S, not the parameter spelling appsign; only the key
        // string reaches the receiver.
        bundle.putString("appSign",appsign);
        bundle.putString("title",title);
        ARouterUtils.getInstance().startActivity("/app/activity/newsDetail",bundle);
    }

    /**
     * Opens the group add or edit route with the id under the lower-case key group_id, unlike the
     * GROUP_ID key used by the scene screens below.
     */
    public static void jump2AddOrEditGroupActivity (String groupId){
            Bundle bundle = new Bundle();
            bundle.putString("group_id", groupId);
            ARouterUtils.getInstance().startActivity("/module_mine/activity/AddOrEditGroup", bundle);
    }

    /** 跳转编辑或者添加车辆页面
     * @param vehicleDetailInfoBean 车辆详情信息
     * @param isEdit 是否是编辑车辆
     * @param imei imei
     */
    public static void jump2AddOrEditVehicleActivity (VehicleDetailInfoBean vehicleDetailInfoBean,boolean isEdit,String imei){
            Bundle bundle = new Bundle();
            bundle.putSerializable("edit_vehicle_info", vehicleDetailInfoBean);
            bundle.putString("imei", imei);
            bundle.putBoolean("IS_EDIT",isEdit);
            // This overload always sets sel_required to true and is the only one that adds imei;
            // the three-boolean overload takes sel_required from the caller and sends no imei.
            bundle.putBoolean("sel_required", true);
            ARouterUtils.getInstance().startActivity("/module_mine/activity/AddOrEditVehicleActivity", bundle);
    }

    /** 跳转编辑或者添加车辆页面
     * @param vehicleDetailInfoBean 车辆详情信息
     * @param isEdit 是否是编辑车辆
     */
    public static void jump2AddOrEditVehicleActivity (VehicleDetailInfoBean vehicleDetailInfoBean, boolean isEdit, boolean sel_required){
            // Differs from the overload above in that it sends no imei and takes sel_required from
            // the caller.
            Bundle bundle = new Bundle();
            bundle.putSerializable("edit_vehicle_info", vehicleDetailInfoBean);
            bundle.putBoolean("sel_required",sel_required);
            bundle.putBoolean("IS_EDIT",isEdit);
            ARouterUtils.getInstance().startActivity("/module_mine/activity/AddOrEditVehicleActivity", bundle);
    }

    /** 跳入添加账户页面
     * @param userInfoModelsBean 账户详情
     * @param isEdit 是否是编辑账户
     */
    public static void jump2AddOrEditAccountActivity (QueryGroupUserListResponse.DataBean.RoleInfoModelsBean.UserInfoModelsBean
                                                              userInfoModelsBean,boolean isEdit){
        // The try wraps both bundle building and navigation; any Exception is logged at debug
        // level and swallowed, so the caller is never told that the screen did not open.
        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("edit_account_info", userInfoModelsBean);
            bundle.putBoolean("IS_EDIT",isEdit);
            ARouterUtils.getInstance().startActivity("/module_mine/activity/AddOrEditAccountActivity", bundle);
        } catch (Exception e) {
            // Appending the empty string turns a null exception message into the text "null", so
            // the log call always gets a non-null String.
            LogUtils.d("tetettte",e.getMessage()+"");
        }
    }


    /** 进入关于页面
     */
    public static void jump2AboutActivity () {
        ARouterUtils.getInstance().startActivity("/module_mine/activity/AboutActivity");
    }

    /**  进入增值服务项目，不定义imei
     */
    public static void jump2AddValueActivity (int type){
        // The two jump2AddValueActivity overloads share a route but send different keys: this one
        // sends only the int TYPE, the other only imei, never both.
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        ARouterUtils.getInstance().startActivity("/module_mine/activity/AddValueActivity", bundle);
    }

    /**  进入增值服务项目，定义imei
     */
    public static void jump2AddValueActivity (String imei){
        // Sends only imei, so the receiver sees no TYPE extra from this call.
        Bundle bundle = new Bundle();
        bundle.putString("imei", imei);
        ARouterUtils.getInstance().startActivity("/module_mine/activity/AddValueActivity", bundle);
    }

    /** 跳转到增值服务订单记录页
     */
    public static void jump2AddValueOrderHistoryActivity (){
        ARouterUtils.getInstance().startActivity("/module_mine/activity/AddValueOrderHistoryActivity");
    }

    /** 跳转到设置页面
     */
    public static void jump2SettingActivity (){
        // The path is passed with no extras.
        ARouterUtils.getInstance().startActivity("/module_mine/activity/SettingActivity");
    }

    /** 跳转到停车费设置页面
     */
    public static void jump2ParkSettingActivity (){
        // The route segment is ParkingActivity although the method name says ParkSetting; ARouter
        // resolves only the path string.
        ARouterUtils.getInstance().startActivity("/module_mine/activity/ParkingActivity");
    }

    /** 进入设置权限页面
     * @param permissionTitle 权限列表的标题
     * @param roleid 角色id
     * @param permissionId 权限id
     */
    public static void jump2SetPermissionActivity (String permissionTitle,String roleid,String permissionId){
        // The arguments arrive as title, roleid, permissionId but are stored under ROLE_ID,
        // PERMISSION_TITLE and PERMISSION_ID; the order of the puts does not matter, only the keys
        // do.
        Bundle bundle = new Bundle();
        bundle.putString("ROLE_ID", roleid);
        bundle.putString("PERMISSION_TITLE", permissionTitle);
        bundle.putString("PERMISSION_ID", permissionId);
        ARouterUtils.getInstance().startActivity("/module_mine/activity/SetPermissionActivity", bundle);
    }

    /** 跳转到添加和编辑停车费页面
     * @param bean  停车信息
     */
    public static void jump2AddParkActivity (ParkInfoBean bean){
        Bundle bundle = new Bundle();
        // ParkInfoBean is sent as a Serializable under PARKING_DATA; a null bean still creates the
        // key, holding null.
        bundle.putSerializable("PARKING_DATA", bean);

        ARouterUtils.getInstance().startActivity("/module_mine/activity/AddAndEditActivity", bundle);
    }



    ///////////////////////////////////////////////////////////////////////////
    // 费用登记页面
    ///////////////////////////////////////////////////////////////////////////
    public static void jump2ExpenseHistoryListActivity(String currentGroupId){
        Bundle bundle = new Bundle();
        // The group id is passed under GROUP_ID, the same key most scene-screen helpers below use
        // for the current vehicle group.
        bundle.putString("GROUP_ID", currentGroupId);

        ARouterUtils.getInstance().startActivity("/module_scene/activity/ExpenseHistoryActivity", bundle);

    }

    /**
     * Sends the record under EXPEND_DETAIL and selType under EXPEND_TYPE to the /app
     * ExpenseHistoryActivity path, which is a different path from the /module_scene one used by
     * jump2ExpenseHistoryListActivity.
     */
    public static void jump2AddExpenseActivity(QueryExpensePageResponse.DataBean.ExpenseRegisterPageBean.RecordsBean recordsBean, int selType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXPEND_DETAIL", recordsBean);
        bundle.putInt("EXPEND_TYPE", selType);
        ARouterUtils.getInstance().startActivity("/app/activity/ExpenseHistoryActivity", bundle);
    }


    public static void jump2CommonSelectedActivity(CommonInfoBean commonInfoBean) {
        Bundle bundle = new Bundle();
        // The CommonInfoBean is the only extra, stored as a Serializable under COMMON_INFO_BEAN.
        bundle.putSerializable("COMMON_INFO_BEAN", commonInfoBean);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/CommonSelectedActivity", bundle);
    }


    /**
     * jump2ExpenseDetailActivity and jump2GasUpDetailActivity both send a ParamBean under
     * PARAM_BEAN and differ only in route, so a change to the bean contract affects both screens.
     */
    public static void jump2ExpenseDetailActivity(ParamBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM_BEAN", bean);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/ExpenseDetailActivity", bundle);
    }
    public static void jump2GasUpDetailActivity(ParamBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM_BEAN", bean);
        // This literal equals GAS_UP_DETAIL_ACTIVITY.
        ARouterUtils.getInstance().startActivity("/module_scene/activity/GasUpDetailActivity", bundle);
    }




    /**
     * Sends the whole expense detail bean to a /module_scene preview route; jump2Preview below
     * sends only an image URL string to a /lib_base route.
     */
    public static void jump2PreviewPicture(ExpenseDetailInfoBean expenseDetailInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXPENSE_DETAIL_BEAN", expenseDetailInfoBean);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/PreviewExpense", bundle);
    }

    public static void jump2Preview(String image) {
        Bundle bundle = new Bundle();
        // The image is sent as a String under IMAGE_URL.
        bundle.putString("IMAGE_URL", image);
        ARouterUtils.getInstance().startActivity("/lib_base/activity/PreviewActivity", bundle);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 加油登记页面
    ///////////////////////////////////////////////////////////////////////////

    public static void jump2GasUpHistoryActivity(String currentGroupId) {
        Bundle bundle = new Bundle();
        // The group id goes under GROUP_ID.
        bundle.putString("GROUP_ID", currentGroupId);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/GasUpHistoryActivity", bundle);
    }

    /**
     * The no-argument overload sends no extras, so the register screen receives no
     * GAS_DETAIL_BEAN; the overload below passes an existing record under that key.
     */
    public static void jump2GasUpRegisterActivity() {
        ARouterUtils.getInstance().startActivity("/module_scene/activity/GasUpRegisterActivity");
    }

    public static void jump2GasUpRegisterActivity(QueryFuelInfoResponse.DataBean.RefuelingRegisterIPageBean.RecordsBean recordsBean) {
        Bundle bundle = new Bundle();
        // The record must be Serializable, because putSerializable stores it under
        // GAS_DETAIL_BEAN.
        bundle.putSerializable("GAS_DETAIL_BEAN", recordsBean);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/GasUpRegisterActivity", bundle);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 分析相关
    ///////////////////////////////////////////////////////////////////////////

    // 进入平均油耗
    public static void jump2AverageGasConsumptionActivity(String currentGroupId) {
        Bundle bundle = new Bundle();
        // The group id goes under GROUP_ID.
        bundle.putString("GROUP_ID", currentGroupId);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/AverageGasConsumptionActivity", bundle);
    }
    // 进入打卡中的进入，bundle 不随跳转传递
    public static void jump2PunchInActivity(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/PunchInActivity");

    }

    // 界面跳转跳转地标设置列表
    public static void jump2LandmarkSettingListActivity() {
        ARouterUtils.getInstance().startActivity("/module_scene/activity/LandMarkSettingListActivity");
    }

    // 进入围栏设置
    public static void jump2FenceSettingActivity(String currentGroupId) {
        Bundle bundle = new Bundle();
        bundle.putString("GROUP_ID", currentGroupId);
        // The group id goes under GROUP_ID.
        ARouterUtils.getInstance().startActivity("/module_scene/activity/FenceSettingActivity", bundle);
    }

    /**
     * 启动里程产值界面
     * 界面跳转到里程产值的界面
     */
    public static void jump2MonthYieldActivity(String currentGroupId) {
        Bundle bundle = new Bundle();
        // The group id goes under GROUP_ID.
        bundle.putString("GROUP_ID", currentGroupId);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/MonthYieldActivity", bundle);
    }

    /** 进入里程统计页面
     * @param currentGroupId 车组id
     */
    public static void jump2MileageActivity(String currentGroupId) {
        Bundle bundle = new Bundle();
        bundle.putString("GROUP_ID", currentGroupId);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/MileageActivity", bundle);
    }

    /** 进入里程详情页
     * @param recordBean 详情信息
     */
    public static void jump2MileageDetailActivity(QueryMileageResponse.DataBean.OutVehicleMonthListsBean recordBean) {
        Bundle bundle = new Bundle();
        // The month record is stored as a Serializable under MILEAGE_DETAIL_BEAN.
        bundle.putSerializable("MILEAGE_DETAIL_BEAN", recordBean);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/MileageDetailActivity", bundle);
    }

    /** 进入事故上报页面
     * @param currentGroupId 车组id
     */
    public static void jump2AccReportActivity(String currentGroupId) {
        Bundle bundle = new Bundle();
        // The group id goes under GROUP_ID.
        bundle.putString("GROUP_ID", currentGroupId);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/AccReportActivity", bundle);
    }

    /**
     * Fixes TYPE and LIMIT_TIME at 0, so this call sends the same extras as the six-argument
     * overload called as (vehicleId, deviceName, startTime, endTime, 0, 0).
     */
    public static void jump2VehicleTraceActivity(String vehicleId, String deviceName, String startTime, String endTime) {
        Bundle bundle = new Bundle();
        bundle.putString("VEHICLE_ID", vehicleId);
        // The device or vehicle name goes under LICENSE, not under the licensePlate key that other
        // helpers use.
        bundle.putString("LICENSE", deviceName);
        bundle.putString("START_TIME", startTime);
        bundle.putString("END_TIME", endTime);
        bundle.putInt("TYPE", 0);
        bundle.putInt("LIMIT_TIME", 0);
        ARouterUtils.getInstance().startActivity("/app/activity/ShowVehicleTraceActivity", bundle);
    }

    /**
     * 跳转到车辆轨迹界面
     *
     * @param vehicleId 车辆ID
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public static void jump2VehicleTraceActivity(String vehicleId, String deviceName, String startTime, String endTime, int anaTrace) {
        // Same as the six-argument overload with limitTime 0; the caller picks only TYPE.
        Bundle bundle = new Bundle();
        bundle.putString("VEHICLE_ID", vehicleId);
        bundle.putString("LICENSE", deviceName);
        bundle.putString("START_TIME", startTime);
        bundle.putString("END_TIME", endTime);
        bundle.putInt("TYPE", anaTrace);
        bundle.putInt("LIMIT_TIME", 0);
        ARouterUtils.getInstance().startActivity("/app/activity/ShowVehicleTraceActivity", bundle);
    }


    /**
     * 跳转到车辆轨迹界面
     *
     * @param vehicleId 车辆ID
     * @param startTime 开始时间
     * @param limitTime 限定时间
     */
    public static void jump2VehicleTraceActivity(String vehicleId, String vehicleName, String startTime, String endTime, int anaTrace, int limitTime) {
        // Builds every key itself. The shorter overloads repeat this body instead of delegating to
        // it, so a new key has to be added to all three.
        Bundle bundle = new Bundle();
        bundle.putString("VEHICLE_ID", vehicleId);
        bundle.putString("LICENSE", vehicleName);
        bundle.putString("START_TIME", startTime);
        bundle.putString("END_TIME", endTime);
        bundle.putInt("TYPE", anaTrace);
        bundle.putInt("LIMIT_TIME", limitTime);
        ARouterUtils.getInstance().startActivity("/app/activity/ShowVehicleTraceActivity", bundle);
    }


    /**
     * 启动保养记录界面
     */
    public static void jump2MaintenanceActivity(String currentGroupId) {
        Bundle bundle = new Bundle();
        bundle.putString("GROUP_ID", currentGroupId);
        // This literal equals MAINTENANCE_ACTIVITY, which this method does not reference.
        ARouterUtils.getInstance().startActivity("/module_scene/activity/MaintenanceActivity", bundle);
    }

    /** 进入设置车辆保养里程页面
     * @param recordsBean 保养详情
     */
    public static void jump2SetMaintenanceActivity(QueryMaintenanceResponse.DataBean recordsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MAINTENANCE_INFO_BEAN", recordsBean);
        // This literal equals SET_MAINTENANCE_ACTIVITY; the bean is sent as a Serializable under
        // MAINTENANCE_INFO_BEAN.
        ARouterUtils.getInstance().startActivity("/module_scene/activity/SetMaintenanceActivity", bundle);
    }

    /**
     * 跳转到车辆相关的审核和申请
     */
    public static void jump2VehicleApplyAndApprovalActivity() {
        // No extras are sent.
        ARouterUtils.getInstance().startActivity("/module_scene/activity/VehicleApplyAndApprovalActivity");
    }

    /**
     * 跳转到车辆相关的申请详情界面
     */
    public static void jump2VehicleApplyDetailActivity(String id, boolean isApproval) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        // isApproval goes under IS_APPROVAL as a boolean; the ID key also carries an apply id in
        // jump2ApprovalActivity.
        bundle.putBoolean("IS_APPROVAL", isApproval);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/VehicleApplyDetailActivity", bundle);
    }

    /**
     * 跳转到车辆相关的申请界面
     * @param vehicleApplyInfoBean  车辆申请的key
     */
    public static void jump2VehicleApplyActivity(String vehicleApplyInfoBean) {
        Bundle bundle = new Bundle();
        // Despite the bean-style name, a String is stored with putString, so the receiver must
        // read VEHICLE_APPLY_INFO_BEAN as a String, not as a Serializable.
        bundle.putString("VEHICLE_APPLY_INFO_BEAN", vehicleApplyInfoBean);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/VehicleApplyActivity", bundle);
    }






    ///////////////////////////////////////////////////////////////////////////
    // 考勤相关跳转
    ///////////////////////////////////////////////////////////////////////////

    public static void jump2AttendanceActivity(String currentGroupId) {
        Bundle bundle = new Bundle();
        // The group id goes under GROUP_ID.
        bundle.putString("GROUP_ID", currentGroupId);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/AttendanceActivity", bundle);
    }


    public static void jump2AttendanceAccDetailActivity(String licensePlate, String vid, String outOfDate, Integer limitTime) {
        Bundle bundle = new Bundle();
        bundle.putString("licensePlate", licensePlate);
        bundle.putString("VEHICLE_ID", vid);
        bundle.putString("OUT_OF_DATE", outOfDate);
        // putInt unboxes limitTime, so a null Integer throws NullPointerException here and no
        // screen opens.
        bundle.putInt("LIMIT_TIME", limitTime);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/AttendanceDetailAccActivity", bundle);
    }

    public static void jump2AttendanceAccDetailActivity(String licensePlate, String vid, String outOfDate) {
        // Delegates with a limit time of 0, so (plate, vid, date) sends the same extras as (plate,
        // vid, date, 0), LIMIT_TIME included.
        jump2AttendanceAccDetailActivity(licensePlate, vid, outOfDate, 0);
    }
    public static void jump2AttendanceMileageDetailActivity(String licensePlate, String vid, String outOfDate, boolean selDate) {
        Bundle bundle = new Bundle();
        bundle.putString("licensePlate", licensePlate);
        bundle.putString("VEHICLE_ID", vid);
        bundle.putString("OUT_OF_DATE", outOfDate);
        // Only this overload sets SEL_DATE.
        bundle.putBoolean("SEL_DATE",selDate);

        ARouterUtils.getInstance().startActivity("/module_scene/activity/AttendanceDetailMileageActivity", bundle);
    }
    /**
     * Repeats the body above without SEL_DATE instead of delegating, so the receiver falls back to
     * its own default for the missing boolean.
     */
    public static void jump2AttendanceMileageDetailActivity(String licensePlate, String vid, String outOfDate) {
        Bundle bundle = new Bundle();
        bundle.putString("licensePlate", licensePlate);
        bundle.putString("VEHICLE_ID", vid);
        bundle.putString("OUT_OF_DATE", outOfDate);

        ARouterUtils.getInstance().startActivity("/module_scene/activity/AttendanceDetailMileageActivity", bundle);
    }

    public static void jump2ParkListActivity(String groupId) {
        Bundle bundle = new Bundle();
        // The group id goes under ADD_EXPENSE_GROUP_ID, not GROUP_ID like the other scene helpers,
        // so the park list screen must read that key.
        bundle.putString("ADD_EXPENSE_GROUP_ID", groupId);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/ParkListActivity", bundle);
    }


    public static void jump2ApprovalActivity(String applyid, String expectReturnCarDate, String useVehicleDate, String applyerName) {
        Bundle bundle = new Bundle();
        // applyid is stored under ID and applyerName under DRIVER; the two dates keep their own
        // upper-case keys.
        bundle.putString("ID",applyid);
        bundle.putString("EXPECT_RETURN_CAR_DATE",expectReturnCarDate);
        bundle.putString("USE_VEHICLE_DATE",useVehicleDate);
        bundle.putString("DRIVER",applyerName);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/ApprovalActivity", bundle);
    }
    public static void jump2SpeedingRecordActivity(String groupId) {
        Bundle bundle = new Bundle();
        // The group id goes under GROUP_ID.
        bundle.putString("GROUP_ID",groupId);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/SpeedingRecordActivity", bundle);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 报表    统计报表
    ///////////////////////////////////////////////////////////////////////////

    public static void jump2ParkOrIdleSpeedActivity(String currentGroupId,String type) {
        Bundle bundle = new Bundle();
        bundle.putString("GROUP_ID", currentGroupId);
        // TYPE is a String here, while several other helpers store TYPE as an int; the same key
        // name carries different types on different routes.
        bundle.putString("TYPE", type);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/ParkOrIdleSpeedActivity", bundle);
    }

    public static void jump2SensorActivity(String currentGroupId) {
        Bundle bundle = new Bundle();
        // The group id goes under GROUP_ID.
        bundle.putString("GROUP_ID", currentGroupId);
        ARouterUtils.getInstance().startActivity("/module_scene/activity/SensorActivity", bundle);    }

    //////////////////////////////////////////////////////////////////////////
    //分析界面
    //////////////////////////////////////////////////////////////////////////

    public static void jump2FeedbackActivityFromAnalysis(String title, String detial) {
        Bundle bundle = new Bundle();
        // TYPE is fixed to the literal fromAnalysis to mark the entry point; title is stored under
        // licensePlate and detial under DETAIL.
        bundle.putString("TYPE", "fromAnalysis");
        bundle.putString("licensePlate", title);
        bundle.putString("DETAIL", detial);
        ARouterUtils.getInstance().startActivity("/app/activity/FeedbackActivity", bundle);
    }

    public static void jump2FenceReportDetailActivity(String id, String carId, String title,String startTime,String endTime) {
        Bundle bundle = new Bundle();
        // id goes to FENCE_ID, carId to VEHICLE_ID and title to licensePlate, with the time range
        // under START_TIME and END_TIME.
        bundle.putString("FENCE_ID", id);
        bundle.putString("VEHICLE_ID", carId);
        bundle.putString("licensePlate", title);
        bundle.putString("START_TIME", startTime);
        bundle.putString("END_TIME", endTime);

        ARouterUtils.getInstance().startActivity("/module_scene/activity/FenceReportDetailActivity", bundle);

    }

    public static void jump2ClockInReportActivity(String currentGroupId) {

        Bundle bundle = new Bundle();
        // The group id goes under GROUP_ID.
        bundle.putString("GROUP_ID", currentGroupId);

        ARouterUtils.getInstance().startActivity("/module_scene/activity/ClockInReportActivity", bundle);

    }

    public static void jump2InvoiceRecordActivity() {
        // The path is passed with no extras.
        ARouterUtils.getInstance().startActivity("/module_scene/activity/InvoiceRecordActivity");
    }

}
