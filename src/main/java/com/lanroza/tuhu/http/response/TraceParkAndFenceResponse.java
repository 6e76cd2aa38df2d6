/*
 * Lists labelled events along a vehicle trace: each entry has a label type (start, park or idle,
 * fence, or end), a sub-type whose meaning depends on that label, a fence name, a time span, a
 * duration and an address. All events share one class, so the label type is what tells a caller
 * how to read the other fields. There is no logic or validation; each getter returns what its
 * setter stored.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class TraceParkAndFenceResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 0 start, 1 park or idle, 2 fence, 3 end.
         */
        private int labelType;
        /**
         * Park rows: 0 parked, 1 idling. Fence rows: 1 entered.
         */
        private int currentType;
        /**
         * Fence name.
         */
        private String name;
        private String startTime;
        private String endTime;
        /**
         * Duration is text held apart from startTime and endTime; nothing checks it against them.
         */
        private String duration;
        private String address;

        public int getLabelType() {
            return labelType;
        }

        public void setLabelType(int labelType) {
            this.labelType = labelType;
        }

        /**
         * Read this only together with labelType. E.g. labelType 1 with currentType 1 means
         * idling, while labelType 2 with currentType 1 means the fence was entered; no meaning is
         * given for labelType 0 or 3.
         */
        public int getCurrentType() {
            return currentType;
        }

        public void setCurrentType(int currentType) {
            this.currentType = currentType;
        }

        /**
         * Documented only as a fence name, so it matters for labelType 2 entries.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
