/*
 * Mutable holder for a parking alarm setting: id, the vehicles it covers, interval, number of
 * alarms and on/off status. It declares Serializable itself, but its list field is typed by
 * interface, so whether an instance serializes depends on the list class stored there.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

import java.io.Serializable;
import java.util.List;

public class ParkingAlarmRequest extends BaseRequest implements Serializable {

    /**
     * null when adding.
     */
    private String id;
    /**
     * Null until set; the setter keeps the caller's list reference, so later changes to that list
     * show up here.
     */
    private List<String> vehicleIdList;
    /**
     * Minutes between alarms.
     */
    private Integer alarmInterval;
    /**
     * Alarms sent per parking.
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

    public List<String> getVehicleIdList() {
        return vehicleIdList;
    }

    public void setVehicleIdList(List<String> vehicleIdList) {
        this.vehicleIdList = vehicleIdList;
    }

    public Integer getAlarmInterval() {
        return alarmInterval;
    }

    public void setAlarmInterval(Integer alarmInterval) {
        this.alarmInterval = alarmInterval;
    }

    public Integer getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    /**
     * Boxed, so it is null when unset, which is neither of the two documented values.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
