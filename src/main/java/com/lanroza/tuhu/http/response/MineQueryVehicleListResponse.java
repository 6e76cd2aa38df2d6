/*
 * Holds the user's vehicle list as a bare array of entries, each with the vehicle id, device IMEI,
 * plate, group, driver, speed limit and dispatch name. Every value is a string, the speed limit
 * included, so any numeric use needs parsing and null handling by the caller. There are no total
 * or paging fields.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class MineQueryVehicleListResponse extends BaseResponse {

    /**
     * Null when the reply has no data; an empty list means no vehicles.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String vehicleId;
        /**
         * Device identifier kept as text, since a 15-digit value would overflow an int and leading
         * zeros must survive.
         */
        private String imei;
        private String licensePlate;
        private String vehicleGroupName;
        private String driverName;
        /**
         * Text, not a number: a value such as "80" must be parsed before it is compared with a
         * speed, and it may be null or empty.
         */
        private String speedLimit;
        private String dispatchName;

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

        public String getVehicleGroupName() {
            return vehicleGroupName;
        }

        public void setVehicleGroupName(String vehicleGroupName) {
            this.vehicleGroupName = vehicleGroupName;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getSpeedLimit() {
            return speedLimit;
        }

        public void setSpeedLimit(String speedLimit) {
            this.speedLimit = speedLimit;
        }

        public String getDispatchName() {
            return dispatchName;
        }

        public void setDispatchName(String dispatchName) {
            this.dispatchName = dispatchName;
        }
    }
}
