/*
 * Parking record bean for the home screen, like the parking record entity but with a licence plate
 * and with setters. The address can start empty and be filled in later.
 */
package com.lanroza.tuhu.navigation.home.adapter;

import com.baidu.mapapi.model.LatLng;

public class ParkRecordBean {

    private String licensePlate;
    private String duration;
    private String startTime;
    private String endTime;
    /**
     * Empty until the adapter has looked it up from the position.
     */
    private String address;
    private LatLng position;

    public ParkRecordBean(String licensePlate, String duration, String startTime, String endTime, String address, LatLng position) {
        this.licensePlate = licensePlate;
        this.duration = duration;
        this.startTime = startTime;
        this.endTime = endTime;
        // A null address becomes "", so callers can test for a missing address with isEmpty()
        // alone. For example, passing null makes getAddress() return "".
        this.address = address == null ? "" : address;
        this.position = position;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Stores the value as given, including null, so the empty-string rule from the constructor
     * holds only until this is called.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Changing the position does not clear address, so an address looked up for the old position
     * stays until it is replaced.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }
}
