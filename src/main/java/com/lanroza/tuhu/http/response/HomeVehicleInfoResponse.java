/*
 * Carries a single vehicle's home status as one data object: vehicle identity, driver details,
 * company name, status and location times, position and motion values, signal, power and voltage
 * readings, icons, version, temperature and humidity, a power switch state and two boolean flags.
 * There is no logic: each setter stores its value and each getter returns it, with no checks or
 * derived values. Any consistency between related fields therefore depends on whoever fills the
 * object.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

public class HomeVehicleInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Primitive int, long, double and boolean fields default to 0, 0.0 or false when never set, so
     * an absent value looks the same as a real zero; among the non-text fields only
     * powerSwitchState is boxed and can be null.
     */
    public static class DataBean {

        /**
         * vehicleId and vehicleNumber are separate strings with separate setters; nothing here
         * ties one to the other.
         */
        private String vehicleId;
        private String vehicleNumber;
        /**
         * Held as a String, so leading zeros and long digit runs are kept exactly as given.
         */
        private String imei;
        private String licensePlate;
        /**
         * The four driver fields are set one by one, so a partly filled driver, such as a name
         * with a null phone, is possible, and callers should check each field.
         */
        private String driverAvatar;
        private String driverId;
        private String driverName;
        private String driverPhone;
        private String companyNameApp;
        /**
         * Both times are plain strings; parsing, comparing or formatting them is left to callers.
         */
        private String statusTime;
        private String locationTime;
        /**
         * An int, so this class keeps no fractional part of the speed.
         */
        private int speed;
        /**
         * Device units: degrees times 1800000.
         */
        private long latitude;
        /**
         * Worked example for the latitude above: 40500000 / 1800000.0 gives 22.5 degrees, while
         * long division would give 22 and lose the half degree.
         */
        private long longitude;
        /**
         * Signal strengths and powerLevel are kept as strings, not numbers, so any threshold check
         * needs parsing first and a null guard.
         */
        private String gpsSignalStrength;
        private String gsmSignalStrength;
        private String powerLevel;
        private int gpsDirectionValue;
        private int dayMileage;
        /**
         * accState, like powerSupply and expiredStatus, is a primitive int whose meaning is not
         * set by this class; each reads 0 when unset.
         */
        private int accState;
        /**
         * vehicleTravelState and vehicleTravelStateName are set separately, so the number and its
         * display text can disagree if only one is updated.
         */
        private int vehicleTravelState;
        private String vehicleTravelStateName;
        /**
         * A primitive double, so an unset voltage reads as 0.0.
         */
        private double externalVoltage;
        private int powerSupply;
        private int expiredStatus;
        /**
         * Icons are strings held as given; this class does not load or validate them.
         */
        private String vehicleFrontIcon;
        private String vehicleTypeIcon;
        /**
         * versionId and versionName, like the travel state pair, are filled independently.
         */
        private String versionId;
        private String versionName;
        /**
         * Temperature and humidity arrive as strings, so a reading like "25.5" must be parsed, for
         * example with Double.parseDouble, which throws NumberFormatException on empty or
         * non-numeric text and NullPointerException on null.
         */
        private String temperature;
        private String humidity;
        /**
         * A boxed Integer and the one non-text field that can be null, so check it before unboxing
         * to int, or a NullPointerException follows.
         */
        private Integer powerSwitchState;
        /**
         * Both flags use is-prefixed getters, isAnalysisFlag and isPlayVideoFlag, and default to
         * false when unset.
         */
        private boolean analysisFlag;
        private boolean playVideoFlag;

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        public String getVehicleNumber() {
            return vehicleNumber;
        }

        public void setVehicleNumber(String vehicleNumber) {
            this.vehicleNumber = vehicleNumber;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public void setLicensePlate(String licensePlate) {
            this.licensePlate = licensePlate;
        }

        public String getDriverAvatar() {
            return driverAvatar;
        }

        public void setDriverAvatar(String driverAvatar) {
            this.driverAvatar = driverAvatar;
        }

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public String getCompanyNameApp() {
            return companyNameApp;
        }

        public void setCompanyNameApp(String companyNameApp) {
            this.companyNameApp = companyNameApp;
        }

        public String getStatusTime() {
            return statusTime;
        }

        public void setStatusTime(String statusTime) {
            this.statusTime = statusTime;
        }

        public String getLocationTime() {
            return locationTime;
        }

        public void setLocationTime(String locationTime) {
            this.locationTime = locationTime;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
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

        public String getGpsSignalStrength() {
            return gpsSignalStrength;
        }

        public void setGpsSignalStrength(String gpsSignalStrength) {
            this.gpsSignalStrength = gpsSignalStrength;
        }

        public String getGsmSignalStrength() {
            return gsmSignalStrength;
        }

        public void setGsmSignalStrength(String gsmSignalStrength) {
            this.gsmSignalStrength = gsmSignalStrength;
        }

        public String getPowerLevel() {
            return powerLevel;
        }

        public void setPowerLevel(String powerLevel) {
            this.powerLevel = powerLevel;
        }

        public int getGpsDirectionValue() {
            return gpsDirectionValue;
        }

        public void setGpsDirectionValue(int gpsDirectionValue) {
            this.gpsDirectionValue = gpsDirectionValue;
        }

        public int getDayMileage() {
            return dayMileage;
        }

        public void setDayMileage(int dayMileage) {
            this.dayMileage = dayMileage;
        }

        public int getAccState() {
            return accState;
        }

        public void setAccState(int accState) {
            this.accState = accState;
        }

        public int getVehicleTravelState() {
            return vehicleTravelState;
        }

        public void setVehicleTravelState(int vehicleTravelState) {
            this.vehicleTravelState = vehicleTravelState;
        }

        public String getVehicleTravelStateName() {
            return vehicleTravelStateName;
        }

        public void setVehicleTravelStateName(String vehicleTravelStateName) {
            this.vehicleTravelStateName = vehicleTravelStateName;
        }

        public double getExternalVoltage() {
            return externalVoltage;
        }

        public void setExternalVoltage(double externalVoltage) {
            this.externalVoltage = externalVoltage;
        }

        public int getPowerSupply() {
            return powerSupply;
        }

        public void setPowerSupply(int powerSupply) {
            this.powerSupply = powerSupply;
        }

        public int getExpiredStatus() {
            return expiredStatus;
        }

        public void setExpiredStatus(int expiredStatus) {
            this.expiredStatus = expiredStatus;
        }

        public String getVehicleFrontIcon() {
            return vehicleFrontIcon;
        }

        public void setVehicleFrontIcon(String vehicleFrontIcon) {
            this.vehicleFrontIcon = vehicleFrontIcon;
        }

        public String getVehicleTypeIcon() {
            return vehicleTypeIcon;
        }

        public void setVehicleTypeIcon(String vehicleTypeIcon) {
            this.vehicleTypeIcon = vehicleTypeIcon;
        }

        public String getVersionId() {
            return versionId;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public Integer getPowerSwitchState() {
            return powerSwitchState;
        }

        public void setPowerSwitchState(Integer powerSwitchState) {
            this.powerSwitchState = powerSwitchState;
        }

        public boolean isAnalysisFlag() {
            return analysisFlag;
        }

        public void setAnalysisFlag(boolean analysisFlag) {
            this.analysisFlag = analysisFlag;
        }

        public boolean isPlayVideoFlag() {
            return playVideoFlag;
        }

        public void setPlayVideoFlag(boolean playVideoFlag) {
            this.playVideoFlag = playVideoFlag;
        }
    }
}
