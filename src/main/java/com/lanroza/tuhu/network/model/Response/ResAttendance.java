/*
 * Holds an attendance statistics reply in three nested levels. The outer class carries success,
 * message, code and timestamp. ResultBean carries fleet-wide totals and a list of per-vehicle
 * entries, and each entry carries its own list of daily records. Every class is a plain holder of
 * private fields, with one getter and setter per field. None of them validates, converts or
 * computes, so rates and mileages stay exactly the text they were given. Reading goes top-down
 * through getResult, getOutVehicleMonthLists and getMonthlyStatisticsModels, and each step yields
 * null when nothing was set.
 */
package com.lanroza.tuhu.network.model.Response;

import java.io.Serializable;
import java.util.List;

public class ResAttendance {

    /**
     * Primitive fields default to false, 0 and 0L when never set. So an unset success reads the
     * same as an explicit false, and an unset code the same as 0.
     */
    private boolean success;
    private String message;
    private int code;
    /**
     * Stays null until setResult is called, so callers must check it before walking into the
     * nested lists.
     */
    private ResultBean result;
    private long timestamp;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Neither ResultBean nor the outer class implements Serializable, unlike the two inner beans
     * below. Only the inner beans can be written with Java object serialization.
     */
    public static class ResultBean {

        private int vehicleTotal;
        private int outVehicleNumber;
        /**
         * Kept as a String, like the per-vehicle rate. Nothing here relates it to vehicleTotal or
         * outVehicleNumber, so it is not recomputed when those change.
         */
        private String outVehicleRate;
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

        /**
         * Returns the stored list itself rather than a copy, so adding or removing entries through
         * it changes this bean.
         */
        public List<OutVehicleMonthListsBean> getOutVehicleMonthLists() {
            return outVehicleMonthLists;
        }

        public void setOutVehicleMonthLists(List<OutVehicleMonthListsBean> outVehicleMonthLists) {
            this.outVehicleMonthLists = outVehicleMonthLists;
        }

        /**
         * As a static nested Serializable class, an entry can be serialized on its own with no
         * link to an enclosing ResultBean. No serialVersionUID is declared, so the default is
         * derived from the class shape, and adding or removing fields makes older serialized
         * entries unreadable.
         */
        public static class OutVehicleMonthListsBean implements Serializable {

            private int daysOnDuty;
            private int daysOfAttendance;
            /**
             * Mileage is text here but an int in GpsInfoBean, so moving values between the two
             * needs an explicit conversion.
             */
            private String mileage;
            private String licensePlate;
            private String outVehicleRate;
            /**
             * The list's elements must also be Serializable for an entry to serialize, and
             * MonthlyStatisticsModelsBean is.
             */
            private List<MonthlyStatisticsModelsBean> monthlyStatisticsModels;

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

            public static class MonthlyStatisticsModelsBean implements Serializable {

                /**
                 * Day and mileage are both unparsed strings. The list keeps whatever order the
                 * setter received, and nothing here sorts or deduplicates days.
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
