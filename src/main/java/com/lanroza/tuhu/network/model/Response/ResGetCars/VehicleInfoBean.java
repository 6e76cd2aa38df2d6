/*
 * Describes one vehicle record: identifiers, plate, device and driver details, group and type,
 * dispatch and install fields, capacity values, date-like strings, several license and insurance
 * strings, and remarks. It is a flat holder of private fields, each with a getter and a setter
 * that only read or assign, and no method validates, formats or derives anything. Most values are
 * Strings even where they look numeric, so callers get text exactly as set. The five int fields
 * read 0 when never set.
 */
package com.lanroza.tuhu.network.model.Response.ResGetCars;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID. The default is derived from the class shape,
 * so changing any field breaks reading older serialized instances.
 */
public class VehicleInfoBean implements Serializable {

    private String id;
    private String imei;
    private String licensePlate;
    /**
     * deviceExpiration, annualInspection and insuranceExpired are plain strings. Nothing here
     * parses them or compares them with the current date.
     */
    private String deviceExpiration;
    /**
     * Kept as a String with no format check, so leading zeros or a plus sign survive, which an int
     * would drop.
     */
    private String driverPhone;
    /**
     * Several id fields pair with a display field: vehicleGroupId with vehicleGroupName,
     * vehicleTypeId with vehicleType, vehicleDriverId with vehicleDriver, installLatId with
     * installLat. Their setters are independent, so updating one half leaves the other stale
     * unless both are set.
     */
    private String vehicleGroupId;
    private String vehicleGroupName;
    private String vehicleTypeId;
    private String vehicleType;
    /**
     * vehicleState, dispatchType, speedImit, electricSource and comDuration are ints with no range
     * check. An unset one reads 0, which cannot be told apart from an explicit 0.
     */
    private int vehicleState;
    private String vehicleDriverId;
    private String vehicleDriver;
    /**
     * dispatchType is an int code and dispatchName is text. Nothing here keeps the two consistent.
     */
    private int dispatchType;
    private String dispatchName;
    private String installLatId;
    private String installLat;
    /**
     * The field and its accessors are spelled speedImit. Any code that finds members by name must
     * use that exact spelling.
     */
    private int speedImit;
    /**
     * Tonnage and tank are Strings, so numeric comparison needs parsing by the caller. A value
     * that is not a number is stored without complaint.
     */
    private String tonnage;
    private String tank;
    private int electricSource;
    private String annualInspection;
    private String insuranceExpired;
    /**
     * vehicleNumber is a String distinct from id and licensePlate. Nothing here ties the three
     * together or checks that any of them is unique.
     */
    private String vehicleNumber;
    private int comDuration;
    private String owner;
    /**
     * The four license strings, compulsoryInsurance, commercialInsurance and tradingCard are
     * stored exactly as given. This class does not fetch, check or decode them.
     */
    private String licenseFpto;
    private String licenseBpto;
    private String licenseViceFpto;
    private String licenseViceBpto;
    private String compulsoryInsurance;
    private String commercialInsurance;
    private String tradingCard;
    private String vehicleTypeIcon;
    /**
     * Free text, with no length limit or trimming imposed here.
     */
    private String remarks;

    public String getDeviceExpiration() {
        return deviceExpiration;
    }

    public void setDeviceExpiration(String deviceExpiration) {
        this.deviceExpiration = deviceExpiration;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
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

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public int getVehicleState() {
        return vehicleState;
    }

    public void setVehicleState(int vehicleState) {
        this.vehicleState = vehicleState;
    }

    public String getVehicleDriverId() {
        return vehicleDriverId;
    }

    public void setVehicleDriverId(String vehicleDriverId) {
        this.vehicleDriverId = vehicleDriverId;
    }

    public String getVehicleDriver() {
        return vehicleDriver;
    }

    public void setVehicleDriver(String vehicleDriver) {
        this.vehicleDriver = vehicleDriver;
    }

    public int getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(int dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getDispatchName() {
        return dispatchName;
    }

    public void setDispatchName(String dispatchName) {
        this.dispatchName = dispatchName;
    }

    public String getInstallLatId() {
        return installLatId;
    }

    public void setInstallLatId(String installLatId) {
        this.installLatId = installLatId;
    }

    public String getInstallLat() {
        return installLat;
    }

    public void setInstallLat(String installLat) {
        this.installLat = installLat;
    }

    public int getSpeedImit() {
        return speedImit;
    }

    public void setSpeedImit(int speedImit) {
        this.speedImit = speedImit;
    }

    public String getTonnage() {
        return tonnage;
    }

    public void setTonnage(String tonnage) {
        this.tonnage = tonnage;
    }

    public String getTank() {
        return tank;
    }

    public void setTank(String tank) {
        this.tank = tank;
    }

    public int getElectricSource() {
        return electricSource;
    }

    public void setElectricSource(int electricSource) {
        this.electricSource = electricSource;
    }

    public String getAnnualInspection() {
        return annualInspection;
    }

    public void setAnnualInspection(String annualInspection) {
        this.annualInspection = annualInspection;
    }

    public String getInsuranceExpired() {
        return insuranceExpired;
    }

    public void setInsuranceExpired(String insuranceExpired) {
        this.insuranceExpired = insuranceExpired;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public int getComDuration() {
        return comDuration;
    }

    public void setComDuration(int comDuration) {
        this.comDuration = comDuration;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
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

    public String getLicenseViceFpto() {
        return licenseViceFpto;
    }

    public void setLicenseViceFpto(String licenseViceFpto) {
        this.licenseViceFpto = licenseViceFpto;
    }

    public String getLicenseViceBpto() {
        return licenseViceBpto;
    }

    public void setLicenseViceBpto(String licenseViceBpto) {
        this.licenseViceBpto = licenseViceBpto;
    }

    public String getCompulsoryInsurance() {
        return compulsoryInsurance;
    }

    public void setCompulsoryInsurance(String compulsoryInsurance) {
        this.compulsoryInsurance = compulsoryInsurance;
    }

    public String getCommercialInsurance() {
        return commercialInsurance;
    }

    public void setCommercialInsurance(String commercialInsurance) {
        this.commercialInsurance = commercialInsurance;
    }

    public String getTradingCard() {
        return tradingCard;
    }

    public void setTradingCard(String tradingCard) {
        this.tradingCard = tradingCard;
    }

    public String getVehicleTypeIcon() {
        return vehicleTypeIcon;
    }

    public void setVehicleTypeIcon(String vehicleTypeIcon) {
        this.vehicleTypeIcon = vehicleTypeIcon;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
