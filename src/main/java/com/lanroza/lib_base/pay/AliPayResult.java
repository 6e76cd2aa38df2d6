/*
 * Holds the synchronous result map of an Alipay payment. It copies only the "resultStatus", "memo"
 * and "data" keys and ignores any others. A null map, or a missing key, leaves the matching field
 * null. toString joins all three for logging.
 */
package com.lanroza.lib_base.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * description：支付宝 - 同步返回结果
 */
public class AliPayResult {

    private String resultStatus;
    private String memo;
    private String data;

    public AliPayResult(Map<String, String> map) {
        if (map != null) {
            for (String key : map.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = map.get(key);
                } else if (TextUtils.equals(key, "data")) {
                    data = map.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = map.get(key);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};data={" + data + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getData() {
        return data;
    }

}
