/*
 * Holds a page of sensor alarm settings: a total count and a list of records. Each record ties a
 * vehicle id and plate to minimum and maximum temperature and humidity, a times value, a status
 * and a select flag. The threshold fields are Integer rather than int, so a missing bound stays
 * null instead of becoming 0, and callers must check for null before unboxing. Nothing here checks
 * that a minimum is below its maximum.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class SensorAlarmConfigResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept apart from records, so it need not equal records.size(); an unset value reads 0.
         */
        private int total;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String id;
            /**
             * vehicleId and licensePlate are stored separately, and nothing keeps them consistent
             * with each other.
             */
            private String vehicleId;
            private String licensePlate;
            /**
             * Null means no value was set. Unboxing it into an int, as in int t =
             * getMinTemperature(), throws NullPointerException when it is null.
             */
            private Integer minTemperature;
            private Integer maxTemperature;
            /**
             * Follows the same Integer rule as the temperature bounds. For example, minHumidity 30
             * and maxHumidity 80 are stored as two independent values, with no ordering enforced.
             */
            private Integer minHumidity;
            private Integer maxHumidity;
            /**
             * An Integer, so it may be null when absent, unlike the int fields in sibling
             * responses.
             */
            private Integer times;
            /**
             * 0 on, 1 off.
             */
            private Integer status;
            /**
             * Picked in batch edit (kept on the client).
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public Integer getMinTemperature() {
                return minTemperature;
            }

            public void setMinTemperature(Integer minTemperature) {
                this.minTemperature = minTemperature;
            }

            public Integer getMaxTemperature() {
                return maxTemperature;
            }

            public void setMaxTemperature(Integer maxTemperature) {
                this.maxTemperature = maxTemperature;
            }

            public Integer getMinHumidity() {
                return minHumidity;
            }

            public void setMinHumidity(Integer minHumidity) {
                this.minHumidity = minHumidity;
            }

            public Integer getMaxHumidity() {
                return maxHumidity;
            }

            public void setMaxHumidity(Integer maxHumidity) {
                this.maxHumidity = maxHumidity;
            }

            public Integer getTimes() {
                return times;
            }

            public void setTimes(Integer times) {
                this.times = times;
            }

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            /**
             * Primitive boolean, so every record starts unselected (false) until setSelect(true)
             * is called.
             */
            public boolean getSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
