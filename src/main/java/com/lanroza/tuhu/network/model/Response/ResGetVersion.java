/*
 * Holds a version query reply: a code and a result with an int versionCode, a currentVersion
 * string and an apkAddr string.
 */
package com.lanroza.tuhu.network.model.Response;

/**
 * Answer of getVersion (GET version/versionControl/queryByType).
 */
public class ResGetVersion {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * An int, so it can be compared numerically, unlike the currentVersion string; absent
         * reads 0.
         */
        private int versionCode;
        private String currentVersion;
        private String apkAddr;

        public int getVersionCode() {
            return versionCode;
        }

        public String getCurrentVersion() {
            return currentVersion;
        }

        public String getApkAddr() {
            return apkAddr;
        }
    }
}
