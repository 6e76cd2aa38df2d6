/*
 * Holds an ignition summary reply: a code and a result with an int ignition count, total duration
 * and mileage as strings, and a list of trips, each with start, end and duration strings.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of NumberOfIgnitionList (GET vehicle/vehicle/numberOfIgnitionList).
 */
public class ResNumberOfIgnitionList {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int numberOfIgnition;
        /**
         * Strings, not numbers, so any arithmetic on duration or mileage needs parsing first, in
         * whatever format the reply sent.
         */
        private String duration;
        private String mileage;
        private List<OutwardRecordListBean> outwardRecordList;

        public int getNumberOfIgnition() {
            return numberOfIgnition;
        }

        public String getDuration() {
            return duration;
        }

        public String getMileage() {
            return mileage;
        }

        public List<OutwardRecordListBean> getOutwardRecordList() {
            return outwardRecordList;
        }

        /**
         * Each entry is one outward trip; its duration is a string like the total's, and the list
         * may be null when absent.
         */
        public static class OutwardRecordListBean {
            private String startTime;
            private String endTime;
            private String duration;

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getDuration() {
                return duration;
            }
        }
    }
}
