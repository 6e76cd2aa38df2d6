/*
 * Integer request codes shared by callers: 101 for scan and 102 for notification.
 */
package com.lanroza.lib_base.base;

public class RequestCode{

    public static int SCAN = 101;
    public static int NOTIFICATION = 102;

}
