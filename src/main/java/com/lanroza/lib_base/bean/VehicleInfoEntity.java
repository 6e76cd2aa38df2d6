/*
 * A selectable vehicle entry with an id and a plate; selected starts false.
 */
package com.lanroza.lib_base.bean;

public class VehicleInfoEntity {

    private String vehicleId;
    private String licensePlate;
    /**
     * Defaults to false until set.
     */
    private boolean selected;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
