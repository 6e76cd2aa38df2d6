package com.lanroza.tuhu.operate.adapter.entity;

/**
 * One trip of a vehicle: start, stop and how long it took.
 */
public class DriveOutInfoListEntity {
    private String startTime;
    private String stopTime;
    private String allTime;

    public DriveOutInfoListEntity(String startTime, String stopTime, String allTime) {
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.allTime = allTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getAllTime() {
        return allTime;
    }
}
