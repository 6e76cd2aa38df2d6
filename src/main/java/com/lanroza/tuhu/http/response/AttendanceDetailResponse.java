/*
 * Models an attendance detail reply as a BaseResponse whose single data field holds a DataBean.
 * DataBean carries one set of counts, durations and mileages, a list of per-record entries and a
 * map of durations keyed by string. Each DayOutVehicleRecordListBean describes one record with
 * device id, plate, times, mileage, duration, a type code and two coordinate pairs. Every member
 * is a plain getter or setter with no computation, so nothing ties the totals to the records.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.HashMap;
import java.util.List;

public class AttendanceDetailResponse extends BaseResponse {

    /**
     * Null until set, so callers reading getData() and then a field need a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * accNumber is the only number among the totals; durations and mileages are strings, so
         * any arithmetic or comparison needs parsing, and this class defines no format for them.
         */
        private Integer accNumber;
        private String accDuration;
        private String dayDuration;
        private String dayMileage;
        private String monthDuration;
        private String monthMileage;
        /**
         * Getter and setter pass the same list object through, so edits to the returned list
         * change the one held here; null is kept as null, distinct from an empty list.
         */
        private List<DayOutVehicleRecordListBean> dayOutVehicleRecordList;
        /**
         * Declared as HashMap rather than Map, so the setter accepts only a HashMap or subclass;
         * HashMap gives no iteration order, so keys must be sorted if they are shown in sequence.
         */
        private HashMap<String, String> monthDurationMap;

        public Integer getAccNumber() {
            return accNumber;
        }

        public void setAccNumber(Integer accNumber) {
            this.accNumber = accNumber;
        }

        public String getAccDuration() {
            return accDuration;
        }

        public void setAccDuration(String accDuration) {
            this.accDuration = accDuration;
        }

        public String getDayDuration() {
            return dayDuration;
        }

        public void setDayDuration(String dayDuration) {
            this.dayDuration = dayDuration;
        }

        public String getDayMileage() {
            return dayMileage;
        }

        public void setDayMileage(String dayMileage) {
            this.dayMileage = dayMileage;
        }

        public List<DayOutVehicleRecordListBean> getDayOutVehicleRecordList() {
            return dayOutVehicleRecordList;
        }

        public void setDayOutVehicleRecordList(List<DayOutVehicleRecordListBean> dayOutVehicleRecordList) {
            this.dayOutVehicleRecordList = dayOutVehicleRecordList;
        }

        public String getMonthDuration() {
            return monthDuration;
        }

        public void setMonthDuration(String monthDuration) {
            this.monthDuration = monthDuration;
        }

        public String getMonthMileage() {
            return monthMileage;
        }

        public void setMonthMileage(String monthMileage) {
            this.monthMileage = monthMileage;
        }

        public HashMap<String, String> getMonthDurationMap() {
            return monthDurationMap;
        }

        public void setMonthDurationMap(HashMap<String, String> monthDurationMap) {
            this.monthDurationMap = monthDurationMap;
        }

        public static class DayOutVehicleRecordListBean {

            /**
             * Times, mileage and duration are strings like the totals above; the sums of a day's
             * records are not checked against dayMileage or dayDuration.
             */
            private String imei;
            private String licensePlate;
            private String startTime;
            private String endTime;
            private String mileage;
            private String duration;
            /**
             * Integer code that can be null; comparing two Integers with == compares references
             * outside the cached range of -128 to 127, so equals or intValue is needed.
             */
            private Integer outVehicleType;
            /**
             * latS/lngS and latE/lngE are two separate coordinate pairs held as Long; each may be
             * null on its own, and unboxing a null one throws NullPointerException.
             */
            private Long latS;
            private Long lngS;
            private Long latE;
            private Long lngE;


            public String getImei() {
                return imei;
            }

            public void setImei(String imei) {
                this.imei = imei;
            }

            public String getLicensePlate() {
                return licensePlate;
            }

            public void setLicensePlate(String licensePlate) {
                this.licensePlate = licensePlate;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getMileage() {
                return mileage;
            }

            public void setMileage(String mileage) {
                this.mileage = mileage;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public Integer getOutVehicleType() {
                return outVehicleType;
            }

            public void setOutVehicleType(Integer outVehicleType) {
                this.outVehicleType = outVehicleType;
            }

            public Long getLatS() {
                return latS;
            }

            public void setLatS(Long latS) {
                this.latS = latS;
            }

            public Long getLngS() {
                return lngS;
            }

            public void setLngS(Long lngS) {
                this.lngS = lngS;
            }

            public Long getLatE() {
                return latE;
            }

            public void setLatE(Long latE) {
                this.latE = latE;
            }

            public Long getLngE() {
                return lngE;
            }

            public void setLngE(Long lngE) {
                this.lngE = lngE;
            }
        }
    }
}
