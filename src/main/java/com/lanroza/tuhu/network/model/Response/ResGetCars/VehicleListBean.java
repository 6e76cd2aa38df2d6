/*
 * Groups one vehicle's position, device status and vehicle record into a single Serializable
 * object. Each of the three references can be null on its own. Getters return the held instances,
 * so changes made through them show here.
 */
package com.lanroza.tuhu.network.model.Response.ResGetCars;

import java.io.Serializable;

public class VehicleListBean implements Serializable {

    private GpsInfoBean gpsInfo;/*车辆GPS信息*/
    private GpsStatusInfoBean gpsStatusInfo;/*车辆GPS状态信息*/
    private VehicleInfoBean vehicleInfo;/*车辆信息*/

    public GpsInfoBean getGpsInfo() {
        return gpsInfo;
    }

    public void setGpsInfo(GpsInfoBean gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    public GpsStatusInfoBean getGpsStatusInfo() {
        return gpsStatusInfo;
    }

    public void setGpsStatusInfo(GpsStatusInfoBean gpsStatusInfo) {
        this.gpsStatusInfo = gpsStatusInfo;
    }

    public VehicleInfoBean getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleInfoBean vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }
}
