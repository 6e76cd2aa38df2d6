/*
 * Holds the vehicle-use application list reply: a code, a result and its records, each record
 * being one application with applicant, purpose, destination, vehicle, driver, reviewer and date
 * strings from use through return. Status comes twice, as an int and as a display name, and this
 * class does not link the two. Reading goes getResult, getRecords, then the entry.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of UseVehicleApply (GET vehicle/useVehicleApply/list).
 */
public class ResUseVehicleApply {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String id;
            /**
             * An int code for the application state; an absent field reads 0, so a missing status
             * and a zero status look the same.
             */
            private int status;
            private String statusName;
            private String applyUser;
            private String applyPurpose;
            private String destination;
            /**
             * All dates and times are kept as strings exactly as received; parse them before
             * comparing or sorting.
             */
            private String useVehicleDate;
            private String expectReturnCarDate;
            private String delayTime;
            private String returnCarDate;
            private String createTime;
            private String remarks;
            private String licensePlate;
            private String driver;
            private String examineUser;
            /**
             * Null when the reply carries no rejection reason.
             */
            private String reasonForRejection;

            public String getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusName() {
                return statusName;
            }

            public String getApplyUser() {
                return applyUser;
            }

            public String getApplyPurpose() {
                return applyPurpose;
            }

            public String getDestination() {
                return destination;
            }

            public String getUseVehicleDate() {
                return useVehicleDate;
            }

            public String getExpectReturnCarDate() {
                return expectReturnCarDate;
            }

            public String getDelayTime() {
                return delayTime;
            }

            public String getReturnCarDate() {
                return returnCarDate;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getLicensePlate() {
                return licensePlate;
            }

            public String getDriver() {
                return driver;
            }

            public String getExamineUser() {
                return examineUser;
            }

            public String getReasonForRejection() {
                return reasonForRejection;
            }
        }
    }
}
