/*
 * Holds a vehicle-use application, extending BaseRequest, with one getter and setter per field and
 * no validation.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

import java.util.List;

public class ApplyVehicleRequest extends BaseRequest {

    /**
     * id : a233c0c135b1461e8fa32da8885fffaf
     * applyPurpose : aaa
     * useVehicleDate : 2018-08-07 12:00
     * remarks : 1111
     * expectReturnCarDate : 2018-08-08 11:00
     * selfDrivingOrNot : 1
     * destination : 1111
     * examineUser : a233c0c135b1461e8fa32da8885fffaf
     * examinerUsername : 老板
     */

    private String id;
    private String applyPurpose;
    /**
     * useVehicleDate and expectReturnCarDate are Strings. The sample shows a date and time to the
     * minute, and nothing here checks the format or that the return comes after the use.
     */
    private String useVehicleDate;
    private String remarks;
    private String expectReturnCarDate;
    /**
     * A String, not a boolean; the sample value is 1.
     */
    private String selfDrivingOrNot;
    private String destination;
    /**
     * In the sample, examineUser holds an id-like value and examinerUsername a display name. The
     * two are set separately and never cross-checked.
     */
    private String examineUser;
    private String examinerUsername;
    /**
     * useVehicleImgUrl, path and fileList are separate fields, and none is derived from another.
     */
    private String useVehicleImgUrl;
    private String path;
    /**
     * editType is an int, 0 until set.
     */
    private int editType;
    private List<String> fileList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplyPurpose() {
        return applyPurpose;
    }

    public void setApplyPurpose(String applyPurpose) {
        this.applyPurpose = applyPurpose;
    }

    public String getUseVehicleDate() {
        return useVehicleDate;
    }

    public void setUseVehicleDate(String useVehicleDate) {
        this.useVehicleDate = useVehicleDate;
    }

    public String getExpectReturnCarDate() {
        return expectReturnCarDate;
    }

    public void setExpectReturnCarDate(String expectReturnCarDate) {
        this.expectReturnCarDate = expectReturnCarDate;
    }

    public String getSelfDrivingOrNot() {
        return selfDrivingOrNot;
    }

    public void setSelfDrivingOrNot(String selfDrivingOrNot) {
        this.selfDrivingOrNot = selfDrivingOrNot;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getExaminerUsername() {
        return examinerUsername;
    }

    public void setExaminerUsername(String examinerUsername) {
        this.examinerUsername = examinerUsername;
    }

    public String getExamineUser() {
        return examineUser;
    }

    public void setExamineUser(String examineUser) {
        this.examineUser = examineUser;
    }

    public String getUseVehicleImgUrl() {
        return useVehicleImgUrl;
    }

    public void setUseVehicleImgUrl(String useVehicleImgUrl) {
        this.useVehicleImgUrl = useVehicleImgUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getEditType() {
        return editType;
    }

    public void setEditType(int editType) {
        this.editType = editType;
    }

    public List<String> getFileList() {
        return fileList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show up here; null is
     * stored as given.
     */
    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }
}
