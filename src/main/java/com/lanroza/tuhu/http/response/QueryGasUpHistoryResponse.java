/*
 * Models a refueling history reply as a BaseResponse whose data field holds overall totals and a
 * list of per-vehicle RefuelingVehicleModelsBean entries, each with an amount, plate, vehicle id,
 * count and liters. All members are plain getters and setters, so the totals are stored as
 * received and never recomputed from the entries.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

public class QueryGasUpHistoryResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int allNumber;
        /**
         * The totals use BigDecimal; compare them with compareTo, since equals also checks scale
         * and treats 2.0 and 2.00 as different.
         */
        private BigDecimal allRefuelingLiters;
        private BigDecimal allaAmount;
        /**
         * Nothing checks that the entries add up to the totals: two entries with amounts 12.50 and
         * 7.25 match an allaAmount of 19.75 only if the caller verifies it with add and compareTo.
         */
        private List<RefuelingVehicleModelsBean> refuelingVehicleModels;

        public int getAllNumber() {
            return allNumber;
        }

        public void setAllNumber(int allNumber) {
            this.allNumber = allNumber;
        }

        public BigDecimal getAllRefuelingLiters() {
            return allRefuelingLiters;
        }

        public void setAllRefuelingLiters(BigDecimal allRefuelingLiters) {
            this.allRefuelingLiters = allRefuelingLiters;
        }

        public BigDecimal getAllaAmount() {
            return allaAmount;
        }

        public void setAllaAmount(BigDecimal allaAmount) {
            this.allaAmount = allaAmount;
        }

        public List<RefuelingVehicleModelsBean> getRefuelingVehicleModels() {
            return refuelingVehicleModels;
        }

        public void setRefuelingVehicleModels(List<RefuelingVehicleModelsBean> refuelingVehicleModels) {
            this.refuelingVehicleModels = refuelingVehicleModels;
        }

        public static class RefuelingVehicleModelsBean {

            /**
             * amount and refuelingLiters hold BigDecimal references as given; a null one makes add
             * or compareTo throw NullPointerException.
             */
            private BigDecimal amount;
            private String licensePlate;
            private String vehicleId;
            /**
             * numberOfRefueling is a primitive int and reads 0 when unset, whereas amount and
             * refuelingLiters are BigDecimal and stay null.
             */
            private int numberOfRefueling;
            private BigDecimal refuelingLiters;

            public BigDecimal getAmount() {
                return amount;
            }

            public void setAmount(BigDecimal amount) {
                this.amount = amount;
            }

            public String getLicensePlate() {
                return licensePlate;
            }

            public void setLicensePlate(String licensePlate) {
                this.licensePlate = licensePlate;
            }

            public String getVehicleId() {
                return vehicleId;
            }

            public void setVehicleId(String vehicleId) {
                this.vehicleId = vehicleId;
            }

            public int getNumberOfRefueling() {
                return numberOfRefueling;
            }

            public void setNumberOfRefueling(int numberOfRefueling) {
                this.numberOfRefueling = numberOfRefueling;
            }

            public BigDecimal getRefuelingLiters() {
                return refuelingLiters;
            }

            public void setRefuelingLiters(BigDecimal refuelingLiters) {
                this.refuelingLiters = refuelingLiters;
            }
        }
    }
}
