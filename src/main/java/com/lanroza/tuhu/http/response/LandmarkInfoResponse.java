/*
 * Carries the detail of one landmark as a single nested data object: its id and name, shape type,
 * status, a centre point held as doubles, a limit value, a path string for shaped areas, and the
 * category it belongs to with that category's name and icon. Every member is a plain getter or
 * setter with no checks, so callers handle a null data object or null strings themselves.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

public class LandmarkInfoResponse extends BaseResponse {

    /**
     * Null until set; a reply without data leaves it null, so callers should check getData before
     * reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String name;
        /**
         * 0 point, 1 circle, 2 rectangle, 3 polygon.
         */
        private int type;
        /**
         * Primitive like type, so an unset value is 0; for type that is the point shape.
         */
        private int status;
        /**
         * Latitude and longitude are primitive doubles, unlike the string coordinates in
         * LandmarkListResponse, so an unset value is 0.0 rather than null.
         */
        private double latitude;
        private double longitude;
        /**
         * The field of the same name in LandmarkListResponse is documented as a circle radius in
         * metres.
         */
        private int limits;
        /**
         * Kept as raw text; any splitting into corner points happens in the caller.
         */
        private String paths;
        /**
         * typeId, typeName and typeIcon describe the category; LandmarkLogoResponse entries carry
         * id, typeName and typeIcon under the same names.
         */
        private String typeId;
        private String typeName;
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

        public int getLimits() {
            return limits;
        }

        public void setLimits(int limits) {
            this.limits = limits;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeIcon() {
            return typeIcon;
        }

        public void setTypeIcon(String typeIcon) {
            this.typeIcon = typeIcon;
        }
    }
}
