package com.lanroza.lib_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages change only when the code asks (tabs), unless swiping is allowed with
 * setScrollable(true). Code-driven page changes jump without the sliding animation.
 */
public class NoneAutoScrollViewpager extends ViewPager {

    private boolean mScrollable;

    public NoneAutoScrollViewpager(Context context) {
        super(context);
    }

    public NoneAutoScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
