/*
 * Holds a role list reply: a code and entries pairing an id with a role name, exposed by getters
 * only.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of GetRoleList (GET phone/getRoleList).
 */
public class ResGetRoleList {
    private int code;
    /**
     * Null if the reply had no result list.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String roleName;

        public String getId() {
            return id;
        }

        public String getRoleName() {
            return roleName;
        }
    }
}
