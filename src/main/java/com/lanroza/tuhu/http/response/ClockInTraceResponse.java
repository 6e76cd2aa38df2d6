/*
 * Pairs a track of positions with the clock events along it, for use on one map. The two lists
 * hold positions in different forms: track points are decimal degrees as doubles, and clock events
 * are long integers in device units. Clock positions must therefore be converted before they can
 * sit alongside the track.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class ClockInTraceResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Track points in list order. The list is null until set, so check it before drawing.
         */
        private List<TrackListBean> trackList;
        private List<ClockInfoListBean> clockInfoList;

        public List<TrackListBean> getTrackList() {
            return trackList;
        }

        public void setTrackList(List<TrackListBean> trackList) {
            this.trackList = trackList;
        }

        public List<ClockInfoListBean> getClockInfoList() {
            return clockInfoList;
        }

        public void setClockInfoList(List<ClockInfoListBean> clockInfoList) {
            this.clockInfoList = clockInfoList;
        }

        public static class TrackListBean {

            /**
             * Baidu coordinates.
             */
            private double lat;
            /**
             * Longitude in the same system as lat, held as decimal degrees in a double.
             */
            private double lng;
            private String deviceRecordTime;

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public String getDeviceRecordTime() {
                return deviceRecordTime;
            }

            public void setDeviceRecordTime(String deviceRecordTime) {
                this.deviceRecordTime = deviceRecordTime;
            }
        }

        public static class ClockInfoListBean {

            /**
             * Device units: degrees times 1800000.
             */
            private long vlat;
            /**
             * Longitude in the same units as vlat. Dividing the long by 1800000 as an integer
             * truncates, so use vlng / 1800000.0: for example, 216000000 gives 120.0 degrees.
             */
            private long vlng;
            /**
             * 1 sign in, 2 sign out.
             */
            private int status;
            private String clockTime;

            /**
             * Raw device value. For example, 54000000 / 1800000.0 gives 30.0 degrees.
             */
            public long getVlat() {
                return vlat;
            }

            public void setVlat(long vlat) {
                this.vlat = vlat;
            }

            public long getVlng() {
                return vlng;
            }

            public void setVlng(long vlng) {
                this.vlng = vlng;
            }

            /**
             * Primitive int that reads 0 until set, a value that means neither sign in nor sign
             * out.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getClockTime() {
                return clockTime;
            }

            public void setClockTime(String clockTime) {
                this.clockTime = clockTime;
            }
        }
    }
}
