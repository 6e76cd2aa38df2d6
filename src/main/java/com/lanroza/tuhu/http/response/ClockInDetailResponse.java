/*
 * Carries the rows of a clock-in detail list. Each record gives the plate, date, employee, start
 * and end times, duration, type and mileage for one entry. Every value except mileage is text, so
 * time arithmetic or sorting needs parsing first.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class ClockInDetailResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Only records are mapped here. No page number or count comes with them, so this class
         * alone cannot tell whether more rows exist.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            /**
             * Entry id kept as text; nothing here requires it to be numeric.
             */
            private String id;
            private String licensePlate;
            private String recordDate;
            private String employeeName;
            private String startTime;
            private String endTime;
            /**
             * Duration arrives as text of its own. This class does not compute it from startTime
             * and endTime.
             */
            private String duration;
            /**
             * Type as text; the possible values are not defined in this class.
             */
            private String type;
            /**
             * Metres.
             */
            private double mileage;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLicensePlate() {
                return licensePlate;
            }

            public void setLicensePlate(String licensePlate) {
                this.licensePlate = licensePlate;
            }

            public String getRecordDate() {
                return recordDate;
            }

            public void setRecordDate(String recordDate) {
                this.recordDate = recordDate;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public void setEmployeeName(String employeeName) {
                this.employeeName = employeeName;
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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Returns metres. Divide by 1000.0 for kilometres, so 12345 becomes 12.345.
             */
            public double getMileage() {
                return mileage;
            }

            public void setMileage(double mileage) {
                this.mileage = mileage;
            }
        }
    }
}
