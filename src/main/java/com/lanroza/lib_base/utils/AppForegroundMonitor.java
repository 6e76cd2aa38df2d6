/*
 * Keeps one app-wide count of activities that are started but not yet stopped, driven by the
 * activity lifecycle callbacks. When the count goes from 0 to 1, every listener gets onForeground;
 * when it returns to 0, every listener gets onBackground. Only the started and stopped callbacks
 * do anything. The listeners live in a copy-on-write list, so a listener may add or remove
 * listeners during a dispatch without breaking the loop.
 */
package com.lanroza.lib_base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app's last visible screen goes away and when one comes back. The
 * application registers it for activity lifecycle callbacks.
 */
public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    public interface OnForegroundStateChangedListener {
        void onForeground();

        void onBackground();
    }

    private static final AppForegroundMonitor INSTANCE = new AppForegroundMonitor();

    private final List<OnForegroundStateChangedListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Moving from one screen to another starts the new activity before the old one is stopped, so
     * the count stays above zero and no background event fires.
     */
    private int startedCount;

    public static AppForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public void addListener(OnForegroundStateChangedListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified at most once per
        // transition.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnForegroundStateChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: the test sees the old value, so only the first started activity fires
        // onForeground.
        if (startedCount++ == 0) {
            for (OnForegroundStateChangedListener listener : listeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The positive check keeps the count from going below zero when a stop arrives without a
        // matching start, such as for an activity started before the callbacks were registered.
        if (startedCount > 0 && --startedCount == 0) {
            for (OnForegroundStateChangedListener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
