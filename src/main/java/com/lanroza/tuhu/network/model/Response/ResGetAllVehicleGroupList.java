/*
 * Lists decoded vehicle groups reduced to id and name. Reflection fills the fields; a missing list
 * stays null, and a missing id or name is null.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of GetAllVehicleGroupList (GET vehicle/vehicleGroup/getAllVehicleGroupList).
 */
public class ResGetAllVehicleGroupList {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
