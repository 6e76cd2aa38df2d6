/*
 * Carries a sensor history reply: data holds one page of per-device readings and one block of
 * alarm thresholds, reached through getData() and then getSensorRecordEntityPage() or
 * getAppSensorAlarmConfigEntities(). Every class is a plain holder with getters and setters and no
 * logic, so nothing is checked or computed here. No field is initialised, so any link in that
 * chain can be null and callers walking it must check each step. Readings are strings that callers
 * split and parse, and thresholds are boxed Integers that may be null.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class SensorResponse extends BaseResponse {

    /**
     * Null until setData is called; getData() returns whatever was last stored, with no default.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private SensorRecordEntityPageBean sensorRecordEntityPage;
        /**
         * A single threshold object, not a list. It has the same four limits as each record, and
         * nothing here decides which set a caller should use.
         */
        private AppSensorAlarmConfigEntitiesBean appSensorAlarmConfigEntities;

        public SensorRecordEntityPageBean getSensorRecordEntityPage() {
            return sensorRecordEntityPage;
        }

        public void setSensorRecordEntityPage(SensorRecordEntityPageBean sensorRecordEntityPage) {
            this.sensorRecordEntityPage = sensorRecordEntityPage;
        }

        public AppSensorAlarmConfigEntitiesBean getAppSensorAlarmConfigEntities() {
            return appSensorAlarmConfigEntities;
        }

        public void setAppSensorAlarmConfigEntities(AppSensorAlarmConfigEntitiesBean appSensorAlarmConfigEntities) {
            this.appSensorAlarmConfigEntities = appSensorAlarmConfigEntities;
        }

        public static class SensorRecordEntityPageBean {

            /**
             * Primitive int, so it reads 0 rather than null when never set. It is stored apart
             * from records, so total and records.size() can differ, e.g. total 57 with a page of
             * 20 records.
             */
            private int total;
            /**
             * Can be null as well as empty; check for null before iterating.
             */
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

            /**
             * One reading for one device, keyed by imei and labelled with the plate; every value
             * is kept exactly as set.
             */
            public static class RecordsBean {

                private String imei;
                private String licensePlate;
                /**
                 * A plain String with no date type or format enforced, so ordering by it compares
                 * text, not time.
                 */
                private String createTime;
                /**
                 * Four probe values, comma-separated; "FF00" for none.
                 */
                private String temperature;
                /**
                 * A single String with no format enforced; unlike temperature, no probe layout or
                 * no-reading marker is given for it.
                 */
                private String humidity;
                /**
                 * Per-record limits as boxed Integers. Each can be null, and unboxing a null one
                 * into an int throws NullPointerException, so check it before comparing a reading
                 * against it.
                 */
                private Integer minTemperature;
                private Integer maxTemperature;
                private Integer minHumidity;
                private Integer maxHumidity;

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

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                /**
                 * Returns the raw comma-separated string. To get numbers, split it into its four
                 * parts and skip any part equal to the FF00 marker before parsing; e.g. a string
                 * whose second and fourth parts are FF00 holds readings for the first and third
                 * probes only.
                 */
                public String getTemperature() {
                    return temperature;
                }

                public void setTemperature(String temperature) {
                    this.temperature = temperature;
                }

                public String getHumidity() {
                    return humidity;
                }

                public void setHumidity(String humidity) {
                    this.humidity = humidity;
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
            }
        }

        /**
         * Alarm limits for the query as a whole, held separately from each record's own limits, so
         * the two sets can differ.
         */
        public static class AppSensorAlarmConfigEntitiesBean {

            /**
             * Null when never set; compare only after a null check, as with the record limits.
             */
            private Integer minTemperature;
            private Integer maxTemperature;
            private Integer minHumidity;
            private Integer maxHumidity;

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
        }
    }
}
