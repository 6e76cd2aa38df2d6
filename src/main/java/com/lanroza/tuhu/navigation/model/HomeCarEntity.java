/*
 * Holds the display state of one vehicle on the home map: the GPS, GPS-status and vehicle-info
 * beans from the car-list response, the map Marker and LatLng it is drawn at, a selection flag,
 * and an ImageView and Button tied to it. The GPS and GPS-status setters replace null with a new
 * empty bean. After either setter has run, its getter never returns null. Vehicle info, the
 * marker, the point and both views are stored exactly as passed, null included.
 */
package com.lanroza.tuhu.navigation.model;

import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.lanroza.tuhu.network.model.Response.ResGetCars.GpsInfoBean;
import com.lanroza.tuhu.network.model.Response.ResGetCars.GpsStatusInfoBean;
import com.lanroza.tuhu.network.model.Response.ResGetCars.VehicleInfoBean;

/**
 * 首页地图显示车辆实体
 */
public class HomeCarEntity {
    /**
     * Null until setGpsInfo is called; from then on it is never null.
     */
    private GpsInfoBean gpsInfo;
    /**
     * Null until setGpsStatusInfo is called; from then on it is never null.
     */
    private GpsStatusInfoBean gpsStatusInfo;
    private VehicleInfoBean vehicleInfo;
    private Marker mMarker;
    private LatLng mPoint;
    /**
     * Starts false, so a new entity counts as unselected until setCarSelectState(true) is called.
     */
    private boolean mCarSelectState;
    private ImageView mMarkerImg;
    private Button mPltBtn;

    public ImageView getMarkerImg() {
        return mMarkerImg;
    }

    public void setMarkerImg(ImageView mMarkerImg) {
        this.mMarkerImg = mMarkerImg;
    }

    public Button getPltBtn() {
        return mPltBtn;
    }

    public void setPltBtn(Button mPltBtn) {
        this.mPltBtn = mPltBtn;
    }

    public GpsInfoBean getGpsInfo() {
        return gpsInfo;
    }

    public void setGpsInfo(GpsInfoBean gpsInfo) {
        // A null argument is swapped for an empty bean, so later reads of its fields do not hit a
        // null bean.
        if(gpsInfo == null){
            gpsInfo = new GpsInfoBean();
        }
        this.gpsInfo = gpsInfo;
    }

    public GpsStatusInfoBean getGpsStatusInfo() {
        return gpsStatusInfo;
    }

    public void setGpsStatusInfo(GpsStatusInfoBean gpsStatusInfo) {
        // Same null-to-empty-bean rule as setGpsInfo.
        if(gpsStatusInfo == null){
            gpsStatusInfo = new GpsStatusInfoBean();
        }
        this.gpsStatusInfo = gpsStatusInfo;
    }

    public VehicleInfoBean getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleInfoBean vehicleInfo) {
        // Unlike the two GPS setters, a null here is stored as is, so getVehicleInfo can return
        // null.
        this.vehicleInfo = vehicleInfo;
    }

    public Marker getMarker() {
        return mMarker;
    }

    public void setMarker(Marker marker) {
        mMarker = marker;
    }

    public LatLng getPoint() {
        return mPoint;
    }

    public void setPoint(LatLng point) {
        mPoint = point;
    }

    public boolean isCarSelectState() {
        return mCarSelectState;
    }

    public void setCarSelectState(boolean carSelectState) {
        mCarSelectState = carSelectState;
    }
}
