/*
 * Carries one vehicle trace: data holds an icon string, a mileage string, a list of track points
 * and a list of loading or unloading fence points. Track points keep scaled Integer coordinates,
 * while fence points keep plain doubles, so the two lists use different numeric forms for
 * position. Every class is a plain holder, and no conversion or check happens here.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class TransformTraceResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String icon;
        /**
         * Mileage is text with no unit given, unlike the kilometres in SpeedingRecordResponse and
         * the metres in TrackCalendarResponse.
         */
        private String mileage;
        /**
         * Can be null or empty. Each element is one device sample with position, heading, speed
         * and time.
         */
        private List<TrackListBean> trackList;
        private List<PointListBean> pointList;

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

        public List<TrackListBean> getTrackList() {
            return trackList;
        }

        public void setTrackList(List<TrackListBean> trackList) {
            this.trackList = trackList;
        }

        public List<PointListBean> getPointList() {
            return pointList;
        }

        public void setPointList(List<PointListBean> pointList) {
            this.pointList = pointList;
        }

        public static class TrackListBean {

            /**
             * Device units: degrees times 1800000.
             */
            private Integer latitude;
            private Integer longitude;
            /**
             * Boxed, so null is possible; its unit and range are not given.
             */
            private Integer gpsDirectionValue;
            /**
             * Primitive, so it defaults to 0 when unset, and an unset value cannot be told apart
             * from a real speed of 0.
             */
            private int speed;
            private String deviceRecordTime;

            /**
             * Raw device value. Divide by 1800000.0 for degrees, e.g. 54000000 gives 30.0. Integer
             * division would truncate, and unboxing a null value throws NullPointerException.
             */
            public Integer getLatitude() {
                return latitude;
            }

            public void setLatitude(Integer latitude) {
                this.latitude = latitude;
            }

            public Integer getLongitude() {
                return longitude;
            }

            public void setLongitude(Integer longitude) {
                this.longitude = longitude;
            }

            public Integer getGpsDirectionValue() {
                return gpsDirectionValue;
            }

            public void setGpsDirectionValue(Integer gpsDirectionValue) {
                this.gpsDirectionValue = gpsDirectionValue;
            }

            public int getSpeed() {
                return speed;
            }

            public void setSpeed(int speed) {
                this.speed = speed;
            }

            public String getDeviceRecordTime() {
                return deviceRecordTime;
            }

            public void setDeviceRecordTime(String deviceRecordTime) {
                this.deviceRecordTime = deviceRecordTime;
            }
        }

        public static class PointListBean {

            /**
             * 0 loading, 1 unloading.
             */
            private int type;
            /**
             * Shape as text. Every point carries both radius and paths, and nothing here says
             * which one a shape uses.
             */
            private String fenceShape;
            /**
             * Plain doubles, not the scaled Integer form of TrackListBean; no scale factor is
             * given for them.
             */
            private double latitude;
            private double longitude;
            /**
             * An int, so 0 when unset; its unit is not given.
             */
            private int radius;
            /**
             * A single string whose internal layout is not defined here, so the caller does any
             * parsing.
             */
            private String paths;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getFenceShape() {
                return fenceShape;
            }

            public void setFenceShape(String fenceShape) {
                this.fenceShape = fenceShape;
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

            public int getRadius() {
                return radius;
            }

            public void setRadius(int radius) {
                this.radius = radius;
            }

            public String getPaths() {
                return paths;
            }

            public void setPaths(String paths) {
                this.paths = paths;
            }
        }
    }
}
