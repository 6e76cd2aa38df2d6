/*
 * LinearLayoutManager whose vertical scrolling stays blocked until setScrollEnabled(true) is
 * called; the layout otherwise behaves as the parent class does.
 */
package com.lanroza.lib_base.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NoneVerticalScrollerManager extends LinearLayoutManager {
    /**
     * Defaults to false, so a new instance cannot scroll vertically.
     */
    private boolean isScrollEnabled;

    public NoneVerticalScrollerManager(Context context) {
        super(context);
    }

    public NoneVerticalScrollerManager(Context context, int orientation,
                                       boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoneVerticalScrollerManager(Context context, AttributeSet attrs,
                                       int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void setScrollEnabled(boolean b) {
        isScrollEnabled = b;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold; a horizontal layout stays non-scrollable vertically whatever
        // the flag says.
        return isScrollEnabled && super.canScrollVertically();
    }
}
