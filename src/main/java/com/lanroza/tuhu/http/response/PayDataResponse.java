/*
 * Holds what a payment needs to start: the order number and the payment string for the pay SDK,
 * both under data.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

public class PayDataResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Same field name as the order number in PayOrderDetailResponse and in
         * NoReceiptOrderResponse records.
         */
        private String outTradeNo;
        /**
         * Payment string or link handed to the pay SDK.
         */
        private String subUrl;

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
    }
}
