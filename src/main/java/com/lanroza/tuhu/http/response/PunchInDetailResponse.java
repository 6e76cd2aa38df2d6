/*
 * Holds one month of clock-in data. It has a day count, a map from date to whether that day has a
 * clock entry, and a list of single clock records, each with time, place, vehicle place, a sign-in
 * or sign-out status and a remark.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.HashMap;
import java.util.List;

public class PunchInDetailResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Plain int, so it reads 0 both when no day was clocked and when the reply omits it.
         */
        private int clockDays;
        /**
         * Date -> whether clocked that day.
         */
        private HashMap<String, Boolean> monthClockInfoMap;
        /**
         * Records are kept in the order the reply gives; no sorting is applied here.
         */
        private List<ClockRecordVoListBean> clockRecordVoList;

        public int getClockDays() {
            return clockDays;
        }

        public void setClockDays(int clockDays) {
            this.clockDays = clockDays;
        }

        /**
         * Values are boxed Booleans. get(date) returns null for a date not in the map, and
         * unboxing that null into a boolean throws NullPointerException, so test for null or use
         * Boolean.TRUE.equals(...). Keys must match the reply's date text exactly.
         */
        public HashMap<String, Boolean> getMonthClockInfoMap() {
            return monthClockInfoMap;
        }

        public void setMonthClockInfoMap(HashMap<String, Boolean> monthClockInfoMap) {
            this.monthClockInfoMap = monthClockInfoMap;
        }

        public List<ClockRecordVoListBean> getClockRecordVoList() {
            return clockRecordVoList;
        }

        public void setClockRecordVoList(List<ClockRecordVoListBean> clockRecordVoList) {
            this.clockRecordVoList = clockRecordVoList;
        }

        /**
         * One clock event. A sign-in and its sign-out are separate items, told apart by status.
         */
        public static class ClockRecordVoListBean {

            private String clockTime;
            private String clockAddress;
            /**
             * Vehicle address at clock time.
             */
            private String vaddress;
            /**
             * 1 sign in, 2 sign out.
             */
            private int status;
            /**
             * A remark is text and may be null for any event.
             */
            private String remark;

            public String getClockTime() {
                return clockTime;
            }

            public void setClockTime(String clockTime) {
                this.clockTime = clockTime;
            }

            public String getClockAddress() {
                return clockAddress;
            }

            public void setClockAddress(String clockAddress) {
                this.clockAddress = clockAddress;
            }

            public String getVaddress() {
                return vaddress;
            }

            public void setVaddress(String vaddress) {
                this.vaddress = vaddress;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
