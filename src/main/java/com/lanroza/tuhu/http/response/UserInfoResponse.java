/*
 * Holds a user's profile: data pairs one account record with a list of role id strings. topId
 * links a sub-account to its main account and equals userId for the main account itself, so
 * comparing the two tells which kind an account is. All fields are plain values with setters and
 * no checks.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class UserInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private AppUserBean appUser;
        /**
         * Role ids.
         */
        private List<String> roles;

        public AppUserBean getAppUser() {
            return appUser;
        }

        public void setAppUser(AppUserBean appUser) {
            this.appUser = appUser;
        }

        /**
         * Can be null or empty, so a role check has to guard both cases; e.g. calling contains on
         * a null list throws NullPointerException.
         */
        public List<String> getRoles() {
            return roles;
        }

        public void setRoles(List<String> roles) {
            this.roles = roles;
        }

        public static class AppUserBean {

            private String userId;
            /**
             * Id of the main account; equal to userId for the main account itself.
             */
            private String topId;
            private String username;
            private String name;
            private String phone;
            private String avatar;
            private String companyNameApp;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Compare with equals, not ==. A main account gives equal topId and userId, and
             * Objects.equals(topId, userId) avoids the NullPointerException a null topId would
             * cause.
             */
            public String getTopId() {
                return topId;
            }

            public void setTopId(String topId) {
                this.topId = topId;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCompanyNameApp() {
                return companyNameApp;
            }

            public void setCompanyNameApp(String companyNameApp) {
                this.companyNameApp = companyNameApp;
            }
        }
    }
}
