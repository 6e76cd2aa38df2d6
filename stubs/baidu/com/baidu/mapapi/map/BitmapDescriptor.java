// Stand-in for the Baidu Map SDK's BitmapDescriptor (not served by any registry here): the bitmap
// a marker or info window is drawn with.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Frees the pixels; overlays still holding this descriptor then draw their default shape. */
    public void recycle() {
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
    }
}
