/*
 * Gathers decoded refueling totals with a per-plate breakdown: a status code and message, then
 * totals of amount, count and liters, and one entry per license plate. The fields have no setters,
 * so reflection fills them and the getters only read them back.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of CriteriaQueryRefuelingList (GET site/refuelingRegister/criteriaQueryRefuelingList).
 */
public class ResCriteriaQueryRefuelingList {
    private int code;
    /**
     * Null when the answer carries no message key.
     */
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * If keys bind to field names as written, this spelling must match the answer's key, or
         * the value stays 0.0.
         */
        private double allaAmount;
        private int allNumber;
        private double allRefuelingLiters;
        /**
         * Null rather than empty when absent, so check before iterating.
         */
        private List<RefuelingVehicleModelsBean> refuelingVehicleModels;

        public double getAllaAmount() {
            return allaAmount;
        }

        public int getAllNumber() {
            return allNumber;
        }

        public double getAllRefuelingLiters() {
            return allRefuelingLiters;
        }

        public List<RefuelingVehicleModelsBean> getRefuelingVehicleModels() {
            return refuelingVehicleModels;
        }

        public static class RefuelingVehicleModelsBean {
            private String licensePlate;
            private double refuelingLiters;
            private int numberOfRefueling;
            private double amount;

            public String getLicensePlate() {
                return licensePlate;
            }

            public double getRefuelingLiters() {
                return refuelingLiters;
            }

            public int getNumberOfRefueling() {
                return numberOfRefueling;
            }

            public double getAmount() {
                return amount;
            }
        }
    }
}
