/*
 * Holds the fields of a vehicle record for a request, extending BaseRequest, with a plain getter
 * and setter per field and no validation. The two fatigue-driving fields are boxed Integers that
 * can stay null. The other numeric fields are primitive ints that read 0 until set, and every
 * remaining field, including those named for times and insurance, is a String.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class AddVehicleRequest extends BaseRequest {

    /**
     * Boxed, so null can mark a value that was never given, where the int fields below read 0
     * until set.
     */
    private Integer fatigueDrivingDuration;//持续时长（时）:车辆驾驶连续行驶时长
    /**
     * Also an Integer. The getters for both fatigue fields can return null, and unboxing that into
     * an int throws NullPointerException.
     */
    private Integer fatigueDrivingTimes;//疲劳驾驶次数
    /**
     * annualInspection, commercialInsurance, compulsoryInsurance and insuranceExpired are plain
     * Strings; nothing here parses or checks their format.
     */
    private String annualInspection;
    private String bossId;
    /**
     * comDuration is a primitive int, so an unset value is 0 rather than null.
     */
    private int comDuration;
    private String commercialInsurance;
    private String compulsoryInsurance;
    /**
     * The creator and updater fields and their times are free text set by callers; this class
     * never fills them itself.
     */
    private String createBy;
    private String createTime;
    private String dispatchName;
    /**
     * dispatchType sits beside the dispatchName String above; the two are set independently.
     */
    private int dispatchType;
    /**
     * electricSource, isItUsed, speedImit and vehicleState are ints too, each 0 until set, and
     * their setters store any value, negatives included.
     */
    private int electricSource;
    private String id;
    /**
     * Stored as given, with no length or digit check.
     */
    private String imei;
    /**
     * installLat and installLatId form a value-and-id pair, like vehicleDriver, vehicleGroupName
     * and vehicleType with their id fields. The setters do not keep a pair consistent.
     */
    private String installLat;
    private String installLatId;
    private String insuranceExpired;
    private int isItUsed;
    /**
     * licenseBpto, licenseFpto, licenseViceBpto and licenseViceFpto are four independent Strings.
     */
    private String licenseBpto;
    private String licenseFpto;
    private String licensePlate;
    private String licenseViceBpto;
    private String licenseViceFpto;
    private String owner;
    private String remarks;
    private int speedImit;
    /**
     * tank and tonnage are Strings, not numbers, so no numeric parsing or unit handling happens
     * here.
     */
    private String tank;
    private String tonnage;
    private String tradingCard;
    private String updateBy;
    private String updateTime;
    private String vehicleDriver;
    private String vehicleDriverId;
    private String vehicleGroupId;
    private String vehicleGroupName;
    /**
     * vehicleNumber is a separate field from licensePlate and imei; nothing links them.
     */
    private String vehicleNumber;
    private int vehicleState;
    private String vehicleType;
    private String vehicleTypeId;

    /**
     * 持续时长（时）:车辆驾驶连续行驶时长
     */
    public Integer getFatigueDrivingDuration() {
        return fatigueDrivingDuration;
    }

    /**
     * Accepts null, which returns the value to not given.
     */
    public void setFatigueDrivingDuration(Integer fatigueDrivingDuration) {
        this.fatigueDrivingDuration = fatigueDrivingDuration;
    }

    /**
     * 疲劳驾驶次数
     */
    public Integer getFatigueDrivingTimes() {
        return fatigueDrivingTimes;
    }

    public void setFatigueDrivingTimes(Integer fatigueDrivingTimes) {
        this.fatigueDrivingTimes = fatigueDrivingTimes;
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

    public int getComDuration() {
        return comDuration;
    }

    /**
     * Stores any int; there is no range check on comDuration.
     */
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * The plate text is stored exactly as passed, without trimming or case change.
     */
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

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
     * Like every setter in this class, a plain assignment with no side effects.
     */
    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }
}
