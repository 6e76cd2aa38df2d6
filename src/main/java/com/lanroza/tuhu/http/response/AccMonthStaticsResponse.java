/*
 * Holds one page of per-vehicle ACC and working-hour totals. The outer bean gives the page
 * position, and records lists the vehicles on that page. Hours arrive as strings, so any
 * arithmetic or ordering needs a parse first.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class AccMonthStaticsResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Paging state for this answer. Both are primitive ints that read 0 until set, so an
         * answer reporting page 0 of 0 cannot be told apart from an unset one.
         */
        private int current;
        private int pages;
        private List<RecordsBean> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String vehicleId;
            private String licensePlate;
            /**
             * Kept as text rather than a number, so comparing two values as strings puts "10"
             * before "9". Parse them before sorting or summing.
             */
            private String accHours;
            private String totalWorkingHours;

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

            public String getAccHours() {
                return accHours;
            }

            public void setAccHours(String accHours) {
                this.accHours = accHours;
            }

            public String getTotalWorkingHours() {
                return totalWorkingHours;
            }

            public void setTotalWorkingHours(String totalWorkingHours) {
                this.totalWorkingHours = totalWorkingHours;
            }
        }
    }
}
