/*
 * Pairs a tab label with the status code that tab filters on. VehicleApprovalFragment builds one
 * per tab and reads the code when that tab is selected.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.bean;

public class VehicleApplyStatusBean {

    private String statusName;
    /**
     * 0 all, 1 pending, 2 passed, 3 refused, 4 finished.
     */
    private int status;

    public VehicleApplyStatusBean(String statusName, int status) {
        this.statusName = statusName;
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
