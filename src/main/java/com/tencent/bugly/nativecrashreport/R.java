package com.tencent.bugly.nativecrashreport;

/**
 * R类，用于访问资源中的字符串和资源ID。
 * 该类包含应用中的字符串资源标识符。
 */
public final class R {
    // 防止实例化R类
    private R() {
    }

    /**
     * string类，包含与字符串资源相关的常量。
     */
    public static final class string {
        // 应用名称的字符串ID
        public static int app_name = 0x7f1300ad;

        // 防止实例化string类
        private string() {
        }
    }
}
