/*
 * Holds one vehicle's record as a plain mutable object. Each field has a getter that returns it
 * unchanged and a setter that overwrites it, with no validation, conversion or copying. Identity
 * and grouping values are Strings, many descriptive values are untyped Objects, and position and
 * cell data sit in the nested GpsInfoBean, which the outer record reaches only through gpsInfo. On
 * a new instance every String and Object is null and every int in GpsInfoBean is 0, so callers
 * cannot tell an unset value from a real empty or zero one.
 */
package com.lanroza.tuhu.network.model.Response.ResGetVehicleInfo;

/**
 * No constructor is declared, so the implicit no-argument one is the only way to build an
 * instance, and fields are filled afterwards through the setters in any order.
 */
public class ResultBean {

    /**
     * Stays null until setId is called, and nothing here checks that it is non-empty or unique
     * among records.
     */
    private String id;
    private String licensePlate;
    /**
     * This is independent of GpsInfoBean.imei, because the two setters write separate fields and
     * nothing keeps the outer and nested values equal.
     */
    private String imei;
    private String vehicleGroupId;
    private String vehicleGroupName;
    private String vehicleTypeId;
    private String vehicleType;
    /**
     * From here through tradingCard the fields are typed Object, so their getters return whatever
     * was stored, including null. A caller has to test the runtime type with instanceof before
     * casting, or a wrong cast fails with ClassCastException.
     */
    private Object vehicleState;
    private Object vehicleDriverId;
    private Object vehicleDriver;
    /**
     * dispatchId and dispatchType are separate Strings, and setting one never updates or clears
     * the other.
     */
    private String dispatchId;
    private String dispatchType;
    private Object installLatId;
    private Object installLat;
    private Object speedImit;
    private Object tonnage;
    private Object tank;
    private Object electricSource;
    private Object annualInspection;
    private Object insuranceExpired;
    private Object vehicleNumber;
    private Object comDuration;
    private Object owner;
    private Object licenseFpto;
    private Object licenseBpto;
    private Object licenseViceFpto;
    private Object licenseViceBpto;
    private Object compulsoryInsurance;
    private Object commercialInsurance;
    private Object tradingCard;
    /**
     * This is null on a fresh instance, so getGpsInfo().getLatitude() throws NullPointerException
     * until setGpsInfo has been called with a non-null bean.
     */
    private GpsInfoBean gpsInfo;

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

    public Object getVehicleState() {
        return vehicleState;
    }

    public void setVehicleState(Object vehicleState) {
        this.vehicleState = vehicleState;
    }

    public Object getVehicleDriverId() {
        return vehicleDriverId;
    }

    public void setVehicleDriverId(Object vehicleDriverId) {
        this.vehicleDriverId = vehicleDriverId;
    }

    public Object getVehicleDriver() {
        return vehicleDriver;
    }

    public void setVehicleDriver(Object vehicleDriver) {
        this.vehicleDriver = vehicleDriver;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public Object getInstallLatId() {
        return installLatId;
    }

    public void setInstallLatId(Object installLatId) {
        this.installLatId = installLatId;
    }

    public Object getInstallLat() {
        return installLat;
    }

    public void setInstallLat(Object installLat) {
        this.installLat = installLat;
    }

    public Object getSpeedImit() {
        return speedImit;
    }

    public void setSpeedImit(Object speedImit) {
        this.speedImit = speedImit;
    }

    public Object getTonnage() {
        return tonnage;
    }

    public void setTonnage(Object tonnage) {
        this.tonnage = tonnage;
    }

    public Object getTank() {
        return tank;
    }

    public void setTank(Object tank) {
        this.tank = tank;
    }

    public Object getElectricSource() {
        return electricSource;
    }

    public void setElectricSource(Object electricSource) {
        this.electricSource = electricSource;
    }

    public Object getAnnualInspection() {
        return annualInspection;
    }

    public void setAnnualInspection(Object annualInspection) {
        this.annualInspection = annualInspection;
    }

    public Object getInsuranceExpired() {
        return insuranceExpired;
    }

    public void setInsuranceExpired(Object insuranceExpired) {
        this.insuranceExpired = insuranceExpired;
    }

    public Object getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(Object vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public Object getComDuration() {
        return comDuration;
    }

    public void setComDuration(Object comDuration) {
        this.comDuration = comDuration;
    }

    public Object getOwner() {
        return owner;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    public Object getLicenseFpto() {
        return licenseFpto;
    }

    public void setLicenseFpto(Object licenseFpto) {
        this.licenseFpto = licenseFpto;
    }

    public Object getLicenseBpto() {
        return licenseBpto;
    }

    public void setLicenseBpto(Object licenseBpto) {
        this.licenseBpto = licenseBpto;
    }

    public Object getLicenseViceFpto() {
        return licenseViceFpto;
    }

    public void setLicenseViceFpto(Object licenseViceFpto) {
        this.licenseViceFpto = licenseViceFpto;
    }

    public Object getLicenseViceBpto() {
        return licenseViceBpto;
    }

    public void setLicenseViceBpto(Object licenseViceBpto) {
        this.licenseViceBpto = licenseViceBpto;
    }

    public Object getCompulsoryInsurance() {
        return compulsoryInsurance;
    }

    public void setCompulsoryInsurance(Object compulsoryInsurance) {
        this.compulsoryInsurance = compulsoryInsurance;
    }

    public Object getCommercialInsurance() {
        return commercialInsurance;
    }

    public void setCommercialInsurance(Object commercialInsurance) {
        this.commercialInsurance = commercialInsurance;
    }

    public Object getTradingCard() {
        return tradingCard;
    }

    public void setTradingCard(Object tradingCard) {
        this.tradingCard = tradingCard;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned GpsInfoBean are
     * also visible through this record.
     */
    public GpsInfoBean getGpsInfo() {
        return gpsInfo;
    }

    /**
     * Stores the given reference as is, so passing null clears the position data, and later
     * changes to the passed bean show up here.
     */
    public void setGpsInfo(GpsInfoBean gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    /**
     * Because it is declared static, a GpsInfoBean can be built and filled on its own and attached
     * later with setGpsInfo. It keeps no link back to an outer record.
     */
    public static class GpsInfoBean {

        /**
         * The nested bean's own id is separate from the outer record's id, and neither setter
         * touches the other.
         */
        private String id;
        private String imei;
        /**
         * Kept as raw text with no parsing or format check, so comparing two record times requires
         * the caller to parse them first.
         */
        private String deviceRecordTime;
        /**
         * The numeric fields from here on are primitive ints, so an unset one reads as 0 and
         * cannot be told apart from a genuine zero.
         */
        private int gpsInfoLength;
        private int gpsSatellitesNumber;
        /**
         * Latitude and longitude are ints with no scaling applied in this class, so a caller
         * turning them into degrees needs to know how the source encodes them. Their setters
         * accept any int.
         */
        private int latitude;
        private int longitude;
        private int speed;
        private int gpsLocationType;
        private int gpsLocationState;
        /**
         * These direction values are stored apart from latitude and longitude and are never
         * combined with them here, so any signed coordinate has to be built by the caller.
         */
        private int gpsLatitudeDirection;
        private int gpsLongitudeDirection;
        private int gpsDirectionValue;
        /**
         * mobileCountryCode, mobileNetworkCode, locationAreaCode and cellTowerID are four
         * independent ints, and nothing checks that they form a consistent set.
         */
        private int mobileCountryCode;
        private int mobileNetworkCode;
        private int locationAreaCode;
        private int cellTowerID;
        private int accState;
        private int dataReportMode;
        private int gpsUploadMode;
        /**
         * Holds whole numbers within int range only, and no unit is stated or converted here.
         */
        private int mileage;
        /**
         * createTime and updateTime are plain Strings, and nothing enforces any relation between
         * them.
         */
        private String createTime;
        private String updateTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the nested bean's own imei, which can differ from ResultBean.getImei or be null
         * while the outer value is set.
         */
        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getDeviceRecordTime() {
            return deviceRecordTime;
        }

        public void setDeviceRecordTime(String deviceRecordTime) {
            this.deviceRecordTime = deviceRecordTime;
        }

        public int getGpsInfoLength() {
            return gpsInfoLength;
        }

        public void setGpsInfoLength(int gpsInfoLength) {
            this.gpsInfoLength = gpsInfoLength;
        }

        public int getGpsSatellitesNumber() {
            return gpsSatellitesNumber;
        }

        public void setGpsSatellitesNumber(int gpsSatellitesNumber) {
            this.gpsSatellitesNumber = gpsSatellitesNumber;
        }

        public int getLatitude() {
            return latitude;
        }

        /**
         * There is no range check, so any int is stored, including negative values and zero.
         */
        public void setLatitude(int latitude) {
            this.latitude = latitude;
        }

        public int getLongitude() {
            return longitude;
        }

        public void setLongitude(int longitude) {
            this.longitude = longitude;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public int getGpsLocationType() {
            return gpsLocationType;
        }

        public void setGpsLocationType(int gpsLocationType) {
            this.gpsLocationType = gpsLocationType;
        }

        public int getGpsLocationState() {
            return gpsLocationState;
        }

        public void setGpsLocationState(int gpsLocationState) {
            this.gpsLocationState = gpsLocationState;
        }

        public int getGpsLatitudeDirection() {
            return gpsLatitudeDirection;
        }

        public void setGpsLatitudeDirection(int gpsLatitudeDirection) {
            this.gpsLatitudeDirection = gpsLatitudeDirection;
        }

        public int getGpsLongitudeDirection() {
            return gpsLongitudeDirection;
        }

        public void setGpsLongitudeDirection(int gpsLongitudeDirection) {
            this.gpsLongitudeDirection = gpsLongitudeDirection;
        }

        public int getGpsDirectionValue() {
            return gpsDirectionValue;
        }

        public void setGpsDirectionValue(int gpsDirectionValue) {
            this.gpsDirectionValue = gpsDirectionValue;
        }

        public int getMobileCountryCode() {
            return mobileCountryCode;
        }

        public void setMobileCountryCode(int mobileCountryCode) {
            this.mobileCountryCode = mobileCountryCode;
        }

        public int getMobileNetworkCode() {
            return mobileNetworkCode;
        }

        public void setMobileNetworkCode(int mobileNetworkCode) {
            this.mobileNetworkCode = mobileNetworkCode;
        }

        public int getLocationAreaCode() {
            return locationAreaCode;
        }

        public void setLocationAreaCode(int locationAreaCode) {
            this.locationAreaCode = locationAreaCode;
        }

        public int getCellTowerID() {
            return cellTowerID;
        }

        public void setCellTowerID(int cellTowerID) {
            this.cellTowerID = cellTowerID;
        }

        public int getAccState() {
            return accState;
        }

        public void setAccState(int accState) {
            this.accState = accState;
        }

        public int getDataReportMode() {
            return dataReportMode;
        }

        public void setDataReportMode(int dataReportMode) {
            this.dataReportMode = dataReportMode;
        }

        public int getGpsUploadMode() {
            return gpsUploadMode;
        }

        public void setGpsUploadMode(int gpsUploadMode) {
            this.gpsUploadMode = gpsUploadMode;
        }

        /**
         * Returns 0 both when no mileage was ever set and when the stored mileage really is zero.
         */
        public int getMileage() {
            return mileage;
        }

        public void setMileage(int mileage) {
            this.mileage = mileage;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
