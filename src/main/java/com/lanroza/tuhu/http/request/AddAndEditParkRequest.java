/*
 * Mutable holder for a vehicle park's id, name, address, coordinates, limits and status, extending
 * BaseRequest with a plain getter and setter per field and no validation.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class AddAndEditParkRequest extends BaseRequest {

    /**
     * The same class serves adding and editing; nothing here assigns id, so it stays null until a
     * caller sets it.
     */
    private String id;
    private String vehicleParkName;
    private String address;
    /**
     * Latitude and longitude are Strings stored as given; no parsing or range check happens here.
     */
    private String latitude;
    private String longitude;
    /**
     * limits and status are boxed, so each may be null when left unset.
     */
    private Integer limits;
    private Integer status;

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

    public Integer getLimits() {
        return limits;
    }

    public void setLimits(Integer limits) {
        this.limits = limits;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
