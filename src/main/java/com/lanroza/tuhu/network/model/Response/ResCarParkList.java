/*
 * Carries a decoded list of parked vehicles, each a license plate, an address and an update time
 * kept as the raw strings sent. No setters exist, so reflection fills the fields; a missing result
 * list stays null.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of VehiclePackFromVehicleList (GET vehicle/vehiclePack/VehiclePackFromVehicleList).
 */
public class ResCarParkList {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String licensePlate;
        private String address;
        private String updateTime;

        public String getLicensePlate() {
            return licensePlate;
        }

        public String getAddress() {
            return address;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
