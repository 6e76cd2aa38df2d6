/*
 * Mutable entry for the news list, filled by one of two constructors that set different groups of
 * fields. The long form sets plate, address, time, event, a drawable id and the latBd / lngBd
 * pair, but leaves vehicleId null. The short form sets only plate, time and vehicleId and leaves
 * the rest null or zero. Accessors pass values through without checks.
 */
package com.lanroza.tuhu.navigation.news.bean;

public class NewsInfoListBean {

    private String licenseNumber;
    private String address;
    private String time;
    private String event;
    /**
     * Plain int, so it is 0 after the three-argument constructor.
     */
    private int drawableId;
    /**
     * Boxed Double, so it is null rather than 0 when not given, and unboxing a null from the
     * getter into a double throws.
     */
    private Double latBd;
    private Double lngBd;
    private String vehicleId;

    public NewsInfoListBean(String licenseNumber, String address, String time, String event, int drawableId, Double latBd, Double lngBd) {
        this.licenseNumber = licenseNumber;
        this.address = address;
        this.time = time;
        this.event = event;
        this.drawableId = drawableId;
        this.latBd = latBd;
        this.lngBd = lngBd;
    }
    
    /**
     * Leaves address, event, latBd and lngBd null and drawableId 0, so readers must handle those
     * values.
     */
    public NewsInfoListBean(String licenseNumber, String time, String vehicleId) {
        this.licenseNumber = licenseNumber;
        this.time = time;
        this.vehicleId = vehicleId;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public Double getLatBd() {
        return latBd;
    }

    public void setLatBd(Double latBd) {
        this.latBd = latBd;
    }

    public Double getLngBd() {
        return lngBd;
    }

    public void setLngBd(Double lngBd) {
        this.lngBd = lngBd;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
