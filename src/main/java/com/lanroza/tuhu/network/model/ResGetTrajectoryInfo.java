/*
 * Keeps a decoded trajectory answer: a status code, then a result with an icon, a mileage, the
 * ordered track points and the parking stops. No code in these classes writes the private fields,
 * so they are filled by reflection and only read through the getters. A missing key leaves the
 * Java default: 0 for numbers, null for strings and lists.
 */
package com.lanroza.tuhu.network.model;

import java.util.List;

/**
 * Answer of getTrajectoryInfo (GET vehicle/vehicle/getTrajectoryInfo).
 */
public class ResGetTrajectoryInfo {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String icon;
        private double mileage;
        /**
         * Null, not empty, when the answer has no key for it, so check before looping.
         */
        private List<TrackListModelsBean> trackListModels;
        private List<ParkingLotModelsBean> parkingLotModels;

        public String getIcon() {
            return icon;
        }

        public double getMileage() {
            return mileage;
        }

        public List<TrackListModelsBean> getTrackListModels() {
            return trackListModels;
        }

        public List<ParkingLotModelsBean> getParkingLotModels() {
            return parkingLotModels;
        }

        /**
         * latitude and longitude are raw device values: degrees times 1,800,000.
         */
        public static class TrackListModelsBean {
            /**
             * For degrees, divide by 1,800,000 as a double: 54,000,000 gives 30.0 and 216,000,000
             * gives 120.0. An int holds the full range, since 180 degrees is 324,000,000, well
             * under 2,147,483,647.
             */
            private int latitude;
            private int longitude;
            private int gpsDirectionValue;
            private int speed;
            private String deviceRecordTime;

            public int getLatitude() {
                return latitude;
            }

            public int getLongitude() {
                return longitude;
            }

            public int getGpsDirectionValue() {
                return gpsDirectionValue;
            }

            public int getSpeed() {
                return speed;
            }

            public String getDeviceRecordTime() {
                return deviceRecordTime;
            }
        }

        /**
         * lat and lng are raw device values: degrees times 1,800,000.
         */
        public static class ParkingLotModelsBean {
            /**
             * Same scale as the track points: 45,000,000 divided by 1,800,000 is 25.0 degrees.
             */
            private int lat;
            private int lng;
            private String position;
            private String startTime;
            private String endTime;
            private String duration;

            public int getLat() {
                return lat;
            }

            public int getLng() {
                return lng;
            }

            public String getPosition() {
                return position;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getDuration() {
                return duration;
            }
        }
    }
}
