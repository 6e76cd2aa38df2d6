/*
 * Holds one device status snapshot: id and imei strings, a set of integer state and level codes,
 * and creation and update times. Each field has a plain getter and setter with no checks, so codes
 * are neither range-checked nor decoded. Unset ints read as 0.
 */
package com.lanroza.tuhu.network.model.Response.ResGetCars;

import java.io.Serializable;

/**
 * It is Serializable with no declared serialVersionUID, so the computed default changes whenever
 * its fields change. Older serialized copies then fail to load.
 */
public class GpsStatusInfoBean implements Serializable {

    private String id;
    private String imei;
    /**
     * id, imei, accState and the two time strings share names with GpsInfoBean. The values are
     * stored separately and can differ.
     */
    private int accState;
    private int gpsDeviceState;
    private int defenseState;
    private int chargingConnectState;
    private int batteryVoltageLevel;
    private int gsmSignalStrength;
    private int powerSwitchState;
    private String createTime;
    private String updateTime;

    public int getAccState() {
        return accState;
    }

    public void setAccState(int accState) {
        this.accState = accState;
    }

    public int getBatteryVoltageLevel() {
        return batteryVoltageLevel;
    }

    public void setBatteryVoltageLevel(int batteryVoltageLevel) {
        this.batteryVoltageLevel = batteryVoltageLevel;
    }

    public int getChargingConnectState() {
        return chargingConnectState;
    }

    public void setChargingConnectState(int chargingConnectState) {
        this.chargingConnectState = chargingConnectState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDefenseState() {
        return defenseState;
    }

    public void setDefenseState(int defenseState) {
        this.defenseState = defenseState;
    }

    public int getGpsDeviceState() {
        return gpsDeviceState;
    }

    public void setGpsDeviceState(int gpsDeviceState) {
        this.gpsDeviceState = gpsDeviceState;
    }

    public int getGsmSignalStrength() {
        return gsmSignalStrength;
    }

    public void setGsmSignalStrength(int gsmSignalStrength) {
        this.gsmSignalStrength = gsmSignalStrength;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getPowerSwitchState() {
        return powerSwitchState;
    }

    public void setPowerSwitchState(int powerSwitchState) {
        this.powerSwitchState = powerSwitchState;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
