/*
 * Carries the fields for updating a user: id, role, company name, password, name, card strings,
 * group ids, identity and license values, avatar and sex. The plain accessors store what they
 * receive. groupIds starts as an empty string, while every other String field starts as null and
 * sex starts at 0.
 */
package com.lanroza.tuhu.network.model.Request;

public class ReqUpdateUserInfo {

    /**
     * id : string
     * roleID : string
     * companyName : string
     * password : string
     * realname : string
     * recordCard : string
     * seniorityCard : string
     * temporaryCard : string
     * groupIds : string
     * idcardNo : string
     * idcardBpto : string
     * idcardFpto : string
     * licenseFpto : string
     * licenseBpto : string
     * licenseViceFpto : string
     * licenseViceBpto : string
     * avatar : string
     * sex : 0
     */

    private String id;
    /**
     * roleID with an upper-case D matches ReqNewUserModel but differs from roleId in
     * ReqEditUserInfo.
     */
    private String roleID;
    /**
     * This class uses companyName, whereas ReqEditUserInfo uses companyNameApp for the same kind
     * of value.
     */
    private String companyName;
    /**
     * The password is kept as a plain String with no transformation. It reads null until set.
     */
    private String password;
    private String realname;
    private String recordCard;
    private String seniorityCard;
    private String temporaryCard;
    /**
     * Because of this initialiser, getGroupIds returns "" rather than null when the setter is
     * never called. Calling setGroupIds(null) still makes it null.
     */
    private String groupIds = "";
    private String idcardNo;
    private String idcardBpto;
    private String idcardFpto;
    private String licenseFpto;
    private String licenseBpto;
    private String licenseViceFpto;
    private String licenseViceBpto;
    private String avatar;
    /**
     * sex reads 0 until set, and any int is accepted.
     */
    private int sex;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getGroupIds() {
        return groupIds;
    }

    /**
     * Replaces the initial empty string with whatever is passed, null included.
     */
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

    public void setPassword(String password) {
        this.password = password;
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
        // Overwrites the field with no check, like each setter in this class.
        this.temporaryCard = temporaryCard;
    }
}
