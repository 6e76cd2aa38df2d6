/*
 * Holds the detail record of one vehicle as a single DataBean beneath BaseResponse: over thirty
 * fields, mostly Strings, each with a matching getter and setter and no logic between them.
 * Nothing validates, converts or links the fields. Identifiers and their display names, such as a
 * group id and group name, can therefore disagree without any error here.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.io.Serializable;

public class QueryVehicleInfoResponse extends BaseResponse implements Serializable {

    /**
     * Null until setData runs. getData returns this same object, so edits through it change the
     * response it came from.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable without a serialVersionUID, so the JVM computes one from the class
     * shape. Adding, removing or retyping any of these fields stops previously serialized copies
     * from being read back. All fields are String or Integer, which are both serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * annualInspection, commercialInsurance, compulsoryInsurance and insuranceExpired are raw
         * Strings with no format applied or checked, so any comparison between them needs parsing
         * by the caller.
         */
        private String annualInspection;
        /**
         * Identifier fields such as bossId, id, vehicleDriverId, vehicleGroupId and vehicleTypeId
         * are Strings. Two ids match only through equals on their text, and no numeric parsing is
         * done.
         */
        private String bossId;
        private String commercialInsurance;
        private String compulsoryInsurance;
        private String dispatchName;
        /**
         * Boxed Integer, so null means no value was set. Unboxing it for a switch or comparison
         * throws NullPointerException when it is null.
         */
        private Integer dispatchType;
        private String id;
        /**
         * Stored verbatim as a String, so leading zeros and length are kept exactly as received.
         */
        private String imei;
        /**
         * installLat and installLatId are independent Strings; nothing here keeps the id matching
         * the other value.
         */
        private String installLat;
        private String installLatId;
        private String insuranceExpired;
        /**
         * The four license fields are separate Strings with no shared structure. Each getter
         * returns exactly what its setter was given, null included.
         */
        private String licenseBpto;
        private String licenseFpto;
        private String licensePlate;
        private String licenseViceBpto;
        private String licenseViceFpto;
        private String owner;
        private String remarks;
        /**
         * Boxed like the other Integer fields, so a missing limit is null and not 0; callers
         * treating it as a number must check for null first.
         */
        private Integer speedLimit;
        /**
         * tank and tonnage are Strings, so any numeric use needs parsing. For example,
         * Integer.parseInt throws NumberFormatException on non-numeric text or on null.
         */
        private String tank;
        private String tonnage;
        private String tradingCard;
        /**
         * vehicleDriver and vehicleDriverId are set separately; updating one never updates the
         * other.
         */
        private String vehicleDriver;
        private String vehicleDriverId;
        private String vehicleGroupId;
        /**
         * Likewise vehicleGroupName is independent of vehicleGroupId, and vehicleType of
         * vehicleTypeId, so changing one leaves its partner unchanged.
         */
        private String vehicleGroupName;
        private String vehicleNumber;
        private String vehicleType;
        private String vehicleTypeId;
        private String vehicleIcon;
        /**
         * Both fatigue fields are boxed Integers and are null when unset. No unit is recorded
         * here, so callers must know it from the data's source.
         */
        private Integer fatigueDrivingDuration;
        private Integer fatigueDrivingTimes;

        /**
         * Holds whatever String it was given; no check is made on its content.
         */
        public String getVehicleIcon() {
            return vehicleIcon;
        }

        public void setVehicleIcon(String vehicleIcon) {
            this.vehicleIcon = vehicleIcon;
        }

        public Integer getFatigueDrivingDuration() {
            return fatigueDrivingDuration;
        }

        public void setFatigueDrivingDuration(Integer fatigueDrivingDuration) {
            this.fatigueDrivingDuration = fatigueDrivingDuration;
        }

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

        public void setDispatchType(Integer dispatchType) {
            this.dispatchType = dispatchType;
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
    }
}
