/*
 * Collects the fields for creating a user, including id, password, role, name, cards, group ids,
 * identity and license values, phone, avatar and sex. It offers only plain getter and setter
 * pairs, with no validation or derived values. Every String field is null and sex is 0 until it is
 * set.
 */
package com.lanroza.tuhu.network.model.Request;

public class ReqNewUserModel {

    /**
     * id : string
     * password : null
     * roleID : string
     * realname : string
     * seniorityCard : string
     * temporaryCard : string
     * recordCard : string
     * groupIds : string
     * idcardNo : string
     * idcardBpto : string
     * idcardFpto : string
     * licenseFpto : string
     * licenseBpto : string
     * licenseViceFpto : string
     * licenseViceBpto : string
     * phone : string
     * avatar : string
     * sex : 1
     */

    private String id;
    /**
     * password has no initialiser, so it reads null until set, matching the null shown in the
     * sample.
     */
    private String password;
    /**
     * The field is roleID with an upper-case D, as in ReqUpdateUserInfo. ReqEditUserInfo spells it
     * roleId.
     */
    private String roleID;
    private String realname;
    private String seniorityCard;
    private String temporaryCard;
    private String recordCard;
    /**
     * groupIds is one String rather than a list. Here it starts as null, while ReqUpdateUserInfo
     * initialises its groupIds to an empty string.
     */
    private String groupIds;
    private String idcardNo;
    private String idcardBpto;
    private String idcardFpto;
    private String licenseFpto;
    private String licenseBpto;
    private String licenseViceFpto;
    private String licenseViceBpto;
    /**
     * phone is text, so leading zeros or a plus sign are kept. No length or digit check is
     * applied.
     */
    private String phone;
    private String avatar;
    /**
     * sex reads 0 when never set, although the sample shows 1. Callers must set it explicitly to
     * get any other value.
     */
    private int sex;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdcardBpto() {
        return idcardBpto;
    }

    public void setIdcardBpto(String idcardBpto) {
        this.idcardBpto = idcardBpto;
    }

    public String getIdcardFpto() {
        return idcardFpto;
    }

    public void setIdcardFpto(String idcardFpto) {
        this.idcardFpto = idcardFpto;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getLicenseBpto() {
        return licenseBpto;
    }

    public void setLicenseBpto(String licenseBpto) {
        this.licenseBpto = licenseBpto;
    }

    public String getLicenseFpto() {
        return licenseFpto;
    }

    public void setLicenseFpto(String licenseFpto) {
        this.licenseFpto = licenseFpto;
    }

    public String getLicenseViceBpto() {
        return licenseViceBpto;
    }

    public void setLicenseViceBpto(String licenseViceBpto) {
        this.licenseViceBpto = licenseViceBpto;
    }

    public String getLicenseViceFpto() {
        return licenseViceFpto;
    }

    public void setLicenseViceFpto(String licenseViceFpto) {
        this.licenseViceFpto = licenseViceFpto;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stores the password string exactly as given.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRecordCard() {
        return recordCard;
    }

    public void setRecordCard(String recordCard) {
        this.recordCard = recordCard;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getSeniorityCard() {
        return seniorityCard;
    }

    public void setSeniorityCard(String seniorityCard) {
        this.seniorityCard = seniorityCard;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTemporaryCard() {
        return temporaryCard;
    }

    public void setTemporaryCard(String temporaryCard) {
        // Like every other setter in this class, it overwrites the field with no check.
        this.temporaryCard = temporaryCard;
    }
}
