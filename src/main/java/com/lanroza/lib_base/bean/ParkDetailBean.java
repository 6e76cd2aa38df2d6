/*
 * A leaf entry for the adapter library's node tree, holding a vehicle's stay record and position.
 * getChildNode returns null, so the tree treats it as having no children. Coordinates are kept in
 * the raw device units, and turning them into degrees is left to the caller.
 */
package com.lanroza.lib_base.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;
import java.util.List;

public class ParkDetailBean extends BaseNode {

    private String licensePlate;
    private String driverName;
    private String driverPhone;
    private String recordTime;
    private String address;
    /**
     * Device units: degrees times 1800000.
     */
    private double latitude;
    /**
     * No unit conversion happens here; the value is stored as given.
     */
    private double longitude;
    /**
     * Index of the vehicle within its park.
     */
    private int position;

    @Override
    public List<BaseNode> getChildNode() {
        // Returning null rather than a list marks the node as a leaf with nothing to expand.
        return null;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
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

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
