package com.lanroza.tuhu.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * While sliding is enabled, both touch overrides pass to ViewPager's handling, so a swipe turns the
 * page. While disabled, pages change only through setCurrentItem.
 */
public class CustomNoSlideViewPager extends ViewPager {
    private boolean isSlidingEnable = true;

    public CustomNoSlideViewPager(Context context) {
        super(context);
    }

    public CustomNoSlideViewPager(Context context,AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isSlidingEnable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When true, ViewPager decides which gestures to take from child views. When false, children
        // receive all touches.
        return isSlidingEnable && super.onInterceptTouchEvent(ev);
    }

    public void setSlidingEnable(boolean slidingEnable) {
        isSlidingEnable = slidingEnable;
    }
}
