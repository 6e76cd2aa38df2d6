/*
 * Serializable record of one vehicle's details: a list of group beans plus ids, plate and vehicle
 * numbers, insurance and inspection entries, and driver, dispatch and type fields. It also holds
 * remarks, the vehicle icon, the speed limit and the fatigue-driving figures. Most values are
 * Strings and the numeric ones are boxed Integers, so any field may be null when it was not
 * supplied. The getters and setters only read and write the fields, with no checks or conversion,
 * and the group list is stored and returned as the same reference.
 */
package com.lanroza.lib_base.bean;

import java.io.Serializable;
import java.util.List;

public class VehicleDetailInfoBean implements Serializable {

    /**
     * Java serialization of this bean needs the list and every VehicleGroupBean in it to be
     * serializable, or writing it throws NotSerializableException.
     */
    private List<VehicleGroupBean> mGroupInfoBeanList;
    private String annualInspection;
    private String bossId;
    private String commercialInsurance;
    private String compulsoryInsurance;
    private String dispatchName;
    /**
     * Boxed, so an absent dispatch type is null, and comparing it with an int unboxes it and
     * throws NullPointerException.
     */
    private Integer dispatchType;
    private String id;
    private String imei;
    /**
     * Kept as text, like tank and tonnage, so callers that need numbers must parse these strings
     * and handle null or malformed values.
     */
    private String installLat;
    private String installLatId;
    private String insuranceExpired;
    private String licenseBpto;
    private String licenseFpto;
    private String licensePlate;
    private String licenseViceBpto;
    private String licenseViceFpto;
    private String owner;
    private String remarks;
    /**
     * Boxed like the other numeric fields, so null means no limit value was set, not zero.
     */
    private Integer speedLimit;
    private String tank;
    private String tonnage;
    private String tradingCard;
    private String vehicleDriver;
    private String vehicleDriverId;
    private String vehicleGroupId;
    private String vehicleGroupName;
    /**
     * vehicleNumber is a separate field from licensePlate and id, and the bean does not keep them
     * in step.
     */
    private String vehicleNumber;
    private String vehicleType;
    private String vehicleTypeId;
    //车型图标
    private String vehicleIcon;
    //疲劳驾驶时长
    private Integer fatigueDrivingDuration;
    //疲劳驾驶次数
    private Integer fatigueDrivingTimes;

    /**
     * The accessor names drop the field's m prefix, so field-based mappers see mGroupInfoBeanList
     * while JavaBeans tools see groupInfoBeanList.
     */
    public List<VehicleGroupBean> getGroupInfoBeanList() {
        return mGroupInfoBeanList;
    }

    public void setGroupInfoBeanList(List<VehicleGroupBean> mGroupInfoBeanList) {
        this.mGroupInfoBeanList = mGroupInfoBeanList;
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

    public String getDispatchName() {
        return dispatchName;
    }

    public void setDispatchName(String dispatchName) {
        this.dispatchName = dispatchName;
    }

    public Integer getDispatchType() {
        return dispatchType;
    }

    /**
     * Stores the value as given, so passing null clears the dispatch type.
     */
    public void setDispatchType(Integer dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returned as stored, with no format check on set or get.
     */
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

    /**
     * installLatId is a separate string from installLat, and setting one does not change the
     * other.
     */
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getSpeedLimit() {
        return speedLimit;
    }

    /**
     * No range check is made, so negative or zero limits are stored unchanged.
     */
    public void setSpeedLimit(Integer speedLimit) {
        this.speedLimit = speedLimit;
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

    public String getVehicleDriver() {
        return vehicleDriver;
    }

    /**
     * vehicleDriver and vehicleDriverId are set independently, so nothing keeps the name and the
     * id matching.
     */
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

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public String getVehicleIcon() {
        return vehicleIcon;
    }

    /**
     * Stores whatever icon string is given; the bean does not resolve it into an image.
     */
    public void setVehicleIcon(String vehicleIcon) {
        this.vehicleIcon = vehicleIcon;
    }

    /**
     * Returns null when no duration was set, so callers that unbox it must check for null first.
     */
    public Integer getFatigueDrivingDuration() {
        return fatigueDrivingDuration;
    }

    public void setFatigueDrivingDuration(Integer fatigueDrivingDuration) {
        this.fatigueDrivingDuration = fatigueDrivingDuration;
    }

    public Integer getFatigueDrivingTimes() {
        return fatigueDrivingTimes;
    }

    /**
     * Like the other setters, accepts null and any count without validation.
     */
    public void setFatigueDrivingTimes(Integer fatigueDrivingTimes) {
        this.fatigueDrivingTimes = fatigueDrivingTimes;
    }
}
