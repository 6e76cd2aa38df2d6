/*
 * Lists the decoded expense types, each wrapping one string. Reflection fills the fields, and a
 * missing list or key leaves null.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of ExpenseTypeList (GET site/expenseRegister/expenseTypeList).
 */
public class ResExpenseTypeList {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String expenseType;

        public String getExpenseType() {
            return expenseType;
        }
    }
}
