/*
 * Holds the car park list reply: a code and entries with an id, a name, an address, a creation
 * time, a position, a double limit and an int status. Entries are Serializable, and status is the
 * only field that can change after reading, through setStatus.
 */
package com.lanroza.tuhu.network.model.Response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of VehiclePackList (GET vehicle/vehiclePack/VehiclePackList).
 */
public class ResParkList {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String id;
        private String vehicleParkName;
        private String address;
        private String createTime;
        /**
         * Position is kept as strings here, unlike the raw int values in other replies, so parse
         * it before use.
         */
        private String latitude;
        private String longitude;
        private double limits;
        private int status;

        public String getId() {
            return id;
        }

        public String getVehicleParkName() {
            return vehicleParkName;
        }

        public String getAddress() {
            return address;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public double getLimits() {
            return limits;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Changes only this in-memory copy; nothing in this class sends the new value anywhere.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
