/*
 * Holds a route list reply: a code, a result object and its records, each record linking a vehicle
 * group to a loading point and an unloading point by id and name, with a description, an end time
 * and an int status. Only the records are Serializable; the outer reply and ResultBean are not.
 */
package com.lanroza.tuhu.network.model.Response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of GetRoadList (GET yield/route/list).
 */
public class ResGetRoadList {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * Serializable so a single record can be written out alone through standard Java
         * serialization; every field is a String or an int, which lets that work with no extra
         * code. No serialVersionUID is declared, so one is computed from the class shape and
         * changes when fields are added or removed.
         */
        public static class RecordsBean implements Serializable {
            private String id;
            private String vehicleGroupId;
            private String groupName;
            private String loadingPointId;
            private String loadingPointName;
            private String unloadingPointId;
            private String unloadingPointName;
            private String description;
            private String endTime;
            /**
             * An int, so an absent status reads 0.
             */
            private int status;

            public String getId() {
                return id;
            }

            public String getVehicleGroupId() {
                return vehicleGroupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getLoadingPointId() {
                return loadingPointId;
            }

            public String getLoadingPointName() {
                return loadingPointName;
            }

            public String getUnloadingPointId() {
                return unloadingPointId;
            }

            public String getUnloadingPointName() {
                return unloadingPointName;
            }

            public String getDescription() {
                return description;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
