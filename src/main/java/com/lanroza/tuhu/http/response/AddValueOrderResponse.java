/*
 * Unwraps one page of value-added service orders. The data bean holds pageInfos, which holds the
 * page number and the order records. Reaching a record takes three getters in a row, and each of
 * them returns null until its level is set.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class AddValueOrderResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * This extra wrapper means callers reach the orders through
         * getData().getPageInfos().getRecords().
         */
        private PageInfosBean pageInfos;

        public PageInfosBean getPageInfos() {
            return pageInfos;
        }

        public void setPageInfos(PageInfosBean pageInfos) {
            this.pageInfos = pageInfos;
        }

        public static class PageInfosBean {

            /**
             * Page number of this answer.
             */
            private Integer current;
            private List<RecordsBean> records;

            /**
             * Boxed, so it is null until set, and a page comparison must check for null before
             * unboxing.
             */
            public Integer getCurrent() {
                return current;
            }

            public void setCurrent(Integer current) {
                this.current = current;
            }

            public List<RecordsBean> getRecords() {
                return records;
            }

            public void setRecords(List<RecordsBean> records) {
                this.records = records;
            }

            public static class RecordsBean {

                private String outTradeNo;
                private String subject;
                /**
                 * Primitive int, so a record with no state reads 0. The meaning of each code is
                 * not defined in this class.
                 */
                private int orderState;
                /**
                 * 1 Alipay, otherwise WeChat; null when not paid.
                 */
                private Integer paymentMethod;
                /**
                 * The amount as text keeps its decimal digits exactly as sent. Sum amounts with
                 * BigDecimal, because double turns 0.1 + 0.2 into 0.30000000000000004.
                 */
                private String totalAmount;
                private String createTime;

                public String getOutTradeNo() {
                    return outTradeNo;
                }

                public void setOutTradeNo(String outTradeNo) {
                    this.outTradeNo = outTradeNo;
                }

                public String getSubject() {
                    return subject;
                }

                public void setSubject(String subject) {
                    this.subject = subject;
                }

                public int getOrderState() {
                    return orderState;
                }

                public void setOrderState(int orderState) {
                    this.orderState = orderState;
                }

                /**
                 * Check for null before comparing with 1, since unboxing a null Integer throws
                 * NullPointerException. An unpaid order belongs in neither payment branch.
                 */
                public Integer getPaymentMethod() {
                    return paymentMethod;
                }

                public void setPaymentMethod(Integer paymentMethod) {
                    this.paymentMethod = paymentMethod;
                }

                public String getTotalAmount() {
                    return totalAmount;
                }

                public void setTotalAmount(String totalAmount) {
                    this.totalAmount = totalAmount;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }
            }
        }
    }
}
