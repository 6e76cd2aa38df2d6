/*
 * Holds the result of a park-list query as a three-level tree of plain holders. The top-level data
 * object carries the in and out counts plus a list of per-park groups, and each group carries a
 * park name plus a list of vehicle entries. Nothing is computed or checked: every setter stores
 * its argument and every getter returns that same reference, so a list read from here is the
 * stored list and changes to it show through. Object fields stay null until set, while int and
 * double fields read 0 when never set.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class QueryParkListResponse extends BaseResponse {

    /**
     * One object rather than a list: the counts and all park groups for the query share this
     * holder, and it is null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Vehicles inside the park(s).
         */
        private int inNum;
        /**
         * Plain int, so an unset value reads 0 and cannot be told apart from a real count of zero.
         */
        private int outNum;
        /**
         * One entry per park group; it stays null if never set, so check it before iterating.
         */
        private List<ParkVehicleListVoListBean> parkVehicleListVoList;

        public int getInNum() {
            return inNum;
        }

        public void setInNum(int inNum) {
            this.inNum = inNum;
        }

        public int getOutNum() {
            return outNum;
        }

        public void setOutNum(int outNum) {
            this.outNum = outNum;
        }

        public List<ParkVehicleListVoListBean> getParkVehicleListVoList() {
            return parkVehicleListVoList;
        }

        public void setParkVehicleListVoList(List<ParkVehicleListVoListBean> parkVehicleListVoList) {
            this.parkVehicleListVoList = parkVehicleListVoList;
        }

        public static class ParkVehicleListVoListBean {

            private String parkName;
            /**
             * Vehicles belonging to this park group; each group holds its own separate list.
             */
            private List<ParkVehicleVoListBean> parkVehicleVoList;

            public String getParkName() {
                return parkName;
            }

            public void setParkName(String parkName) {
                this.parkName = parkName;
            }

            public List<ParkVehicleVoListBean> getParkVehicleVoList() {
                return parkVehicleVoList;
            }

            public void setParkVehicleVoList(List<ParkVehicleVoListBean> parkVehicleVoList) {
                this.parkVehicleVoList = parkVehicleVoList;
            }

            public static class ParkVehicleVoListBean {

                private String licensePlate;
                private String driverName;
                private String driverPhone;
                /**
                 * Kept as text with no parsing here, so any date handling falls to the reader.
                 */
                private String recordTime;
                private String address;
                /**
                 * Device units: degrees times 1800000.
                 */
                private double latitude;
                /**
                 * Stored as received, with no scaling or range check, and reads 0.0 when never
                 * set.
                 */
                private double longitude;

                public String getLicensePlate() {
                    return licensePlate;
                }

                public void setLicensePlate(String licensePlate) {
                    this.licensePlate = licensePlate;
                }

                public String getDriverName() {
                    return driverName;
                }

                public void setDriverName(String driverName) {
                    this.driverName = driverName;
                }

                public String getDriverPhone() {
                    return driverPhone;
                }

                public void setDriverPhone(String driverPhone) {
                    this.driverPhone = driverPhone;
                }

                public String getRecordTime() {
                    return recordTime;
                }

                public void setRecordTime(String recordTime) {
                    this.recordTime = recordTime;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public double getLatitude() {
                    return latitude;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                public double getLongitude() {
                    return longitude;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }
            }
        }
    }
}
