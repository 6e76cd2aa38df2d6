/*
 * Carries the avatar address, company name and user id strings for a profile edit, extending
 * BaseRequest.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class EditUserInfoRequest extends BaseRequest {
    //头像地址
    private String avatar;
    //企业名称
    private String companyNameApp;
    //用户id
    private String userId;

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

    public String getUserId() {
        return userId;
    }

    /**
     * Like the other setters here, stores the value as passed, null included.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
