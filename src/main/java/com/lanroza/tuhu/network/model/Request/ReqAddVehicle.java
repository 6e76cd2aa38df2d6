/*
 * Bundles the vehicle attributes named in the key list into one mutable object, with one private
 * field per key and a matching getter and setter for each. No accessor checks, converts or derives
 * anything, so each field holds exactly what was last set. Fields never set keep Java defaults:
 * null for the 31 String fields and 0 for the six int fields. For those six int fields, a caller
 * cannot tell an unset value from an explicit 0.
 */
package com.lanroza.tuhu.network.model.Request;

public class ReqAddVehicle {


    /**
     * id : string
     * remarks : string
     * createBy : string
     * createTime : string
     * updateTime : string
     * updateBy : string
     * bossId : string
     * owner : string
     * tradingCard : string
     * compulsoryInsurance : string
     * commercialInsurance : string
     * annualInspection : string
     * insuranceExpired : string
     * comDuration : 0
     * vehicleGroupId : string
     * dispatchName : string
     * dispatchType : 0
     * vehicleState : 0
     * electricSource : 0
     * licensePlate : string
     * vehicleNumber : string
     * vehicleType : string
     * isItUsed : 0
     * tank : string
     * tonnage : string
     * imei : string
     * speedImit : 0
     * vehicleDriver : string
     * vehicleDriverId : string
     * installLatId : string
     * installLat : string
     * vehicleGroupName : string
     * vehicleTypeId : string
     * licenseFpto : string
     * licenseBpto : string
     * licenseViceFpto : string
     * licenseViceBpto : string
     */

    private String id;
    private String remarks;
    private String createBy;
    /**
     * createTime and updateTime are plain Strings, so no date format is parsed or checked here.
     * Nothing orders them against each other or against createBy and updateBy.
     */
    private String createTime;
    private String updateTime;
    private String updateBy;
    private String bossId;
    private String owner;
    private String tradingCard;
    /**
     * The insurance and inspection fields are independent Strings. Nothing compares
     * insuranceExpired with the other three, so any combination of values is stored as given.
     */
    private String compulsoryInsurance;
    private String commercialInsurance;
    private String annualInspection;
    private String insuranceExpired;
    /**
     * comDuration is an int, so unlike the String fields around it, it can never be null. An unset
     * value reads as 0.
     */
    private int comDuration;

    /**
     * vehicleGroupId and vehicleGroupName are set separately. Neither setter fills in or checks
     * the other, so callers must keep the pair consistent.
     */
    private String vehicleGroupId;
    private String dispatchName;
    /**
     * dispatchType, vehicleState and electricSource are plain ints with no range check. Any int,
     * including a negative one, is stored unchanged.
     */
    private int dispatchType;
    private int vehicleState;
    private int electricSource;
    private String licensePlate;
    private String vehicleNumber;
    private String vehicleType;
    /**
     * isItUsed is an int rather than a boolean, so values other than 0 and 1, such as 2 or -1, are
     * accepted as they are.
     */
    private int isItUsed;
    /**
     * tank and tonnage are Strings, not numbers, so no parsing or unit handling happens here. A
     * value such as "12.5" stays text, and a non-numeric value is accepted too.
     */
    private String tank;
    private String tonnage;
    /**
     * imei is free text with no length or digit check.
     */
    private String imei;
    /**
     * speedImit is an int with no lower or upper bound, so 0, negative values and very large
     * values are all stored as given.
     */
    private int speedImit;
    /**
     * vehicleDriver and vehicleDriverId are independent fields. Setting one leaves the other
     * untouched, so a stale id can sit next to a new name.
     */
    private String vehicleDriver;
    private String vehicleDriverId;
    /**
     * installLatId and installLat form another pair that the class does not link. Each keeps
     * whatever its own setter last received.
     */
    private String installLatId;
    private String installLat;
    private String vehicleGroupName;
    private String vehicleTypeId;
    /**
     * The four license fields are separate Strings, and none is required. Any subset can be null
     * while the others are filled.
     */
    private String licenseFpto;
    private String licenseBpto;
    private String licenseViceFpto;
    private String licenseViceBpto;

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

    public String getAnnualInspection() {
        return annualInspection;
    }

    public void setAnnualInspection(String annualInspection) {
        this.annualInspection = annualInspection;
    }

    public String getBossId() {
        return bossId;
    }

    public void setBossId(String bossId) {
        this.bossId = bossId;
    }

    /**
     * Returns 0 when setComDuration was never called, the same value as an explicit 0.
     */
    public int getComDuration() {
        return comDuration;
    }

    public void setComDuration(int comDuration) {
        this.comDuration = comDuration;
    }

    public String getCommercialInsurance() {
        return commercialInsurance;
    }

    public void setCommercialInsurance(String commercialInsurance) {
        this.commercialInsurance = commercialInsurance;
    }

    public String getCompulsoryInsurance() {
        return compulsoryInsurance;
    }

    public void setCompulsoryInsurance(String compulsoryInsurance) {
        this.compulsoryInsurance = compulsoryInsurance;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDispatchName() {
        return dispatchName;
    }

    public void setDispatchName(String dispatchName) {
        this.dispatchName = dispatchName;
    }

    public int getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(int dispatchType) {
        this.dispatchType = dispatchType;
    }

    public int getElectricSource() {
        return electricSource;
    }

    public void setElectricSource(int electricSource) {
        this.electricSource = electricSource;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getInstallLat() {
        return installLat;
    }

    public void setInstallLat(String installLat) {
        this.installLat = installLat;
    }

    public String getInstallLatId() {
        return installLatId;
    }

    public void setInstallLatId(String installLatId) {
        this.installLatId = installLatId;
    }

    public String getInsuranceExpired() {
        return insuranceExpired;
    }

    public void setInsuranceExpired(String insuranceExpired) {
        this.insuranceExpired = insuranceExpired;
    }

    public int getIsItUsed() {
        return isItUsed;
    }

    public void setIsItUsed(int isItUsed) {
        this.isItUsed = isItUsed;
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

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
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

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Returns 0 both when no limit was set and when 0 was set on purpose. Callers that need to
     * tell these apart must track that themselves.
     */
    public int getSpeedImit() {
        return speedImit;
    }

    public void setSpeedImit(int speedImit) {
        this.speedImit = speedImit;
    }

    public String getTank() {
        return tank;
    }

    public void setTank(String tank) {
        this.tank = tank;
    }

    public String getTonnage() {
        return tonnage;
    }

    public void setTonnage(String tonnage) {
        this.tonnage = tonnage;
    }

    public String getTradingCard() {
        return tradingCard;
    }

    public void setTradingCard(String tradingCard) {
        this.tradingCard = tradingCard;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getVehicleDriver() {
        return vehicleDriver;
    }

    public void setVehicleDriver(String vehicleDriver) {
        this.vehicleDriver = vehicleDriver;
    }

    public String getVehicleDriverId() {
        return vehicleDriverId;
    }

    public void setVehicleDriverId(String vehicleDriverId) {
        this.vehicleDriverId = vehicleDriverId;
    }

    public String getVehicleGroupId() {
        return vehicleGroupId;
    }

    public void setVehicleGroupId(String vehicleGroupId) {
        this.vehicleGroupId = vehicleGroupId;
    }

    public String getVehicleGroupName() {
        return vehicleGroupName;
    }

    public void setVehicleGroupName(String vehicleGroupName) {
        this.vehicleGroupName = vehicleGroupName;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public int getVehicleState() {
        return vehicleState;
    }

    /**
     * Overwrites the previous state with any int, with no check on the transition from the old
     * value.
     */
    public void setVehicleState(int vehicleState) {
        this.vehicleState = vehicleState;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    /**
     * vehicleTypeId and vehicleType (set above) are written independently. Nothing here keeps the
     * id and the type text matched.
     */
    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }
}
