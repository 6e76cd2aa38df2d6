/*
 * Serializable holder of one plate number's fuel figures. The oil total is a double, while the
 * mileage total and the average consumption are kept as strings.
 */
package com.lanroza.lib_base.bean;

import java.io.Serializable;

public class AverageFuelInfoBean implements Serializable {
    private String licensePlate;
    /**
     * A primitive double, so an unset total reads as 0.0 and cannot be told apart from a real
     * zero.
     */
    private double oilTotal;
    private String mileageTotal;
    private String averageFuelConsumption;

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public double getOilTotal() {
        return oilTotal;
    }

    public void setOilTotal(double oilTotal) {
        this.oilTotal = oilTotal;
    }

    public String getMileageTotal() {
        return mileageTotal;
    }

    public void setMileageTotal(String mileageTotal) {
        this.mileageTotal = mileageTotal;
    }

    public String getAverageFuelConsumption() {
        return averageFuelConsumption;
    }

    public void setAverageFuelConsumption(String averageFuelConsumption) {
        this.averageFuelConsumption = averageFuelConsumption;
    }
}
