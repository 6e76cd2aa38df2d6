/*
 * Holds a list of vehicle-use application records wrapped in a single data object. Each record
 * carries the plate, purpose, applying and examining users, the use date and expected return date
 * as text, and the status both as an int code and as a separate name. The holders only store and
 * return values; nothing here keeps the code and its name in step or parses the dates.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class QueryVehicleApplyListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The only member of the data object: there is no page count or total here, unlike some
         * sibling responses.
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
            private String licensePlate;
            private String applyPurpose;
            private String applyUser;
            private String examineUser;
            /**
             * Both dates are Strings, so comparing or ordering them needs parsing by the caller.
             */
            private String useVehicleDate;
            private String expectReturnCarDate;
            /**
             * Int code that reads 0 when unset. statusName is held separately, so setting one does
             * not change the other.
             */
            private int status;
            private String statusName;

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

            public String getApplyPurpose() {
                return applyPurpose;
            }

            public void setApplyPurpose(String applyPurpose) {
                this.applyPurpose = applyPurpose;
            }

            public String getApplyUser() {
                return applyUser;
            }

            public void setApplyUser(String applyUser) {
                this.applyUser = applyUser;
            }

            public String getExamineUser() {
                return examineUser;
            }

            public void setExamineUser(String examineUser) {
                this.examineUser = examineUser;
            }

            public String getUseVehicleDate() {
                return useVehicleDate;
            }

            public void setUseVehicleDate(String useVehicleDate) {
                this.useVehicleDate = useVehicleDate;
            }

            public String getExpectReturnCarDate() {
                return expectReturnCarDate;
            }

            public void setExpectReturnCarDate(String expectReturnCarDate) {
                this.expectReturnCarDate = expectReturnCarDate;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }
        }
    }
}
