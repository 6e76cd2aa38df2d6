/*
 * Click listener that calls onNoDoubleClick only when more than MIN_CLICK_DELAY_TIME ms have
 * passed since this instance last accepted a click.
 */
package com.lanroza.tuhu.common.utils;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    //两次点击的间隔时间
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        //获取当前系统时间
        long currentTime = Calendar.getInstance().getTimeInMillis();
        //判断间隔时间是否大于1秒，大于1秒是可点击
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            // Only accepted clicks reset the timer: of clicks at 0, 500 and 1001 ms, the first and
            // third pass.
            lastClickTime = currentTime;
            onNoDoubleClick(view);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
