/*
 * Holds a map coordinate together with a float angle; both are fixed at construction and read back
 * through getters, with no setters.
 */
package com.lanroza.tuhu.common;

import com.baidu.mapapi.model.LatLng;

public class AnglePointData {
    private LatLng point;
    private float angle;

    public LatLng getPoint() {
        return point;
    }

    public float getAngle() {
        return angle;
    }

    public AnglePointData(LatLng point, float angle) {
        this.point = point;
        this.angle = angle;
    }
}
