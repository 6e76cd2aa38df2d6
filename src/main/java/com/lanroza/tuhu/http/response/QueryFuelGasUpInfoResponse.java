/*
 * Models a fuel summary plus a page of records. The data object holds a count, a total amount and
 * total litres, and a nested page object whose list holds one entry per refuelling record. Nothing
 * here computes the totals or checks them against the records. A reader walks getData, then
 * getRecordPage, then that page's getData list.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

public class QueryFuelGasUpInfoResponse extends BaseResponse {

    /**
     * A single object, not a list; it stays null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so it reads 0 when never set; nothing ties it to the size of the record list in
         * recordPage.
         */
        private int totalNum;
        /**
         * BigDecimal keeps decimal amounts exact, unlike double; these fields stay null when
         * unset, so sums or comparisons on them must check for null first.
         */
        private BigDecimal totalAmount;
        private BigDecimal totalRefuelingLiters;
        /**
         * Null until set, so code reaching the records through getRecordPage().getData() passes
         * two levels that may each be null.
         */
        private RecordPageBean recordPage;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }

        public BigDecimal getTotalRefuelingLiters() {
            return totalRefuelingLiters;
        }

        public void setTotalRefuelingLiters(BigDecimal totalRefuelingLiters) {
            this.totalRefuelingLiters = totalRefuelingLiters;
        }

        public RecordPageBean getRecordPage() {
            return recordPage;
        }

        public void setRecordPage(RecordPageBean recordPage) {
            this.recordPage = recordPage;
        }

        public static class RecordPageBean {

            private List<ChildBean> data;

            public List<ChildBean> getData() {
                return data;
            }

            public void setData(List<ChildBean> data) {
                this.data = data;
            }

            /**
             * One record row. The date, type and ids are all text, so a date must be parsed before
             * use, and typeId is not checked against type.
             */
            public static class ChildBean {

                private String id;
                private String recordDate;
                private String driverName;
                private String type;
                private String typeId;
                /**
                 * The amount is stored next to litres and unit price rather than derived from
                 * them. For 40 litres at 7.50 the record could hold 300.00 or any other value,
                 * because this class neither recomputes nor compares the three.
                 */
                private BigDecimal refuelingLiters;
                private BigDecimal unitPrice;
                private BigDecimal amount;
                private String documentNumber;
                private String remarks;
                /**
                 * Holds the bill image location as plain text; no format is checked here.
                 */
                private String billImgUrl;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getRecordDate() {
                    return recordDate;
                }

                public void setRecordDate(String recordDate) {
                    this.recordDate = recordDate;
                }

                public String getDriverName() {
                    return driverName;
                }

                public void setDriverName(String driverName) {
                    this.driverName = driverName;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getTypeId() {
                    return typeId;
                }

                public void setTypeId(String typeId) {
                    this.typeId = typeId;
                }

                public BigDecimal getRefuelingLiters() {
                    return refuelingLiters;
                }

                public void setRefuelingLiters(BigDecimal refuelingLiters) {
                    this.refuelingLiters = refuelingLiters;
                }

                public BigDecimal getUnitPrice() {
                    return unitPrice;
                }

                public void setUnitPrice(BigDecimal unitPrice) {
                    this.unitPrice = unitPrice;
                }

                public BigDecimal getAmount() {
                    return amount;
                }

                public void setAmount(BigDecimal amount) {
                    this.amount = amount;
                }

                public String getDocumentNumber() {
                    return documentNumber;
                }

                public void setDocumentNumber(String documentNumber) {
                    this.documentNumber = documentNumber;
                }

                public String getRemarks() {
                    return remarks;
                }

                public void setRemarks(String remarks) {
                    this.remarks = remarks;
                }

                public String getBillImgUrl() {
                    return billImgUrl;
                }

                public void setBillImgUrl(String billImgUrl) {
                    this.billImgUrl = billImgUrl;
                }
            }
        }
    }
}
