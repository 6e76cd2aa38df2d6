/*
 * Holds a platform flag and a push device id. Because the class declares a two-argument
 * constructor, Java provides no no-argument constructor.
 */
package com.lanroza.tuhu.network.model.Request;

public class ReqUpdatePushDeiviceId {

    /**
     * androidOrIos : int
     * pushDeviceId : String
     */

    private int androidOrIos;
    private String pushDeviceId;

    /**
     * The only way to create an instance, so both values must be supplied up front. The setters
     * can replace either one later.
     */
    public ReqUpdatePushDeiviceId(int androidOrIos, String pushDeviceId) {
        this.androidOrIos = androidOrIos;
        this.pushDeviceId = pushDeviceId;
    }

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
