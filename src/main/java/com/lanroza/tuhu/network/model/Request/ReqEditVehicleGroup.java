/*
 * Pairs a group id with a speed-limit int and a list of plate strings. The plain accessors do no
 * checks, and the int reads 0 until set.
 */
package com.lanroza.tuhu.network.model.Request;

import java.util.List;

public class ReqEditVehicleGroup {
    /**
     * groupId : string
     * speedImit : 0 --> 限速
     * listLicensePlate : 车牌号字符串list
     */

    private String groupId;
    /**
     * speedImit has no bound check, so a negative value is stored unchanged.
     */
    private int speedImit;
    private List<String> listLicensePlate;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<String> getListLicensePlate() {
        return listLicensePlate;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list are
     * visible here.
     */
    public void setListLicensePlate(List<String> listLicensePlate) {
        this.listLicensePlate = listLicensePlate;
    }

    public int getSpeedImit() {
        return speedImit;
    }

    public void setSpeedImit(int speedImit) {
        this.speedImit = speedImit;
    }
}
