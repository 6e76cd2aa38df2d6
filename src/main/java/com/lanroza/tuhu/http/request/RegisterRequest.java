/*
 * Mutable holder for a registration call with a mobile code, company name, password and phone,
 * each a String with a plain getter and setter and no checks.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class RegisterRequest extends BaseRequest {

    private String mobileCode;
    private String companyNameApp;
    /**
     * Stored as given; no length or content rule is enforced here.
     */
    private String password;
    /**
     * Phone is a String, so leading zeros and a leading plus sign are kept.
     */
    private String phone;

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public String getCompanyNameApp() {
        return companyNameApp;
    }

    public void setCompanyNameApp(String companyNameApp) {
        this.companyNameApp = companyNameApp;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
