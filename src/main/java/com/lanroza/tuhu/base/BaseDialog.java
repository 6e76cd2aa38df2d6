/*
 * Wraps an Android Dialog built from a layout resource or a view and gives it chainable setters
 * that return the same dialog, so callers can show it and then adjust its window, cancel rules,
 * texts and visibility in one chain. The window setters read the dialog window's attributes,
 * change gravity, size and offsets, pad the decor view to form margins, and write the attributes
 * back. Clicks on registered views come back through this dialog's onClick to one shared
 * OnCloseListener, which gets the dialog and the clicked view id.
 */
package com.lanroza.tuhu.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanroza.lib_base.click.ClickFilter;
import com.lanroza.tuhu.R;

public class BaseDialog extends Dialog implements View.OnClickListener {
    private OnCloseListener mListener;
    /**
     * Kept so that onCreate, which runs on the first show, applies the latest outside-touch
     * choice; setOnTouchOutside also applies it at once.
     */
    private boolean mIsDismiss = true;//按钮触摸外面关闭

    /**
     * The layout is inflated during construction, so getView and the text setters work before show
     * is called.
     */
    public BaseDialog(Context context, int themeId, int res) {
        super(context, themeId);
        mContext = context;
        setContentView(res);
    }

    /**
     * Read only by the margin-based setDialogLocation overloads, to get the screen width.
     */
    private Context mContext;

    private BaseDialog(Context context, int themeId, View v) {
        super(context, themeId);
        this.mContext = context;
        setContentView(v);
    }

    /**
     * 获取Dialog工具
     *
     * @param layout 资源layout文件
     */
    public static BaseDialog showDialog(Context context, int layout) {
        // show runs onCreate, so the returned dialog is already visible and later chained setters
        // act on a live window.
        BaseDialog dialog = new BaseDialog(context, R.style.common_base_dialog, layout);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 默认按屏幕外其他地方关闭
        setCanceledOnTouchOutside(mIsDismiss);
    }

    /**
     * 设置宽度和背景dim
     *
     * @param gravity 未使用
     * @param left    距屏幕左侧边距
     * @param top     距屏幕顶部边距
     * @param right   距屏幕右侧边距
     * @param bottom  距屏幕下端边距，同时作为显示的位置
     */
    public BaseDialog setDialogLocation(int gravity, int left, int top, int right, int bottom) {
        // Without a window there is nothing to position, so the dialog is returned unchanged; the
        // other window setters follow the same rule.
        if (getWindow() == null) {
            return this;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = bottom; //设置显示位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置高度
        // Decor view padding with a MATCH_PARENT width turns these values into gaps between the
        // screen edges and the dialog content.
        getWindow().getDecorView().setPadding(left, top, right, bottom);
        // Edits to lp reach the window only through setAttributes, so this call must come after
        // all of them.
        getWindow().setAttributes(lp);
        return this;
    }

    public int getScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        // From API R on, the real metrics of the full display are read; older versions use
        // getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        return metrics.widthPixels;
    }

    /**
     * 设置宽度和背景dim
     *
     * @param gravity 显示的位置
     *                距屏幕0.066 margin距离
     */
    public BaseDialog setDialogLocation(int gravity) {
        if (getWindow() == null) {
            return this;
        }

        // The margin is 6.6% of the screen width, truncated: a 1080 px wide screen gives 1080 *
        // 0.066 = 71.28, so 71 px.
        int margin = (int) (getScreenWidth(mContext) * 0.066);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = gravity; //设置显示位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置高度
        // The same margin on all four sides keeps a full-width dialog clear of every screen edge.
        getWindow().getDecorView().setPadding(margin, margin, margin, margin);
        getWindow().setAttributes(lp);
        return this;
    }

    /**
     * 设置宽度和背景dim
     *
     * @param gravity 显示的位置
     *                距屏幕0.066 margin距离
     * @param x       位置平移量
     * @param y       位置平移量
     */
    public BaseDialog setDialogLocation(int gravity, int x, int y) {
        if (getWindow() == null) {
            return this;
        }

        int margin = (int) (getScreenWidth(mContext) * 0.066);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = gravity; //设置显示位置
        // x and y shift the window away from the spot that gravity picks.
        lp.x = x;
        lp.y = y;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置高度
        getWindow().getDecorView().setPadding(margin, margin, margin, margin);
        getWindow().setAttributes(lp);
        return this;
    }

    /**
     * 设置显示动画
     *
     * @param resId 动画ID
     */
    public BaseDialog setAnimation(int resId) {
        Window w = getWindow();
        if (w == null) {
            return this;
        }
        w.setWindowAnimations(resId);
        return this;
    }

    /**
     * 点击dialog外面是否消失
     *
     * @param isDismiss 是否消失
     */
    public BaseDialog setOnTouchOutside(boolean isDismiss) {
        mIsDismiss = isDismiss;
        setCanceledOnTouchOutside(mIsDismiss);
        return this;
    }

    /**
     * 按back键是否可以取消
     *
     * @param canceled 是否可以取消
     */
    public BaseDialog setBackCancel(boolean canceled) {
        setCancelable(canceled);
        return this;
    }

    /***** 所见即所得 *******/

    /**
     * 获取View
     *
     * @param viewId 控件id
     */
    public <T extends View> T getView(int viewId) {
        // findViewById gives null for an id that is not in the dialog's layout, and setText and
        // setVisible would then fail on it, so their ids must exist.
        return findViewById(viewId);
    }

    /**
     * 设置TextView Text
     *
     * @param viewId 控件id
     * @param value  文字内容
     */
    public BaseDialog setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseDialog setText(int viewId, Spanned value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseDialog setText(int viewId, SpannableStringBuilder value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * View是否可见
     *
     * @param viewId 控件id
     * @param visi   是否可见
     */
    public BaseDialog setVisible(int viewId, boolean visi) {
        View view = getView(viewId);
        if (visi) {
            view.setVisibility(View.VISIBLE);
        } else {
            // false hides the view with GONE, so it also gives up its layout space; the int
            // overload allows INVISIBLE.
            view.setVisibility(View.GONE);
        }
        return this;
    }


    public BaseDialog setVisible(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    /**
     * 注册on click事件
     *
     * @param listener 事件监听
     * @param viewIds  控件ids
     */
    public BaseDialog setViewListener(OnCloseListener listener, int... viewIds) {
        // One listener serves every view; a later call replaces it for views registered earlier
        // too, because onClick reads this field at click time.
        this.mListener = listener;
        for (int viewId : viewIds) {
            // Ids not found in the layout are skipped instead of failing.
            if (getView(viewId) != null) {
                getView(viewId).setOnClickListener(this);
                ClickFilter.setFilter(getView(viewId));
            }
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            // The listener gets the dialog so it can dismiss it itself; a click does not close the
            // dialog on its own.
            mListener.onClick(this, view.getId());
        }
    }

    /**
     * Callback for views registered through setViewListener, called with this dialog and the id of
     * the clicked view.
     */
    public interface OnCloseListener {
        void onClick(BaseDialog dialog, int viewId);
    }

}
