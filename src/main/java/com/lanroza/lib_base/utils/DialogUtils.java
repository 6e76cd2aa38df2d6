package com.lanroza.lib_base.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Plain dialogs shared by several screens.
 */
public class DialogUtils {

    /** A title and a hint text, closed by its single button. */
    public static void showTips(Context context, String title, String message) {
        if (!AppUtils.isValidActivityContext(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("我知道了", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
