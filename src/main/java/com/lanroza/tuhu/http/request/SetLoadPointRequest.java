/*
 * Carries one loading or unloading point, which is a geofence tied to a list of vehicles, into a
 * request. The same class serves add and edit. Every field is set and read through plain
 * accessors, and nothing checks any value. Which of radius or paths applies depends on the value
 * of fenceShape.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

import java.util.List;

public class SetLoadPointRequest extends BaseRequest {

    /**
     * null when adding.
     */
    private String id;
    private String name;
    /**
     * 0 loading, 1 unloading.
     */
    private int type;
    /**
     * 0 in use.
     */
    private int status;
    /**
     * "circle" or polygon.
     */
    private String fenceShape;
    private String address;
    /**
     * Centre of a circular fence. The primitive double reads 0.0 until set, so an unset centre
     * looks the same as a point at latitude 0.
     */
    private double latitude;
    private double longitude;
    /**
     * Metres, circle only.
     */
    private Integer radius;
    /**
     * Polygon corners as JSON.
     */
    private String paths;
    /**
     * Minutes a vehicle must stay.
     */
    private int duration;
    /**
     * The vehicles the point applies to. The setter stores the caller's list reference as given,
     * so later changes to that list show up in this request.
     */
    private List<String> vehicleIdList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Primitive int that reads 0 until set, so an unset type cannot be told apart from the first
     * listed value.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFenceShape() {
        return fenceShape;
    }

    public void setFenceShape(String fenceShape) {
        this.fenceShape = fenceShape;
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

    /**
     * Returns null when no radius was set, which is the expected state for a polygon fence.
     * Unboxing it into an int without a null check throws NullPointerException.
     */
    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public String getPaths() {
        return paths;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }

    /**
     * Primitive minutes that read 0 until set, so a request built without calling setDuration asks
     * for a stay of zero minutes.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<String> getVehicleIdList() {
        return vehicleIdList;
    }

    public void setVehicleIdList(List<String> vehicleIdList) {
        this.vehicleIdList = vehicleIdList;
    }
}
