/*
 * Mutable holder for an expense type: its name, parent, remark, status, type, unit and unit price,
 * with one getter and setter per field and no checks.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class AddExpenseTypeRequest extends BaseRequest {

    private String expenseType;
    /**
     * parentId and parentName are set independently, and nothing here keeps them consistent.
     */
    private String parentId;
    private String parentName;
    private String remark;
    /**
     * 0 enabled.
     */
    private int status;
    /**
     * 0 expense.
     */
    private int type;
    private String unit;
    /**
     * Held as a double, so a price such as 0.1 is stored as the nearest binary value rather than
     * exactly; the BigDecimal prices in BookRequest keep exact decimals.
     */
    private double unitPrice;

    public String getExpenseType() {
        return expenseType;
    }

    public void setExpenseType(String expenseType) {
        this.expenseType = expenseType;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Because status is a primitive int, an object whose status was never set reports 0, the value
     * the field marks as enabled.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Likewise, a type that was never set reads as 0, the expense value.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }
}
