/*
 * Carries a phone number and its SMS code as a request on top of BaseRequest; both fields are
 * filled through setters, as there is no constructor taking them.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class AccountActiveRequest extends BaseRequest {

    private String smsCode;
    private String phone;

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
