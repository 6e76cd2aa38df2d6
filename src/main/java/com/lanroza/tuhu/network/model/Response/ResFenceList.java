/*
 * Lists decoded geofences, each with a name, an address, a warning setting, a limit, a position
 * and the plates assigned to it. Reflection fills the private fields, and the getters only read
 * them.
 */
package com.lanroza.tuhu.network.model.Response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of vehicleFenceList (POST vehicle/vehicleFence/vehicleFenceList).
 */
public class ResFenceList {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Serializable lets a fence pass through Java serialization; the plate list goes through only
     * if the List instance it holds is itself serializable, as java.util.ArrayList is.
     */
    public static class ResultBean implements Serializable {
        private String id;
        private String vehicleFenceName;
        private String address;
        private int inAndOutWarning;
        private int limits;
        /**
         * Unlike the int coordinates in the message answers, latitude and longitude here are
         * Strings, so they must be parsed before any arithmetic.
         */
        private String latitude;
        private String longitude;
        private List<String> licensePlateList;

        public String getId() {
            return id;
        }

        public String getVehicleFenceName() {
            return vehicleFenceName;
        }

        public String getAddress() {
            return address;
        }

        public int getInAndOutWarning() {
            return inAndOutWarning;
        }

        public int getLimits() {
            return limits;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public List<String> getLicensePlateList() {
            return licensePlateList;
        }
    }
}
