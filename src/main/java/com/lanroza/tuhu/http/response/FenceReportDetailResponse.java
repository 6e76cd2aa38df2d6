/*
 * Carries fence crossing records for a report: data wraps a records list, and each record names
 * the fence by id and name, the vehicle by plate, and gives the crossing state, the device record
 * time and a latBd/lngBd position. The classes only store and return values, leaving any sorting
 * by time or use of the position to callers.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class FenceReportDetailResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until setRecords runs, and getRecords hands back this same list.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * currentState is a primitive int, so a record missing it reads as 0, which under the
         * field note counts as left, as does any value other than 1, such as 2.
         */
        public static class RecordsBean {

            private String fenceId;
            private String fenceName;
            private String licensePlate;
            /**
             * 1 entered, otherwise left.
             */
            private int currentState;
            private String deviceRecordTime;
            /**
             * Boxed Doubles, so either may be null and must be checked before unboxing to double.
             */
            private Double latBd;
            private Double lngBd;

            public String getFenceId() {
                return fenceId;
            }

            public void setFenceId(String fenceId) {
                this.fenceId = fenceId;
            }

            public String getFenceName() {
                return fenceName;
            }

            public void setFenceName(String fenceName) {
                this.fenceName = fenceName;
            }

            public String getLicensePlate() {
                return licensePlate;
            }

            public void setLicensePlate(String licensePlate) {
                this.licensePlate = licensePlate;
            }

            public int getCurrentState() {
                return currentState;
            }

            public void setCurrentState(int currentState) {
                this.currentState = currentState;
            }

            public String getDeviceRecordTime() {
                return deviceRecordTime;
            }

            public void setDeviceRecordTime(String deviceRecordTime) {
                this.deviceRecordTime = deviceRecordTime;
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
