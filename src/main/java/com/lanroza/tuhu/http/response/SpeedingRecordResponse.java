/*
 * Lists speeding episodes: data wraps a list of records, each giving a vehicle, its plate, a time
 * span, the distance covered and start and end positions. Times, duration and distance are Strings
 * with no format enforced, so any arithmetic on them needs parsing first. Positions are doubles
 * that default to 0.0 when unset, which cannot be told apart from a real zero coordinate. No
 * method holds logic; each getter returns the stored value.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class SpeedingRecordResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set. Unlike the sensor reply, no total count comes with this list.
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
            private String startTime;
            private String endTime;
            /**
             * Duration is text held apart from startTime and endTime; nothing checks that it
             * matches their difference.
             */
            private String duration;
            /**
             * Kilometres.
             */
            private String mileage;
            /**
             * Start and end positions, Baidu coordinates.
             */
            private double latBdS;
            /**
             * Each position is a latitude and longitude pair in the Baidu system, with S for start
             * and E for end. Keep the two values of one pair together and do not mix them with
             * coordinates from another system.
             */
            private double lngBdS;
            private double latBdE;
            private double lngBdE;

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

            /**
             * Kilometres as text, whereas TrackCalendarResponse counts metres in a long. Convert
             * before combining the two, e.g. 3.2 km here equals 3200 there.
             */
            public String getMileage() {
                return mileage;
            }

            public void setMileage(String mileage) {
                this.mileage = mileage;
            }

            public double getLatBdS() {
                return latBdS;
            }

            public void setLatBdS(double latBdS) {
                this.latBdS = latBdS;
            }

            public double getLngBdS() {
                return lngBdS;
            }

            public void setLngBdS(double lngBdS) {
                this.lngBdS = lngBdS;
            }

            public double getLatBdE() {
                return latBdE;
            }

            public void setLatBdE(double latBdE) {
                this.latBdE = latBdE;
            }

            public double getLngBdE() {
                return lngBdE;
            }

            public void setLngBdE(double lngBdE) {
                this.lngBdE = lngBdE;
            }
        }
    }
}
