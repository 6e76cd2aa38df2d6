package com.lanroza.tuhu.network.model.Request;

/**
 * Body of the password login (loginFromPwd): phone and password, with the captcha and its key from
 * getLoginCode.
 */
public class RequestLoginPwd {
    private String phone;
    private String password;
    private String captcha;
    private String checkKey;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setCheckKey(String checkKey) {
        this.checkKey = checkKey;
    }
}
