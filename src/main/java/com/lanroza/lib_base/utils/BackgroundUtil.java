/*
 * Sets the window's alpha and toggles the dim-behind flag to match.
 */
package com.lanroza.lib_base.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the activity's window behind a popup (1 = normal, smaller = darker).
 */
public class BackgroundUtil {

    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // The flag stays on only while alpha is below 1, so passing 1 both restores full opacity
        // and removes the dimming.
        if (alpha < 1f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed attributes only take effect once they are set back on the window.
        activity.getWindow().setAttributes(lp);
    }
}
