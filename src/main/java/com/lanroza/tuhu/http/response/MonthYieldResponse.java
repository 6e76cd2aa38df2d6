/*
 * Holds one month of trip counts: a total plus a map from each day's date to that day's count,
 * both under one data object.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.Map;

public class MonthYieldResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Primitive, so 0 when the reply leaves it out.
         */
        private int total;
        /**
         * Day (yyyy-MM-dd) -> trips that day.
         */
        private Map<String, String> monthMap;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Counts are strings, so a day's "3" must be parsed before any arithmetic with it.
         */
        public Map<String, String> getMonthMap() {
            return monthMap;
        }

        public void setMonthMap(Map<String, String> monthMap) {
            this.monthMap = monthMap;
        }
    }
}
