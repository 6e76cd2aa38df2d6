/*
 * Holds one parking record, set once through the constructor and readable only through getters,
 * with no setters. The LatLng is a Baidu map model and is stored as given.
 */
package com.lanroza.tuhu.navigation.adapter.entity;

import com.baidu.mapapi.model.LatLng;

/**
 * One parking record: how long, from and to when, where (address and map position).
 */
public class ParkRecordEntity {
    private String duration;
    private String startTime;
    private String endTime;
    private String address;
    /**
     * The instance passed to the constructor is kept and returned as is; no copy is made.
     */
    private LatLng position;

    public ParkRecordEntity(String duration, String startTime, String endTime, String address, LatLng position) {
        this.duration = duration;
        this.startTime = startTime;
        this.endTime = endTime;
        this.address = address;
        this.position = position;
    }

    public String getDuration() {
        return duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getPosition() {
        return position;
    }
}
