package com.lanroza.lib_base.bean;

import java.io.Serializable;

public class ParamBean implements Serializable {

    private String licensePlate;
    private String vehicleId;
    /**
     * Start of the date range, or null for none.
     */
    private String date;
    /**
     * End of the date range, or null for none.
     */
    private String afterDate;
    /**
     * Expense base type id, or TYPE_GAS_UP for the refuelling list.
     */
    private String type;
    /**
     * 0 expense, 1 income.
     */
    private int queryType;

    public static final String TYPE_GAS_UP = "gas_up";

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAfterDate() {
        return afterDate;
    }

    public void setAfterDate(String afterDate) {
        this.afterDate = afterDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }
}
