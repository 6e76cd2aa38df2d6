/*
 * Holds one device's status record as plain strings, with no parsing or checking of any value, and
 * is Serializable so a whole record can go through Java serialization as one object. A record is
 * filled either by one of the two field-filling constructors or by the setters, and each getter
 * returns exactly what was last stored.
 */
package com.lanroza.tuhu.navigation.adapter.entity;

import java.io.Serializable;

/**
 * Every field is a String, so numbers such as coordinates or speed must be parsed by the caller
 * before any arithmetic.
 */
public class DeviceInfoData implements Serializable{
  private String imei;
    private String plt;
    private String power;
    private String accState;
    private String state;
    private String positionTime;
    private String comTime;
    private String mLat;
    private String mLon;
    private String mAddress;
    /**
     * No constructor assigns speed; it stays null until setSpeed is called.
     */
    private String speed;
    private String expire;

    /**
     * Fills every field except speed, which stays null.
     */
    public DeviceInfoData(String imei,String plt, String power, String accState, String state, String positionTime, String comTime, String mLat, String mLon, String mAddress,String expire) {
      this.imei=imei;
        this.plt = plt;
        this.power = power;
        this.accState = accState;
        this.state = state;
        this.positionTime = positionTime;
        this.comTime = comTime;
        this.mLat = mLat;
        this.mLon = mLon;
        this.mAddress = mAddress;
        this.expire=expire;
    }

    /**
     * Leaves every field null, so a record built this way is filled entirely through the setters.
     */
    public DeviceInfoData() {
    }

    /**
     * Same as the longer constructor but without imei and expire, so those two, like speed, stay
     * null unless set later.
     */
    public DeviceInfoData(String plt, String power, String accState, String state, String positionTime, String comTime, String mLat, String mLon, String mAddress) {
        this.plt = plt;
        this.power = power;
        this.accState = accState;
        this.state = state;
        this.positionTime = positionTime;
        this.comTime = comTime;
        this.mLat = mLat;
        this.mLon = mLon;
        this.mAddress = mAddress;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPlt() {
        return plt;
    }

    public void setPlt(String plt) {
        this.plt = plt;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getAccState() {
        return accState;
    }

    public void setAccState(String accState) {
        this.accState = accState;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPositionTime() {
        return positionTime;
    }

    public void setPositionTime(String positionTime) {
        this.positionTime = positionTime;
    }

    public String getComTime() {
        return comTime;
    }

    public void setComTime(String comTime) {
        this.comTime = comTime;
    }

    /**
     * Accessors for the m-prefixed fields keep the prefix as a lowercase m (getmLat, not getMLat),
     * so callers must use these exact names.
     */
    public String getmLat() {
        return mLat;
    }

    public void setmLat(String mLat) {
        this.mLat = mLat;
    }

    public String getmLon() {
        return mLon;
    }

    public void setmLon(String mLon) {
        this.mLon = mLon;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }
}
