/*
 * Wraps a decoded vehicle list under a status code and a result object; reflection fills the
 * fields.
 */
package com.lanroza.tuhu.network.model.Response.ResGetCars;

import java.util.List;

/**
 * Answer of QueryByGroupId (GET to an address the caller gives).
 */
public class ResGetCarsByGroupId {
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
         * VehicleListBean has no import, so it resolves from this same package.
         */
        private List<VehicleListBean> vehicleList;

        public List<VehicleListBean> getVehicleList() {
            return vehicleList;
        }
    }
}
