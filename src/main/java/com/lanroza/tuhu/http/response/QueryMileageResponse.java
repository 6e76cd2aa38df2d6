/*
 * Describes vehicle usage figures in three nested levels. DataBean has fleet-wide totals and a
 * list of per-vehicle OutVehicleMonthListsBean entries, and each entry has a list of
 * MonthlyStatisticsModelsBean pairs of a day value and a mileage. Each class only stores values
 * and totals are not checked against the lists, so, for example, vehicleTotal need not equal the
 * list size.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Every class in this tree implements Serializable, which Java serialization needs at each level
 * it reaches. The List fields serialize only if the list objects placed in them are themselves
 * serializable, since List is an interface.
 */
public class QueryMileageResponse extends BaseResponse implements Serializable {

    /**
     * Public as well as exposed through getData and setData, so direct field writes bypass the
     * setter; both paths touch the same reference.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Primitive ints here default to 0 when unset, while rates and mileages are Strings that
         * callers must parse before doing arithmetic.
         */
        private int outVehicleNumber;
        /**
         * The same name recurs on each per-vehicle entry. The two values are stored separately and
         * neither is computed from the other.
         */
        private String outVehicleRate;
        private int vehicleTotal;
        private List<OutVehicleMonthListsBean> outVehicleMonthLists;

        public int getVehicleTotal() {
            return vehicleTotal;
        }

        public void setVehicleTotal(int vehicleTotal) {
            this.vehicleTotal = vehicleTotal;
        }

        public int getOutVehicleNumber() {
            return outVehicleNumber;
        }

        public void setOutVehicleNumber(int outVehicleNumber) {
            this.outVehicleNumber = outVehicleNumber;
        }

        public String getOutVehicleRate() {
            return outVehicleRate;
        }

        public void setOutVehicleRate(String outVehicleRate) {
            this.outVehicleRate = outVehicleRate;
        }

        public List<OutVehicleMonthListsBean> getOutVehicleMonthLists() {
            return outVehicleMonthLists;
        }

        public void setOutVehicleMonthLists(List<OutVehicleMonthListsBean> outVehicleMonthLists) {
            this.outVehicleMonthLists = outVehicleMonthLists;
        }

        public static class OutVehicleMonthListsBean implements Serializable {

            /**
             * daysOfAttendance and daysOnDuty are independent ints with no rule here tying one to
             * the other.
             */
            private int daysOfAttendance;
            private int daysOnDuty;
            private String mileage;
            private String outVehicleRate;
            /**
             * Null until set, and the getter returns this reference directly, so callers iterating
             * it must handle null.
             */
            private List<MonthlyStatisticsModelsBean> monthlyStatisticsModels;
            private String licensePlate;
            private String vehicleId;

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

            public int getDaysOnDuty() {
                return daysOnDuty;
            }

            public void setDaysOnDuty(int daysOnDuty) {
                this.daysOnDuty = daysOnDuty;
            }

            public int getDaysOfAttendance() {
                return daysOfAttendance;
            }

            public void setDaysOfAttendance(int daysOfAttendance) {
                this.daysOfAttendance = daysOfAttendance;
            }

            public String getOutVehicleRate() {
                return outVehicleRate;
            }

            public void setOutVehicleRate(String outVehicleRate) {
                this.outVehicleRate = outVehicleRate;
            }

            public String getMileage() {
                return mileage;
            }

            public void setMileage(String mileage) {
                this.mileage = mileage;
            }

            public List<MonthlyStatisticsModelsBean> getMonthlyStatisticsModels() {
                return monthlyStatisticsModels;
            }

            public void setMonthlyStatisticsModels(List<MonthlyStatisticsModelsBean> monthlyStatisticsModels) {
                this.monthlyStatisticsModels = monthlyStatisticsModels;
            }

            public static class MonthlyStatisticsModelsBean implements Serializable{

                /**
                 * Both values are Strings, so ordering entries by dayTime compares text unless the
                 * caller parses it. The list keeps whatever order it was given.
                 */
                private String dayTime;
                private String mileage;

                public String getDayTime() {
                    return dayTime;
                }

                public void setDayTime(String dayTime) {
                    this.dayTime = dayTime;
                }

                public String getMileage() {
                    return mileage;
                }

                public void setMileage(String mileage) {
                    this.mileage = mileage;
                }
            }
        }
    }
}
