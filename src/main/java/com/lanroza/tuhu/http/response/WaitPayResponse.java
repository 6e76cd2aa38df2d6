/*
 * Holds the result of a wait-for-payment query as a response: a DataBean with an order status, a
 * trade number, a sub URL and a list of PayMethodListBean entries, each pairing a pay code with a
 * type name.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class WaitPayResponse extends BaseResponse {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive int, so an unset status reads as 0 and cannot be told apart from a status of
         * 0.
         */
        private int orderStatus;
        /**
         * Null until set; the getter returns this same list reference.
         */
        private List<PayMethodListBean> payMethodList;
        private String outTradeNo;
        private String subUrl;

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public List<PayMethodListBean> getPayMethodList() {
            return payMethodList;
        }

        public void setPayMethodList(List<PayMethodListBean> payMethodList) {
            this.payMethodList = payMethodList;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getSubUrl() {
            return subUrl;
        }

        public void setSubUrl(String subUrl) {
            this.subUrl = subUrl;
        }

        public static class PayMethodListBean {

            /**
             * Boxed, so it may be null; unboxing it unchecked throws NullPointerException.
             */
            private Integer payCode;
            private String payTypeName;

            public Integer getPayCode() {
                return payCode;
            }

            public void setPayCode(Integer payCode) {
                this.payCode = payCode;
            }

            public String getPayTypeName() {
                return payTypeName;
            }

            public void setPayTypeName(String payTypeName) {
                this.payTypeName = payTypeName;
            }
        }
    }
}
