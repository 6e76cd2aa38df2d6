/*
 * Holds one page of expense records with its summary: a record count, a total amount, and a page
 * wrapper whose records list carries every field of each expense entry. The entry type is
 * Serializable, so a whole record can go through Java serialization as one object.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class QueryExpensePageResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Boxed Integer, unlike the int counts in the other replies, so null means the reply gave
         * no count. Unboxing it then throws NullPointerException.
         */
        private Integer totalNum;
        /**
         * Exact decimal; compare it with compareTo, not equals, because equals also checks scale.
         */
        private BigDecimal totalAmount;
        /**
         * Page wrapper. Only the records list is read, and no page number or size is kept.
         */
        private ExpenseRegisterPageBean expenseRegisterPage;

        public Integer getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(Integer totalNum) {
            this.totalNum = totalNum;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }

        public ExpenseRegisterPageBean getExpenseRegisterPage() {
            return expenseRegisterPage;
        }

        public void setExpenseRegisterPage(ExpenseRegisterPageBean expenseRegisterPage) {
            this.expenseRegisterPage = expenseRegisterPage;
        }

        public static class ExpenseRegisterPageBean {

            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }

            public void setRecords(List<RecordsBean> records) {
                this.records = records;
            }

            /**
             * Serializable works for the whole record because String and BigDecimal are
             * Serializable too. A new field of a non-Serializable type would make serialization
             * fail with NotSerializableException.
             */
            public static class RecordsBean implements Serializable {

                private String id;
                /**
                 * Date kept as the text the reply sends; nothing here parses it.
                 */
                private String date;
                /**
                 * parentId and parentName sit one level above typeId and type, which name the
                 * child type.
                 */
                private String parentId;
                private String parentName;
                /**
                 * Child type name.
                 */
                private String type;
                private String typeId;
                private String vehicleId;
                private String licensePlate;
                /**
                 * Driver as text. Nothing here checks it against vehicleId or licensePlate.
                 */
                private String driver;
                /**
                 * quantity, unitPrice and amount are all exact decimals. Nothing here computes
                 * amount from the other two, so 2 × 3.50 = 7.00 holds only if the reply sends the
                 * values that way.
                 */
                private BigDecimal quantity;
                private BigDecimal unitPrice;
                private BigDecimal amount;
                /**
                 * Document number as text. It may be null, like remarks, when the reply omits it.
                 */
                private String documentNumber;
                private String remarks;
                /**
                 * Comma-separated picture paths.
                 */
                private String billImgUrl;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getParentId() {
                    return parentId;
                }

                public void setParentId(String parentId) {
                    this.parentId = parentId;
                }

                public String getParentName() {
                    return parentName;
                }

                public void setParentName(String parentName) {
                    this.parentName = parentName;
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

                public String getVehicleId() {
                    return vehicleId;
                }

                public void setVehicleId(String vehicleId) {
                    this.vehicleId = vehicleId;
                }

                public String getLicensePlate() {
                    return licensePlate;
                }

                public void setLicensePlate(String licensePlate) {
                    this.licensePlate = licensePlate;
                }

                public String getDriver() {
                    return driver;
                }

                public void setDriver(String driver) {
                    this.driver = driver;
                }

                public BigDecimal getQuantity() {
                    return quantity;
                }

                public void setQuantity(BigDecimal quantity) {
                    this.quantity = quantity;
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

                /**
                 * Split on commas to get the paths: "a.jpg,b.jpg".split(",") gives two entries.
                 */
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
