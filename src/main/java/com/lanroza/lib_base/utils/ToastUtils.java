package com.lanroza.lib_base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short messages for the user, shown on the main thread whichever thread asks. A null context or
 * empty text shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        showAtWhere(context, msg, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    /**
     * Shows the message with the application context, so it stays after the screen that asked
     * for it goes back.
     */
    public static void showByBackAtWhere(Context context, String msg) {
        if (context != null) {
            showAtWhere(context.getApplicationContext(), msg, Toast.LENGTH_SHORT, Gravity.BOTTOM);
        }
    }

    public static void showByBackAtWhere(Context context, int msgId) {
        if (context != null) {
            showByBackAtWhere(context, context.getString(msgId));
        }
    }

    public static void showByBackAtWhere(Context context, CharSequence msg) {
        showByBackAtWhere(context, msg == null ? null : msg.toString());
    }

    public static void showAtWhereLong(Context context, String msg, int gravity) {
        showAtWhere(context, msg, Toast.LENGTH_LONG, gravity);
    }

    private static void showAtWhere(Context context, String msg, int duration, int gravity) {
        if (context == null || msg == null || msg.isEmpty()) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showAtWhere(context, msg, duration, gravity));
            return;
        }
        Toast toast = Toast.makeText(context, msg, duration);
        if (gravity != Gravity.BOTTOM) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
