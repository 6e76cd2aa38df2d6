/*
 * Carries a list of parking-place records, each a flat set of fields with plain getters and
 * setters and no logic. The list and every String field are null until set; limits and status read
 * 0 when never set.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class QueryParkingListResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String vehicleParkName;
        private String address;
        /**
         * These coordinates are Strings, unlike the double coordinates in the other park
         * responses, so a caller needing numbers must parse them, and Double.parseDouble throws on
         * null or non-numeric text.
         */
        private String latitude;
        private String longitude;
        /**
         * A double, so fractional limits are kept; an unset value reads 0.0.
         */
        private double limits;
        private String createTime;
        /**
         * Int code with no mapping to meanings here; an unset value reads 0.
         */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVehicleParkName() {
            return vehicleParkName;
        }

        public void setVehicleParkName(String vehicleParkName) {
            this.vehicleParkName = vehicleParkName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public double getLimits() {
            return limits;
        }

        public void setLimits(double limits) {
            this.limits = limits;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
