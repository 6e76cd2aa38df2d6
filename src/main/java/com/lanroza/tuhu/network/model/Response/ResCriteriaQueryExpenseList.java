/*
 * Gathers decoded expense totals with a per-plate breakdown: a status code, then the totals and
 * one entry per license plate. The fields have no setters, so they arrive only by reflection and
 * are read through the getters.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of criteriaQueryExpenseList (GET site/expenseRegister/criteriaQueryExpenseList).
 */
public class ResCriteriaQueryExpenseList {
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
         * If keys bind to field names as written, this spelling must match the answer's key, or
         * the value stays 0.0.
         */
        private double allaAmount;
        private int allNumber;
        /**
         * Null, not empty, when the key is absent.
         */
        private List<ExpenseVehicleModelsBean> expenseVehicleModels;

        public double getAllaAmount() {
            return allaAmount;
        }

        public int getAllNumber() {
            return allNumber;
        }

        public List<ExpenseVehicleModelsBean> getExpenseVehicleModels() {
            return expenseVehicleModels;
        }

        public static class ExpenseVehicleModelsBean {
            private String licensePlate;
            private int numberOfExpense;
            private double amount;

            public String getLicensePlate() {
                return licensePlate;
            }

            public int getNumberOfExpense() {
                return numberOfExpense;
            }

            public double getAmount() {
                return amount;
            }
        }
    }
}
