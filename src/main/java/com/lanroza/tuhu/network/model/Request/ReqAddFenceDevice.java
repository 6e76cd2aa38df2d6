/*
 * Carries one fence id string together with a list of license plate strings. The accessors read
 * and write the two fields directly with no checks, so either one stays null until it is set.
 */
package com.lanroza.tuhu.network.model.Request;

import java.util.List;

public class ReqAddFenceDevice {
    /**
     * vehicleFenceId : string
     * licensePlateList : ["string"]
     */

    private String vehicleFenceId;
    private List<String> licensePlateList;

    public String getVehicleFenceId() {
        return vehicleFenceId;
    }

    public void setVehicleFenceId(String vehicleFenceId) {
        this.vehicleFenceId = vehicleFenceId;
    }

    public List<String> getLicensePlateList() {
        return licensePlateList;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes made through that
     * list show up in this object, and getLicensePlateList hands back the same list.
     */
    public void setLicensePlateList(List<String> licensePlateList) {
        this.licensePlateList = licensePlateList;
    }
}
