// Stand-in for the Baidu Map SDK's InfoWindow (not served by any registry here): a bitmap (given,
// or rendered from a View) shown with its bottom centre at a point, moved yOffset pixels down
// (negative values move it up); a tap on it goes to its click listener.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    View view;
    BitmapDescriptor descriptor;
    LatLng position;
    int yOffset;
    OnInfoWindowClickListener listener;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this(BitmapDescriptorFactory.fromView(view), position, yOffset, null);
        this.view = view;
    }

    public InfoWindow(BitmapDescriptor descriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.descriptor = descriptor;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    /** The window's rectangle on screen, or null when it has nothing to show. */
    RectF bounds(Projection projection) {
        Bitmap b = descriptor != null ? descriptor.bitmap : null;
        if (b == null || b.isRecycled() || position == null) return null;
        Point p = projection.toScreenLocation(position);
        float left = p.x - b.getWidth() / 2f, bottom = p.y + yOffset;
        return new RectF(left, bottom - b.getHeight(), left + b.getWidth(), bottom);
    }

    /** The view this window was made from, or null when it was made from a bitmap. */
    public View getView() {
        return view;
    }

    public LatLng getPosition() {
        return position;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
