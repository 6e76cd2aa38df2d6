/*
 * Holds a parking record reply: a code and a list of stops, each with raw lat and lng, a position
 * string, start and end times and a duration string.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of pakingRecord (GET vehicle/vehicle/pakingRecord).
 */
public class ResPakingRecord {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * lat and lng are raw device values: degrees times 1,800,000.
     */
    public static class ResultBean {
        /**
         * Example: 41,400,000 / 1,800,000.0 = 23.0 degrees; unlike the other replies, these fields
         * use the short names lat and lng.
         */
        private int lat;
        private int lng;
        private String position;
        private String startTime;
        private String endTime;
        private String duration;

        public int getLat() {
            return lat;
        }

        public int getLng() {
            return lng;
        }

        public String getPosition() {
            return position;
        }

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
