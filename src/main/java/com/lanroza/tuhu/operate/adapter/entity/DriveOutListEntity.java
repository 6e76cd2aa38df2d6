/*
 * Holds one row for a vehicle trip list: four string values set together by the constructor and
 * exposed through getters and setters whose names keep the m prefix, such as getmCarNum.
 */
package com.lanroza.tuhu.operate.adapter.entity;

public class DriveOutListEntity {
    private String mCarNum;
    private String mPartsTime;
    private String mAddress;
    private String mDistance;

    public String getmCarNum() {
        return mCarNum;
    }

    public void setmCarNum(String mCarNum) {
        this.mCarNum = mCarNum;
    }

    public String getmPartsTime() {
        return mPartsTime;
    }

    public void setmPartsTime(String mPartsTime) {
        this.mPartsTime = mPartsTime;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getmDistance() {
        return mDistance;
    }

    public void setmDistance(String mDistance) {
        this.mDistance = mDistance;
    }

    /**
     * Stores all four strings as passed, without checks; mPartsTime and mDistance stay text, so
     * any sorting or arithmetic on them needs parsing by the caller first.
     */
    public DriveOutListEntity(String mCarNum, String mPartsTime, String mAddress, String mDistance) {
        this.mCarNum = mCarNum;
        this.mPartsTime = mPartsTime;
        this.mAddress = mAddress;
        this.mDistance = mDistance;
    }
}
