/*
 * Lists decoded submenu entries, each with an id, a name, an icon and an appSign string.
 * Reflection fills the fields, which the getters only read; a missing list stays null, so check it
 * before iterating.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of GetAppSubmenu (GET sys/permission/getAppSubmenu).
 */
public class ResGetAppSubmenu {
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
        private String icon;
        private String appSign;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getAppSign() {
            return appSign;
        }
    }
}
