/*
 * Maps a per-day series of ACC hours as x/y points, with one DataBean per day, ready for plotting.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class AccDailyStaticsResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Day, yyyy-MM-dd.
         */
        private String x;
        /**
         * ACC hours that day.
         */
        private float y;

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        /**
         * A float, so hours can carry fractions: 2.5 means two and a half hours. It reads 0.0
         * until set.
         */
        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
