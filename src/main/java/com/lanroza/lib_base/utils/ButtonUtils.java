/*
 * Toggles a Button between a centred white progress spinner that blocks clicks and normal text
 * that accepts clicks again.
 */
package com.lanroza.lib_base.utils;

import android.graphics.Color;
import android.widget.Button;

import com.github.razir.progressbutton.DrawableButton;
import com.github.razir.progressbutton.DrawableButtonExtensionsKt;

import kotlin.Unit;

/**
 * @desc: 按钮加载状态工具类
 */

public class ButtonUtils {
    public static void loading(Button btn) {
        DrawableButtonExtensionsKt.showProgress(
            btn,
            progressParams -> {
                progressParams.setGravity(DrawableButton.GRAVITY_CENTER);
                progressParams.setProgressColor(Color.WHITE);
                // Clicks are disabled inside the progress setup and only show restores them, so
                // loading and show must be called in pairs.
                btn.setClickable(false);
                return Unit.INSTANCE;
            }
        );
    }

    public static void show(Button btn, String str) {
        DrawableButtonExtensionsKt.hideProgress(btn, str);
        btn.setClickable(true);
    }
}
