/*
 * A per-vehicle refuelling summary holding the plate, the id, the number of refuellings, their
 * total cost and their total litres. It has plain accessors with no checks and is not
 * Serializable.
 */
package com.lanroza.lib_base.bean;

import java.math.BigDecimal;

public class GasUpInfoBean {

    /**
     * Null until set; BigDecimal keeps money exact.
     */
    private BigDecimal amount;
    private String licensePlate;
    private String vehicleId;
    /**
     * Starts at 0 until set.
     */
    private int numberOfRefueling;
    /**
     * Null until set; BigDecimal keeps the litres exact rather than rounded as a double.
     */
    private BigDecimal refuelingLiters;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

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

    public int getNumberOfRefueling() {
        return numberOfRefueling;
    }

    public void setNumberOfRefueling(int numberOfRefueling) {
        this.numberOfRefueling = numberOfRefueling;
    }

    public BigDecimal getRefuelingLiters() {
        return refuelingLiters;
    }

    public void setRefuelingLiters(BigDecimal refuelingLiters) {
        this.refuelingLiters = refuelingLiters;
    }
}
