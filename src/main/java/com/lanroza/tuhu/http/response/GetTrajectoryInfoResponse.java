/*
 * Carries a vehicle's trajectory as one data object: an icon string, a total mileage string, a
 * list of track points and a list of stops. Each track point holds an imei, fixed-point latitude
 * and longitude, a direction value, speed, running mileage and a record time; each stop holds a
 * fixed-point position, an address, start and end times, a duration and a type. Coordinates stay
 * in device units here, and converting them to degrees is left to callers; the classes only store
 * and return values.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class GetTrajectoryInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Vehicle icon for the moving marker.
         */
        private String icon;
        /**
         * Total kilometres.
         */
        private String mileage;
        /**
         * Null until set; getTrackListModels returns this same list, so callers see and share any
         * changes to it.
         */
        private List<TrackListModelsBean> trackListModels;
        /**
         * Kept apart from the track points; nothing here links a stop to the points around it.
         */
        private List<ParkingLotModelsBean> parkingLotModels;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public List<TrackListModelsBean> getTrackListModels() {
            return trackListModels;
        }

        public void setTrackListModels(List<TrackListModelsBean> trackListModels) {
            this.trackListModels = trackListModels;
        }

        public List<ParkingLotModelsBean> getParkingLotModels() {
            return parkingLotModels;
        }

        public void setParkingLotModels(List<ParkingLotModelsBean> parkingLotModels) {
            this.parkingLotModels = parkingLotModels;
        }

        /**
         * Worked example of the unit note: a latitude of 54000000 divided by 1800000 gives 30.0
         * degrees, but 54900000 must be divided as a double to get 30.5, since long division drops
         * the fraction and yields 30. The int mileage here is in metres while the outer mileage is
         * a kilometre string, so 12500 metres matches "12.5" only after converting.
         */
        public static class TrackListModelsBean {

            private String imei;
            /**
             * Device units: degrees times 1800000.
             */
            private long latitude;
            private long longitude;
            private int gpsDirectionValue;
            private int speed;
            /**
             * Metres driven so far.
             */
            private int mileage;
            private String deviceRecordTime;

            public String getImei() {
                return imei;
            }

            public void setImei(String imei) {
                this.imei = imei;
            }

            public long getLatitude() {
                return latitude;
            }

            public void setLatitude(long latitude) {
                this.latitude = latitude;
            }

            public long getLongitude() {
                return longitude;
            }

            public void setLongitude(long longitude) {
                this.longitude = longitude;
            }

            public int getGpsDirectionValue() {
                return gpsDirectionValue;
            }

            public void setGpsDirectionValue(int gpsDirectionValue) {
                this.gpsDirectionValue = gpsDirectionValue;
            }

            public int getSpeed() {
                return speed;
            }

            public void setSpeed(int speed) {
                this.speed = speed;
            }

            public int getMileage() {
                return mileage;
            }

            public void setMileage(int mileage) {
                this.mileage = mileage;
            }

            public String getDeviceRecordTime() {
                return deviceRecordTime;
            }

            public void setDeviceRecordTime(String deviceRecordTime) {
                this.deviceRecordTime = deviceRecordTime;
            }
        }

        /**
         * lat and lng are boxed Longs, unlike the primitive long track coordinates, so a stop may
         * have null coordinates that must be checked before unboxing or conversion. type is a
         * String, so the engine-off case is the exact text "0", and values such as "1" or "2" both
         * count as idling.
         */
        public static class ParkingLotModelsBean {

            /**
             * Device units: degrees times 1800000.
             */
            private Long lat;
            private Long lng;
            /**
             * Address text.
             */
            private String position;
            /**
             * Start, end and duration are separate strings; nothing here derives the duration from
             * the two times or checks that they agree.
             */
            private String startTime;
            private String endTime;
            private String duration;
            /**
             * "0" engine off, otherwise idling.
             */
            private String type;

            public Long getLat() {
                return lat;
            }

            public void setLat(Long lat) {
                this.lat = lat;
            }

            public Long getLng() {
                return lng;
            }

            public void setLng(Long lng) {
                this.lng = lng;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
