/*
 * Holds fuel figures: an overall average and maximum as text, and per-vehicle rows. Each row has
 * vehicle type, average consumption, distance in metres, ignition time in seconds, fuel added in
 * litres and the number of refuels.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class QueryAverageFuelResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both overall figures arrive as text and are shown or parsed by the caller; nothing here
         * checks them as numbers.
         */
        private String averageFuel;
        private String maxFuel;
        /**
         * Null when the reply has no per-vehicle rows, so check it before iterating.
         */
        private List<VehicleAverageFuelVoListBean> vehicleAverageFuelVoList;

        public String getAverageFuel() {
            return averageFuel;
        }

        public void setAverageFuel(String averageFuel) {
            this.averageFuel = averageFuel;
        }

        public String getMaxFuel() {
            return maxFuel;
        }

        public void setMaxFuel(String maxFuel) {
            this.maxFuel = maxFuel;
        }

        public List<VehicleAverageFuelVoListBean> getVehicleAverageFuelVoList() {
            return vehicleAverageFuelVoList;
        }

        public void setVehicleAverageFuelVoList(List<VehicleAverageFuelVoListBean> vehicleAverageFuelVoList) {
            this.vehicleAverageFuelVoList = vehicleAverageFuelVoList;
        }

        public static class VehicleAverageFuelVoListBean {

            private String vehicleId;
            private String licensePlate;
            private String vehicleType;
            /**
             * Average consumption, litres per 100 km or per hour.
             */
            private String averageFue;
            /**
             * Metres.
             */
            private Double mileage;
            /**
             * Seconds of ignition.
             */
            private Double duration;
            /**
             * Litres.
             */
            private String refuelingQuantity;
            /**
             * Plain int, so it reads 0 both when the vehicle had no refuels and when the reply
             * omits the count.
             */
            private int refuelingTimes;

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

            public String getVehicleType() {
                return vehicleType;
            }

            public void setVehicleType(String vehicleType) {
                this.vehicleType = vehicleType;
            }

            public String getAverageFue() {
                return averageFue;
            }

            public void setAverageFue(String averageFue) {
                this.averageFue = averageFue;
            }

            /**
             * Boxed Double, null when absent. Convert for display, for example 12500.0 metres /
             * 1000 = 12.5 km.
             */
            public Double getMileage() {
                return mileage;
            }

            public void setMileage(Double mileage) {
                this.mileage = mileage;
            }

            /**
             * Seconds as a boxed Double, for example 5400.0 / 3600 = 1.5 hours. Unboxing a null
             * value throws NullPointerException.
             */
            public Double getDuration() {
                return duration;
            }

            public void setDuration(Double duration) {
                this.duration = duration;
            }

            /**
             * Litres as text, unlike mileage and duration, so it needs parsing rather than
             * unboxing.
             */
            public String getRefuelingQuantity() {
                return refuelingQuantity;
            }

            public void setRefuelingQuantity(String refuelingQuantity) {
                this.refuelingQuantity = refuelingQuantity;
            }

            public int getRefuelingTimes() {
                return refuelingTimes;
            }

            public void setRefuelingTimes(int refuelingTimes) {
                this.refuelingTimes = refuelingTimes;
            }
        }
    }
}
