/*
 * Defines integer result codes grouped by thousands: 0 for success, -1 for unknown, -1000 for
 * database, the -2000s for app, the -3000s for user and the -4000s for device. The static block
 * fills errorMsg so that every code except C_RESULT_OK maps to a display message.
 * C_DB_QUERY_PAGE_SIZE sits here too but is a page size, not a code.
 */
package com.lanroza.tuhu.network.model;

import java.util.HashMap;

public class ResultCode {
    /**
     * Success is the only non-negative code; errorMsg has no entry for it, so errorMsg.get(0)
     * returns null.
     */
    public static final int C_RESULT_OK = 0;
    public static final int C_RESULT_DB_OPERATION_FAILED = -1000;
    /**
     * Each round thousand is the group's general failure, and its members count down from it, e.g.
     * -2001 to -2003 for app errors.
     */
    public static final int C_RESULT_APP_ERROR_CODE = -2000; // APP相关错误码
    public static final int C_RESULT_APP_IS_EXISTS = -2001;
    public static final int C_RESULT_APP_NOT_FOUND = -2002;
    public static final int C_RESULT_APP_SIGN_ERROR = -2003;
    public static final int C_RESULT_USER_ERROR_CODE = -3000; // 用户相关错误码
    public static final int C_RESULT_USER_IS_EXISTS = -3001;
    public static final int C_RESULT_USER_NOT_FOUND = -3002;
    public static final int C_RESULT_USER_LOGIN_FAILED = -3003; // 用户登录失败
    public static final int C_RESULT_USER_OPERATION_NO_LIMIT = -3004; // 当前用户权限
    public static final int C_RESULT_USER_TOKEN_CREATE_FAILED = -3005; // 获取令牌失败
    public static final int C_RESULT_USER_TOKEN_INAVLID = -3006; // 无效的令牌
    public static final int C_RESULT_USRR_TOKEN_TIME_OUT = -3007; // 令牌超时
    public static final int C_RESULT_CREATE_USER_FAILED = -3008; // 创建用户失败
    public static final int C_RESULT_CREATE_USER_DATA_INVALID = -3009; // 创建用户资料无效
    public static final int C_RESULT_DEVICE_ERROR_CODE = -4000; // 设备相关错误码
    public static final int C_RESULT_DEVICE_NOT_FOUND = -4001;
    public static final int C_RESULT_DEVICE_IS_EXISTS = -4002;
    public static final int C_RESULT_DEVICE_NOT_MATCH_USER = -4003; // 设备没有匹配用户
    public static final int C_RESULT_DEVICE_URGENT_FIND_NOT_FOUND = -4004; // 寻件记录不存在
    public static final int C_RESULT_DEVICE_URGENT_FIND_IS_EXISTS = -4005; // 设备相应的寻件记录已存在
    public static final int C_RESULT_DEVICE_INFO_INVALID = -4006;

    /**
     * -1 stands apart from the thousand-based groups and maps to the unknown-error message.
     */
    public static final int C_RESULT_UNKOWN = -1;

    /**
     * Number of rows per database page query, e.g. 20 per page.
     */
    public static final int C_DB_QUERY_PAGE_SIZE = 20;  //数据库查询数量

    /**
     * A public, mutable static map filled once in the static block; a lookup of any code not put
     * there returns null.
     */
    public static HashMap<Integer, String> errorMsg = new HashMap<>();
    static {
        errorMsg.put(C_RESULT_UNKOWN, "未知错误");
        errorMsg.put(C_RESULT_DEVICE_INFO_INVALID, "设备信息错误");
        errorMsg.put(C_RESULT_DB_OPERATION_FAILED, "数据库操作错误");
        errorMsg.put(C_RESULT_APP_ERROR_CODE, "请求APP服务失败");
        errorMsg.put(C_RESULT_APP_IS_EXISTS, "新增APP时APPKEY已存在");
        errorMsg.put(C_RESULT_APP_NOT_FOUND, "查找appkey时app不存在");
        errorMsg.put(C_RESULT_APP_SIGN_ERROR, "Sign错误");
        errorMsg.put(C_RESULT_USER_ERROR_CODE, "请求用户服务失败");
        errorMsg.put(C_RESULT_USER_IS_EXISTS, "用户已存在");
        errorMsg.put(C_RESULT_USER_NOT_FOUND, "用户不存在或帐号密码错误");
        errorMsg.put(C_RESULT_USER_LOGIN_FAILED, "登录验证失败");
        errorMsg.put(C_RESULT_USER_OPERATION_NO_LIMIT, "当前用户没有相应权限");
        errorMsg.put(C_RESULT_USER_TOKEN_CREATE_FAILED, "获取令牌失败");
        errorMsg.put(C_RESULT_USER_TOKEN_INAVLID, "无效的令牌");
        errorMsg.put(C_RESULT_USRR_TOKEN_TIME_OUT, "令牌超时");
        errorMsg.put(C_RESULT_CREATE_USER_FAILED, "创建用户失败");
        errorMsg.put(C_RESULT_CREATE_USER_DATA_INVALID, "创建用户资料无效");
        errorMsg.put(C_RESULT_DEVICE_ERROR_CODE, "请求设备服务失败");
        errorMsg.put(C_RESULT_DEVICE_NOT_FOUND, "设备不存在");
        errorMsg.put(C_RESULT_DEVICE_IS_EXISTS, "设备已存在");
        errorMsg.put(C_RESULT_DEVICE_NOT_MATCH_USER, "设备没有匹配的user");
        errorMsg.put(C_RESULT_DEVICE_URGENT_FIND_NOT_FOUND, "寻件记录不存在");
        errorMsg.put(C_RESULT_DEVICE_URGENT_FIND_IS_EXISTS, "设备相应的寻件记录已存在");
        // This second put for C_RESULT_DEVICE_INFO_INVALID writes the same text again, so the map
        // ends with 23 keys from 24 puts.
        errorMsg.put(C_RESULT_DEVICE_INFO_INVALID, "设备信息错误");
    }
}
