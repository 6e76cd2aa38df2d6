/*
 * Wraps a decoded page of refueling entries. The result nests totals, a page object and its
 * records, so one entry is reached through getResult, getRefuelingRegisterIPage and getRecords,
 * and each step can return null when its key is absent. Reflection fills the fields, and the
 * getters only read them.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of GetRefuelingPage (GET site/refuelingRegister/getRefuelingPage).
 */
public class ResGetFuelInfoList {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int allNumber;
        /**
         * If keys bind to field names as written, this spelling must match the answer's key, or
         * the value stays 0.0.
         */
        private double allaAmount;
        private double allRefuelingLiters;
        private RefuelingRegisterIPageBean refuelingRegisterIPage;

        public int getAllNumber() {
            return allNumber;
        }

        public double getAllaAmount() {
            return allaAmount;
        }

        public double getAllRefuelingLiters() {
            return allRefuelingLiters;
        }

        public RefuelingRegisterIPageBean getRefuelingRegisterIPage() {
            return refuelingRegisterIPage;
        }

        public static class RefuelingRegisterIPageBean {
            /**
             * Only the records list is declared on the page object, so nothing else in it is read.
             */
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }

            public static class RecordsBean {
                private String id;
                private String date;
                private String driver;
                private String remarks;
                private String documentNumber;
                private double refuelingLiters;
                /**
                 * A record declares no amount field, unlike the expense records; only liters and
                 * unit price are kept, both 0.0 when missing.
                 */
                private double unitPrice;

                public String getId() {
                    return id;
                }

                public String getDate() {
                    return date;
                }

                public String getDriver() {
                    return driver;
                }

                public String getRemarks() {
                    return remarks;
                }

                public String getDocumentNumber() {
                    return documentNumber;
                }

                public double getRefuelingLiters() {
                    return refuelingLiters;
                }

                public double getUnitPrice() {
                    return unitPrice;
                }
            }
        }
    }
}
