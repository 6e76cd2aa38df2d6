package com.lanroza.tuhu.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Neither touch override calls ViewPager's handling, so a swipe never turns the page. Pages change
 * only through setCurrentItem.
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
        return isSlidingEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When true, every gesture is taken from child views. When false, children receive all
        // touches.
        return isSlidingEnable;
    }

    public void setSlidingEnable(boolean slidingEnable) {
        isSlidingEnable = slidingEnable;
    }
}
