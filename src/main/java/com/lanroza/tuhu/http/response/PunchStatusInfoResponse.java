/*
 * Holds a reply with a list of clock entries, each naming a vehicle by id and license plate.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class PunchStatusInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Wrapped one level deep, so callers read getData().getClockInfos(). Both the wrapper and
         * the list can be null.
         */
        private List<ClockInfosBean> clockInfos;

        public List<ClockInfosBean> getClockInfos() {
            return clockInfos;
        }

        public void setClockInfos(List<ClockInfosBean> clockInfos) {
            this.clockInfos = clockInfos;
        }

        /**
         * Both fields are text. Nothing here ties an id to its plate beyond their sharing one
         * item.
         */
        public static class ClockInfosBean {

            private String vehicleId;
            private String licensePlate;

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
        }
    }
}
