/*
 * Holds a phone number and an smsMode string for an SMS code request. The sample mode is register,
 * and the class does not extend BaseRequest.
 */
package com.lanroza.tuhu.http.request;

public class RegisterCodeRequest {
    /**
     * smsMode : register
     */
    private String phone;
    private String smsMode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmsMode() {
        return smsMode;
    }

    public void setSmsMode(String smsMode) {
        this.smsMode = smsMode;
    }
}
