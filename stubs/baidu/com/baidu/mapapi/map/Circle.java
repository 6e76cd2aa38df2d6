// Stand-in for the Baidu Map SDK's Circle (not served by any registry here): a circle around a
// centre with a radius in meters, filled with an ARGB color and outlined by a Stroke.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {
    LatLng center;
    int radius, fillColor = 0xFF000000;
    Stroke stroke;

    @Override
    void draw(Canvas canvas, Projection projection, Paint paint) {
        if (center == null) return;
        Point p = projection.toScreenLocation(center);
        float r = projection.metersToPixels(radius);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawCircle(p.x, p.y, r, paint);
        if (stroke != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke.strokeWidth);
            paint.setColor(stroke.color);
            canvas.drawCircle(p.x, p.y, r, paint);
        }
    }

    public void setCenter(LatLng center) {
        this.center = center;
        changed();
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        changed();
    }
}
