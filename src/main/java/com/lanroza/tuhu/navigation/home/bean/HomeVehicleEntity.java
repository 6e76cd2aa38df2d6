/*
 * Carries one vehicle's live status for the home map: identity, driver, position, speed, signal
 * and power readings, service state, display icons and video playback flags. It also implements
 * ClusterItem, whose getPosition and getBitmapDescriptor return the stored LatLng point and
 * BitmapDescriptor, so a vehicle can go straight into map clustering. The long longitude and
 * latitude, the LatLng point, the marker and the descriptor are separate fields that no method
 * keeps in step. Whoever fills an entity must set each one it needs. Setters store values directly
 * with no checks.
 */
package com.lanroza.tuhu.navigation.home.bean;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.lanroza.lib_base.clusterutil.clustering.ClusterItem;

import java.io.Serializable;

/**
 * <功能简述>首页车辆信息实体类
 */
public class HomeVehicleEntity implements Serializable, ClusterItem {
    private String vehicleId;//车辆id
    private String vehicleNumber;//车牌号
    private String driverAvatar;//司机图像
    private String driverId;//司机ID
    private String driverName;//司机姓名
    private String driverPhone;//司机手机
    /**
     * statusTime and locationTime are independent strings, and neither setter touches the other,
     * so read whichever one the data source fills.
     */
    private String statusTime;//定位时间
    private String locationTime;//定位时间
    private int speed;//车辆行驶速度
    /**
     * Longitude and latitude are longs, so they cannot hold fractional degrees as they are.
     * Whatever scale the incoming data uses is kept untouched, and mPoint is not built from these
     * values.
     */
    private long longitude;//当前位置经度
    private long latitude;//当前位置纬度
    private String imei;//设备号
    /**
     * licensePlate and vehicleNumber are separate fields with their own accessors, and setting one
     * leaves the other unchanged.
     */
    private String licensePlate;//车牌号
    private String gpsSignalStrength;//gps信号
    private String gsmSignalStrength;//4g信号
    private String powerLevel;//电池电量
    private int gpsDirectionValue;//gps汽车方向
    private int dayMileage;//车辆当天里程
    private int accState;//车辆acc状态
    /**
     * Written only through setDescriptor and read only through getBitmapDescriptor. It stays null
     * until set.
     */
    private BitmapDescriptor descriptor;//标记
    private int vehicleTravelState;//车辆行驶状态
    private String vehicleTravelStateName;//车辆行驶状态名称
    private double externalVoltage;//设备供电电压
    /**
     * This is an int, so an entity whose supply type was never set reads as 0.
     */
    private int powerSupply;//  设备供电类型（0  外电#1   内电）
    private int expiredStatus;//终端套餐服务状态
    /**
     * Stored exactly as given, and no prefix is added here, so callers must supply the full value
     * they want shown.
     */
    private String vehicleFrontIcon;//prefix + 图像路径
    private String versionId;//协议id
    private String versionName;//协议name
    private String companyNameApp;//企业名称
    private String locatedAddress;//逆地编
    private double distance;//距离 单位：米
    /**
     * carState, analysisFlag, isLandMark and playVideoFlag are primitive booleans that start
     * false, so the explicit false initialisers below change nothing.
     */
    private boolean carState;//车辆筛选状态
    private String vehicleTypeIcon;//车辆类型图标
    /**
     * This is the point handed to clustering through getPosition. It is null until setPoint is
     * called, and it is not refreshed when longitude or latitude change.
     */
    private LatLng mPoint;//车辆位置
    private boolean analysisFlag;//是否是车辆批量分析时候的车辆
    private String landMarkName;//自定义标记名称
    private boolean isLandMark = false;//是否是自定义标记
    private boolean playVideoFlag = false;//是否正在播放视频
    /**
     * playVideoType and playVideoToken are kept as given, and nothing here checks them against
     * playVideoFlag.
     */
    private String playVideoType; //播放视频类型（1：传统视频；2：极速视频）
    private String playVideoToken; //播放视频的token
    private String temperature;//温度
    private String humidity;//湿度

    /**
     * 开关状态(0-关,1-开)
     */
    private Integer powerSwitchState;

    /**
     * Returns a boxed Integer, so an unset switch state comes back as null rather than 0. Check
     * for null before unboxing.
     */
    public Integer getPowerSwitchState() {
        return powerSwitchState;
    }

    public void setPowerSwitchState(Integer powerSwitchState) {
        this.powerSwitchState = powerSwitchState;
    }

    public String getLandMarkName() {
        return landMarkName;
    }

    public void setLandMarkName(String landMarkName) {
        this.landMarkName = landMarkName;
    }

    public int getExpiredStatus() {
        return expiredStatus;
    }

    public void setExpiredStatus(int expiredStatus) {
        this.expiredStatus = expiredStatus;
    }

    public String getVehicleFrontIcon() {
        return vehicleFrontIcon;
    }

    public void setVehicleFrontIcon(String vehicleFrontIcon) {
        this.vehicleFrontIcon = vehicleFrontIcon;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getCompanyNameApp() {
        return companyNameApp;
    }

    public void setCompanyNameApp(String companyNameApp) {
        this.companyNameApp = companyNameApp;
    }

    public String getLocatedAddress() {
        return locatedAddress;
    }

    public void setLocatedAddress(String locatedAddress) {
        this.locatedAddress = locatedAddress;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public boolean isCarState() {
        return carState;
    }

    public void setCarState(boolean carState) {
        this.carState = carState;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Marker getMarker() {
        return mMarker;
    }

    public void setMarker(Marker mMarker) {
        this.mMarker = mMarker;
    }

    /**
     * Declared after its accessors, which Java allows. Default Java serialization of this entity
     * writes this marker, descriptor and mPoint along with the other fields, so it succeeds only
     * when those objects are serializable.
     */
    private Marker mMarker;

    /**
     * Returns the same mPoint field that getPosition returns, so the two views of the position
     * always agree.
     */
    public LatLng getPoint() {
        return mPoint;
    }

    public void setPoint(LatLng mPoint) {
        this.mPoint = mPoint;
    }

    public int getAccState() {
        return accState;
    }

    public void setAccState(int accState) {
        this.accState = accState;
    }

    public int getDayMileage() {
        return dayMileage;
    }

    public void setDayMileage(int dayMileage) {
        this.dayMileage = dayMileage;
    }

    public String getDriverAvatar() {
        return driverAvatar;
    }

    public void setDriverAvatar(String driverAvatar) {
        this.driverAvatar = driverAvatar;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public double getExternalVoltage() {
        return externalVoltage;
    }

    public void setExternalVoltage(double externalVoltage) {
        this.externalVoltage = externalVoltage;
    }

    public String getGpsSignalStrength() {
        return gpsSignalStrength;
    }

    public void setGpsSignalStrength(String gpsSignalStrength) {
        this.gpsSignalStrength = gpsSignalStrength;
    }

    public String getGsmSignalStrength() {
        return gsmSignalStrength;
    }

    public void setGsmSignalStrength(String gsmSignalStrength) {
        this.gsmSignalStrength = gsmSignalStrength;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public long getLatitude() {
        return latitude;
    }

    public void setLatitude(long latitude) {
        this.latitude = latitude;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public long getLongitude() {
        return longitude;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
    }

    public int getGpsDirectionValue() {
        return gpsDirectionValue;
    }

    public void setGpsDirectionValue(int gpsDirectionValue) {
        this.gpsDirectionValue = gpsDirectionValue;
    }

    public String getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(String powerLevel) {
        this.powerLevel = powerLevel;
    }

    public int getPowerSupply() {
        return powerSupply;
    }

    public void setPowerSupply(int powerSupply) {
        this.powerSupply = powerSupply;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(String statusTime) {
        this.statusTime = statusTime;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public int getVehicleTravelState() {
        return vehicleTravelState;
    }

    public void setVehicleTravelState(int vehicleTravelState) {
        this.vehicleTravelState = vehicleTravelState;
    }

    public String getVehicleTravelStateName() {
        return vehicleTravelStateName;
    }

    public void setVehicleTravelStateName(String vehicleTravelStateName) {
        this.vehicleTravelStateName = vehicleTravelStateName;
    }

    public String getVehicleTypeIcon() {
        return vehicleTypeIcon;
    }

    public void setVehicleTypeIcon(String vehicleTypeIcon) {
        this.vehicleTypeIcon = vehicleTypeIcon;
    }

    public boolean isAnalysisFlag() {
        return analysisFlag;
    }

    public void setAnalysisFlag(boolean analysisFlag) {
        this.analysisFlag = analysisFlag;
    }

    /**
     * No getter exists under this name. The stored descriptor is read back through
     * getBitmapDescriptor.
     */
    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public boolean isLandMark() {
        return isLandMark;
    }

    /**
     * The parameter is named landMark, so the plain assignment targets the isLandMark field
     * without needing this.
     */
    public void setLandMark(boolean landMark) {
        isLandMark = landMark;
    }

    public boolean isPlayVideoFlag() {
        return playVideoFlag;
    }

    public void setPlayVideoFlag(boolean playVideoFlag) {
        this.playVideoFlag = playVideoFlag;
    }

    public String getPlayVideoType() {
        return playVideoType;
    }

    public void setPlayVideoType(String playVideoType) {
        this.playVideoType = playVideoType;
    }

    public String getPlayVideoToken() {
        return playVideoToken;
    }

    public void setPlayVideoToken(String playVideoToken) {
        this.playVideoToken = playVideoToken;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    /**
     * Position used by the clustering code. It returns mPoint, not the long longitude and latitude
     * fields, so it is null until setPoint is called.
     */
    @Override
    public LatLng getPosition() {
        return mPoint;
    }

    /**
     * Icon used by clustering. It returns whatever setDescriptor stored, or null if that setter
     * was never called.
     */
    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        return descriptor;
    }

}
