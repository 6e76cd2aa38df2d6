/*
 * Carries one vehicle's record: plate, IMEI, icon, id, numeric state and state label, all fixed at
 * construction, plus coordinates that only setters change. It implements Serializable, so a whole
 * record can pass through Java serialization, for example inside an Intent extra.
 */
package com.lanroza.tuhu.main.bean;

import java.io.Serializable;

public class VehicleRecordBean implements Serializable {

    private String licensePlate;//车牌号码
    private String imei;
    private String vehicleIcon;
    /**
     * Latitude and longitude are not constructor arguments, so both stay 0 until their setters
     * run.
     */
    private long latitude;
    private long longitude;
    private String vehicleTravelStateName;
    private String vehicleId;
    private int vehicleState;

    /**
     * Argument order differs from field order (vehicleId, then vehicleState, then the state name),
     * so callers must match this signature, not the field list.
     */
    public VehicleRecordBean(String licensePlate, String imei, String vehicleIcon, String vehicleId, int vehicleState,String vehicleTravelStateName) {
        this.licensePlate = licensePlate;
        this.imei = imei;
        this.vehicleIcon = vehicleIcon;
        this.vehicleId = vehicleId;
        this.vehicleState = vehicleState;
        this.vehicleTravelStateName = vehicleTravelStateName;
    }

    public long getLatitude() {
        return latitude;
    }

    public void setLatitude(long latitude) {
        this.latitude = latitude;
    }

    public long getLongitude() {
        return longitude;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
    }

    public String getVehicleTravelStateName() {
        return vehicleTravelStateName;
    }

    public int getVehicleState() {
        return vehicleState;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getImei() {
        return imei;
    }

    public String getVehicleIcon() {
        return vehicleIcon;
    }

}
