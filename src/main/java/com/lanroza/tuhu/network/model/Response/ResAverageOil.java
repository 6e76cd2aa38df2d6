/*
 * Keeps the decoded fuel-consumption answer: a status code, then fleet-wide figures and one entry
 * per license plate. The private fields have no setters, so reflection fills them and the getters
 * only read them; absent keys leave 0, 0.0 or null.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of AverageFuelConsumptionList (GET vehicle/averageFuelConsumption/list).
 */
public class ResAverageOil {
    private int code;
    /**
     * Null when the answer has no result object.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int allVehicle;
        private double averageFuelConsumption;
        private double maximumFuelConsumption;
        /**
         * Null rather than empty when the key is missing, and the doubles above then read 0.0.
         */
        private List<AverageFuelConsumptionsBean> averageFuelConsumptions;

        public int getAllVehicle() {
            return allVehicle;
        }

        public double getAverageFuelConsumption() {
            return averageFuelConsumption;
        }

        public double getMaximumFuelConsumption() {
            return maximumFuelConsumption;
        }

        public List<AverageFuelConsumptionsBean> getAverageFuelConsumptions() {
            return averageFuelConsumptions;
        }

        public static class AverageFuelConsumptionsBean {
            private String licensePlate;
            private double oilTotal;
            private double mileageTotal;
            /**
             * Taken as the server gives it; nothing here works it out from oilTotal and
             * mileageTotal.
             */
            private double averageFuelConsumption;

            public String getLicensePlate() {
                return licensePlate;
            }

            public double getOilTotal() {
                return oilTotal;
            }

            public double getMileageTotal() {
                return mileageTotal;
            }

            public double getAverageFuelConsumption() {
                return averageFuelConsumption;
            }
        }
    }
}
