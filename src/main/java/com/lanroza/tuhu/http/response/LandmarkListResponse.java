/*
 * Holds the landmark list reply: a data object wrapping one list of entries, each with id, name,
 * shape type, show status, radius, coordinates, corner path, address and icon. Unlike
 * LandmarkInfoResponse, coordinates here are strings, and an entry has an address but no category
 * id or name, so code moving values between the two must convert. All members are plain accessors;
 * data, the list and any string may be null.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class LandmarkListResponse extends BaseResponse {

    /**
     * Entries are reached through getData().getLandmarkTypes(), so both steps may need a null
     * check.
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
         * Each element holds one landmark's geometry and address.
         */
        private List<LandmarkTypesBean> landmarkTypes;

        public List<LandmarkTypesBean> getLandmarkTypes() {
            return landmarkTypes;
        }

        public void setLandmarkTypes(List<LandmarkTypesBean> landmarkTypes) {
            this.landmarkTypes = landmarkTypes;
        }

        /**
         * Which fields matter depends on type: a point uses latitude and longitude, a circle adds
         * limits, so type 1 with limits 500 is a 500 m circle around that centre, and a polygon
         * uses paths.
         */
        public static class LandmarkTypesBean {

            private String id;
            private String name;
            /**
             * 0 point, 1 circle, 2 polygon.
             */
            private int type;
            /**
             * 0 shown.
             */
            private int status;
            /**
             * Circle radius in metres.
             */
            private int limits;
            /**
             * Latitude and longitude arrive as text, so callers must parse them, for example with
             * Double.parseDouble, and handle null or blank strings before placing a point or a
             * circle centre.
             */
            private String latitude;
            private String longitude;
            /**
             * Polygon corners.
             */
            private String paths;
            /**
             * Address text, which the single-landmark reply does not carry.
             */
            private String address;
            /**
             * Icon reference, under the same field name as the category icon in
             * LandmarkInfoResponse and LandmarkLogoResponse.
             */
            private String typeIcon;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getLimits() {
                return limits;
            }

            public void setLimits(int limits) {
                this.limits = limits;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getPaths() {
                return paths;
            }

            public void setPaths(String paths) {
                this.paths = paths;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getTypeIcon() {
                return typeIcon;
            }

            public void setTypeIcon(String typeIcon) {
                this.typeIcon = typeIcon;
            }
        }
    }
}
