/*
 * Converts dp to pixels with the system display density, and uses that to rescale drawable
 * resources.
 */
package com.lanroza.lib_base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Sizes in dp turned into pixels of this screen.
 */
public class SizeUtils {

    public static float dp2px(float dp) {
        // Reads the density from the system resources, so no context is needed.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The drawable resource scaled to widthDp x heightDp. */
    public static Drawable zoomDrawable(Context context, int resId, int widthDp, int heightDp) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // decodeResource returns null for resources that are not bitmaps, such as vector or XML
        // drawables. Those come back unscaled.
        if (bitmap == null) {
            return context.getResources().getDrawable(resId);
        }
        // 24 dp at density 3 becomes 72 px. Passing true applies filtering for smoother scaling.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) dp2px(widthDp), (int) dp2px(heightDp), true);
        return new BitmapDrawable(context.getResources(), scaled);
    }
}
