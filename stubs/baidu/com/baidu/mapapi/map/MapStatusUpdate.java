// Stand-in for the Baidu Map SDK's MapStatusUpdate (not served by any registry here): a camera
// change built by MapStatusUpdateFactory and applied by BaiduMap to its current status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    LatLng target;
    float zoom = Float.NaN;
    float zoomBy;
    LatLngBounds bounds;
    int width, height;

    MapStatusUpdate() {
    }

    /** Bounds need the view's size; unknown sizes (0 or less) fall back to the map view's own. */
    boolean needsSize() {
        return bounds != null;
    }

    MapStatus apply(MapStatus cur, int viewWidth, int viewHeight, float density) {
        LatLng t = target != null ? target : cur.target;
        float z = Float.isNaN(zoom) ? cur.zoom : zoom;
        z += zoomBy;
        if (bounds != null) {
            t = bounds.getCenter();
            int w = width > 0 ? width : viewWidth, h = height > 0 ? height : viewHeight;
            double dx = Projection.mercX(bounds.northeast.longitude) - Projection.mercX(bounds.southwest.longitude);
            double dy = Projection.mercY(bounds.southwest.latitude) - Projection.mercY(bounds.northeast.latitude);
            double tile = 256 * density;
            double zx = dx > 0 ? Math.log(w / (dx * tile)) / Math.log(2) : BaiduMap.MAX_ZOOM;
            double zy = dy > 0 ? Math.log(h / (dy * tile)) / Math.log(2) : BaiduMap.MAX_ZOOM;
            z = (float) Math.min(zx, zy);
        }
        return new MapStatus(t, Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, z)));
    }
}
