/*
 * Mutable holder for the fields of an account add or edit call, extending BaseRequest with one
 * private field and a plain getter and setter per field. No setter checks or converts its
 * argument, so any rules on the form of phone, ids or file names are left to the code that fills
 * or reads the object. Object-typed fields start as null when never set, while sex starts as 0.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class AddAccountRequest extends BaseRequest {

    /**
     * null when adding.
     */
    private Long id;
    private String name;
    private String realname;
    private String phone;
    /**
     * null keeps the old password.
     */
    private String password;
    /**
     * Primitive int, so a sex that was never set reads as 0 and cannot be told apart from an
     * explicit 0; the nullable fields around it can express absence.
     */
    private int sex;
    /**
     * Kept as a String although it holds an id, so it is passed on as text without parsing.
     */
    private String roleID;
    /**
     * Comma-separated vehicle group ids.
     */
    private String groupIds;
    /**
     * Boxed Integer, so unlike sex it can be null when the caller leaves it unset.
     */
    private Integer relayCmdSwitch;
    /**
     * idcardNo and the image and card fields below it are plain Strings stored exactly as given,
     * including null or empty; nothing here checks their form.
     */
    private String idcardNo;
    private String avatar;
    private String idcardFpto;
    private String idcardBpto;
    private String licenseFpto;
    private String licenseBpto;
    private String seniorityCard;
    private String recordCard;
    private String temporaryCard;

    /**
     * Boxed Long, so a caller that unboxes the result to long gets a NullPointerException while
     * the id is still null.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns null if the password was never set; an empty string is a different value and is not
     * turned into null here.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getGroupIds() {
        return groupIds;
    }

    /**
     * Stores the joined string as is, without splitting or trimming, so the caller must build the
     * comma-separated form, e.g. ids 3 and 7 as "3,7".
     */
    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public Integer getRelayCmdSwitch() {
        return relayCmdSwitch;
    }

    public void setRelayCmdSwitch(Integer relayCmdSwitch) {
        this.relayCmdSwitch = relayCmdSwitch;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIdcardFpto() {
        return idcardFpto;
    }

    public void setIdcardFpto(String idcardFpto) {
        this.idcardFpto = idcardFpto;
    }

    public String getIdcardBpto() {
        return idcardBpto;
    }

    public void setIdcardBpto(String idcardBpto) {
        this.idcardBpto = idcardBpto;
    }

    public String getLicenseFpto() {
        return licenseFpto;
    }

    public void setLicenseFpto(String licenseFpto) {
        this.licenseFpto = licenseFpto;
    }

    public String getLicenseBpto() {
        return licenseBpto;
    }

    public void setLicenseBpto(String licenseBpto) {
        this.licenseBpto = licenseBpto;
    }

    public String getSeniorityCard() {
        return seniorityCard;
    }

    public void setSeniorityCard(String seniorityCard) {
        this.seniorityCard = seniorityCard;
    }

    public String getRecordCard() {
        return recordCard;
    }

    public void setRecordCard(String recordCard) {
        this.recordCard = recordCard;
    }

    public String getTemporaryCard() {
        return temporaryCard;
    }

    public void setTemporaryCard(String temporaryCard) {
        this.temporaryCard = temporaryCard;
    }
}
