/*
 * Holds vehicle stop events: a data object with records, each a parked or idling period with
 * plate, driver, type code, start and end times, duration, address and a coordinate pair. The type
 * string decides which of the two kinds a record is. ParkingRecordStorageResponse has fields of
 * the same names and types, so a record can be copied field by field between them.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class ParkOrIdleSpeedResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String licensePlate;
            private String vehicleDriver;
            /**
             * "1" idling, otherwise parked.
             */
            private String type;
            /**
             * Start and end are kept as text; duration arrives as its own field and is not
             * computed from them here.
             */
            private String startTime;
            private String endTime;
            private String duration;
            /**
             * Address text.
             */
            private String position;
            /**
             * Primitive, so a missing coordinate reads as 0.0; a marker at 0, 0 means the reply
             * had no position.
             */
            private double latBd;
            private double lngBd;

            public String getLicensePlate() {
                return licensePlate;
            }

            public void setLicensePlate(String licensePlate) {
                this.licensePlate = licensePlate;
            }

            public String getVehicleDriver() {
                return vehicleDriver;
            }

            public void setVehicleDriver(String vehicleDriver) {
                this.vehicleDriver = vehicleDriver;
            }

            /**
             * Comparing with "1".equals(getType()) sends a null type to the parked case instead of
             * throwing.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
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

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public double getLatBd() {
                return latBd;
            }

            public void setLatBd(double latBd) {
                this.latBd = latBd;
            }

            public double getLngBd() {
                return lngBd;
            }

            public void setLngBd(double lngBd) {
                this.lngBd = lngBd;
            }
        }
    }
}
