/*
 * Holds the all-vehicles reply: a code, a message and a list of ResultBean entries; with no import
 * and no nested class, that entry type resolves to this same package.
 */
package com.lanroza.tuhu.network.model.Response.ResGetVehicleInfo;

import java.util.List;

/**
 * Answer of GetAllVehicle (GET vehicle/vehicle/getAllVehicle).
 */
public class ResGetVehicleInfoBean {
    private int code;
    private String message;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }
}
