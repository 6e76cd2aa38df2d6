/*
 * Response that carries one vehicle's detail as a single DataBean: plate, two device identifiers,
 * last position, speed and three time strings. Both classes are plain getters and setters with no
 * checks, so callers read exactly what the parser filled in, or the Java default for anything it
 * left out.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

public class VehicleDetailResponse extends BaseResponse {

    /**
     * Stays null unless the response sets it, so callers must check it before reading any vehicle
     * field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String licensePlate;
        private String imei;
        private String iccid;
        /**
         * Primitive doubles: a coordinate missing from the response reads as 0.0, which looks the
         * same as a real zero latitude or longitude.
         */
        private double latitude;
        private double longitude;
        /**
         * The three time values are kept as raw strings and are never parsed or checked here.
         */
        private String saleExpiration;
        private String locationTime;
        private String statusTime;
        /**
         * Primitive int, so a missing speed reads as 0 rather than null.
         */
        private int speed;

        public String getLicensePlate() {
            return licensePlate;
        }

        public void setLicensePlate(String licensePlate) {
            this.licensePlate = licensePlate;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getSaleExpiration() {
            return saleExpiration;
        }

        public void setSaleExpiration(String saleExpiration) {
            this.saleExpiration = saleExpiration;
        }

        public String getLocationTime() {
            return locationTime;
        }

        public void setLocationTime(String locationTime) {
            this.locationTime = locationTime;
        }

        public String getStatusTime() {
            return statusTime;
        }

        public void setStatusTime(String statusTime) {
            this.statusTime = statusTime;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }
    }
}
