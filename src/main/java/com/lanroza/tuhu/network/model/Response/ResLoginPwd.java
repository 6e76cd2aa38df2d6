/*
 * Holds the reply shared by password login and user activation: a code, a message and a result
 * with a token and a userInfo block of identity and organisation strings plus an unread count.
 * Callers walk getResult, then getToken or getUserInfo; result and userInfo stay null when the
 * reply carries none, so check each level.
 */
package com.lanroza.tuhu.network.model.Response;

/**
 * Answer of loginFromPwd (POST phone/phoneLoginFromPassword) and activateUser (POST phone/activateUser).
 */
public class ResLoginPwd {
    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The token string only as received; this class neither stores nor refreshes it anywhere.
         */
        private String token;
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            private String id;
            private String username;
            private String realname;
            private String avatar;
            private String groupName;
            private String companyName;
            /**
             * An int, so an absent count reads 0.
             */
            private int unreadInfoNumber;

            public String getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getRealname() {
                return realname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public int getUnreadInfoNumber() {
                return unreadInfoNumber;
            }
        }
    }
}
