/*
 * Holds a reply listing license plates, each paired with a double oil price, exposed only through
 * getters.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of GetLicensePlate (GET vehicle/vehicle/getLicensePlate).
 */
public class ResGetPlts {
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
        /**
         * A missing price reads 0.0, not null.
         */
        private double oilPrice;

        public String getLicensePlate() {
            return licensePlate;
        }

        public double getOilPrice() {
            return oilPrice;
        }
    }
}
