/*
 * Holds a list of alarm messages inside a single data object. Each record names the vehicle, its
 * plate, the alarm time and text, an address, and a latitude and longitude pair. The classes only
 * store and return the values set on them.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class QueryMessageListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set; the records are reached through getData().getRecords(), and both steps
         * may yield null. The getter returns the stored list itself, not a copy.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String vehicleId;
            private String licensePlate;
            /**
             * The alarm time and text are plain strings, so ordering messages by time needs
             * parsing first.
             */
            private String alarmTime;
            private String alarmInfo;
            private String address;
            /**
             * Numbers here, unlike the text coordinates of the fence classes, but boxed as Double.
             * They are null when unset, and unboxing them into a double then throws a
             * NullPointerException, so check for null before use.
             */
            private Double latBd;
            private Double lngBd;

            public String getVehicleId() {
                return vehicleId;
            }

            public void setVehicleId(String vehicleId) {
                this.vehicleId = vehicleId;
            }

            public String getLicensePlate() {
                return licensePlate;
            }

            public void setLicensePlate(String licensePlate) {
                this.licensePlate = licensePlate;
            }

            public String getAlarmTime() {
                return alarmTime;
            }

            public void setAlarmTime(String alarmTime) {
                this.alarmTime = alarmTime;
            }

            public String getAlarmInfo() {
                return alarmInfo;
            }

            public void setAlarmInfo(String alarmInfo) {
                this.alarmInfo = alarmInfo;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public Double getLatBd() {
                return latBd;
            }

            public void setLatBd(Double latBd) {
                this.latBd = latBd;
            }

            public Double getLngBd() {
                return lngBd;
            }

            public void setLngBd(Double lngBd) {
                this.lngBd = lngBd;
            }
        }
    }
}
