/*
 * Gives distance driven per day: data is a list of entries, each a date string and the metres
 * driven that day.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class TrackCalendarResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * yyyy-MM-dd
         */
        private String date;
        /**
         * Metres driven that day.
         */
        private long mileage;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Metres in a long, defaulting to 0. Divide by 1000 for kilometres, e.g. 12345 becomes
         * 12.345 km.
         */
        public long getMileage() {
            return mileage;
        }

        public void setMileage(long mileage) {
            this.mileage = mileage;
        }
    }
}
