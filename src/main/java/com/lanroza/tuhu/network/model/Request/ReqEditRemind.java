/*
 * Holds a maintenance reminder's id, owner id, license plate, mileage figures and status, exposed
 * through plain accessors with no checks. The int fields read 0 and the String fields read null
 * until set.
 */
package com.lanroza.tuhu.network.model.Request;

public class ReqEditRemind {
    /**
     * id : string
     * bossId : string
     * licensePlate : string
     * maintenanceIntervals : 0 --> 保养间隔
     * cycleMileage : 0
     * status : 0
     * distanceFromMaintenance : string
     * currentMileage : 0 --> 当前里程
     * currentMileageMetres : 0 --> 当前里程 (米)
     */

    private String id;
    private String bossId;
    private String licensePlate;
    /**
     * maintenanceIntervals and cycleMileage are independent ints. Nothing here derives one from
     * the other or rejects negative values.
     */
    private int maintenanceIntervals;
    private int cycleMileage;
    private int status;
    /**
     * distanceFromMaintenance is a String while the mileage fields are ints, so it is not computed
     * from them here. Callers must supply it directly.
     */
    private String distanceFromMaintenance;
    /**
     * currentMileage and currentMileageMetres are set separately with no conversion between them,
     * so the class does not keep them consistent. An int tops out at 2,147,483,647, which in
     * metres is about 2,147,483 km; a caller narrowing a larger long into currentMileageMetres
     * would get a wrapped value.
     */
    private int currentMileage;
    private int currentMileageMetres;

    public String getBossId() {
        return bossId;
    }

    public void setBossId(String bossId) {
        this.bossId = bossId;
    }

    public int getCurrentMileage() {
        return currentMileage;
    }

    public void setCurrentMileage(int currentMileage) {
        this.currentMileage = currentMileage;
    }

    public int getCurrentMileageMetres() {
        return currentMileageMetres;
    }

    public void setCurrentMileageMetres(int currentMileageMetres) {
        this.currentMileageMetres = currentMileageMetres;
    }

    public int getCycleMileage() {
        return cycleMileage;
    }

    public void setCycleMileage(int cycleMileage) {
        this.cycleMileage = cycleMileage;
    }

    public String getDistanceFromMaintenance() {
        return distanceFromMaintenance;
    }

    public void setDistanceFromMaintenance(String distanceFromMaintenance) {
        this.distanceFromMaintenance = distanceFromMaintenance;
    }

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

    public int getMaintenanceIntervals() {
        return maintenanceIntervals;
    }

    public void setMaintenanceIntervals(int maintenanceIntervals) {
        this.maintenanceIntervals = maintenanceIntervals;
    }

    public int getStatus() {
        return status;
    }

    /**
     * status accepts any int, and an unset reminder reads 0.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
