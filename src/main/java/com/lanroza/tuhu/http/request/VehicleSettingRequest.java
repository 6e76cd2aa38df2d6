/*
 * Holds a group id, a speed value and a list of license plates for one request, as a plain bean
 * extending BaseRequest.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

import java.util.List;

public class VehicleSettingRequest extends BaseRequest {

    private String groupId;
    /**
     * Integer rather than int, so it stays null until set, and unboxing it then throws
     * NullPointerException.
     */
    private Integer speedImit;
    /**
     * The setter keeps the caller's list object and the getter returns that same object, so later
     * changes to the list show through this request.
     */
    private List<String> listLicensePlate;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Integer getSpeedImit() {
        return speedImit;
    }

    public void setSpeedImit(Integer speedImit) {
        this.speedImit = speedImit;
    }

    public List<String> getListLicensePlate() {
        return listLicensePlate;
    }

    public void setListLicensePlate(List<String> listLicensePlate) {
        this.listLicensePlate = listLicensePlate;
    }
}
