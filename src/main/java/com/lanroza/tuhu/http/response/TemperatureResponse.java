/*
 * Returns a time series of temperature readings: data is a list of entries, each pairing a record
 * time string with a comma-separated string of four probe values.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class TemperatureResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String recordTime;
        /**
         * Four probe values, comma-separated; "FF00" for none.
         */
        private String temperature;

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        /**
         * Raw string. Split it on commas and treat any part equal to FF00 as no reading before
         * parsing the rest.
         */
        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }
    }
}
