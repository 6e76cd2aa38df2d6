/*
 * Holds a list of per-vehicle maintenance entries as a plain data object. The outer class adds one
 * list field to BaseResponse, and each list element is a DataBean with getters and setters and no
 * logic. Values pass through unchanged and nothing here computes or checks them, so any derived
 * figure must come from the caller.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class QueryMaintenanceResponse extends BaseResponse {

    /**
     * Null until setData is called. The getter hands back this same list reference, so changes a
     * caller makes to it are seen by every other holder of the response.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so instances can be built without an enclosing QueryMaintenanceResponse. It
     * implements Serializable with no serialVersionUID, so the JVM derives one from the class
     * shape. Adding, removing or retyping a field therefore stops older serialized copies from
     * loading.
     */
    public static class DataBean implements Serializable{

        /**
         * All numeric fields are boxed Integer, so each stays null when no value was set. Unboxing
         * one into an int, for example in arithmetic or a comparison, throws NullPointerException
         * in that case.
         */
        private Integer currentMileage;
        private Integer currentMileageMetres;
        private Integer cycleMileage;
        private Integer cycleWorkingHours;
        private Integer distanceFromCycleMaintenance;
        private String id;
        private Integer maintenanceIntervals;
        private Integer maintenanceIntervalsWorkingHours;
        /**
         * Stored as a raw number; this class defines no constants or mapping for its values.
         */
        private Integer reminderType;
        private Integer timeFromCycleMaintenance;
        private String vehicleId;
        private Integer totalWorkingHours;
        private String vehicleIcon;
        private String licensePlate;
        /**
         * Kept as a String, not a date type, so no format is enforced; callers that sort or
         * compare these values must parse them themselves.
         */
        private String maintenanceRecordTime;

        public Integer getCurrentMileage() {
            return currentMileage;
        }

        public void setCurrentMileage(Integer currentMileage) {
            this.currentMileage = currentMileage;
        }

        public Integer getCurrentMileageMetres() {
            return currentMileageMetres;
        }

        public void setCurrentMileageMetres(Integer currentMileageMetres) {
            this.currentMileageMetres = currentMileageMetres;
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

        public Integer getDistanceFromCycleMaintenance() {
            return distanceFromCycleMaintenance;
        }

        public void setDistanceFromCycleMaintenance(Integer distanceFromCycleMaintenance) {
            this.distanceFromCycleMaintenance = distanceFromCycleMaintenance;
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

        public Integer getTimeFromCycleMaintenance() {
            return timeFromCycleMaintenance;
        }

        public void setTimeFromCycleMaintenance(Integer timeFromCycleMaintenance) {
            this.timeFromCycleMaintenance = timeFromCycleMaintenance;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        public Integer getTotalWorkingHours() {
            return totalWorkingHours;
        }

        public void setTotalWorkingHours(Integer totalWorkingHours) {
            this.totalWorkingHours = totalWorkingHours;
        }

        public String getVehicleIcon() {
            return vehicleIcon;
        }

        public void setVehicleIcon(String vehicleIcon) {
            this.vehicleIcon = vehicleIcon;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public void setLicensePlate(String licensePlate) {
            this.licensePlate = licensePlate;
        }

        public String getMaintenanceRecordTime() {
            return maintenanceRecordTime;
        }

        public void setMaintenanceRecordTime(String maintenanceRecordTime) {
            this.maintenanceRecordTime = maintenanceRecordTime;
        }
    }
}
