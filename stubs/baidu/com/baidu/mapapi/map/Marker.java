// Stand-in for the Baidu Map SDK's Marker (not served by any registry here): an icon placed at a
// point, anchored at a fraction of the icon, rotated counter-clockwise by rotate degrees, with an
// optional info window that follows it.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f, anchorY = 1f, rotate;
    /**
     * flat and perspective are stored but neither draw nor bounds reads them, so a marker always
     * stands upright facing the screen, unlike the SDK, where a flat marker lies in the map's
     * plane.
     */
    boolean flat, perspective, draggable, clickable = true;
    InfoWindow infoWindow;

    @Override
    void draw(Canvas canvas, Projection projection, Paint paint) {
        if (position == null) return;
        Point p = projection.toScreenLocation(position);
        canvas.save();
        canvas.rotate(-rotate, p.x, p.y);
        Bitmap b = icon != null ? icon.bitmap : null;
        if (b != null && !b.isRecycled()) {
            canvas.drawBitmap(b, p.x - anchorX * b.getWidth(), p.y - anchorY * b.getHeight(), null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(p.x, p.y, 12, paint);
        }
        canvas.restore();
    }

    /** The icon's rectangle on screen (rotation ignored), used for taps. */
    RectF bounds(Projection projection) {
        Point p = projection.toScreenLocation(position);
        Bitmap b = icon != null ? icon.bitmap : null;
        if (b == null || b.isRecycled()) return new RectF(p.x - 12, p.y - 12, p.x + 12, p.y + 12);
        float left = p.x - anchorX * b.getWidth(), top = p.y - anchorY * b.getHeight();
        return new RectF(left, top, left + b.getWidth(), top + b.getHeight());
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    /** Moves the marker together with the info window it shows. */
    public void setPositionWithInfoWindow(LatLng position) {
        if (infoWindow != null) infoWindow.position = position;
        setPosition(position);
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        changed();
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        changed();
    }

    public void updateInfoWindowPosition(LatLng position) {
        if (infoWindow != null) infoWindow.position = position;
        changed();
    }

    public void updateInfoWindowBitmapDescriptor(BitmapDescriptor descriptor) {
        if (infoWindow != null) infoWindow.descriptor = descriptor;
        changed();
    }

    public void updateInfoWindowView(View view) {
        if (infoWindow != null) {
            infoWindow.view = view;
            infoWindow.descriptor = BitmapDescriptorFactory.fromView(view);
        }
        changed();
    }
}
