/*
 * Builds a dialog in a transparent style from a layout resource, with setters for window position,
 * dimming, animation, cancel behaviour and text. Each setter returns the same dialog, so the calls
 * can be chained before show(). The outside-touch choice is kept in a field because onCreate,
 * which runs when the dialog is first created, applies it again.
 */
package com.lanroza.lib_base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanroza.lib_base.R;
import com.lanroza.lib_base.utils.UiUtils;

public class CommonBaseDialog extends Dialog {
    private Context mContext;
    private boolean mIsDismiss = true;//默认点击回空白消失

    /**
     * Dialog初始化
     */
    public CommonBaseDialog(Context context, int layoutId) {
        // The content view is set here, so setText can find views before the dialog is shown.
        super(context, R.style.TransparentDialogStyle);
        setContentView(layoutId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(mIsDismiss);
    }

    public CommonBaseDialog setDialogLocation(int gravity,int left,int top,int right,int bottom) {
        if (getWindow() == null) return this;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = gravity;
        // Width is always the full screen; the decor view padding then sets how far the content
        // sits from the edges.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(left,top,right,bottom);
        getWindow().setAttributes(params);
        return this;
    }

    /**
     * 设置背景变暗效果
     */
    public CommonBaseDialog setDimEffect(boolean dim, float amount) {
        Window window = this.getWindow();
        if (window != null) {
            if (dim) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams param = window.getAttributes();
                // dimAmount is Android's dim level, from 0 (no dimming) to 1 (fully dark).
                param.dimAmount = amount;
                window.setAttributes(param);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        return this;
    }

    /**
     * 设置位置
     */
    public CommonBaseDialog setDialogLocation(int gravity) {
        // Padding is 6.6% of the screen width, truncated. On a 1080-pixel screen, 1080 * 0.066 =
        // 71.28, so each side gets 71 pixels.
        int padding = (int) (UiUtils.getScreenWidth(mContext)*0.066);
        return setDialogLocation(gravity, padding, padding, padding, padding);
    }

    /**
     * 设置动画
     */
    public CommonBaseDialog setAnimation(int animationStyle) {
        Window window = this.getWindow();
        if (window == null) return this;
        window.setWindowAnimations(animationStyle);
        return this;
    }

    /**
     * 设置是否点击空白消失
     */
    public CommonBaseDialog setOnTouchOutside(boolean dismiss) {
        mIsDismiss = dismiss;
        setCanceledOnTouchOutside(dismiss);
        return this;
    }

    /**
     * 设置是否返回键取消
     */
    public CommonBaseDialog setBackCancel(boolean cancel) {
        setCancelable(cancel);
        return this;
    }

    /**
     * 设置 TextView 文本
     */
    public CommonBaseDialog setText(int resId, String text) {
        // A missing id leaves the dialog unchanged. An id that belongs to a view other than a
        // TextView throws ClassCastException at this assignment.
        TextView textView = findViewById(resId);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }
}
