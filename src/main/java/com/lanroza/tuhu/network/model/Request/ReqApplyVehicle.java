/*
 * Carries the details of a vehicle-use application as String fields, each noted inline. The plain
 * accessors do no validation, so every field stays null until it is set.
 */
package com.lanroza.tuhu.network.model.Request;

public class ReqApplyVehicle {
    /**
     * id : string
     * applyPurpose : string
     * expectReturnCarDate : string
     * useVehicleDate : string
     * selfDrivingOrNot : string
     * destination : string
     * remarks : string
     */


    private String id;
    /**
     * selfDrivingOrNot is a String, not a boolean, so the class accepts any text. It does not
     * restrict the field to two values.
     */
    private String selfDrivingOrNot; // 是否 自驾
    private String applyPurpose; // 用车目的
    /**
     * The return and use dates are kept as unparsed text. Nothing here checks their format or that
     * the return comes after the use date.
     */
    private String expectReturnCarDate; // 预计还车时间
    private String useVehicleDate; // 用车时间
    private String destination; // 目的地
    private String remarks; // 备注

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSelfDrivingOrNot() {
        return selfDrivingOrNot;
    }

    public void setSelfDrivingOrNot(String selfDrivingOrNot) {
        this.selfDrivingOrNot = selfDrivingOrNot;
    }

    public String getApplyPurpose() {
        return applyPurpose;
    }

    public void setApplyPurpose(String applyPurpose) {
        this.applyPurpose = applyPurpose;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getExpectReturnCarDate() {
        return expectReturnCarDate;
    }

    public void setExpectReturnCarDate(String expectReturnCarDate) {
        this.expectReturnCarDate = expectReturnCarDate;
    }

    public String getUseVehicleDate() {
        return useVehicleDate;
    }

    /**
     * Stores the value as given, with no link to the expected return date.
     */
    public void setUseVehicleDate(String useVehicleDate) {
        this.useVehicleDate = useVehicleDate;
    }
}
