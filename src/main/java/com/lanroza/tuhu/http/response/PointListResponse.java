/*
 * Holds a reply listing points, each with an id, a name, a kind, a status, an address, a centre
 * position, a radius, path text and a duration. status is a boxed Integer, so null means the reply
 * gave no status, while type is a plain int that reads 0 (loading) when absent.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class PointListResponse extends BaseResponse {

    /**
     * The list itself is the payload. It is null when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String name;
        /**
         * 0 loading, 1 unloading.
         */
        private int type;
        /**
         * 0 in use.
         */
        private Integer status;
        /**
         * Shape given as text. The code here neither checks it nor uses it to choose between
         * radius and paths.
         */
        private String fenceShape;
        private String address;
        /**
         * Plain doubles default to 0.0, so a point missing its position reads as 0,0 rather than
         * null.
         */
        private double latitude;
        private double longitude;
        /**
         * Plain int with no unit stated here; it reads 0 when absent.
         */
        private int radius;
        /**
         * The path is kept as one string, and callers must parse it themselves.
         */
        private String paths;
        private int duration;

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

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getFenceShape() {
            return fenceShape;
        }

        public void setFenceShape(String fenceShape) {
            this.fenceShape = fenceShape;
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

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
