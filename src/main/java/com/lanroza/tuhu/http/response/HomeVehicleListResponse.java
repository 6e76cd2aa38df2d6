/*
 * Models a vehicle list reply as a BaseResponse whose data field holds one DataBean with three
 * counts and a list of VehicleLocationVosBean entries, one per vehicle. Each entry carries
 * identity strings, travel and power state codes, position, heading, speed and version fields. All
 * members are plain getters and setters. Unlike the single-vehicle location reply, most numbers
 * here are primitive and read 0 when absent, so a missing value cannot be told apart from a real
 * zero.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class HomeVehicleListResponse extends BaseResponse {

    /**
     * Null until set; check it before reading the counts or the list.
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
         * The three counts are stored as given: nothing makes totalNumber equal offLineNumber plus
         * onLineNumber or the size of vehicleLocationVos, so for example 10, 3 and 6 with a list
         * of 8 entries are all accepted.
         */
        private int totalNumber;
        private int offLineNumber;
        private int onLineNumber;
        /**
         * The list reference passes straight through getter and setter, so sorting or filtering
         * the returned list changes the one held here; null and empty remain distinct.
         */
        private List<VehicleLocationVosBean> vehicleLocationVos;

        public int getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }

        public int getOffLineNumber() {
            return offLineNumber;
        }

        public void setOffLineNumber(int offLineNumber) {
            this.offLineNumber = offLineNumber;
        }

        public int getOnLineNumber() {
            return onLineNumber;
        }

        public void setOnLineNumber(int onLineNumber) {
            this.onLineNumber = onLineNumber;
        }

        public List<VehicleLocationVosBean> getVehicleLocationVos() {
            return vehicleLocationVos;
        }

        public void setVehicleLocationVos(List<VehicleLocationVosBean> vehicleLocationVos) {
            this.vehicleLocationVos = vehicleLocationVos;
        }

        public static class VehicleLocationVosBean {

            private String vehicleId;
            private String imei;
            private String licensePlate;
            private String vehicleNumber;
            /**
             * powerSupply is a primitive int here, while the location reply uses Integer for it.
             */
            private int powerSupply;
            private String vehicleTypeIcon;
            /**
             * The state code and its name are separate fields that are not kept in step.
             */
            private int vehicleTravelState;
            private String vehicleTravelStateName;
            /**
             * Primitive long coordinates default to 0 when unset, so an unset position reads as 0,
             * 0 rather than null.
             */
            private long latitude;
            private long longitude;
            private int accState;
            /**
             * Primitive int with default 0; the same field name is Integer in
             * GetVehicleLocationResponse.
             */
            private int gpsDirectionValue;
            private String vehicleFrontIcon;
            private String versionName;
            private String versionId;
            /**
             * expiredStatus reads 0 when absent; this class gives 0 no particular meaning.
             */
            private int expiredStatus;
            /**
             * powerSwitchState is the only boxed number in this entry, so it is the only one that
             * can be null; assigning getPowerSwitchState() to an int throws NullPointerException
             * when it was never set.
             */
            private Integer powerSwitchState;
            /**
             * statusTime is held as an unparsed string.
             */
            private String statusTime;
            /**
             * speed is a primitive int, unlike the Integer speed of the location reply.
             */
            private int speed;

            public Integer getPowerSwitchState() {
                return powerSwitchState;
            }

            public void setPowerSwitchState(Integer powerSwitchState) {
                this.powerSwitchState = powerSwitchState;
            }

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

            /**
             * Its setter sits further down, after the powerSupply accessors; member order has no
             * effect in Java.
             */
            public String getVehicleNumber() {
                return vehicleNumber;
            }

            public int getPowerSupply() {
                return powerSupply;
            }

            public void setPowerSupply(int powerSupply) {
                this.powerSupply = powerSupply;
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

            public int getAccState() {
                return accState;
            }

            public void setAccState(int accState) {
                this.accState = accState;
            }

            public int getGpsDirectionValue() {
                return gpsDirectionValue;
            }

            public void setGpsDirectionValue(int gpsDirectionValue) {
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

            public int getExpiredStatus() {
                return expiredStatus;
            }

            public void setExpiredStatus(int expiredStatus) {
                this.expiredStatus = expiredStatus;
            }

            public String getStatusTime() {
                return statusTime;
            }

            public void setStatusTime(String statusTime) {
                this.statusTime = statusTime;
            }

            public int getSpeed() {
                return speed;
            }

            public void setSpeed(int speed) {
                this.speed = speed;
            }
        }
    }
}
