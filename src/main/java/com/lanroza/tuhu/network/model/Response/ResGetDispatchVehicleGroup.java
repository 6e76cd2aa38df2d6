/*
 * Lists decoded dispatch groups, each a name and an int type. Reflection fills the fields, and a
 * missing list stays null.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of getDispatchVehicleGroup (GET vehicle/dispatchType/getVehicleGroup).
 */
public class ResGetDispatchVehicleGroup {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        /**
         * Reads 0 when the key is missing.
         */
        private int type;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }
}
