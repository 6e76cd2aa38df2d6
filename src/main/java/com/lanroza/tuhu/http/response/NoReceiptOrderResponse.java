/*
 * Holds orders listed for invoicing as a data object with a total and a list of records. Each
 * record carries the order number, subject, amount, renewal count and update time. It also has a
 * check flag that lives only on the client and marks the orders picked for an invoice.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class NoReceiptOrderResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Count as given in the reply, kept separately from records and not recomputed from the
         * list.
         */
        private int total;
        /**
         * Null or empty when there are no orders to show.
         */
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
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
             * Amount as text, for example "99.00"; summing the picked orders needs a conversion
             * such as new BigDecimal(totalAmount), which throws on null or non-numeric text.
             */
            private String totalAmount;
            private int renewNum;
            /**
             * Timestamp kept as text, exactly as received.
             */
            private String updateTime;
            /**
             * Picked for the invoice (kept on the client).
             */
            private boolean check;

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

            public String getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(String totalAmount) {
                this.totalAmount = totalAmount;
            }

            public int getRenewNum() {
                return renewNum;
            }

            public void setRenewNum(int renewNum) {
                this.renewNum = renewNum;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Defaults to false, so a newly built record starts unpicked unless the reply carries
             * a check key.
             */
            public boolean getCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
