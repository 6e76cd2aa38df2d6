/*
 * A serializable row for one of the user's vehicles. It holds descriptive strings plus three
 * booleans: unbind, edit and selected. The booleans start false, so a new row offers no unbind, is
 * not in edit and is not selected. Since these flags are fields, serializing the bean carries them
 * along with the data.
 */
package com.lanroza.lib_base.bean;

import java.io.Serializable;

public class MineVehicleInfoBean implements Serializable {

    /**
     * The identifier the other beans here also use for a vehicle.
     */
    private String vehicleId;
    private String imei;
    private String licensePlate;
    private String vehicleGroupName;
    private String driverName;
    /**
     * Held as text, so the unit and number format are left to whoever fills or shows it.
     */
    private String speedLimit;
    private String dispatchName;
    /**
     * Whether the unbind action is offered (main account only).
     */
    private boolean unbind;
    /**
     * Starts false; nothing in this bean ties it to unbind.
     */
    private boolean edit;
    /**
     * Selection state kept on the data object, so it stays with the row when the row is passed on.
     */
    private boolean selected;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getVehicleGroupName() {
        return vehicleGroupName;
    }

    public void setVehicleGroupName(String vehicleGroupName) {
        this.vehicleGroupName = vehicleGroupName;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getSpeedLimit() {
        return speedLimit;
    }

    public void setSpeedLimit(String speedLimit) {
        this.speedLimit = speedLimit;
    }

    public String getDispatchName() {
        return dispatchName;
    }

    public void setDispatchName(String dispatchName) {
        this.dispatchName = dispatchName;
    }

    public boolean isUnbind() {
        return unbind;
    }

    public void setUnbind(boolean unbind) {
        this.unbind = unbind;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
