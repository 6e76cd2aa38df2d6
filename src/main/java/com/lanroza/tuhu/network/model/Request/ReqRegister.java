package com.lanroza.tuhu.network.model.Request;

/**
 * Body of register: phone, the SMS code sent to it, password and the company name (username).
 */
public class ReqRegister {
    private String phone;
    private String smscode;
    private String password;
    private String username;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
