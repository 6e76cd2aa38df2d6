/*
 * Holds the settings of one electronic fence as plain serializable data: name, address, shape,
 * centre coordinates, path text, map type, region code, numeric flags, the plates it covers and
 * its time periods. Each field has one getter and one setter that read or write it directly, with
 * no checks, parsing or defaults, so every field stays null until it is set.
 */
package com.lanroza.tuhu.navigation.home.bean;

import com.lanroza.tuhu.http.request.SetFenceRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 电子围栏设置实体类
 */
public class FenceSettingInfoBean implements Serializable{
    private String id;
    private String address;
    private String vehicleFenceName;
    private String fenceShape;
    /**
     * Longitude and latitude are kept as text and never turned into numbers here, so any caller
     * that needs numeric coordinates must parse them and handle null or malformed text itself.
     */
    private String longitude;
    private String latitude;
    /**
     * limits, inAndOutWarning and status are boxed Integers, so an unset value is null, and
     * unboxing it into an int throws NullPointerException.
     */
    private Integer limits;
    private Integer inAndOutWarning;
    private String adcode;
    /**
     * paths is one opaque string, and nothing in this class splits it into points.
     */
    private String paths;
    private String mapType;
    private Integer status;
    private List<String> licensePlateList;
    /**电子围栏限制时间段*/
    private List<SetFenceRequest.TimePeriodModel> timePeriodList;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Integer getLimits() {
        return limits;
    }

    public void setLimits(Integer limits) {
        this.limits = limits;
    }

    public Integer getInAndOutWarning() {
        return inAndOutWarning;
    }

    public void setInAndOutWarning(Integer inAndOutWarning) {
        this.inAndOutWarning = inAndOutWarning;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getPaths() {
        return paths;
    }

    public void setPaths(String paths) {
        this.paths = paths;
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

    public List<String> getLicensePlateList() {
        return licensePlateList;
    }

    public void setLicensePlateList(List<String> licensePlateList) {
        this.licensePlateList = licensePlateList;
    }

    public List<SetFenceRequest.TimePeriodModel> getTimePeriodList() {
        return timePeriodList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getTimePeriodList. Default Java serialization of this bean also writes the list and its
     * elements, so the list and its elements must be serializable.
     */
    public void setTimePeriodList(List<SetFenceRequest.TimePeriodModel> timePeriodList) {
        this.timePeriodList = timePeriodList;
    }
}
