/*
 * Gives a decoded departure summary: a status code, then fleet counts, a departure rate and one
 * entry per vehicle that went out. The fields have no setters, so reflection fills them; the
 * getters only read.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of outVehicleList (GET vehicle/vehicle/outVehicleList).
 */
public class ResDriverOutNum {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int vehicleTotal;
        private int outVehicleNumber;
        private int vehicleProblemNumber;
        /**
         * A String, not a number like the counts above, so it must be parsed before any
         * arithmetic.
         */
        private String outVehicleRate;
        /**
         * Null when the key is missing.
         */
        private List<OutVehiclesBean> outVehicles;

        public int getVehicleTotal() {
            return vehicleTotal;
        }

        public int getOutVehicleNumber() {
            return outVehicleNumber;
        }

        public int getVehicleProblemNumber() {
            return vehicleProblemNumber;
        }

        public String getOutVehicleRate() {
            return outVehicleRate;
        }

        public List<OutVehiclesBean> getOutVehicles() {
            return outVehicles;
        }

        public static class OutVehiclesBean {
            private String licensePlate;
            private String duration;
            private String address;
            /**
             * Also a String, as is duration, so sorting or summing these needs parsing first.
             */
            private String mileage;

            public String getLicensePlate() {
                return licensePlate;
            }

            public String getDuration() {
                return duration;
            }

            public String getAddress() {
                return address;
            }

            public String getMileage() {
                return mileage;
            }
        }
    }
}
