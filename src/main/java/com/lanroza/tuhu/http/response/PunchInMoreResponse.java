/*
 * Holds a reply listing trips. Each trip has a plate, start and end time, duration and mileage as
 * text, and start and end positions in raw device units.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class PunchInMoreResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String licensePlate;
        private String startTime;
        private String endTime;
        private String duration;
        private String mileage;
        /**
         * Start and end positions in device units (degrees times 1800000).
         */
        private Long latS;
        /**
         * Longitude of the start, in the same units as latS. The E fields hold the end point.
         */
        private Long lngS;
        private Long latE;
        private Long lngE;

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

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        /**
         * Boxed Long, so null when absent. Convert by dividing by a double: 54900000 / 1800000.0 =
         * 30.5 degrees, while long division gives 30 and drops the fraction.
         */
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
