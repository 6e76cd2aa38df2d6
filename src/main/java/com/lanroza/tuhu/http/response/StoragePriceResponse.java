/*
 * Lists storage plans on offer: data is a list of plans, each with an id, a name, price text,
 * years of history kept, a recommend flag and a selection boolean. recommendFlag is an int and sel
 * is a boolean. Both have setters, and neither is derived from the other. No method holds logic.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class StoragePriceResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String name;
        /**
         * Price as text; parse it before any sum or comparison.
         */
        private String price;
        /**
         * Years of history the service keeps.
         */
        private int years;
        /**
         * 1 preselected.
         */
        private int recommendFlag;
        /**
         * Starts false on each new instance and changes only through setSel; nothing here sets it
         * from recommendFlag.
         */
        private boolean sel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Whole years as an int, defaulting to 0; e.g. 3 means three years of history kept.
         */
        public int getYears() {
            return years;
        }

        public void setYears(int years) {
            this.years = years;
        }

        public int getRecommendFlag() {
            return recommendFlag;
        }

        public void setRecommendFlag(int recommendFlag) {
            this.recommendFlag = recommendFlag;
        }

        public boolean isSel() {
            return sel;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }
    }
}
