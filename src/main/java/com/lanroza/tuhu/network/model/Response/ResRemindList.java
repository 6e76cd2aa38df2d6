/*
 * Holds the maintenance reminder reply: a code and a list of Serializable entries per vehicle,
 * with interval, cycle and current mileage as ints, the distance from maintenance as a string, and
 * an int status.
 */
package com.lanroza.tuhu.network.model.Response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getReminderList (GET vehicle/maintenanceReminder/getList).
 */
public class ResRemindList {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Serializable, so one reminder can be written whole through Java serialization; all fields
     * are Strings or ints.
     */
    public static class ResultBean implements Serializable {
        private String id;
        private String licensePlate;
        private int maintenanceIntervals;
        private int cycleMileage;
        private int currentMileage;
        /**
         * A string, unlike the int mileages beside it, so arithmetic needs parsing first.
         */
        private String distanceFromMaintenance;
        private int status;

        public String getId() {
            return id;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public int getMaintenanceIntervals() {
            return maintenanceIntervals;
        }

        public int getCycleMileage() {
            return cycleMileage;
        }

        public int getCurrentMileage() {
            return currentMileage;
        }

        public String getDistanceFromMaintenance() {
            return distanceFromMaintenance;
        }

        public int getStatus() {
            return status;
        }
    }
}
