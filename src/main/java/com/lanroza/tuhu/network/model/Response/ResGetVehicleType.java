/*
 * Holds the vehicle-type list reply: a code and entries each giving an id, a type name and an icon
 * string, readable only through getters.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of getVehicleType (GET vehicle/vehicleType/getVehicleType).
 */
public class ResGetVehicleType {
    private int code;
    /**
     * Null, not an empty list, when the reply carries none.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String type;
        private String icon;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }
    }
}
