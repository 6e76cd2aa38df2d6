/*
 * Holds two request-header strings and the relative endpoint paths of the backend, grouped by
 * leading segment: phone/ for accounts and permissions, vehicle/ for vehicles, groups, messages,
 * fences, use applications, maintenance and packs, then msgAlarm/, site/, yield/, sys/ and
 * vehicle_user_relation/. The paths have no leading slash, so Retrofit appends them after the
 * carps-boot/ segment of BASE_URL; a leading slash would replace that segment.
 */
package com.lanroza.tuhu.network.model;

/**
 * Holds only static final String constants initialised with literals, so each one can serve as an
 * annotation value, which Java requires to be a compile-time constant.
 */
public class RestAPI {
    public final static String HeaderAccept = "accept:*/*";
    /**
     * Declares a JSON request body in the same Name:value form.
     */
    public final static String HeaderContentTypeJson = "Content-Type:application/json";

    /**
     * 车辆组权限分派查询
     */
    public static final String getDispatchVehicleGroup = "vehicle/dispatchType/getVehicleGroup";

    /**
     * 车辆类型查询
     */
    public static final String getVehicleType = "vehicle/vehicleType/getVehicleType";

    /**
     * <b>查询运营车辆列表</b>
     *
     */
    public static final String TransportYieldGetVehicleList = "yield/transportYield/getVehicleList";

    /**
     * <b>获取APP版本信息</b>
     *
     */
    public static final String GetVersion = "version/versionControl/queryByType";
    /**
     * <b>获取验证码</b>
     *
     */
    public static final String Code = "phone/sms";
    /**
     * <b>验证用户</b>
     *
     */
    public static final String ActivateUser = "phone/activateUser";
    /**
     * <b>上传用户信息</b>
     *
     */
    public static final String AddNewUser = "phone/addNewUser";
    /**
     * <b>校验验证码</b>
     *
     */
    public static final String CheckCode = "phone/checkCode";
    /**
     * <b>校验验证码并修改用户信息</b>
     *
     */
    public static final String CheckCodeAndEditUser = "phone/checkCodeAndEditUser";
    /**
     * <b>修改用户信息</b>
     *
     */
    public static final String EditUserInfo = "phone/editUserInfo";
    /**
     * <b>更新用户推送设备ID</b>
     *
     */
    public static final String UpdatePushDeiviceId = "phone/updatePushDeiviceId";
    /**
     * <b>修改账号密码</b>
     *
     */
    public static final String UpdatePhonePassword = "phone/updatePhonePassword";
    /**
     * <b>登陆</b>
     *
     */
    public static final String Login = "phone/phoneLoginFromPassword";
    /**
     * <b>注册</b>
     *
     */
    public static final String Register = "phone/phoneRegister";
    /**
     * <b>获取验证码</b>
     *
     */
    public static final String GetLoginCode = "phone/getCode";
    /**
     * <b>查询当前用户权限</b>
     *
     */
    public static final String GetPermission = "phone/GetPermission";
    /**
     * <b>查询当前车队用户的角色</b>
     *
     */
    public static final String GetRoleList = "phone/getRoleList";

    /**
     * <b>编辑用户权限</b>
     *
     */
    public static final String EditPermission = "phone/editPermission";
    /**
     * <b>编辑用户全部权限</b>
     *
     */
    public static final String EditPermissionAll = "phone/editPermissionAll";
    /**
     * <b>获取车队角色当前用户</b>
     *
     */
    public static final String GetGroupUserList = "phone/getGroupUserList";


    /**
     * <b>下发设备指令</b>
     *
     */
    public static final String AppDeviceCommand = "vehicle/vehicle/command";


    /**
     * <b>删除警报信息</b>
     *
     */
    public static final String MsgSwitch = "vehicle/msgSwitch/delete";
    /**
     * <b>获取订阅消息列表</b>
     *
     */
    public static final String GetMsgList = "vehicle/msgSwitch/getMsgList";
    /**
     * <b>获取订阅消息列表(加入已读未读)</b>
     *
     */
    public static final String GetMsgListByStatus = "vehicle/msgSwitch/getMsgListByStatus";
    /**
     * <b>获取围栏消息</b>
     *
     */
    public static final String GetMsgFenceList = "vehicle/msgFence/list";
    /**
     * <b>获取蓄电池信息</b>
     *
     */
    public static final String MsgElectricianList = "vehicle/msgElectrician/list";


    /**
     * <b>删除蓄电池信息</b>
     *
     */
    public static final String MsgElectricianDelete = "vehicle/msgElectrician/delete";
    /**
     * <b>删除围栏信息</b>
     *
     */
    public static final String MsgFenceDelete = "vehicle/msgFence/delete";
    /**
     * <b>获取超速信息</b>
     *
     */
    public static final String GetMsgSpeedList = "msgAlarm/msgSpeed/list";
    /**
     * <b>获取震动信息信息</b>
     *
     */
    public static final String GetMsgShakeList = "msgAlarm/msgShake/list";
    /**
     * <b>获取ACC信息</b>
     *
     */
    public static final String GetMsgAccList = "msgAlarm/msgAcc/list";
    /**
     * <b>新增车辆</b>
     *
     */
    public static final String AddVehicle = "vehicle/vehicle/add";
    /**
     * <b>查询本账号下所有车辆</b>
     *
     */
    public static final String GetAllVehicle = "vehicle/vehicle/getAllVehicle";
    /**
     * <b>查询本账号下符合条件车辆</b>
     *
     */
    public static final String GetLicensePlate = "vehicle/vehicle/getLicensePlate";
    /**
     * <b>查询本账号下所有车辆定位信息</b>
     *
     */
    public static final String GetVehicleLocation = "vehicle/vehicle/getVehicleLocation";


    /**
     * <b>查询本某一车辆的轨迹</b>
     *
     */
    public static final String GetTrajectoryInfo = "vehicle/vehicle/getTrajectoryInfo";


    /**
     * <b>获取所有车辆熄火次数列表</b>
     *
     */
    public static final String NumberOfIgnitionList = "vehicle/vehicle/numberOfIgnitionList";

    /**
     * <b>获取平均油耗列表</b>
     *
     */
    public static final String AverageFuelConsumptionList = "vehicle/averageFuelConsumption/list";
    /**
     * <b>现有车列表</b>
     *
     */
    public static final String OutVehicleList = "vehicle/vehicle/outVehicleList";

    /**
     * <b>现有车列表(当月)</b>
     *
     */
    public static final String OutVehicleListFromMouth = "vehicle/vehicle/outVehicleListFromMouth";
    /**
     * <b>停车记录</b>
     *
     */
    public static final String PakingRecord = "vehicle/vehicle/pakingRecord";
    /**
     * <b>查询车辆组</b>
     *
     */
    public static final String GetVehicleGroupList = "vehicle/vehicle/getVehicleGroupList";
    /**
     * <b>查询车辆组</b>
     *
     */
    public static final String GetAllVehicleGroupList = "vehicle/vehicleGroup/getAllVehicleGroupList";
    /**
     * <b>新增车辆组</b>
     *
     */
    public static final String AddVehicleGroup = "vehicle/vehicleGroup/addVehicleGroupId";
    /**
     * <b>删除车辆组</b>
     *
     */
    public static final String DeleteVehicleGroup = "vehicle/vehicleGroup/delete";

    /**
     * <b>更新车辆组</b>
     *
     */
    public static final String UpdateVehicleGroup = "vehicle/vehicleGroup/editGroup";
    /**
     * <b>更新车辆</b>
     *
     */
    public static final String UpdateVehicle = "vehicle/vehicle/editVehicle";


    /**
     * <b>编辑车辆组</b>
     *
     */
    public static final String EditVehicleGroup = "vehicle/vehicleGroup/editVehicleGroup";
    /**
     * <b>查询车辆组</b>
     *
     */
    public static final String GetVehicleGroup = "vehicle/vehicleGroup/getVehicleGroup";

    /**
     * <b>查询本账号下按照车辆组查询车辆</b>
     *
     */
    public static final String QueryByGroupId = "vehicle/vehicle/queryByGroupId";


    /**
     * <b>查看用车申请列表</b>
     */
    public static final String UseVehicleApply = "vehicle/useVehicleApply/list";
    /**
     * <b>申请用车</b>
     */
    public static final String AddUseVehicleApply = "vehicle/useVehicleApply/add";
    /**
     * <b>通过用车申请</b>
     */
    public static final String PassUseVehicleApply = "vehicle/useVehicleApply/passUseVehicleApply";
    /**
     * <b>拒绝用车申请</b>
     */
    public static final String RefuseVehicleApply = "vehicle/useVehicleApply/refuseVehicleApply";
    /**
     * <b>申请归还车辆</b>
     */
    public static final String ApplyReturnVehicle = "vehicle/useVehicleApply/applyReturnVehicle";
    /**
     * <b>确认归还车辆</b>
     */
    public static final String ConfirmReturnVehicle = "vehicle/useVehicleApply/confirmReturnVehicle";
    /**
     * <b>申请延时</b>
     */
    public static final String ApplyDelay = "vehicle/useVehicleApply/applyDelay";
    /**
     * <b>同意延时</b>
     */
    public static final String ConfirmApplyDelay = "vehicle/useVehicleApply/confirmApplyDelay";
    /**
     * <b>拒绝延时</b>
     */
    public static final String RefuseApplyDelay = "vehicle/useVehicleApply/refuseApplyDelay";
    /**
     * <b>查询日志</b>
     */
    public static final String GetLogs = "vehicle/useVehicleApply/getLogs";
    /**
     * <b>查询用车权限</b>
     */
    public static final String GetAppSubmenu = "sys/permission/getAppSubmenu";

    /**
     * <b>查询用车权限（带数字）</b>
     */
    public static final String GetAppSubmenuT = "sys/permission/getAppSubmenuTWhitNum";


    /**
     * <b>增加报销记录</b>
     */
    public static final String AddExpense = "site/expenseRegister/addExpense";
    /**
     * <b>报销记录列表</b>
     */
    public static final String ExpensePage = "site/expenseRegister/ExpensePage";
    /**
     * <b>报销类型列表</b>
     */
    public static final String ExpenseTypeList = "site/expenseRegister/expenseTypeList";
    /**
     * <b>组合查找报销记录</b>
     */
    public static final String CriteriaQueryExpenseList = "site/expenseRegister/criteriaQueryExpenseList";
    /**
     * <b>组合查找车辆加油记录</b>
     */
    public static final String CriteriaQueryRefuelingList = "site/refuelingRegister/criteriaQueryRefuelingList";
    /**
     * Delete endpoint of the same site/expenseRegister controller as AddExpense, ExpensePage and
     * the criteria query above.
     */
    public static final String DeleteExpense = "site/expenseRegister/delete";

    /**
     * Refueling records use the site/refuelingRegister controller shared with
     * CriteriaQueryRefuelingList: add here, paged list and delete below.
     */
    public static final String AddRefuelingRegister = "site/refuelingRegister/addRefuelingRegister";
    /**
     * Paged list of refueling records; the path is case-sensitive and must match the server
     * character for character.
     */
    public static final String GetRefuelingPage = "site/refuelingRegister/getRefuelingPage";
    /**
     * Deletes a refueling record, alongside the expense delete under the same site/ prefix.
     */
    public static final String DeleteRefuelingRegister = "site/refuelingRegister/delete";

    /**
     * Adds a clock-in record under vehicle_user_relation/clockInfo, the controller the list,
     * current-info and current-status queries below also use.
     */
    public static final String ClockInfoAdd = "vehicle_user_relation/clockInfo/add";
    /**
     * <b>查询打卡记录</b>
     */
    public static final String ClockInfoList = "vehicle_user_relation/clockInfo/list";
    /**
     * <b>查询当前最近一次打卡信息</b>
     */
    public static final String GetCurrentInfo = "vehicle_user_relation/clockInfo/getCurrentInfo";
    /**
     * <b>查询当前打卡状态</b>
     */
    public static final String GetCurrentStatus = "vehicle_user_relation/clockInfo/getCurrentStatus";

    /**
     * <b>编辑维修提醒</b>
     */
    public static final String EditMaintained = "vehicle/maintenanceReminder/edit";
    /**
     * <b>查询维修提醒列表</b>
     */
    public static final String GetReminderList = "vehicle/maintenanceReminder/getList";
    /**
     * <b>维保</b>
     */
    public static final String Maintained = "vehicle/maintenanceReminder/maintained";

    /**
     * <b>增加围栏与车辆关联</b>
     */
    public static final String AddVehicleFence = "vehicle/vehicleFence/addVehicleFence";
    /**
     * <b>编辑车辆围栏</b>
     */
    public static final String EditVehicleFence = "vehicle/vehicleFence/editVehicleFence";
    /**
     * <b>查询围栏围栏与车辆关联</b>
     */
    public static final String VehicleFenceList = "vehicle/vehicleFence/vehicleFenceList";
    /**
     * <b>查询围栏围栏与车辆关联状态</b>
     */
    public static final String VehicleFenceStatusList = "vehicle/vehicleFence/vehicleFenceStatusList";
    /**
     * <b>增加围栏与设备关联</b>
     */
    public static final String AddFenceDevice = "vehicle/vehicleFence/addFenceDevice";

    /**
     * <b>删除围栏与车辆解除关联</b>
     */
    public static final String DeleteVehicleFence = "vehicle/vehicleFence/deleteVehicleFence";

    /**
     * <b>删除围栏与设备取消关联</b>
     */
    public static final String DeleteFenceDevice = "vehicle/vehicleFence/deleteFenceDevice";


    /**
     * <b>增加运营区域</b>
     */
    public static final String AddRoad = "yield/route/add";
    /**
     * <b>修改运营区域</b>
     */
    public static final String EditRoad = "yield/route/edit";
    /**
     * <b>查询运营区域list</b>
     */
    public static final String RoadList = "yield/route/list";

    /**
     * <b>增加封装</b>
     */
    public static final String AddVehiclePack = "vehicle/vehiclePack/addVehiclePack";
    /**
     * <b>编辑封装</b>
     */
    public static final String EditVehiclePack = "vehicle/vehiclePack/editVehiclePack";
    /**
     * <b>查询封装列表</b>
     */
    public static final String VehiclePackList = "vehicle/vehiclePack/VehiclePackList";

    /**
     * <b>查询车辆封装</b>
     */
    public static final String VehiclePackFromVehicleList = "vehicle/vehiclePack/VehiclePackFromVehicleList";

}
