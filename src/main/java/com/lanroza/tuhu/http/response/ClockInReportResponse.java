/*
 * Maps the rows of a clock-in report, one record per employee entry, with sign-in and check-out
 * times and a work count. Times and duration are plain strings, and only workCount is numeric.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class ClockInReportResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The list of rows. It is null until set, so check it before iterating.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String id;
            /**
             * The field name differs from licensePlate in ClockInDetailResponse, so mapping code
             * shared by the two must handle both names.
             */
            private String signInLicensePlate;
            private String recordDate;
            private String employeeName;
            private String signInTime;
            private String checkOutTime;
            private String duration;
            private int workCount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSignInLicensePlate() {
                return signInLicensePlate;
            }

            public void setSignInLicensePlate(String signInLicensePlate) {
                this.signInLicensePlate = signInLicensePlate;
            }

            /**
             * Date as text. Sorting by it as a string gives date order only if every value uses
             * one zero-padded format, because "9" sorts after "10" as text.
             */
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

            public String getSignInTime() {
                return signInTime;
            }

            public void setSignInTime(String signInTime) {
                this.signInTime = signInTime;
            }

            /**
             * Text only. This class neither compares it with signInTime nor derives duration from
             * the two.
             */
            public String getCheckOutTime() {
                return checkOutTime;
            }

            public void setCheckOutTime(String checkOutTime) {
                this.checkOutTime = checkOutTime;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            /**
             * Primitive int that reads 0 until set, so a row with no work and a row missing the
             * value look the same.
             */
            public int getWorkCount() {
                return workCount;
            }

            public void setWorkCount(int workCount) {
                this.workCount = workCount;
            }
        }
    }
}
