/*
 * Carries one vehicle fence as a single data object: an id and name, a shape keyword, latitude and
 * longitude as text, a limits value, a paths string and an adcode. Which of these fields a given
 * shape fills is not decided by this class; it only stores and returns them.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

public class FenceInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String vehicleFenceName;
        /**
         * "circle", "polygon" or "district".
         */
        private String fenceShape;
        /**
         * Coordinates are held as Strings, not numbers, so callers parse them before any maths and
         * must handle null or empty text.
         */
        private String latitude;
        private String longitude;
        /**
         * A boxed Integer, so it is null when unset and needs a null check before unboxing to int.
         */
        private Integer limits;
        /**
         * A single string; any splitting into points is left to the caller.
         */
        private String paths;
        private String adcode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVehicleFenceName() {
            return vehicleFenceName;
        }

        public void setVehicleFenceName(String vehicleFenceName) {
            this.vehicleFenceName = vehicleFenceName;
        }

        public String getFenceShape() {
            return fenceShape;
        }

        public void setFenceShape(String fenceShape) {
            this.fenceShape = fenceShape;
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

        public Integer getLimits() {
            return limits;
        }

        public void setLimits(Integer limits) {
            this.limits = limits;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }
    }
}
