/*
 * Holds a permission list reply: a code plus entries with an id, a name and two int values,
 * appPermissionState and lower, all reachable only through getters.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of GetPermission (GET phone/GetPermission).
 */
public class ResGetPermission {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String name;
        /**
         * A primitive int, so a missing value reads as 0 rather than null.
         */
        private int appPermissionState;
        private int lower;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getAppPermissionState() {
            return appPermissionState;
        }

        public int getLower() {
            return lower;
        }
    }
}
