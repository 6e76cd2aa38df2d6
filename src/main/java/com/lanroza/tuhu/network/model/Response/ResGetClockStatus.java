/*
 * Reports the decoded clock-in state: a status code over a result with a list of clock entries,
 * each a status, a time and an address kept as raw strings. Reflection fills the fields, and the
 * getters only read.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of GetCurrentInfo (POST vehicle_user_relation/clockInfo/getCurrentInfo).
 */
public class ResGetClockStatus {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Null rather than empty when the key is absent, so guard before reading an entry.
         */
        private List<ClockInfosBean> clockInfos;

        public List<ClockInfosBean> getClockInfos() {
            return clockInfos;
        }

        public static class ClockInfosBean {
            private String clockStatus;
            private String clockTime;
            private String clockAddress;

            public String getClockStatus() {
                return clockStatus;
            }

            public String getClockTime() {
                return clockTime;
            }

            public String getClockAddress() {
                return clockAddress;
            }
        }
    }
}
