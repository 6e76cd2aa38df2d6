/*
 * A process-wide singleton shows a loading dialog and counts show requests, so that the dialog
 * closes only after as many dismiss calls as shows. The counter goes up at once on the calling
 * thread. Building, showing and closing the dialog, and the decrement, run as tasks posted to the
 * main looper, so they run in the order they were posted.
 */
package com.lanroza.lib_base.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import com.lanroza.lib_base.R;
import com.lanroza.lib_base.dialog.CommonBaseDialog;
import com.lanroza.lib_base.utils.AppUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * description：加载动画和waitDialog管理类(防止快速显示、取消后出现重新显示的问题)
 */
public class LoadingManager {

    /**
     * volatile, so the double-checked locking in getInstance cannot publish a half-built instance.
     */
    private static volatile LoadingManager instance = null;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Example: show, show, dismiss leaves 1 and the dialog stays up; a second dismiss reaches 0
     * and closes it. An extra dismiss would go below 0, and the reset to 0 below stops that from
     * swallowing a later show.
     */
    private final AtomicInteger loadingCount = new AtomicInteger(0);
    private CommonBaseDialog mCommonBaseDialog;

    private LoadingManager() {

    }

    public static LoadingManager getInstance() {
        if (instance == null) {
            synchronized (LoadingManager.class) {
                if (instance == null) {
                    instance = new LoadingManager();
                }
            }
        }
        return instance;
    }

    public void showLoading(Context context) {
        showLoading(context, "加载中...");
    }

    public void showLoading(final Context context, final String message) {
        // An unusable context returns here without counting.
        if (!AppUtils.isValidActivityContext(context)) {
            return;
        }
        loadingCount.incrementAndGet();
        handler.post(() -> {
            // While a dialog is visible, a further show only raises the count and creates no
            // second dialog.
            if (mCommonBaseDialog != null && mCommonBaseDialog.isShowing()) {
                return;
            }
            mCommonBaseDialog = new CommonBaseDialog(context, R.layout.dialog_loading)
                    .setText(R.id.tv_tip, message)
                    .setOnTouchOutside(false)
                    .setDialogLocation(Gravity.CENTER)
                    .setBackCancel(true);
            mCommonBaseDialog.show();
        });
    }

    public void dismiss() {
        handler.post(() -> {
            if (loadingCount.decrementAndGet() <= 0) {
                if (isLoadingShow()) {
                    mCommonBaseDialog.dismiss();
                }
                // Cleared even when the dialog is no longer showing, so the next show builds a
                // fresh one.
                mCommonBaseDialog = null;
                loadingCount.set(0);
            }
        });
    }

    public boolean isLoadingShow() {
        return mCommonBaseDialog != null && mCommonBaseDialog.isShowing();
    }

}
