/*
 * Holds a shake-alarm list reply in three levels: a code, a result object, and inside it the
 * records, each giving a plate, an address, a time, the alarm text and a raw position. Reading a
 * record goes getResult, then getRecords, then the entry, and any of these levels may be null when
 * the reply lacks it.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of GetMsgShakeList (GET msgAlarm/msgShake/list).
 */
public class ResGetMsgShake {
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

        /**
         * latitude and longitude are raw device values: degrees times 1,800,000.
         */
        public static class RecordsBean {
            private String licensePlate;
            private String addr;
            private String createTime;
            private String shakeAlarmInfo;
            /**
             * Example: 54,900,000 / 1,800,000.0 gives 30.5 degrees, but int division gives 30, so
             * divide as a double.
             */
            private int longitude;
            private int latitude;

            public String getLicensePlate() {
                return licensePlate;
            }

            public String getAddr() {
                return addr;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getShakeAlarmInfo() {
                return shakeAlarmInfo;
            }

            public int getLongitude() {
                return longitude;
            }

            public int getLatitude() {
                return latitude;
            }
        }
    }
}
