/*
 * Holds temperature and humidity alarm thresholds for a list of vehicles in one add-or-edit
 * request. Every bound, count and status is a boxed Integer, so a field left unset stays null
 * rather than 0. Nothing here checks that a minimum is below its maximum.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

import java.io.Serializable;
import java.util.List;

public class SetSensorRequest extends BaseRequest implements Serializable {

    /**
     * null when adding.
     */
    private String id;
    private List<String> vehicleIdList;
    /**
     * Bounds are whole numbers only, so a limit such as 3.5 cannot be expressed and must be
     * rounded by the caller.
     */
    private Integer minTemperature;
    private Integer maxTemperature;
    private Integer minHumidity;
    private Integer maxHumidity;
    /**
     * Alarms sent.
     */
    private Integer times;
    /**
     * 0 on, 1 off.
     */
    private Integer status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list reference itself, so edits made through it change this request.
     */
    public List<String> getVehicleIdList() {
        return vehicleIdList;
    }

    public void setVehicleIdList(List<String> vehicleIdList) {
        this.vehicleIdList = vehicleIdList;
    }

    public Integer getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(Integer minTemperature) {
        this.minTemperature = minTemperature;
    }

    public Integer getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(Integer maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public Integer getMinHumidity() {
        return minHumidity;
    }

    public void setMinHumidity(Integer minHumidity) {
        this.minHumidity = minHumidity;
    }

    public Integer getMaxHumidity() {
        return maxHumidity;
    }

    public void setMaxHumidity(Integer maxHumidity) {
        this.maxHumidity = maxHumidity;
    }

    public Integer getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    /**
     * Returns the boxed status. Comparing it with == against another Integer compares references,
     * so use equals, or unbox after a null check.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
