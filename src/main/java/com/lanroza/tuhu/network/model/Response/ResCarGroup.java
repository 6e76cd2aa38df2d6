/*
 * Carries a decoded list of vehicle groups, each with its settings as the server sends them. No
 * setters exist, so reflection fills the fields and the getters only read; a missing list stays
 * null.
 */
package com.lanroza.tuhu.network.model.Response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of GetVehicleGroupList (GET vehicle/vehicle/getVehicleGroupList) and GetVehicleGroup (GET vehicle/vehicleGroup/getVehicleGroup).
 */
public class ResCarGroup {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Serializable lets a group go through Java serialization, and each field is a String, int or
     * double, all serializable. No serialVersionUID is declared, so the runtime derives one from
     * the class shape, and adding or renaming a field makes earlier serialized copies unreadable.
     */
    public static class ResultBean implements Serializable {
        private String id;
        private String name;
        private int vehicleNumber;
        private int state;
        private double oilPrice;
        private String restType;
        private int isAverageFuel;
        private int isDepartureRate;
        private String userNameList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getVehicleNumber() {
            return vehicleNumber;
        }

        public int getState() {
            return state;
        }

        public double getOilPrice() {
            return oilPrice;
        }

        public String getRestType() {
            return restType;
        }

        public int getIsAverageFuel() {
            return isAverageFuel;
        }

        public int getIsDepartureRate() {
            return isDepartureRate;
        }

        public String getUserNameList() {
            return userNameList;
        }
    }
}
