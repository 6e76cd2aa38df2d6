/*
 * Holds a push device id and a numeric platform flag for one request, as a bean extending
 * BaseRequest with plain getters and setters.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class UpdateDeviceIdRequest extends BaseRequest {

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int androidOrIos;
    private String pushDeviceId;

    public int getAndroidOrIos() {
        return androidOrIos;
    }

    public void setAndroidOrIos(int androidOrIos) {
        this.androidOrIos = androidOrIos;
    }

    public String getPushDeviceId() {
        return pushDeviceId;
    }

    public void setPushDeviceId(String pushDeviceId) {
        this.pushDeviceId = pushDeviceId;
    }
}
