/*
 * Holds an attendance summary: a total vehicle count, the count that went out, a rate as text, and
 * one page of per-vehicle rows. Each row gives plate, dispatch type, duration, mileage and ACC
 * time. Its dispatch type tells whether mileage or ACC time is the measure the row is counted by.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class QueryAttendanceResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Plain ints default to 0 when absent, so an empty summary and one the reply left out look
         * the same.
         */
        private int totalNum;
        private int outVehicleNum;
        /**
         * Sent as text. Nothing here computes it from the two counts; for 3 vehicles out of 8,
         * that ratio would be 3 / 8 = 0.375.
         */
        private String outVehicleRate;
        /**
         * Page wrapper whose data field holds the rows. Only the rows are kept, with no page
         * number or size.
         */
        private RecordPageBean recordPage;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getOutVehicleNum() {
            return outVehicleNum;
        }

        public void setOutVehicleNum(int outVehicleNum) {
            this.outVehicleNum = outVehicleNum;
        }

        public String getOutVehicleRate() {
            return outVehicleRate;
        }

        public void setOutVehicleRate(String outVehicleRate) {
            this.outVehicleRate = outVehicleRate;
        }

        public RecordPageBean getRecordPage() {
            return recordPage;
        }

        public void setRecordPage(RecordPageBean recordPage) {
            this.recordPage = recordPage;
        }

        public static class RecordPageBean {

            private List<ChildBean> data;

            public List<ChildBean> getData() {
                return data;
            }

            public void setData(List<ChildBean> data) {
                this.data = data;
            }

            /**
             * One vehicle's row. dispatchType 0 means mileage applies, so code picks between
             * mileage and accTime by that value.
             */
            public static class ChildBean {

                private String vehicleId;
                private String licensePlate;
                /**
                 * 0 counted by mileage, otherwise by ACC.
                 */
                private int dispatchType;
                /**
                 * duration, mileage and accTime are all text, so the caller parses them before any
                 * sum.
                 */
                private String duration;
                private String mileage;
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

                public int getDispatchType() {
                    return dispatchType;
                }

                public void setDispatchType(int dispatchType) {
                    this.dispatchType = dispatchType;
                }

                public String getDuration() {
                    return duration;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public String getMileage() {
                    return mileage;
                }

                public void setMileage(String mileage) {
                    this.mileage = mileage;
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
}
