/*
 * Carries one positioning report for a device: identity strings, cell network codes, integer state
 * and mode codes, coordinates with separate direction fields, speed, mileage and three time
 * strings. It is a flat holder of private fields, each with one getter and setter. Nothing is
 * validated, scaled or decoded, so every code keeps whatever integer it was given. With only
 * String and int fields, a whole instance can be written by Java serialization. VehicleListBean
 * nests it beside the status and vehicle beans.
 */
package com.lanroza.tuhu.network.model.Response.ResGetCars;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default is computed from the class. Any added, removed
 * or retyped field makes older serialized copies unreadable.
 */
public class GpsInfoBean implements Serializable {

    private String id;
    private String imei;
    /**
     * All int fields default to 0 when unset, so readers cannot tell a missing value from a
     * reported 0.
     */
    private int locationAreaCode;
    private int cellTowerID;
    private int mobileCountryCode;
    private int mobileNetworkCode;
    private int accState;
    private int gpsUploadMode;
    private int gpsLocationType;
    private int gpsSatellitesNumber;
    private int gpsLatitudeDirection;
    private int gpsLongitudeDirection;
    private int gpsLocationState;
    private int gpsDirectionValue;
    /**
     * Longitude and latitude are plain ints, stored apart from gpsLatitudeDirection and
     * gpsLongitudeDirection. This class neither applies those direction fields to the coordinates
     * nor scales them, so the four stay separate values.
     */
    private int longitude;
    private int latitude;
    private int speed;
    /**
     * The three time values are strings stored as given. Nothing here parses them or checks that
     * updateTime is not earlier than createTime.
     */
    private String deviceRecordTime;
    /**
     * Mileage is an int here but a String in the ResAttendance entries.
     */
    private int mileage;
    private int dataReportMode;
    private int gpsInfoLength;
    private String createTime;
    private String updateTime;

    /**
     * accState is also held in GpsStatusInfoBean. The two copies are set independently and nothing
     * keeps them equal.
     */
    public int getAccState() {
        return accState;
    }

    public void setAccState(int accState) {
        this.accState = accState;
    }

    public int getCellTowerID() {
        return cellTowerID;
    }

    public void setCellTowerID(int cellTowerID) {
        this.cellTowerID = cellTowerID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDataReportMode() {
        return dataReportMode;
    }

    public void setDataReportMode(int dataReportMode) {
        this.dataReportMode = dataReportMode;
    }

    public String getDeviceRecordTime() {
        return deviceRecordTime;
    }

    public void setDeviceRecordTime(String deviceRecordTime) {
        this.deviceRecordTime = deviceRecordTime;
    }

    public int getGpsDirectionValue() {
        return gpsDirectionValue;
    }

    public void setGpsDirectionValue(int gpsDirectionValue) {
        this.gpsDirectionValue = gpsDirectionValue;
    }

    public int getGpsInfoLength() {
        return gpsInfoLength;
    }

    public void setGpsInfoLength(int gpsInfoLength) {
        this.gpsInfoLength = gpsInfoLength;
    }

    public int getGpsLatitudeDirection() {
        return gpsLatitudeDirection;
    }

    public void setGpsLatitudeDirection(int gpsLatitudeDirection) {
        this.gpsLatitudeDirection = gpsLatitudeDirection;
    }

    public int getGpsLocationState() {
        return gpsLocationState;
    }

    public void setGpsLocationState(int gpsLocationState) {
        this.gpsLocationState = gpsLocationState;
    }

    public int getGpsLocationType() {
        return gpsLocationType;
    }

    public void setGpsLocationType(int gpsLocationType) {
        this.gpsLocationType = gpsLocationType;
    }

    public int getGpsLongitudeDirection() {
        return gpsLongitudeDirection;
    }

    public void setGpsLongitudeDirection(int gpsLongitudeDirection) {
        this.gpsLongitudeDirection = gpsLongitudeDirection;
    }

    public int getGpsSatellitesNumber() {
        return gpsSatellitesNumber;
    }

    public void setGpsSatellitesNumber(int gpsSatellitesNumber) {
        this.gpsSatellitesNumber = gpsSatellitesNumber;
    }

    public int getGpsUploadMode() {
        return gpsUploadMode;
    }

    public void setGpsUploadMode(int gpsUploadMode) {
        this.gpsUploadMode = gpsUploadMode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * imei also appears, as a separate String, in the status and vehicle beans grouped by
     * VehicleListBean. Nothing here checks that the three match.
     */
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getLatitude() {
        return latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public int getLocationAreaCode() {
        return locationAreaCode;
    }

    public void setLocationAreaCode(int locationAreaCode) {
        this.locationAreaCode = locationAreaCode;
    }

    public int getLongitude() {
        return longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public int getMobileCountryCode() {
        return mobileCountryCode;
    }

    public void setMobileCountryCode(int mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public int getMobileNetworkCode() {
        return mobileNetworkCode;
    }

    public void setMobileNetworkCode(int mobileNetworkCode) {
        this.mobileNetworkCode = mobileNetworkCode;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
