/*
 * Answers a booking with the new order's trade number and the payment methods to choose from. Each
 * method is a numeric code paired with a display name.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class BookResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Trade number of the created order. Order records in AddValueOrderResponse carry a field
         * of the same name.
         */
        private String outTradeNo;
        private List<PayMethodListBean> payMethodList;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public List<PayMethodListBean> getPayMethodList() {
            return payMethodList;
        }

        public void setPayMethodList(List<PayMethodListBean> payMethodList) {
            this.payMethodList = payMethodList;
        }

        public static class PayMethodListBean {

            private Integer payCode;
            private String payTypeName;

            /**
             * Boxed code, null until set. Compare with equals, or after a null check, rather than
             * ==, which compares Integer references once a value falls outside the cached range of
             * -128 to 127.
             */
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
