package com.lanroza.tuhu.navigation.mine.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Plain PopupWindow around a ready content view. A tap outside closes it, and closing it brings
 * the activity window back to full opacity after the caller dimmed it.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context, View contentView, int width, int height) {
        super(contentView, width, height);
        // A background is needed for outside taps to dismiss on older platforms.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setOnDismissListener(() -> {
            if (context instanceof Activity) {
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
            }
        });
    }
}
