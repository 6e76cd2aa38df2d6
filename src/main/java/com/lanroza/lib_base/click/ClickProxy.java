package com.lanroza.lib_base.click;

import android.os.SystemClock;
import android.view.View;

/**
 * Wraps a click listener so that taps coming faster than one per MIN_INTERVAL ms after the last
 * passed one are dropped (no double submits).
 */
public class ClickProxy implements View.OnClickListener {

    private static final long MIN_INTERVAL = 800;

    private final View.OnClickListener mOrigin;
    private long mLastClick = -MIN_INTERVAL;

    public ClickProxy(View.OnClickListener origin) {
        mOrigin = origin;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClick < MIN_INTERVAL) {
            return;
        }
        mLastClick = now;
        if (mOrigin != null) {
            mOrigin.onClick(v);
        }
    }
}
