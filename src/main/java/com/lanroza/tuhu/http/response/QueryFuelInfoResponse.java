/*
 * Models refuelling records nested three levels deep. The data object holds a page object, and its
 * records list holds one entry per refuelling, with date, type, vehicle, plate, driver, litres,
 * unit price, amount, document number, remarks and bill image. Only the record class implements
 * Serializable. It is a static nested class and needs nothing from its enclosing classes, so a
 * single record can be serialized without the page or response around it.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class QueryFuelInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set; the records are reached through
         * getData().getRefuelingRegisterIPage().getRecords(), and each step may yield null.
         */
        private RefuelingRegisterIPageBean refuelingRegisterIPage;

        public RefuelingRegisterIPageBean getRefuelingRegisterIPage() {
            return refuelingRegisterIPage;
        }

        public void setRefuelingRegisterIPage(RefuelingRegisterIPageBean refuelingRegisterIPage) {
            this.refuelingRegisterIPage = refuelingRegisterIPage;
        }

        public static class RefuelingRegisterIPageBean {

            /**
             * The setter keeps the given list itself and the getter hands back that same object,
             * so edits made through either side show up in both.
             */
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }

            public void setRecords(List<RecordsBean> records) {
                this.records = records;
            }

            /**
             * Every field is a String or a BigDecimal, and both are serializable, so default
             * serialization covers the whole record. A field added with a non-serializable type
             * would make serialization of this class fail.
             */
            public static class RecordsBean implements Serializable {

                private String id;
                /**
                 * The date is kept as text, so sorting or comparing records by it needs parsing
                 * first.
                 */
                private String date;
                private String type;
                private String typeId;
                /**
                 * Holds both the vehicle id and the plate; nothing here checks that the two name
                 * the same vehicle.
                 */
                private String vehicleId;
                private String licensePlate;
                private String driver;
                private BigDecimal refuelingLiters;
                private BigDecimal unitPrice;
                /**
                 * Stored, not computed. With 30 litres at 8.00 this field is not forced to 240.00,
                 * so code showing a total should decide which value it trusts.
                 */
                private BigDecimal amount;
                private String documentNumber;
                private String remarks;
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
