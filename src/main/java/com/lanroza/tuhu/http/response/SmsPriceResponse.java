/*
 * Describes SMS service offers: data holds a list of priced plans and a separate list of named
 * service items with codes. No field links a plan to a content item, so the two lists are
 * independent. Every field starts null or zero and changes only through its setter.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class SmsPriceResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Can be null or empty. Nothing here orders the plans, so list order is whatever list was
         * set.
         */
        private List<ServicePriceSmsVoListBean> servicePriceSmsVoList;
        private List<ServiceContentVoListBean> serviceContentVoList;

        public List<ServicePriceSmsVoListBean> getServicePriceSmsVoList() {
            return servicePriceSmsVoList;
        }

        public void setServicePriceSmsVoList(List<ServicePriceSmsVoListBean> servicePriceSmsVoList) {
            this.servicePriceSmsVoList = servicePriceSmsVoList;
        }

        public List<ServiceContentVoListBean> getServiceContentVoList() {
            return serviceContentVoList;
        }

        public void setServiceContentVoList(List<ServiceContentVoListBean> serviceContentVoList) {
            this.serviceContentVoList = serviceContentVoList;
        }

        public static class ServicePriceSmsVoListBean {

            private String id;
            private String name;
            /**
             * Price is text, so totals or comparisons need parsing first, and parsing fails on a
             * null or non-numeric value.
             */
            private String price;
            /**
             * Months.
             */
            private int effectiveDuration;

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
             * Whole months as an int, defaulting to 0; e.g. 12 means a one-year plan and 6 a
             * half-year plan.
             */
            public int getEffectiveDuration() {
                return effectiveDuration;
            }

            public void setEffectiveDuration(int effectiveDuration) {
                this.effectiveDuration = effectiveDuration;
            }
        }

        /**
         * A content entry with a name and a code as separate strings; nothing here ties either one
         * to the plan list.
         */
        public static class ServiceContentVoListBean {

            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
