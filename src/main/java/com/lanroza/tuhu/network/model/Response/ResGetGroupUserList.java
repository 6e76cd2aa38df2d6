/*
 * Builds a decoded user directory: a success flag and a status code, then a result holding role
 * groups, each holding its users. Reading one user goes through getResult, getRoleInfoModels and
 * then getUserInfoModels, and any of these can be null when the key is absent. Reflection fills
 * the fields.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of GetGroupUserList (GET phone/getGroupUserList).
 */
public class ResGetGroupUserList {
    /**
     * The success flag and code are kept apart and read separately; a missing success key reads
     * false.
     */
    private boolean success;
    private int code;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<RoleInfoModelsBean> roleInfoModels;

        public List<RoleInfoModelsBean> getRoleInfoModels() {
            return roleInfoModels;
        }

        public static class RoleInfoModelsBean {
            /**
             * Only the user list is declared for each role entry, so the role's own keys are not
             * read.
             */
            private List<UserInfoModelsBean> userInfoModels;

            public List<UserInfoModelsBean> getUserInfoModels() {
                return userInfoModels;
            }

            public static class UserInfoModelsBean {
                private String id;
                private String realname;
                private String phone;
                private String avatar;
                private String groupName;
                /**
                 * An int flag taken as given; 0 when the key is missing.
                 */
                private int activationFlag;

                public String getId() {
                    return id;
                }

                public String getRealname() {
                    return realname;
                }

                public String getPhone() {
                    return phone;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getGroupName() {
                    return groupName;
                }

                public int getActivationFlag() {
                    return activationFlag;
                }
            }
        }
    }
}
