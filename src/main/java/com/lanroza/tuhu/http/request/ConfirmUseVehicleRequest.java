/*
 * Mutable holder for confirming that a vehicle is taken into use: record id, driver, plate, use
 * date, expected return date and uploaded photo names, each with a plain getter and setter.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class ConfirmUseVehicleRequest extends BaseRequest {

    private String id;
    private String driver;
    private String licensePlate;
    /**
     * Both dates are Strings stored as given, with no parsing, format or ordering check, so a
     * return date earlier than the use date is accepted here.
     */
    private String useVehicleDate;
    private String expectReturnCarDate;
    /**
     * Comma-separated uploaded file names.
     */
    private String useVehicleImgUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getUseVehicleDate() {
        return useVehicleDate;
    }

    public void setUseVehicleDate(String useVehicleDate) {
        this.useVehicleDate = useVehicleDate;
    }

    public String getExpectReturnCarDate() {
        return expectReturnCarDate;
    }

    public void setExpectReturnCarDate(String expectReturnCarDate) {
        this.expectReturnCarDate = expectReturnCarDate;
    }

    public String getUseVehicleImgUrl() {
        return useVehicleImgUrl;
    }

    /**
     * Takes the already joined string; the setter does not split it or check the file names.
     */
    public void setUseVehicleImgUrl(String useVehicleImgUrl) {
        this.useVehicleImgUrl = useVehicleImgUrl;
    }
}
