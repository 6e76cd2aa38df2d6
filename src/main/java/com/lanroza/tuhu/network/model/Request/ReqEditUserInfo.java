/*
 * Holds a user's editable profile data, including role, company, avatar, card strings, sex and
 * identity and license values, through plain accessors that store whatever they receive. Several
 * fields are explicitly initialised to null, but that matches the Java default, so every String
 * field behaves the same way.
 */
package com.lanroza.tuhu.network.model.Request;

public class ReqEditUserInfo {

    /**
     * id : string
     * username : null
     * password : null
     * roleId : string
     * companyNameApp : string
     * avatar : string
     * temporaryCard : string
     * recordCard : string
     * seniorityCard : string
     * sex : 0
     * idcardNo : null
     * idcardFpto : null
     * idcardBpto : null
     * licenseFpto : null
     * licenseBpto : null
     * licenseViceFpto : null
     * licenseViceBpto : null
     */

    private String id;
    /**
     * Explicitly setting username and password to null changes nothing compared with leaving them
     * uninitialised. They still read null until set.
     */
    private String username = null;
    private String password = null;
    private String roleId;
    private String companyNameApp; // 公司
    private String avatar;
    private String temporaryCard;
    private String recordCard;
    private String seniorityCard;
    /**
     * sex is an int, so it reads 0 when never set and is not range-checked.
     */
    private int sex;
    /**
     * The idcard and license fields are independent. Setting any one of them neither requires nor
     * clears the others.
     */
    private String idcardNo = null;
    private String idcardFpto = null;
    private String idcardBpto = null;
    private String licenseFpto = null;
    private String licenseBpto = null;
    private String licenseViceFpto = null;
    private String licenseViceBpto = null;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompanyNameApp() {
        return companyNameApp;
    }

    /**
     * This class names the field companyNameApp, while ReqUpdateUserInfo uses companyName. Code
     * copying between the two must call the differently named accessors.
     */
    public void setCompanyNameApp(String companyNameApp) {
        this.companyNameApp = companyNameApp;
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
     * Stores the password string exactly as given, with no transformation.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getRecordCard() {
        return recordCard;
    }

    public void setRecordCard(String recordCard) {
        this.recordCard = recordCard;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * The field here is roleId with a lower-case d, while ReqNewUserModel and ReqUpdateUserInfo
     * use roleID. The accessor names follow each class's own field.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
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
        this.temporaryCard = temporaryCard;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Accepts null as well, which returns the field to its initial state.
     */
    public void setUsername(String username) {
        this.username = username;
    }
}
