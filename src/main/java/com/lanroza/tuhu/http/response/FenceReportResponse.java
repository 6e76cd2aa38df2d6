/*
 * Carries a per-fence report: data is a list with one entry per fence, each holding the fence id
 * and name and a list of vehicle entries with an id, plate, current state text and the intoTimes
 * and outTimes counts. Counts and state are only stored and returned; nothing here recomputes them
 * or checks them against each other.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class FenceReportResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String fenceId;
        private String fenceName;
        /**
         * Null until set; the getter returns this same list, so edits by a caller change this
         * entry.
         */
        private List<VehicleFenceTimesVoListBean> vehicleFenceTimesVoList;

        public String getFenceId() {
            return fenceId;
        }

        public void setFenceId(String fenceId) {
            this.fenceId = fenceId;
        }

        public String getFenceName() {
            return fenceName;
        }

        public void setFenceName(String fenceName) {
            this.fenceName = fenceName;
        }

        public List<VehicleFenceTimesVoListBean> getVehicleFenceTimesVoList() {
            return vehicleFenceTimesVoList;
        }

        public void setVehicleFenceTimesVoList(List<VehicleFenceTimesVoListBean> vehicleFenceTimesVoList) {
            this.vehicleFenceTimesVoList = vehicleFenceTimesVoList;
        }

        /**
         * currentState is text here, unlike the int state in the fence detail records, so code
         * handling both cannot compare them directly, and a match on the noted word must use
         * equals rather than ==.
         */
        public static class VehicleFenceTimesVoListBean {

            private String vehicleId;
            private String licensePlate;
            /**
             * "入围" when inside.
             */
            private String currentState;
            /**
             * Primitive ints, so an unset count reads as 0 rather than null.
             */
            private int intoTimes;
            private int outTimes;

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

            public String getCurrentState() {
                return currentState;
            }

            public void setCurrentState(String currentState) {
                this.currentState = currentState;
            }

            public int getIntoTimes() {
                return intoTimes;
            }

            public void setIntoTimes(int intoTimes) {
                this.intoTimes = intoTimes;
            }

            public int getOutTimes() {
                return outTimes;
            }

            public void setOutTimes(int outTimes) {
                this.outTimes = outTimes;
            }
        }
    }
}
