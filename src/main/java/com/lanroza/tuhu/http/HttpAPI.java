/*
 * Holds the server endpoint paths for the app's HTTP calls as public string constants, one per
 * call, grouped by feature under block comments. Each value is a bare path with no scheme, host or
 * leading slash. Most start with app/, the two token calls start with auth/, and the file calls
 * start with admin/sys-file/. Nothing is computed or stored at run time, so each call works only
 * if its literal matches the server route character for character, including case and version
 * segments.
 */
package com.lanroza.tuhu.http;

/**
 * Has only static constants and no explicit constructor, so an instance would carry no state. The
 * fields are compile-time constants, so a changed value reaches another class only when that class
 * is rebuilt as well.
 */
public class HttpAPI {
    /*核心*/
    public static final String LOGIN = "auth/oauth2/token";//自定义登陆接口
    /**
     * This path, GET_DEMO_ACCOUNT and GET_WX_LOGIN_RESULT all live under app/api/v1/login/, while
     * the SMS and password logins below use the app/sys/ and app/phone/ roots; keep each literal
     * as written rather than aligning them.
     */
    public static final String LOGIN_BY_SCAN_QRCODE = "app/api/v1/login/tv/loginByScanQRCode";//扫码登录
    public static final String NEW_UPDATE_APP_VERSION = "app/version/versionControl/checkAppVersionNew";//检查版本
    public static final String QUERY_APP_PARENT_MENU = "app/appmenu/queryAppParentMenu";//查询App父级菜单
    public static final String GET_DEMO_ACCOUNT = "app/api/v1/login/getDemoAccountInfo";//APP游客账号
    /*登陆*/
    public static final String REGISTER = "app/appuser/register";//注册
    public static final String GET_SMS_CODE = "app/appmobile/smsCaptcha";//获取验证码
    public static final String SMS_PHONE_LOGIN = "app/sys/phoneLoginNew";//短信登录
    public static final String GET_ACCESS_TOKEN = "app/phone/phoneLoginFromPassword";//获取临时token
    public static final String RESET_PASSWORD = "app/phone/updatePhonePassword";//重置密码
    public static final String GET_WX_LOGIN_RESULT = "app/api/v1/login/wx/thirdPartyLoginByWX";//微信登录
    /**
     * Shares the app/api/v1/login/ root with the WeChat login path above but adds a
     * thirdPartyLogin segment, so the two cannot be derived from one another.
     */
    public static final String LOGIN_WECHAT_PHONE_VERIFY = "app/api/v1/login/thirdPartyLogin/verifyBindingPhoneNum";//验证微信绑定手机号是否有效
    /*首页*/
    public static final String GET_VEHICLE_LOCATION = "app/api/v1/home/vehicle/queryVehicleLocation";//查询车辆实时位置
    public static final String QUERY_HOME_VEHICLE_LIST = "app/api/v1/home/vehicle/getHomeVehicleList";//查询首页车辆列表
    public static final String GET_HOME_VEHICLE_INFO = "app/api/v1/home/vehicle/getHomeVehicleInfo";//查询首页车辆信息
    /**
     * Despite the vehicle-detail wording of QUERY_VEHICLE_DETAIL_INF0, the path looks up a device
     * by IMEI under home/device, next to the video, screen-count and offline-analysis paths below.
     */
    public static final String QUERY_VEHICLE_DETAIL_INF0 = "app/api/v1/home/device/queryDeviceInfoByIMEI";//根据设备IMEI查询设备信息
    public static final String SEND_COMMAND = "app/api/v1/home/command/send";//下发指令
    /**
     * Grouped with the home calls, but its path sits under app/vehicle/vehicleFence/, the same
     * root as the fence add, edit, delete and lookup paths in the fence block.
     */
    public static final String GET_VEHICLE_LIST_BY_FENCE_ID = "app/vehicle/vehicleFence/getVehicleListByFenceId";//根据围栏ID查询车辆
    public static final String QUERY_COMMAND_BY_IMEI = "app/api/v1/home/command/queryCommandByIMEI";//查询指令
    public static final String GET_LICENSE_PLATE_BY_USERID = "app/api/v1/vehicle/getLicensePlateByUserId";//根据用户ID获取车牌号列表
    /**
     * The final segment getTrajectoryInfo also ends GET_YIELD_TRAJECTORY_INFO and
     * GET_CLOCK_TRAJECTORY, but under vehicle/vehicle, yield/yield and clock/workStatistics. These
     * are three separate routes, so one cannot stand in for another.
     */
    public static final String GET_TRAJECTORY_INFO = "app/api/v1/vehicle/vehicle/getTrajectoryInfo";//根据设备IMEI查询行车轨迹
    public static final String REPLACE_VEHICLE_DRIVER = "app/api/v1/home/vehicle/replaceVehicleDriver";//调整车辆驾驶人
    public static final String QUERY_TRACK_PARKING_FENCE_BY_ID = "app/api/v1/vehicle/vehicle/getTrackParkingFenceById";//根据指定围栏id及其他条件查询当前车辆停留在此围栏的时间点
    /**
     * Both idle-duration paths sit under the app/monthReportFrom/ root, spelled exactly as the
     * server route expects.
     */
    public static final String GET_ACC_DURATION_DAILY = "app/monthReportFrom/getAccDurationDaily";//查询车辆单日每个小时的累计怠速时长
    public static final String GET_ACC_DURATION_STATISTICS = "app/monthReportFrom/getAccDurationStatisticsList";//查询累计怠速时长统计列表
    public static final String JUDGE_VIDEO_PLAYED = "app/api/v1/home/device/isVideoPlayed";//判断是否播放过配置信息视频
    public static final String GET_MAX_SCREENS = "app/api/v1/home/device/getMaxScreens";//查询最大可分屏数
    public static final String OFFLINE_ANALYSIS = "app/api/v1/home/device/offlineAnalysis";//查询设备离线分析
    /*物流*/
    public static final String QUERY_ORDER_INFO = "app/order/orderInfo/getAllOrderInfoPage";//查询物流动态
    public static final String QUERY_ORDER_DETAIL = "app/order/goodsDetail/getGoodsDetailPage";//查询物流平台物流详情
    /*电子围栏*/
    public static final String QUERY_ALL_LIST = "app/vehicle/vehicleType/queryAllList";//查询所有车辆类型
    public static final String QUERY_FENCE_LIST = "app/vehicle/vehicleFence/vehicleFenceList";//查询电子围栏列表
    public static final String QUERY_FENCE_BY_ID = "app/vehicle/vehicleFence/queryById";//查询电子围栏详情
    public static final String DELETE_FENCE = "app/vehicle/vehicleFence/deleteVehicleFence";//删除电子围栏
    public static final String EDIT_VEHICLE_FENCE = "app/vehicle/vehicleFence/editVehicleFence";//编辑电子围栏
    public static final String ADD_VEHICLE_FENCE = "app/vehicle/vehicleFence/addVehicleFence";//新增电子围栏
    /**
     * The three fence statistics paths use app/api/v1/statistics/vehicleFence/, not the
     * app/vehicle/vehicleFence/ root of the fence CRUD paths above.
     */
    public static final String QUERY_FENCE_TIMES_PAGE = "app/api/v1/statistics/vehicleFence/queryFenceTimesList";//查询进出围栏次数列表
    public static final String QUERY_FENCE_VEHICLE_LIST = "app/api/v1/statistics/vehicleFence/queryFenceVehicleList";//查询围栏下辖所有车辆
    public static final String QUERY_FENCE_TIMES_RECORD_PAGE = "app/api/v1/statistics/vehicleFence/queryFenceTimesRecordPage";//查询指定车辆进出围栏记录
    /*车辆管理*/
    public static final String VEHICLE_MANAGER_QUERY_VEHICLE_LIST = "app/api/v1/my/vehicle/queryVehicleList";//查询我的车辆
    /**
     * The add path ends in addVehicleGroupId. The group edit at EDIT_GROUP (editGroup) and the
     * assignment at SET_VEHICLE_GROUP (editVehicleGroup) are two distinct routes under the same
     * vehicleGroup root.
     */
    public static final String VEHICLE_MANAGER_ADD_GROUP = "app/vehicle/vehicleGroup/addVehicleGroupId";//添加车辆分组
    public static final String VEHICLE_MANAGER_EDIT_GROUP = "app/vehicle/vehicleGroup/editGroup";//编辑车辆分组
    public static final String VEHICLE_MANAGER_DELETE_GROUP = "app/vehicle/vehicleGroup/delete";//删除车辆分组
    public static final String VEHICLE_MANAGER_QUERY_VEHICLE_INFO_BY_ID = "app/api/v1/my/vehicle/queryVehicleInfoById";//查询车辆信息
    public static final String VEHICLE_MANGER_QUERY_GROUP_INFO = "app/api/v1/my/vehicleGroup/queryVehicleGroupInfoById";//获取车辆分组信息
    public static final String SET_VEHICLE_GROUP = "app/vehicle/vehicleGroup/editVehicleGroup";//设置车辆分组
    public static final String QUERY_STORAGE_VEHICLE_LIST = "app/api/v1/my/valueAdded/queryStorageVehicleList";//查询增值业务列表
    public static final String GET_RENEWAL_VEHICLE_LIST = "app/vehicle/vehicle/getDeviceListWithNeedRenew";//查询车辆续费列表
    public static final String QUERY_ALL_RENEWAL_VEHICLE_LIST = "app/api/v1/my/renew/queryAllRenewVehicleList";//查询设备全部续费列表
    public static final String GET_VEHICLE_LIST = "app/api/v1/vehicle/getExpendRegisterVehicleList";//查询费用登记车辆列表
    public static final String MY_QUERY_GROUP_LIST = "app/api/v1/my/vehicleGroup/queryVehicleGroupList";//查询车辆分组列表
    /**
     * Goes by the path, not the name: the final segment is getVehicleGroup under dispatchType. The
     * next constant and QUERY_ALL_LIST both sit under vehicleType.
     */
    public static final String QUERY_DISPATCH_TYPE = "app/vehicle/dispatchType/getVehicleGroup";//查询调度类型
    public static final String QUERY_VEHICLE_TYPE = "app/vehicle/vehicleType/getVehicleType";//查询车辆类型
    /*营地盒子*/
    public static final String QUERY_STORAGE_PARKING_RECORD = "app/appParkingRecord/api/v1/vehicle/gpsStorageParking/queryParkingRecordStoragePage";//查询营地盒子列表
    /*出库列表*/
    public static final String QUERY_OUTWARD_STORAGE = "app/device/outwardRecord/queryOutwardRecordStoragePage";//查询出库列表
    public static final String QUERY_OUTWARD_DAY_STORAGE = "app/device/outwardRecord/queryOutwardDayStoragePage";//查询出库按天列表
    /*“我的”-设备服务模块*/
    public static final String QUERY_STORAGE_PRICE = "app/api/v1/valueAdded/servicePriceStorage/queryList";//流量月费用列表
    /**
     * The return, confirm and refuse actions all share app/vehicle/useVehicleApply/ with
     * APPLY_VEHICLE and the delay paths in the approval block. Several final segments carry a new
     * prefix that must be kept.
     */
    public static final String APPLY_RETURN_VEHICLE = "app/vehicle/useVehicleApply/newApplyReturnVehicle";//发起归还
    public static final String CONFIRM_RETURN_VEHICLE = "app/vehicle/useVehicleApply/newConfirmReturnVehicle";//确认归还
    public static final String CONFIRM_APPLY_VEHICLE = "app/vehicle/useVehicleApply/newPassUseVehicleApply";//适用中——确认出车
    public static final String REFUSE_APPLY_VEHICLE = "app/vehicle/useVehicleApply/refuseVehicleApply";//审核时——拒绝出车

    public static final String QUERY_GROUP_USER_LIST = "app/phone/getGroupUserList";//获取车辆下所有用户列表
    /**
     * Returns the same user list as QUERY_GROUP_USER_LIST above but lives under the versioned
     * app/api/v1/my/user/ root instead of app/phone/.
     */
    public static final String QUERY_TRANSFER_USER = "app/api/v1/my/user/queryTransferUserList";//获取车辆下所有用户列表（添加新版获取名字的方式）
    public static final String GET_USER_LIST = "app/sys/user/getUserList";//获取用户列表
    public static final String ACTIVATE_USER = "app/phone/activateUserNew";//激活、禁用用户
    public static final String ADD_ACCOUNT = "app/api/v1/phone/addUser";//添加子账号
    public static final String EDIT_ACCOUNT = "app/phone/editUserInfo";//编辑账号信息
    /**
     * The path is checkCodeForAddSubAccount under app/api/v1/phone/, unlike EDIT_ACCOUNT, which
     * edits directly under app/phone/.
     */
    public static final String CHECK_AND_EDIT_ACCOUNT = "app/api/v1/phone/checkCodeForAddSubAccount";//编辑账号信息（添加新版判断验证码的方式）
    public static final String GET_USERNAME_LIST = "app/api/v1/phone/getUserNameList";//获取账号名称
    /**
     * Deleting by username, cancelling the account and logging out of the token (this line and the
     * next two) go to three unrelated roots: app/sys/user, app/appuser/sys/user and auth/token.
     */
    public static final String ACCOUNT_DELETE = "app/sys/user/deleteAccountByUsername";//删除账号
    public static final String ACCOUNT_LOGOUT = "app/appuser/sys/user/cancellationAccount";//注销账号
    public static final String ACCOUNT_LOGIN_OUT = "auth/token/logout";//退出账号
    public static final String ADD_VEHICLE = "app/vehicle/vehicle/add";//添加车辆
    public static final String EDIT_VEHICLE = "app/vehicle/vehicle/editVehicle";//编辑车辆
    public static final String UNBIND_VEHICLE = "app/vehicle/vehicle/unbundlingVehicle";//解绑车辆
    /**
     * One of the admin/sys-file/ paths, along with GET_IMAGE and the two upload paths. All of them
     * leave the app/ tree entirely.
     */
    public static final String DEL_IMAGE = "admin/sys-file/img/del";//删除已上传的照片
    public static final String TRANSFER_ACCOUNT = "app/appuser/api/v1/phone/transferAccount";//切换账号
    public static final String EDIT_USER_AVATAR_INFO = "app/api/v1/my/user/editUserAvatarInfo";//修改用户头像
    /* “我的”-设备服务模块*/
    public static final String QUERY_VEHICLE_MILEAGE = "app/vehicle/vehicle/outVehicleListFromMouth";//车辆月度里程接口
    /**
     * One of three parking-record routes, alongside QUERY_STORAGE_PARKING_RECORD and
     * QUERY_PARKING_RECORD_PAGE. This one ends in pakingRecordPage under app/vehicle/vehicle/, and
     * that spelling must be sent as written.
     */
    public static final String QUERY_PARKING_RECORD = "app/vehicle/vehicle/pakingRecordPage";//查询营地盒子记录
    public static final String QUERY_SMS_PRICE = "app/api/v1/valueAdded/servicePriceSms/queryList";//短信增值业务价格列表
    public static final String QUERY_HOME_GROUP_LIST = "app/api/v1/home/vehicleGroup/queryHomeGroupList";//查询用户车辆分组以及车辆数量接口
    /**
     * The order paths here share app/order/orderInfo/ with QUERY_ORDER_INFO in the logistics
     * block. Each differs only in its final segment.
     */
    public static final String PAY_CREATE_ORDER_INFO = "app/order/orderInfo/createOrderInfo";//创建短信订单
    public static final String WAIT_PAY_ORDER_INFO = "app/order/orderInfo/queryToPayById";//待支付订单
    public static final String PAY_ORDER_LIST = "app/order/orderInfo/getOrderInfoPage";//用户订单列表（流量等）
    public static final String PAY_ORDER_INFO_PREPAY = "app/order/orderInfo/prePay";//微信支付接口（流量等）
    public static final String PAY_ORDER_DETAIL = "app/order/orderInfo/queryOrderDetailById";//订单详情（流量等）
    /*感应器*/
    public static final String QUERY_SENOR_RECORD = "app/api/v1/device/sensorRecord/queryPage";//感应器硬件状态记录
    /*通用*/
    public static final String GET_APP_SUB_MENU = "app/sys/permission/getAppSubmenu";//获取当前登录用户的权限
    /**
     * The account-info path is app/appuser/info, a bare two-segment route with no version or sys
     * segment.
     */
    public static final String GET_USER_INFO = "app/appuser/info";//个人账号信息接口
    public static final String GET_IMAGE = "admin/sys-file/oss/file";//相片接口
    public static final String NOTICE_MESSAGE = "app/message/noticeMsgConstant/queryByType";//公告信息
    public static final String QUERY_APP_MENU_AND_NUM = "app/appmenu/queryAppMenuAndNum";//查询首页APP菜单及各个菜单上的红点数字
    public static final String GET_SHARE_VEHICLE_INFO = "app/vehicle/vehicle/getShareVehicleInfo";//分享实时位置
    /**
     * The two share paths differ only in Vehicle against Track inside the final segment, under the
     * same app/vehicle/vehicle/ root.
     */
    public static final String GET_SHARE_TRACK_INFO = "app/vehicle/vehicle/getShareTrackInfo";//分享历史轨迹

    /*考勤*/
    public static final String QUERY_ATTENDANCE = "app/api/v1/statistics/outVehicle/queryOutVehiclePage";//查询考勤列表
    public static final String QUERY_ATTENDANCE_DETAIL = "app/api/v1/statistics/outVehicle/queryOutVehicleRecord";//查询车辆出车详情
    /**
     * Ends in queryOutWardDaysByMonth. QUERY_TRACK_CALENDAR at the end of the class uses the same
     * root with a New suffix, so the attendance and track calendars are distinct routes.
     */
    public static final String QUERY_ATTENDANCE_CALENDAR = "app/api/v1/clock/workStatistics/queryOutWardDaysByMonth";//查询考勤日历
    /*费用登记*/
    public static final String ADD_REFUELING_REGISTER = "app/api/v1/expenseRegister/addExpenseForPC";//添加加油记录
    /**
     * This and the next constant carry the same Chinese label but point to different routes:
     * refuelingRegister/queryRefuelingRecord and averageFuel/queryRefuelingRecordList, both under
     * statistics.
     */
    public static final String QUERY_REFUELING_RECORD = "app/api/v1/statistics/refuelingRegister/queryRefuelingRecord";//查询加油记录
    public static final String QUERY_REFUELING_PAGE = "app/api/v1/statistics/averageFuel/queryRefuelingRecordList";//查询加油记录
    /**
     * Refueling history uses the app/site/ root, like ADD_EXPENSE_TYPE and QUERY_UNIT_LIST below,
     * not the statistics root of the two paths above.
     */
    public static final String QUERY_GAS_UP_HISTORY = "app/site/refuelingRegister/criteriaQueryRefuelingList";//查询加油历史

    public static final String EDIT_REFUELING_REGISTER = "app/api/v1/expenseRegister/editExpenseForPC";//编辑加油记录
    public static final String DELETE_EXPENSE = "app/api/v1/expenseRegister/deleteExpense";//删除费用登记
    public static final String ADD_EXPEND_REGISTER = "app/api/v1/expenseRegister/batchAddExpenseForPC";//批量添加费用
    public static final String EDIT_EXPEND_REGISTER = "app/api/v1/expenseRegister/batchEditExpenseForPC";//批量编辑费用
    public static final String GET_EXPENSE_TYPE = "app/api/v1/expenseTypeBase/queryList";//获取费用基本类型列表
    public static final String QUERY_CHILD_EXPENSE_TYPE = "app/api/v1/expenseType/queryByBaseTypeId";//根据费用基本类型获取子费用类型
    public static final String ADD_EXPENSE_TYPE = "app/site/expenseType/add";//添加费用类型
    /**
     * The parking-alarm paths share app/parkingAlarm/parkingAlarmConfig/. Add and update are the
     * batch forms, batchAdd and batchUpdate.
     */
    public static final String ADD_PARKING_ALARM = "app/parkingAlarm/parkingAlarmConfig/batchAdd";//新增停车场停车配置
    public static final String QUERY_PARKING_ALARM_PAGE = "app/parkingAlarm/parkingAlarmConfig/getParkingAlarmConfigPage";//查询停车场停车配置列表
    public static final String QUERY_REMAINING_VEHICLE_LIST = "app/parkingAlarm/parkingAlarmConfig/getRemainingVehicleList";//根据当前用户查询剩余还未绑定的车辆设备
    public static final String EDIT_PARKING_ALARM = "app/parkingAlarm/parkingAlarmConfig/batchUpdate";//修改停车场停车配置
    public static final String QUERY_UNIT_LIST = "app/site/expenseUnit/queryList";//查询所有的站点列表


    /**
     * The expense-detail path carries a new prefix in newQueryExpenseRecordPage, while the list
     * path beside it does not.
     */
    public static final String QUERY_EXPENSE_LIST = "app/api/v1/statistics/expenseRegister/queryExpenseList";//查询费用登记的费用列表
    public static final String QUERY_EXPENSE_DETAIL = "app/api/v1/statistics/expenseRegister/newQueryExpenseRecordPage";//查询费用登记的费用详情

    /*字典*/
    public static final String QUERY_MAINTENANCE_LIST = "app/api/v1/statistics/maintenanceReminder/queryMaintenanceReminderList";//查询保养提醒列表
    /**
     * Marking as maintained and editing a reminder both sit under statistics/maintenanceReminder/,
     * with the final segments maintained and editMaintenanceReminder.
     */
    public static final String MAINTENANCE_VEHICLE = "app/api/v1/statistics/maintenanceReminder/maintained";//标记已完成保养
    public static final String EDIT_MAINTENANCE_VEHICLE = "app/api/v1/statistics/maintenanceReminder/editMaintenanceReminder";//修改保养提醒

    /*污染预警*/
    public static final String QUERY_AVERAGE_FUEL_CONSUMPTION_LIST = "app/api/v1/statistics/averageFuel/queryAverageFuelList";//根据车辆IMEI查询平均油耗列表
    /*停车记录*/
    public static final String QUERY_PARKING_RECORD_PAGE = "app/api/v1/statistics/parking/queryParkingRecordPage";//查询停车记录
    /*我的-消息通知*/
    public static final String QUERY_MESSAGE_LIST = "app/vehicle/msgSwitch/queryMsgPageList";//查询消息通知
    public static final String GET_MESSAGE_LIST = "app/vehicle/msgSwitch/getMsgListByStatus";//按状态查询消息列表
    /**
     * Goes by the path: SWITCH_MSG targets app/vehicle/msgSwitch/delete. DELETE_MESSAGE_LIST uses
     * deleteMsgBySgSign on the same root, a separate route.
     */
    public static final String SWITCH_MSG = "app/vehicle/msgSwitch/delete";//删除消息
    public static final String GET_LATEST_MSG = "app/vehicle/msgSwitch/getLatestMsg";//查询最新的多条消息
    /*我的-消息订阅*/
    public static final String QUERY_MSG_SWITCH_LIST = "app/vehicle/msgSwitch/getMsgList";//查询我的订阅
    /*我的-消息删除*/
    public static final String DELETE_MESSAGE_LIST = "app/vehicle/msgSwitch/deleteMsgBySgSign";//删除消息
    /*设置*/
    public static final String ADD_FEEDBACK_CUSTOMER = "app/feedback/feedBack/addCustomersFeedBack";//添加客户反馈
    /*开票*/
    public static final String QUERY_RECEIPT_INFO_LIST = "app/receipt/info/queryList";//查询发票资料列表
    public static final String QUERY_NO_RECEIPT_ORDER = "app/receiptApply/queryNoReceiptOrderPage";//查询未开票订单
    public static final String ADD_RECEIPT_INFO = "app/receipt/info/add";//添加发票资料
    public static final String QUERY_RECEIPT_APPLY = "app/receiptApply/queryReceiptApplyPage";//查询开票列表
    public static final String ADD_RECEIPT_APPLY = "app/receiptApply/addReceiptApply";//申请开票列表
    public static final String EDIT_RECEIPT_INFO = "app/receipt/info/edit";//编辑发票资料
    public static final String DELETE_RECEIPT_INFO = "app/receipt/info/delete";//删除发票资料
    /*意见与反馈*/
    public static final String FEEDBACK_LIST = "app/api/v1/feedBack/list";//意见反馈列表
    public static final String QUERY_FEEDBACK_DETAIL = "app/api/v1/feedBack/queryFeedBackById";//意见反馈详情
    public static final String FEEDBACK_FEEDBACK_ADD = "app/feedback/feedBack/add";//意见反馈录入
    public static final String FEEDBACK_HELPVIDEO_VIDEOLIST = "app/appHelpVideo/feedback/helpVideo/videoList";//帮助视频
    /*申请用车*/
    public static final String APPLY_VEHICLE = "app/vehicle/useVehicleApply/newAdd";//申请用车
    /**
     * The batch and single image uploads both sit under admin/sys-file/, separate from
     * UPLOAD_LANDMARK_LOGO, which uploads under the landmarkType root.
     */
    public static final String UPLOAD_PIC_BATCH = "admin/sys-file/batchUpload";//图片批量上传接口（当前平台）
    public static final String UPLOAD_PIC = "admin/sys-file/upload";//图片上传接口（当前平台）
    /*查询车辆申请*/
    public static final String GET_USE_APPLY_VEHICLE_LIST = "app/vehicle/useVehicleApply/getAppUseApplyVehicleList";//查询用车申请列表接口

    /*开启子账号*/
    public static final String EDIT_PERMISSION = "app/phone/editPermission";//编辑账号的权限
    public static final String EDIT_ALL_PERMISSION = "app/phone/editPermissionAll";//编辑账号的所有权限
    /**
     * The final segment GetPermission starts with a capital letter, unlike the edit paths beside
     * it; copy it exactly.
     */
    public static final String QUERY_PERMISSION_LIST = "app/phone/GetPermission";//获取当前用户的权限数据
    public static final String QUERY_ROLE_LIST = "app/approle/phone/getRoleList";//获取角色列表
    /*审批*/
    public static final String APPROVAL_VEHICLE = "app/api/v1/statistics/useVehicleApply/queryExamineAndApproveList";//获取审批的用车申请列表接口
    public static final String APPLY_DELAY_RETURN_VEHICLE = "app/vehicle/useVehicleApply/applyDelay";//车辆延迟归还申请接口
    public static final String CONFIRM_DELAY_RETURN_VEHICLE = "app/vehicle/useVehicleApply/confirmApplyDelay";//同意车辆延迟归还接口
    public static final String REFUSE_DELAY_VEHICLE = "app/vehicle/useVehicleApply/refuseApplyDelay";//拒绝车辆延迟归还申请接口
    public static final String GET_EXAMINE_USER_LIST = "app/vehicle/useVehicleApply/getExamineUserList";//获取审核人员列表
    public static final String APPLY_VEHICLE_LIST = "app/api/v1/statistics/useVehicleApply/queryApplyList";//申请记录列表
    public static final String QUERY_VEHICLE_APPLY_LOG = "app/api/v1/statistics/useVehicleApply/queryUseVehicleApplyDetailNew";//查询用车申请详情
    /*超速记录*/
    public static final String QUERY_SPEEDING_RECORD = "app/api/v1/statistics/speeding/querySpeedingRecordPage";//查询超速记录
    /*打卡*/
    public static final String PUNCH_IN = "app/api/v1/statistics/clock/addClockRecord";//打卡
    public static final String PUNCH_IN_DETAIL = "app/api/v1/statistics/clock/queryClockRecord";//查询打卡记录
    public static final String QUERY_PUNCH_IN_INFO = "app/vehicle_user_relation/clockInfo/getCurrentInfo";//获取上下班信息接口
    /**
     * Shares the final segment getClockWorkStatistics with PUNCH_IN_STATICS, and
     * GET_CLOCK_WORK_DETAIL shares getClockWorkDetail with PUNCH_IN_STATICS_DETAIL. The roots
     * differ (vehicle_user_relation/clockInfo against logsStatistics), so each pair is two routes.
     */
    public static final String PUNCH_IN_DETAIL_NEW = "app/vehicle_user_relation/clockInfo/getClockWorkStatistics";//获取打卡统计接口
    public static final String PUNCH_STATUS = "app/vehicle_user_relation/clockInfo/getCurrentStatus";//获取打卡状态接口
    public static final String GET_CLOCK_WORK_DETAIL = "app/vehicle_user_relation/clockInfo/getClockWorkDetail";//获取打卡详情接口

    public static final String PUNCH_IN_STATICS = "app/logsStatistics/getClockWorkStatistics";//获取打卡统计接口
    public static final String PUNCH_IN_STATICS_DETAIL = "app/logsStatistics/getClockWorkDetail";//获取打卡详情接口

    /*点位*/
    public static final String QUERY_YIELD_POINT_LIST = "app/api/v1/yield/point/getYieldPointList";//获取所有点位
    public static final String ADD_YIELD_POINT = "app/api/v1/yield/point/addYieldPoint";//添加点位
    public static final String DELETE_YIELD_POINT = "app/api/v1/yield/point/deleteYieldPoint";//删除点位
    public static final String EDIT_YIELD_POINT = "app/api/v1/yield/point/editYieldPoint";//编辑点位
    public static final String GET_YIELD_TRAJECTORY_INFO = "app/api/v1/yield/yield/getTrajectoryInfo";//查询打点历史轨迹点位
    public static final String QUERY_MONTH_YIELD_INFO = "app/api/v1/yield/yield/getMonthYieldInfo";//查询点位月度信息
    public static final String GET_YIELD_POINT_VEHICLE_LIST = "app/api/v1/yield/point/getYieldPointVehicleList";//获取点位车辆列表
    public static final String QUERY_YIELD_INFO_PAGE = "app/api/v1/yield/yield/getAppYieldInfoPage";//查询产量抓拍信息
    public static final String QUERY_YIELD_POINT_MAP = "app/api/v1/yield/point/getYieldPointListMap";//查询点位生成map
    /*安全*/
    public static final String QUERY_PARK_LIST = "app/api/v1/statistics/vehiclePark/queryParkVehicleList";//查询停驻列表接口
    public static final String QUERY_SCENE_PARK_LIST = "app/api/v1/statistics/vehiclePark/queryNormalParkList";//查询生产车辆-实时停驻列表接口
    /**
     * The list path ends in VehiclePackList with a capital V under vehiclePack, spelled Pack
     * rather than Park; send it exactly as written.
     */
    public static final String QUERY_VEHICLE_PARKING_LIST = "app/vehicle/vehiclePack/VehiclePackList";//获取特殊车辆停驻列表接口
    public static final String ADD_VEHICLE_PARK = "app/vehicle/vehiclePack/addVehiclePack";//添加特殊车辆停驻接口
    public static final String EDIT_VEHICLE_PARK = "app/vehicle/vehiclePack/editVehiclePack";//编辑车辆停驻接口

    /*感应器设置*/
    public static final String QUERY_SENSOR_ALARM_CONFIG = "app/appSensorAlarmConfig/getSensorAlarmConfigPage";//感应器
    public static final String EDIT_SENOR_SET = "app/appSensorAlarmConfig/batchUpdate";//编辑感应器
    public static final String ADD_SENOR_SET = "app/appSensorAlarmConfig/batchAdd";//添加感应器
    /*设备更新*/
    public static final String QUERY_SENSOR_RECORD = "app/api/v1/device/sensorRecord/list";//查询感应器列表
    /*地标管理*/
    public static final String QUERY_LANDMARK_LIST = "app/api/v1/vehicle_user_relation/landmarkInfo/listNew";//地标管理列表
    public static final String ADD_LANDMARK_INFO = "app/api/v1/vehicle_user_relation/landmarkInfo/add";//新增地标管理
    public static final String QUERY_LANDMARK_BY_ID = "app/api/v1/vehicle_user_relation/landmarkInfo/queryByIdNew";//查询地标详情
    public static final String EDIT_LANDMARK_INFO = "app/api/v1/vehicle_user_relation/landmarkInfo/edit";//编辑地标管理
    public static final String DELETE_LANDMARK = "app/api/v1/vehicle_user_relation/landmarkInfo/delete";//删除地标管理
    public static final String QUERY_LANDMARK_LOGO_LIST = "app/api/v1/vehicle_user_relation/landmarkType/list";//查询地标LOGO列表
    public static final String ADD_LANDMARK_LOGO = "app/api/v1/vehicle_user_relation/landmarkType/add";//新增地标LOGO
    public static final String DELETE_LANDMARK_LOGO = "app/api/v1/vehicle_user_relation/landmarkType/delete";//删除地标LOGO
    public static final String UPLOAD_LANDMARK_LOGO = "app/api/v1/vehicle_user_relation/landmarkType/uploadFile";//上传地标LOGO
    /*轨迹设置*/
    public static final String GET_CLOCK_TRAJECTORY = "app/api/v1/clock/workStatistics/getTrajectoryInfo";//行车轨迹
    /*轨迹 日历*/
    public static final String QUERY_TRACK_CALENDAR = "app/api/v1/clock/workStatistics/queryOutWardDaysByMonthNew";//查询轨迹日历

}
