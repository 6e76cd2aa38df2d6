/*
 * Holds a transport yield reply: a code and a result holding a list of vehicles, each with a
 * plate, a mileage string, an int yield count and an int status.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of TransportYieldGetVehicleList (GET yield/transportYield/getVehicleList).
 */
public class ResYieldList {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The list sits one level under result, so callers walk getResult, then
         * getYieldAndVehicleInfo, and either may be null.
         */
        private List<YieldAndVehicleInfoBean> yieldAndVehicleInfo;

        public List<YieldAndVehicleInfoBean> getYieldAndVehicleInfo() {
            return yieldAndVehicleInfo;
        }

        public static class YieldAndVehicleInfoBean {
            private String licensePlate;
            private String mileage;
            /**
             * An int count, so an absent value reads 0.
             */
            private int transportYieldNumber;
            private int status;

            public String getLicensePlate() {
                return licensePlate;
            }

            public String getMileage() {
                return mileage;
            }

            public int getTransportYieldNumber() {
                return transportYieldNumber;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
