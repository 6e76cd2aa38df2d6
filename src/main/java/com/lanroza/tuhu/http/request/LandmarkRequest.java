/*
 * Mutable holder for a map landmark: id, name, shape type, display status, logo id, address,
 * centre coordinates, circle radius and polygon corner list. The class stores every geometry field
 * whatever type holds; nothing here clears limits for a polygon or paths for a circle, and no
 * field is validated.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class LandmarkRequest extends BaseRequest {

    /**
     * null when adding.
     */
    private String id;
    private String name;
    /**
     * 0 point, 1 circle, 2 rectangle, 3 polygon.
     */
    private int type;
    /**
     * 0 shown.
     */
    private int status;
    /**
     * Logo id.
     */
    private String typeId;
    private String address;
    /**
     * Latitude and longitude are Strings stored as given, with no parsing or range check.
     */
    private String latitude;
    private String longitude;
    /**
     * Circle radius in metres.
     */
    private Integer limits;
    /**
     * Corners as JSON [{"lat":..,"lng":..}].
     */
    private String paths;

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
     * type is a primitive int, so a landmark whose type was never set reads as 0, the point shape.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * An unset status also reads as 0, which the field marks as shown.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Boxed, so it returns null when no radius was set.
     */
    public Integer getLimits() {
        return limits;
    }

    public void setLimits(Integer limits) {
        this.limits = limits;
    }

    /**
     * Returns the raw JSON text; this class does not parse it, so malformed JSON passes through
     * unchanged.
     */
    public String getPaths() {
        return paths;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }
}
