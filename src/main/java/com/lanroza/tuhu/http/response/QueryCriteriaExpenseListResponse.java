/*
 * Holds an expense summary: an overall record count and amount, plus one row per vehicle with that
 * vehicle's own count and amount.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

public class QueryCriteriaExpenseListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int totalNum;
        /**
         * Exact decimal. Nothing here makes it equal the sum of the per-vehicle amounts; if the
         * two are checked against each other, add them with BigDecimal.add and compare with
         * compareTo.
         */
        private BigDecimal totalAmount;
        private List<ExpenseVoListBean> expenseVoList;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }

        public List<ExpenseVoListBean> getExpenseVoList() {
            return expenseVoList;
        }

        public void setExpenseVoList(List<ExpenseVoListBean> expenseVoList) {
            this.expenseVoList = expenseVoList;
        }

        /**
         * Per-vehicle row. Its totalNum and totalAmount share names with the summary fields but
         * cover one vehicle only.
         */
        public static class ExpenseVoListBean {

            private String vehicleId;
            private String licensePlate;
            /**
             * Plain int, so it reads 0 when absent, while totalAmount is an object and reads null
             * instead.
             */
            private int totalNum;
            private BigDecimal totalAmount;

            public String getVehicleId() {
                return vehicleId;
            }

            public void setVehicleId(String vehicleId) {
                this.vehicleId = vehicleId;
            }

            public String getLicensePlate() {
                return licensePlate;
            }

            public void setLicensePlate(String licensePlate) {
                this.licensePlate = licensePlate;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }

            public BigDecimal getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(BigDecimal totalAmount) {
                this.totalAmount = totalAmount;
            }
        }
    }
}
