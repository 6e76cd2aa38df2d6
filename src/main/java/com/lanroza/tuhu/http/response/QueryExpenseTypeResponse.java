/*
 * Holds a list of expense-type entries, each pairing an id and a label with an int type code; the
 * outer class only stores and returns that list.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class QueryExpenseTypeResponse extends BaseResponse {

    /**
     * Null until setData runs; getData returns this same list object, so changes made through it
     * show up here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String expenseType;
        /**
         * 0 expense, 1 income.
         */
        private int type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getExpenseType() {
            return expenseType;
        }

        public void setExpenseType(String expenseType) {
            this.expenseType = expenseType;
        }

        /**
         * Returns 0 when setType was never called, because int fields start at 0, so an unset
         * entry reads as the expense code.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
