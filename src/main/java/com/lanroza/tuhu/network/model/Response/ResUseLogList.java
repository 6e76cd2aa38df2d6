/*
 * Holds a vehicle-use log reply: a code, a message and entries pairing an apply record string with
 * its creation time.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of GetLogs (GET vehicle/useVehicleApply/getLogs).
 */
public class ResUseLogList {
    private int code;
    private String message;
    /**
     * Null if the reply had no list; check before iterating.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String applyRecord;
        private String createTime;

        public String getApplyRecord() {
            return applyRecord;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
