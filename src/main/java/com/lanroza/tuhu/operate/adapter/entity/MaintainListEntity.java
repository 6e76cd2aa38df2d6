/*
 * Holds one row of per-vehicle maintenance data: five strings and an int status, set together by
 * the six-argument constructor and changed one at a time through setters. The mileage and interval
 * values stay as text, so comparing or subtracting them needs parsing by the caller; status is the
 * only numeric field and is stored without any range check.
 */
package com.lanroza.tuhu.operate.adapter.entity;

public class MaintainListEntity {
    private String carNum;

    /**
     * 保养周期
     * */
    private String maintenanceIntervals;

    /**
     * 保养里程
     * */
    private String distanceFromMaintenance;

    /**
     * 距离下次保养里程
     * */
    private String currentDistance;

    /**
     * 周期里程
     * */
    private String cycleMileage;

    /**
     * 状态
     * */
    private int status;

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getMaintenanceIntervals() {
        return maintenanceIntervals;
    }

    public void setMaintenanceIntervals(String maintenanceIntervals) {
        this.maintenanceIntervals = maintenanceIntervals;
    }

    public String getDistanceFromMaintenance() {
        return distanceFromMaintenance;
    }

    public void setDistanceFromMaintenance(String distanceFromMaintenance) {
        this.distanceFromMaintenance = distanceFromMaintenance;
    }

    public void setCurrentDistance(String currentDistance) {
        this.currentDistance = currentDistance;
    }

    public String getCurrentDistance() {
        return currentDistance;
    }

    public String getCycleMileage() {
        return cycleMileage;
    }

    public void setCycleMileage(String cycleMileage) {
        this.cycleMileage = cycleMileage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Assigns all six fields in declaration order, so the call site must match that order exactly;
     * the five strings may be null, while status always receives the int passed.
     */
    public MaintainListEntity(String carNum, String maintenanceIntervals, String distanceFromMaintenance, String currentDistance, String cycleMileage, int status) {
        this.carNum = carNum;
        this.maintenanceIntervals = maintenanceIntervals;
        this.distanceFromMaintenance = distanceFromMaintenance;
        this.currentDistance = currentDistance;
        this.cycleMileage = cycleMileage;
        this.status = status;
    }
}
