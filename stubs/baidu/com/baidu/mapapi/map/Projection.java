// Stand-in for the Baidu Map SDK's Projection (not served by any registry here): converts between
// geographic points and view pixels with a Web Mercator projection of the map's current status.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;
    private final double cx, cy, world, lat;
    private final int width, height;

    Projection(MapStatus status, int width, int height, float density) {
        cx = mercX(status.target.longitude);
        cy = mercY(status.target.latitude);
        world = 256 * density * Math.pow(2, status.zoom);
        lat = status.target.latitude;
        this.width = width;
        this.height = height;
    }

    static double mercX(double lng) {
        return (lng + 180) / 360;
    }

    static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round((mercX(p.longitude) - cx) * world + width / 2.0),
                (int) Math.round((mercY(p.latitude) - cy) * world + height / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        double x = cx + (p.x - width / 2.0) / world, y = cy + (p.y - height / 2.0) / world;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }

    /** Pixels that the given distance in meters covers at the map centre's latitude. */
    float metersToPixels(float meters) {
        return (float) (meters * world / (EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(lat))));
    }
}
