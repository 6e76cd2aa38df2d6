/*
 * Models a single-vehicle location reply as a BaseResponse whose data field holds one DataBean.
 * DataBean gathers identity, travel state, position, power, driver, signal, version and video
 * fields for one vehicle, each behind a plain getter and setter with no computation or checks.
 * Numbers are boxed types and three fields are typed Object, so every value may be null, and the
 * Object fields need a runtime type check before use.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

public class GetVehicleLocationResponse extends BaseResponse {

    /**
     * Stays null until set, as does each DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * vehicleId, imei, licensePlate and vehicleNumber are independent strings; nothing here
         * checks that they refer to the same vehicle or that they are non-empty.
         */
        private String vehicleId;
        private String imei;
        private String licensePlate;
        private String vehicleNumber;
        private String vehicleTypeIcon;
        /**
         * The numeric state and its name are stored separately, so setting one leaves the other
         * unchanged and the two can disagree.
         */
        private Integer vehicleTravelState;
        private String vehicleTravelStateName;
        /**
         * Speed, latitude and longitude are Integer, while HomeVehicleListResponse holds latitude
         * and longitude as long; a long above 2147483647 cast to int to fit these fields would
         * wrap to a different value.
         */
        private Integer speed;
        private Integer latitude;
        private Integer longitude;
        private String locationTime;
        private String statusTime;
        /**
         * Power data uses three types: powerSupply is Integer, externalVoltage is Object and
         * powerLevel is String, so each needs its own handling when read.
         */
        private Integer powerSupply;
        /**
         * Typed Object, so the getter returns whatever was stored; callers must test with
         * instanceof before casting, since a wrong cast throws ClassCastException.
         */
        private Object externalVoltage;
        private String powerLevel;
        private Integer accState;
        /**
         * dayMileage is an Integer here but a String in AttendanceDetailResponse, so values moved
         * between the two need conversion.
         */
        private Integer dayMileage;
        /**
         * The driver fields are four independent strings, each null until set; nothing requires
         * them to be set together.
         */
        private String driverId;
        private String driverAvatar;
        private String driverName;
        private String driverPhone;
        private String companyNameApp;
        /**
         * Signal strengths are kept as strings, not numbers, so ordering them needs parsing first.
         */
        private String gsmSignalStrength;
        private String gpsSignalStrength;
        /**
         * Integer, so null is possible; unlike the primitive int used for the same field name in
         * HomeVehicleListResponse, it does not default to 0.
         */
        private Integer gpsDirectionValue;
        private String vehicleFrontIcon;
        /**
         * versionName and versionId are separate strings with no link enforced between them.
         */
        private String versionName;
        private String versionId;
        /**
         * Integer code; comparing two such values with == compares references outside the cached
         * range of -128 to 127, so use equals.
         */
        private Integer expiredStatus;
        /**
         * Boolean, not boolean: if (getAnalysisFlag()) throws NullPointerException when unset,
         * while Boolean.TRUE.equals(getAnalysisFlag()) treats null as false.
         */
        private Boolean analysisFlag;
        /**
         * playVideoFlag has the same null behaviour as analysisFlag.
         */
        private Boolean playVideoFlag;
        /**
         * playVideoType and playVideoToken are Object like externalVoltage and need the same
         * instanceof check before a cast.
         */
        private Object playVideoType;
        private Object playVideoToken;

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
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

        public String getVehicleNumber() {
            return vehicleNumber;
        }

        public void setVehicleNumber(String vehicleNumber) {
            this.vehicleNumber = vehicleNumber;
        }

        public String getVehicleTypeIcon() {
            return vehicleTypeIcon;
        }

        public void setVehicleTypeIcon(String vehicleTypeIcon) {
            this.vehicleTypeIcon = vehicleTypeIcon;
        }

        public Integer getVehicleTravelState() {
            return vehicleTravelState;
        }

        public void setVehicleTravelState(Integer vehicleTravelState) {
            this.vehicleTravelState = vehicleTravelState;
        }

        public String getVehicleTravelStateName() {
            return vehicleTravelStateName;
        }

        public void setVehicleTravelStateName(String vehicleTravelStateName) {
            this.vehicleTravelStateName = vehicleTravelStateName;
        }

        public Integer getSpeed() {
            return speed;
        }

        public void setSpeed(Integer speed) {
            this.speed = speed;
        }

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

        public String getLocationTime() {
            return locationTime;
        }

        public void setLocationTime(String locationTime) {
            this.locationTime = locationTime;
        }

        public String getStatusTime() {
            return statusTime;
        }

        public void setStatusTime(String statusTime) {
            this.statusTime = statusTime;
        }

        public Integer getPowerSupply() {
            return powerSupply;
        }

        public void setPowerSupply(Integer powerSupply) {
            this.powerSupply = powerSupply;
        }

        public Object getExternalVoltage() {
            return externalVoltage;
        }

        public void setExternalVoltage(Object externalVoltage) {
            this.externalVoltage = externalVoltage;
        }

        public String getPowerLevel() {
            return powerLevel;
        }

        public void setPowerLevel(String powerLevel) {
            this.powerLevel = powerLevel;
        }

        public Integer getAccState() {
            return accState;
        }

        public void setAccState(Integer accState) {
            this.accState = accState;
        }

        public Integer getDayMileage() {
            return dayMileage;
        }

        public void setDayMileage(Integer dayMileage) {
            this.dayMileage = dayMileage;
        }

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public String getDriverAvatar() {
            return driverAvatar;
        }

        public void setDriverAvatar(String driverAvatar) {
            this.driverAvatar = driverAvatar;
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

        public String getGsmSignalStrength() {
            return gsmSignalStrength;
        }

        public void setGsmSignalStrength(String gsmSignalStrength) {
            this.gsmSignalStrength = gsmSignalStrength;
        }

        public String getGpsSignalStrength() {
            return gpsSignalStrength;
        }

        public void setGpsSignalStrength(String gpsSignalStrength) {
            this.gpsSignalStrength = gpsSignalStrength;
        }

        public Integer getGpsDirectionValue() {
            return gpsDirectionValue;
        }

        public void setGpsDirectionValue(Integer gpsDirectionValue) {
            this.gpsDirectionValue = gpsDirectionValue;
        }

        public String getVehicleFrontIcon() {
            return vehicleFrontIcon;
        }

        public void setVehicleFrontIcon(String vehicleFrontIcon) {
            this.vehicleFrontIcon = vehicleFrontIcon;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getVersionId() {
            return versionId;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public Integer getExpiredStatus() {
            return expiredStatus;
        }

        public void setExpiredStatus(Integer expiredStatus) {
            this.expiredStatus = expiredStatus;
        }

        public Boolean getAnalysisFlag() {
            return analysisFlag;
        }

        public void setAnalysisFlag(Boolean analysisFlag) {
            this.analysisFlag = analysisFlag;
        }

        public Boolean getPlayVideoFlag() {
            return playVideoFlag;
        }

        public void setPlayVideoFlag(Boolean playVideoFlag) {
            this.playVideoFlag = playVideoFlag;
        }

        public Object getPlayVideoType() {
            return playVideoType;
        }

        public void setPlayVideoType(Object playVideoType) {
            this.playVideoType = playVideoType;
        }

        public Object getPlayVideoToken() {
            return playVideoToken;
        }

        public void setPlayVideoToken(Object playVideoToken) {
            this.playVideoToken = playVideoToken;
        }

    }
}
