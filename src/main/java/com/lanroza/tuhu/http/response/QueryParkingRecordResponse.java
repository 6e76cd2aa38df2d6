/*
 * Holds one page of parking records: a page count and the records themselves. Each record has a
 * start, end and duration, an address and a coordinate pair. The holders only store and return
 * what they are given, with no parsing or checks.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class QueryParkingRecordResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Page count as an int. A value of 0 can mean it was never set or that there are no pages,
         * and nothing here tells the two apart.
         */
        private int pages;
        private List<RecordsBean> records;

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

            /**
             * Stored separately from startTime and endTime, so changing either time does not
             * update it.
             */
            private String duration;
            private String startTime;
            private String endTime;
            /**
             * Address text.
             */
            private String position;
            /**
             * Coordinates are doubles kept as given; both read 0.0 when never set.
             */
            private double latBd;
            private double lngBd;

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public double getLatBd() {
                return latBd;
            }

            public void setLatBd(double latBd) {
                this.latBd = latBd;
            }

            public double getLngBd() {
                return lngBd;
            }

            public void setLngBd(double lngBd) {
                this.lngBd = lngBd;
            }
        }
    }
}
