/*
 * Mutable holder for a vehicle fence: name, shape, centre, radius, corner list, district code,
 * warning mode, the plates it covers and the time periods it applies in. Every geometry field is
 * kept whatever fenceShape says; nothing here clears or checks the fields a shape does not use.
 * TimePeriodModel is a nested holder for one start and end time pair, and timePeriodList collects
 * them.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its nested TimePeriodModel and ParkingAlarmRequest, this class does not declare
 * Serializable itself, so whether it is serializable rests on BaseRequest.
 */
public class SetFenceRequest extends BaseRequest {

    /**
     * null when adding.
     */
    private String id;
    private String vehicleFenceName;
    /**
     * "circle", "polygon" or "district".
     */
    private String fenceShape;
    private String address;
    /**
     * Centre of the fence.
     */
    private String latitude;
    private String longitude;
    /**
     * Circle radius in metres.
     */
    private Integer limits;
    /**
     * Polygon corners.
     */
    private String paths;
    /**
     * District code.
     */
    private String adcode;
    /**
     * 1 entering, 0 leaving, 2 both, 3 none.
     */
    private Integer inAndOutWarning;
    /**
     * Both lists are null until set, and the setters keep the caller's list reference, so later
     * edits to those lists show up here.
     */
    private List<String> licensePlateList;
    private List<TimePeriodModel> timePeriodList;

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

    /**
     * fenceShape is not compared anywhere in this class, so a value outside the three listed
     * strings, or one in a different case, is stored unchanged.
     */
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

    /**
     * Boxed, so it can be null, which is not among the four values the field lists.
     */
    public Integer getInAndOutWarning() {
        return inAndOutWarning;
    }

    public void setInAndOutWarning(Integer inAndOutWarning) {
        this.inAndOutWarning = inAndOutWarning;
    }

    public List<String> getLicensePlateList() {
        return licensePlateList;
    }

    public void setLicensePlateList(List<String> licensePlateList) {
        this.licensePlateList = licensePlateList;
    }

    public List<TimePeriodModel> getTimePeriodList() {
        return timePeriodList;
    }

    public void setTimePeriodList(List<TimePeriodModel> timePeriodList) {
        this.timePeriodList = timePeriodList;
    }

    /**
     * Serializable, and it declares only a two-argument constructor, so Java gives it no
     * no-argument constructor and new TimePeriodModel() does not compile.
     */
    public static class TimePeriodModel implements Serializable {

        /**
         * HH:mm:ss
         */
        private String startTime;
        private String endTime;

        /**
         * Stores both times as given, with no format check and no check that start comes before
         * end, so a pair such as "22:00:00" to "06:00:00" is kept as is.
         */
        public TimePeriodModel(String startTime, String endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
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
    }
}
