/*
 * One point of a track drawn on a Baidu map, made of a LatLng position and an integer angle; both
 * can be replaced after construction.
 */
package com.lanroza.lib_base.bean;

import com.baidu.mapapi.model.LatLng;

public class TracePoint {

    private LatLng latLng;

    private int angle;

    public TracePoint(LatLng latLng, int angle) {
        this.latLng = latLng;
        this.angle = angle;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }
}
