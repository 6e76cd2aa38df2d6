/*
 * Wraps a decoded page of expense entries. The result nests three levels: totals, then a page
 * object, then its records. Reading one entry goes through getResult, getExpenseRegisterIPage and
 * getRecords, and each can be null when its key is absent. Reflection fills the fields, which are
 * only read through the getters.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of ExpensePage (GET site/expenseRegister/ExpensePage).
 */
public class ResExpensePage {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * If keys bind to field names as written, this spelling must match the answer's key, or
         * the value stays 0.0.
         */
        private double allaAmount;
        private int allNumber;
        private ExpenseRegisterIPageBean expenseRegisterIPage;

        public double getAllaAmount() {
            return allaAmount;
        }

        public int getAllNumber() {
            return allNumber;
        }

        public ExpenseRegisterIPageBean getExpenseRegisterIPage() {
            return expenseRegisterIPage;
        }

        public static class ExpenseRegisterIPageBean {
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
                /**
                 * A double, while type beside it is free text; 0.0 when the key is missing.
                 */
                private double amount;
                private String type;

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

                public double getAmount() {
                    return amount;
                }

                public String getType() {
                    return type;
                }
            }
        }
    }
}
