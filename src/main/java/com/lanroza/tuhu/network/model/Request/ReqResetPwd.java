package com.lanroza.tuhu.network.model.Request;

/**
 * Body of ResetPwd: the phone, the SMS code sent to it and the new password.
 */
public class ReqResetPwd {
    private String phone;
    private String code;
    private String newPassword;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
