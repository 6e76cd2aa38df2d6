/*
 * Holds a phone number and a mode string as plain text fields with unchecked accessors. Both stay
 * null until set.
 */
package com.lanroza.tuhu.network.model.Request;

public class RequestRegisterCode {
    /**
     * phone : string
     * smsMode : string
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

    /**
     * smsMode is free text, and the class does not enforce any set of allowed values.
     */
    public void setSmsMode(String smsMode) {
        this.smsMode = smsMode;
    }
}
