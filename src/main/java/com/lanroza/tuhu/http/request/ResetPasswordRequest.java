/*
 * Mutable holder for a password reset: a code, the new password and the phone number, each a
 * String with a plain getter and setter.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class ResetPasswordRequest extends BaseRequest {

    /**
     * No field is checked here, so an empty code or password passes through unchanged.
     */
    private String code;
    private String newPassword;
    private String phone;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
