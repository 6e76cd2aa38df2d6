/*
 * Describes a list of fences. Each entry carries a name, a shape label, an address, a center
 * point, a limit, text paths, a map type, status and in/out warning values, plus the plates and
 * time periods tied to it. The outer class only stores the list. Entries reuse the time-period
 * model declared in SetFenceRequest, so both classes share one type for it.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.http.request.SetFenceRequest;

import java.util.List;

public class QueryFenceListResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String vehicleFenceName;
        private String fenceShape;
        private String address;
        /**
         * Latitude and longitude are kept as text, not numbers, so any arithmetic or map use must
         * parse them first; nothing here checks their format.
         */
        private String latitude;
        private String longitude;
        /**
         * The Integer fields here are null when unset, unlike an int, so a caller that unboxes one
         * into an int gets a NullPointerException on an absent value.
         */
        private Integer limits;
        /**
         * Stored as one string rather than a list of points; this class does no splitting or
         * parsing of it.
         */
        private String paths;
        private String adcode;
        private String mapType;
        private Integer status;
        private Integer inAndOutWarning;
        private List<String> licensePlateList;
        /**
         * Typed with the TimePeriodModel nested in SetFenceRequest, so a change to that class also
         * changes what this field holds.
         */
        private List<SetFenceRequest.TimePeriodModel> timePeriodList;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getMapType() {
            return mapType;
        }

        public void setMapType(String mapType) {
            this.mapType = mapType;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getInAndOutWarning() {
            return inAndOutWarning;
        }

        public void setInAndOutWarning(Integer inAndOutWarning) {
            this.inAndOutWarning = inAndOutWarning;
        }

        public List<String> getLicensePlateList() {
            return licensePlateList;
        }

        /**
         * Keeps the caller's list itself rather than a copy, so later changes to that list show
         * through getLicensePlateList.
         */
        public void setLicensePlateList(List<String> licensePlateList) {
            this.licensePlateList = licensePlateList;
        }

        public List<SetFenceRequest.TimePeriodModel> getTimePeriodList() {
            return timePeriodList;
        }

        public void setTimePeriodList(List<SetFenceRequest.TimePeriodModel> timePeriodList) {
            this.timePeriodList = timePeriodList;
        }
    }
}
