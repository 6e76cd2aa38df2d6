// Stand-in for the Baidu Map SDK's Overlay (not served by any registry here): something drawn on a
// BaiduMap (marker, line, polygon, circle) with a z-index and caller data.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    int zIndex;
    Bundle extraInfo;

    abstract void draw(Canvas canvas, Projection projection, Paint paint);

    void changed() {
        if (map != null) map.invalidate();
    }

    public void remove() {
        if (map != null) map.removeOverlay(this);
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        changed();
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
