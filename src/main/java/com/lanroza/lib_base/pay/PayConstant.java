/*
 * Payment constants: the WeChat app id that PayUtil uses to create and register its API, Alipay
 * result status strings, and integer WeChat result codes.
 */
package com.lanroza.lib_base.pay;

public class PayConstant {

    // 微信支付AppId
    public static final String APP_ID = "YOUR_WX_APP_ID";


    /**
     * 支付宝支付结果码
     */
    public interface AliPayResult {
        // 支付成功码
        String ALIPAY_SUCCESS_CODE = "9000";
        // 支付取消码
        String ALIPAY_CANCEL_CODE = "6001";
    }


    /**
     * 微信支付结果码
     */
    public interface WxPayResult {
        // 支付成功码
        int PAY_SUCCESS = 0;
        // 支付失败码
        int PAY_FAILED = -1;
        // 支付取消码
        int PAY_CANCEL = -2;
    }

}
