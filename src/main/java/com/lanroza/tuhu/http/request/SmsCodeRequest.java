/*
 * Holds the values of one SMS code request as a mutable bean that extends BaseRequest. Each
 * private field has a plain getter and setter, with no checks, defaults or conversion, so every
 * field stays null until set. The phone number and mode appear twice, at the top level and inside
 * the nested SmsModel, and the two copies are independent.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class SmsCodeRequest extends BaseRequest {

    /**
     * lotNumber, captchaOutput, passToken and genTime are all kept as opaque strings; genTime is
     * not parsed into a time value here.
     */
    private String lotNumber;
    private String captchaOutput;
    private String passToken;
    private String genTime;
    private String type;
    /**
     * Setting smsModel does not fill phone or smsMode below, and setting those does not touch
     * smsModel, so a caller that needs both shapes must set each one.
     */
    private SmsModel smsModel;
    private String phone;
    private String smsMode;


    public String getLotNumber() {
        return lotNumber;
    }

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    public String getCaptchaOutput() {
        return captchaOutput;
    }

    public void setCaptchaOutput(String captchaOutput) {
        this.captchaOutput = captchaOutput;
    }

    public String getPassToken() {
        return passToken;
    }

    public void setPassToken(String passToken) {
        this.passToken = passToken;
    }

    public String getGenTime() {
        return genTime;
    }

    public void setGenTime(String genTime) {
        this.genTime = genTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SmsModel getSmsModel() {
        return smsModel;
    }

    public void setSmsModel(SmsModel smsModel) {
        this.smsModel = smsModel;
    }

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

    public static class SmsModel {
        private String phone;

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

        private String smsMode;


    }
}
