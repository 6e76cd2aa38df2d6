/*
 * Holds maintenance-reminder settings for the record named by id, extending BaseRequest, with a
 * getter and setter per field.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class EditMaintenanceRequest extends BaseRequest {

    /**
     * currentMileage : 0
     * cycleMileage : 0
     * cycleWorkingHours : 0
     * id : 462949576b6649888d2d2a32fd78dfad
     * maintenanceIntervals : 0
     * maintenanceIntervalsWorkingHours : 0
     * reminderType : 0
     * totalWorkingHours : 0
     */

    private Integer currentMileage;
    /**
     * Every numeric field is a boxed Integer, so each can be null to mean not given, as distinct
     * from the 0 the sample shows.
     */
    private Integer cycleMileage;
    private Integer cycleWorkingHours;
    private String id;
    /**
     * Mileage and working-hours values come in parallel sets; this class does not relate them or
     * choose between them by reminderType.
     */
    private Integer maintenanceIntervals;
    private Integer maintenanceIntervalsWorkingHours;
    private Integer reminderType;
    private Integer totalWorkingHours;

    /**
     * May return null, and unboxing that into an int throws NullPointerException.
     */
    public Integer getCurrentMileage() {
        return currentMileage;
    }

    public void setCurrentMileage(Integer currentMileage) {
        this.currentMileage = currentMileage;
    }

    public Integer getCycleMileage() {
        return cycleMileage;
    }

    public void setCycleMileage(Integer cycleMileage) {
        this.cycleMileage = cycleMileage;
    }

    public Integer getCycleWorkingHours() {
        return cycleWorkingHours;
    }

    public void setCycleWorkingHours(Integer cycleWorkingHours) {
        this.cycleWorkingHours = cycleWorkingHours;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getMaintenanceIntervals() {
        return maintenanceIntervals;
    }

    public void setMaintenanceIntervals(Integer maintenanceIntervals) {
        this.maintenanceIntervals = maintenanceIntervals;
    }

    public Integer getMaintenanceIntervalsWorkingHours() {
        return maintenanceIntervalsWorkingHours;
    }

    public void setMaintenanceIntervalsWorkingHours(Integer maintenanceIntervalsWorkingHours) {
        this.maintenanceIntervalsWorkingHours = maintenanceIntervalsWorkingHours;
    }

    public Integer getReminderType() {
        return reminderType;
    }

    public void setReminderType(Integer reminderType) {
        this.reminderType = reminderType;
    }

    public Integer getTotalWorkingHours() {
        return totalWorkingHours;
    }

    /**
     * Stores any Integer, null or negative included, without checks.
     */
    public void setTotalWorkingHours(Integer totalWorkingHours) {
        this.totalWorkingHours = totalWorkingHours;
    }
}
