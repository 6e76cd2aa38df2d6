/*
 * A per-vehicle summary row holding the plate, the id, the number of records and their total
 * amount. It is not Serializable, so it cannot go through Java serialization as it is.
 */
package com.lanroza.lib_base.bean;

import java.math.BigDecimal;

public class ExpenseInfoBean {

    private String licensePlate;
    private String vehicleId;
    /**
     * The count starts at 0 until it is set.
     */
    private int numberOfExpense;
    /**
     * BigDecimal keeps the total exact. It is null until set, so callers must check for null
     * before doing arithmetic.
     */
    private BigDecimal amount;
    /**
     * 0 expense, 1 income: the tab the row was loaded under.
     */
    private int type;

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public int getNumberOfExpense() {
        return numberOfExpense;
    }

    public void setNumberOfExpense(int numberOfExpense) {
        this.numberOfExpense = numberOfExpense;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
