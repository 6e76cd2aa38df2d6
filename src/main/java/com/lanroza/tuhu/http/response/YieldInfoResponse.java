/*
 * Paged-style response: data holds a total count and a list of RecordsBean, where each record
 * describes one trip with plate, driver, mileage, loading and unloading place and time, and
 * duration. Nothing here links total to the list, and every value is stored as given, mostly as
 * strings that are never parsed. Missing objects stay null, so callers check data, records and
 * mileage before use.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class YieldInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Carried separately from records, so it need not equal records.size(); code that shows a
         * count should choose which one it means.
         */
        private int total;
        /**
         * Stays null unless the response sets it, so check for null before iterating.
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
         * One trip record; apart from mileage every field is a String, so times and duration are
         * shown as sent and cannot be compared or summed without parsing first.
         */
        public static class RecordsBean {

            private String id;
            private String licensePlate;
            private String driverName;
            /**
             * Metres.
             */
            private Integer mileage;
            private String loadingName;
            private String loadingTime;
            private String unloadingName;
            private String unloadingTime;
            /**
             * A free-form string; this class gives it no unit or format.
             */
            private String duration;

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

            public String getDriverName() {
                return driverName;
            }

            public void setDriverName(String driverName) {
                this.driverName = driverName;
            }

            /**
             * Returns a boxed Integer that can be null; unboxing it straight into an int throws a
             * NullPointerException. A value of 12500 metres is 12.5 km.
             */
            public Integer getMileage() {
                return mileage;
            }

            public void setMileage(Integer mileage) {
                this.mileage = mileage;
            }

            public String getLoadingName() {
                return loadingName;
            }

            public void setLoadingName(String loadingName) {
                this.loadingName = loadingName;
            }

            public String getLoadingTime() {
                return loadingTime;
            }

            public void setLoadingTime(String loadingTime) {
                this.loadingTime = loadingTime;
            }

            public String getUnloadingName() {
                return unloadingName;
            }

            public void setUnloadingName(String unloadingName) {
                this.unloadingName = unloadingName;
            }

            public String getUnloadingTime() {
                return unloadingTime;
            }

            public void setUnloadingTime(String unloadingTime) {
                this.unloadingTime = unloadingTime;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }
        }
    }
}
