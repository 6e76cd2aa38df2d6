/*
 * Holds per-vehicle figures for one day: a data object with a list of records, each with vehicle
 * id, plate, acc duration, mileage, acc count and acc time. Only the count is numeric; duration,
 * mileage and time are strings that callers parse or show as received.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class OutwardDayStorageResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when absent; an empty list means no vehicle figures.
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
             * Text, so its unit and format come from the server; totalling durations needs parsing
             * first.
             */
            private String accDuration;
            /**
             * Mileage as text, for example "12.5"; convert it before adding values up.
             */
            private String mileage;
            /**
             * Primitive, so 0 when the reply leaves it out.
             */
            private int accNumber;
            private String accTime;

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

            public String getAccDuration() {
                return accDuration;
            }

            public void setAccDuration(String accDuration) {
                this.accDuration = accDuration;
            }

            public String getMileage() {
                return mileage;
            }

            public void setMileage(String mileage) {
                this.mileage = mileage;
            }

            public int getAccNumber() {
                return accNumber;
            }

            public void setAccNumber(int accNumber) {
                this.accNumber = accNumber;
            }

            public String getAccTime() {
                return accTime;
            }

            public void setAccTime(String accTime) {
                this.accTime = accTime;
            }
        }
    }
}
