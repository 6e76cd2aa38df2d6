/*
 * A serializable park record holding a name, an address, its centre, a radius, a creation time and
 * an on/off status. Latitude and longitude are kept as strings, so a caller must parse them before
 * using them as numbers.
 */
package com.lanroza.lib_base.bean;

import java.io.Serializable;

public class ParkInfoBean implements Serializable {

    private String id;
    private String vehicleParkName;
    private String address;
    /**
     * Kept as a String, unlike ParkDetailBean's double, so it must be parsed before any map use.
     */
    private String latitude;
    private String longitude;
    /**
     * Radius of the park in metres.
     */
    private double limits;
    /**
     * Kept as text; no date format is enforced.
     */
    private String createTime;
    /**
     * 0 on, 1 off.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVehicleParkName() {
        return vehicleParkName;
    }

    public void setVehicleParkName(String vehicleParkName) {
        this.vehicleParkName = vehicleParkName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getLimits() {
        return limits;
    }

    public void setLimits(double limits) {
        this.limits = limits;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
