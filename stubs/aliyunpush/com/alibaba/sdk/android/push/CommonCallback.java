// Stand-in for the Aliyun push SDK's CommonCallback (not served by any registry here): the result
// of a CloudPushService call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
