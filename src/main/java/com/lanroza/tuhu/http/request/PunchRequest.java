/*
 * Mutable holder for a sign-in or sign-out punch: position, vehicle id and plate, status and
 * remark, with a plain getter and setter per field.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class PunchRequest extends BaseRequest {

    /**
     * Coordinates are Strings stored as given, with no parsing or range check.
     */
    private String latitude;
    private String longitude;
    private String vehicleId;
    private String licensePlate;
    /**
     * 1 sign in, 2 sign out.
     */
    private int status;
    private String remark;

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

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    /**
     * status is a primitive int, so an object whose status was never set reports 0, which is
     * neither sign in nor sign out; callers must set it explicitly.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
