/*
 * Schedules notification-guide dialog work on the shared thread pool for a caller-supplied
 * listener. One instance, created lazily by the holder class, keeps the time of the last accepted
 * try. Repeated tryShowGuideDialog calls that PushController judges too close to it are rejected
 * on the calling thread with state 1002. showGuideDialog has no such throttle.
 * getActivityStateCode returns 0 when an activity can host the dialog, otherwise an error code.
 */
package com.vivo.push.guide;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushController;
import com.vivo.push.restructure.PushRuntime;
import com.vivo.push.util.LogUtil;
import com.vivo.push.util.ThreadPoolUtil;

public final class NotifyGuideDialogManager {

    /**
     * Holds an elapsedRealtime value, so it is unaffected by wall-clock changes; it is 0 until the
     * first accepted try.
     */
    private long lastShowTime = 0;

    private NotifyGuideDialogManager() {

    }

    public static NotifyGuideDialogManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 单例持有类
     */
    private static final class InstanceHolder {
        /**
         * The JVM initializes this holder only on the first getInstance call, and class
         * initialization makes the creation happen once.
         */
        private static final NotifyGuideDialogManager INSTANCE =
                new NotifyGuideDialogManager();
    }

    /**
     * 显示弹框
     */
    public final void showGuideDialog(Activity activity, IPushActionListener listener) {
        // With no listener nothing is scheduled and no result is reported.
        if (listener == null) {
            return;
        }
        ThreadPoolUtil.getExecutor().execute(new ShowGuideDialogTask(this, activity, listener));

    }

    /**
     * 如果满足条件尝试显示弹框
     */
    public final void tryShowGuideDialog(final Activity activity, final IPushActionListener listener, final long allGuideFlag) {
        if (listener == null) {
            return;
        }
        if (!PushController.getInstance().isCallIntervalEnough(lastShowTime)) {
            LogUtil.log("NotifyGuideDialogManage", "tryShowGuideDialog: isCallingTooQuick, return");
            listener.onStateChanged(1002);
            return;
        }
        // The timestamp is taken before the task runs, so a try that later fails still counts
        // toward the interval.
        lastShowTime = SystemClock.elapsedRealtime();
        ThreadPoolUtil.getExecutor().execute(new TryShowGuideDialogTask(this, activity, listener, allGuideFlag));
    }

    /**
     * 检查 Activity 是否可显示弹框: 0 表示可以, 否则返回对应错误码
     */
    static int getActivityStateCode(Activity activity) {
        // A missing, finishing or hidden activity yields 8105 before
        // the support and block checks run.
        if (activity != null && !activity.isFinishing() && activity.getWindow() != null
                && activity.getWindow().getDecorView() != null
                && activity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            // The support check runs before the block check, so a visible activity on an
            // unsupported system returns 8106 even if it would also be blocked.
            if (!PushRuntime.getInstance().getSystemConfig().isSupported(16384)) {
                return 8106;
            }
            if (PushRuntime.getInstance().getGuideChecker().isBlocked(activity)) {
                return 8107;
            }
            return 0;
        }
        return 8105;
    }
}
