/*
 * Lists decoded per-vehicle fence states, each with a plate, a state text and two counts.
 * Reflection fills the fields; a missing list stays null.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of VehicleFenceStatusList (GET vehicle/vehicleFence/vehicleFenceStatusList).
 */
public class ResFenceDeviceStatus {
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
        private String currentState;
        private int numberOfFinalists;
        /**
         * Reads 0 when the key is absent, which cannot be told apart from a real 0.
         */
        private int limits;

        public String getLicensePlate() {
            return licensePlate;
        }

        public String getCurrentState() {
            return currentState;
        }

        public int getNumberOfFinalists() {
            return numberOfFinalists;
        }

        public int getLimits() {
            return limits;
        }
    }
}
