/*
 * Shows one vehicle-use application in detail: data holds the application record and a list of log
 * entries, each a history text and a time. The record keeps both a numeric status and a separate
 * status name string, and nothing here keeps the two in step. Dates are plain strings with no
 * format enforced. No class holds logic; each getter returns what its setter stored.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class VehicleApplyDetailResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A single application record, null until set, so check it before reading its fields.
         */
        private UseVehicleApplyVoBean useVehicleApplyVo;
        /**
         * History entries, which can be null or empty. The order is whatever list was set, since
         * nothing here sorts by createTime.
         */
        private List<UseVehicleApplyDetailLogsVoListBean> useVehicleApplyDetailLogsVoList;

        public UseVehicleApplyVoBean getUseVehicleApplyVo() {
            return useVehicleApplyVo;
        }

        public void setUseVehicleApplyVo(UseVehicleApplyVoBean useVehicleApplyVo) {
            this.useVehicleApplyVo = useVehicleApplyVo;
        }

        public List<UseVehicleApplyDetailLogsVoListBean> getUseVehicleApplyDetailLogsVoList() {
            return useVehicleApplyDetailLogsVoList;
        }

        public void setUseVehicleApplyDetailLogsVoList(List<UseVehicleApplyDetailLogsVoListBean> useVehicleApplyDetailLogsVoList) {
            this.useVehicleApplyDetailLogsVoList = useVehicleApplyDetailLogsVoList;
        }

        public static class UseVehicleApplyVoBean {

            private String id;
            private String applyPurpose;
            private String licensePlate;
            /**
             * applyUser and examineUser are plain strings; nothing here links them to the user ids
             * in UserInfoResponse.
             */
            private String applyUser;
            private String examineUser;
            private String destination;
            private String driver;
            /**
             * useVehicleDate, expectReturnCarDate and createTime are Strings. Comparing them as
             * text orders them correctly only if they share one fixed-width format, and nothing
             * checks that the return date follows the use date.
             */
            private String useVehicleDate;
            private String expectReturnCarDate;
            private String createTime;
            /**
             * Free text that can be null; nothing here ties it to a particular status value.
             */
            private String reasonForRejection;
            private String remarks;
            /**
             * Primitive int, so 0 when unset. The meaning of each value is not defined in these
             * classes, and statusName is not derived from it.
             */
            private int status;
            private String statusName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getApplyPurpose() {
                return applyPurpose;
            }

            public void setApplyPurpose(String applyPurpose) {
                this.applyPurpose = applyPurpose;
            }

            public String getLicensePlate() {
                return licensePlate;
            }

            public void setLicensePlate(String licensePlate) {
                this.licensePlate = licensePlate;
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

            public String getDestination() {
                return destination;
            }

            public void setDestination(String destination) {
                this.destination = destination;
            }

            public String getDriver() {
                return driver;
            }

            public void setDriver(String driver) {
                this.driver = driver;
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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getReasonForRejection() {
                return reasonForRejection;
            }

            public void setReasonForRejection(String reasonForRejection) {
                this.reasonForRejection = reasonForRejection;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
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

        /**
         * One log step. Entries carry no id, so they are told apart only by their text and time.
         */
        public static class UseVehicleApplyDetailLogsVoListBean {

            /**
             * Text of one step of the application's history.
             */
            private String applyRecord;
            /**
             * The time of the step as text, so sorting entries by it compares strings, not times.
             */
            private String createTime;

            public String getApplyRecord() {
                return applyRecord;
            }

            public void setApplyRecord(String applyRecord) {
                this.applyRecord = applyRecord;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
