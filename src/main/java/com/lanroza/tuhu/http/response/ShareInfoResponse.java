/*
 * Holds one shared-vehicle record returned as a response: a BaseResponse subclass wrapping a
 * single nested DataBean of vehicle, device, position and driver fields. Callers read the record
 * through getData() and then the DataBean getters. Nothing here parses, validates or converts
 * values, and no field depends on another, so setters may run in any order. Every DataBean field
 * is a reference type and stays null until its setter runs.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

/**
 * Adds one data object to whatever BaseResponse already carries; the two parts are independent.
 */
public class ShareInfoResponse extends BaseResponse {

    /**
     * Null until setData runs, so callers must check it before reading any DataBean field.
     */
    private DataBean data;

    /**
     * Returns the stored reference itself, so changes made through it show up in this response.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference as is, null included.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A flat holder with a getter and setter per field and no other behaviour.
     */
    public static class DataBean {

        /**
         * Object-typed fields keep whatever value was assigned, so callers need an instanceof
         * check before casting.
         */
        private Object annualInspection;
        private String bossId;
        /**
         * Integer fields can be null. Unboxing one into an int, as in int s =
         * getChargingConnectState(), throws NullPointerException when it was never set.
         */
        private Integer chargingConnectState;
        /**
         * Times are kept as plain Strings; sorting or comparing them needs the caller to parse
         * them first.
         */
        private String comTime;
        private String deviceRecordTime;
        private Object deviceStatusAccState;
        private Object directionZh;
        private String dispatchName;
        private Integer dispatchType;
        private String driverName;
        private Integer gpsAccState;
        private Integer gpsDirectionValue;
        private Object gpsLatitudeDirection;
        private Object gpsLongitudeDirection;
        private String imei;
        private Object installLat;
        private Object installLatId;
        private Object insuranceExpired;
        private Integer isItUsed;
        /**
         * latitude and longitude are whole-number Integers, while latitudeBd and longitudeBd are
         * Doubles. Nothing here converts one pair into the other, so each must be set separately.
         */
        private Integer latitude;
        private Double latitudeBd;
        private String licensePlate;
        private Integer longitude;
        private Double longitudeBd;
        private Object owner;
        private Integer speed;
        /**
         * speedImit is a String while speed is an Integer, so comparing the two numerically needs
         * the caller to parse speedImit, handling null and non-numeric text.
         */
        private String speedImit;
        private Object tank;
        private Object tonnage;
        private String vehicleDriver;
        private String vehicleDriverId;
        private String vehicleGroupId;
        private String vehicleGroupName;
        private String vehicleNumber;
        /**
         * vehicleState and vehicleStateCurrent are separate fields; setting one leaves the other
         * unchanged.
         */
        private Integer vehicleState;
        private String vehicleType;
        private String vehicleTypeId;
        private Integer vehicleStateCurrent;
        private String address;

        public String getBossId() {
            return bossId;
        }

        public void setBossId(String bossId) {
            this.bossId = bossId;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public void setLicensePlate(String licensePlate) {
            this.licensePlate = licensePlate;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getVehicleGroupId() {
            return vehicleGroupId;
        }

        public void setVehicleGroupId(String vehicleGroupId) {
            this.vehicleGroupId = vehicleGroupId;
        }

        public String getVehicleGroupName() {
            return vehicleGroupName;
        }

        public void setVehicleGroupName(String vehicleGroupName) {
            this.vehicleGroupName = vehicleGroupName;
        }

        public String getVehicleTypeId() {
            return vehicleTypeId;
        }

        public void setVehicleTypeId(String vehicleTypeId) {
            this.vehicleTypeId = vehicleTypeId;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        /**
         * Returns the boxed value, which may be null; compare with equals or unbox only after a
         * null check.
         */
        public Integer getVehicleState() {
            return vehicleState;
        }

        public void setVehicleState(Integer vehicleState) {
            this.vehicleState = vehicleState;
        }

        public String getVehicleDriverId() {
            return vehicleDriverId;
        }

        public void setVehicleDriverId(String vehicleDriverId) {
            this.vehicleDriverId = vehicleDriverId;
        }

        public String getVehicleDriver() {
            return vehicleDriver;
        }

        public void setVehicleDriver(String vehicleDriver) {
            this.vehicleDriver = vehicleDriver;
        }

        public Integer getDispatchType() {
            return dispatchType;
        }

        public void setDispatchType(Integer dispatchType) {
            this.dispatchType = dispatchType;
        }

        public String getDispatchName() {
            return dispatchName;
        }

        public void setDispatchName(String dispatchName) {
            this.dispatchName = dispatchName;
        }

        public Object getInstallLatId() {
            return installLatId;
        }

        public void setInstallLatId(Object installLatId) {
            this.installLatId = installLatId;
        }

        public Object getInstallLat() {
            return installLat;
        }

        public void setInstallLat(Object installLat) {
            this.installLat = installLat;
        }

        public String getSpeedImit() {
            return speedImit;
        }

        public void setSpeedImit(String speedImit) {
            this.speedImit = speedImit;
        }

        public Object getTonnage() {
            return tonnage;
        }

        public void setTonnage(Object tonnage) {
            this.tonnage = tonnage;
        }

        public Object getTank() {
            return tank;
        }

        public void setTank(Object tank) {
            this.tank = tank;
        }

        public Object getAnnualInspection() {
            return annualInspection;
        }

        public void setAnnualInspection(Object annualInspection) {
            this.annualInspection = annualInspection;
        }

        public Object getInsuranceExpired() {
            return insuranceExpired;
        }

        public void setInsuranceExpired(Object insuranceExpired) {
            this.insuranceExpired = insuranceExpired;
        }

        public String getVehicleNumber() {
            return vehicleNumber;
        }

        public void setVehicleNumber(String vehicleNumber) {
            this.vehicleNumber = vehicleNumber;
        }

        public Integer getIsItUsed() {
            return isItUsed;
        }

        public void setIsItUsed(Integer isItUsed) {
            this.isItUsed = isItUsed;
        }

        public Object getOwner() {
            return owner;
        }

        public void setOwner(Object owner) {
            this.owner = owner;
        }

        public String getComTime() {
            return comTime;
        }

        public void setComTime(String comTime) {
            this.comTime = comTime;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public Integer getChargingConnectState() {
            return chargingConnectState;
        }

        public void setChargingConnectState(Integer chargingConnectState) {
            this.chargingConnectState = chargingConnectState;
        }

        public Object getDeviceStatusAccState() {
            return deviceStatusAccState;
        }

        public void setDeviceStatusAccState(Object deviceStatusAccState) {
            this.deviceStatusAccState = deviceStatusAccState;
        }

        /**
         * A never-set latitude comes back as null, not 0, so int lat = getLatitude() would throw.
         */
        public Integer getLatitude() {
            return latitude;
        }

        public void setLatitude(Integer latitude) {
            this.latitude = latitude;
        }

        public Integer getLongitude() {
            return longitude;
        }

        public void setLongitude(Integer longitude) {
            this.longitude = longitude;
        }

        /**
         * The Double coordinates can also be null, so check before any arithmetic on them.
         */
        public Double getLatitudeBd() {
            return latitudeBd;
        }

        public void setLatitudeBd(Double latitudeBd) {
            this.latitudeBd = latitudeBd;
        }

        public Double getLongitudeBd() {
            return longitudeBd;
        }

        public void setLongitudeBd(Double longitudeBd) {
            this.longitudeBd = longitudeBd;
        }

        public Object getGpsLatitudeDirection() {
            return gpsLatitudeDirection;
        }

        public void setGpsLatitudeDirection(Object gpsLatitudeDirection) {
            this.gpsLatitudeDirection = gpsLatitudeDirection;
        }

        public Object getGpsLongitudeDirection() {
            return gpsLongitudeDirection;
        }

        public void setGpsLongitudeDirection(Object gpsLongitudeDirection) {
            this.gpsLongitudeDirection = gpsLongitudeDirection;
        }

        public Integer getGpsDirectionValue() {
            return gpsDirectionValue;
        }

        public void setGpsDirectionValue(Integer gpsDirectionValue) {
            this.gpsDirectionValue = gpsDirectionValue;
        }

        public Integer getGpsAccState() {
            return gpsAccState;
        }

        public void setGpsAccState(Integer gpsAccState) {
            this.gpsAccState = gpsAccState;
        }

        public String getDeviceRecordTime() {
            return deviceRecordTime;
        }

        public void setDeviceRecordTime(String deviceRecordTime) {
            this.deviceRecordTime = deviceRecordTime;
        }

        /**
         * Returns the value independently of getVehicleState; read whichever one the caller needs.
         */
        public Integer getVehicleStateCurrent() {
            return vehicleStateCurrent;
        }

        public void setVehicleStateCurrent(Integer vehicleStateCurrent) {
            this.vehicleStateCurrent = vehicleStateCurrent;
        }

        public Integer getSpeed() {
            return speed;
        }

        public void setSpeed(Integer speed) {
            this.speed = speed;
        }

        public Object getDirectionZh() {
            return directionZh;
        }

        public void setDirectionZh(Object directionZh) {
            this.directionZh = directionZh;
        }

        /**
         * The address is stored as given; no formatting or trimming is done here.
         */
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
