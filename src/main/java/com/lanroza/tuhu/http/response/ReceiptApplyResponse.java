/*
 * Holds a page of receipt applications: a total count and a list of records. Each record pairs a
 * ReceiptInfoBean, which here carries only the buyer name, with a ReceiptApplyBean carrying the
 * amount and status. The two parts are separate objects set independently, so either may be null
 * in a given record.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class ReceiptApplyResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept apart from records and not derived from it, so it need not equal records.size(); an
         * unset value reads 0.
         */
        private int total;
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

            /**
             * Null until set, so getReceiptInfo().getBuyerName() throws NullPointerException when
             * this part is absent.
             */
            private ReceiptInfoBean receiptInfo;
            private ReceiptApplyBean receiptApply;

            public ReceiptInfoBean getReceiptInfo() {
                return receiptInfo;
            }

            public void setReceiptInfo(ReceiptInfoBean receiptInfo) {
                this.receiptInfo = receiptInfo;
            }

            public ReceiptApplyBean getReceiptApply() {
                return receiptApply;
            }

            public void setReceiptApply(ReceiptApplyBean receiptApply) {
                this.receiptApply = receiptApply;
            }

            public static class ReceiptInfoBean {

                private String buyerName;

                public String getBuyerName() {
                    return buyerName;
                }

                public void setBuyerName(String buyerName) {
                    this.buyerName = buyerName;
                }
            }

            public static class ReceiptApplyBean {

                /**
                 * The amount is text, not a number. Arithmetic needs parsing, for example new
                 * BigDecimal(amount), which throws on null or malformed text.
                 */
                private String amount;
                /**
                 * 2 invoiced.
                 */
                private int status;

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }
        }
    }
}
