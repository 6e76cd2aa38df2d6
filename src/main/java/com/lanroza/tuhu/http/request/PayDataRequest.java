/*
 * Mutable holder for a payment call: description body, trade number, payment method, trade type
 * and platform flag, with plain getters and setters.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class PayDataRequest extends BaseRequest {

    private String body;
    private String outTradeNo;
    /**
     * 1 Alipay, otherwise WeChat.
     */
    private int payMethod;
    private String tradeType;
    /**
     * 1 Android.
     */
    private int androidOrIos;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    /**
     * payMethod is a primitive int, so a method that was never set reads as 0, which under the
     * field's rule counts as WeChat rather than Alipay.
     */
    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * An unset flag also reads as 0, which is not the 1 marked as Android.
     */
    public int getAndroidOrIos() {
        return androidOrIos;
    }

    public void setAndroidOrIos(int androidOrIos) {
        this.androidOrIos = androidOrIos;
    }
}
