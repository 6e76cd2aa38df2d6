package com.lanroza.lib_base.view.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanroza.lib_base.R;

/**
 * Holds a CalendarView above the content that goes with it. Expanded, the calendar shows whole
 * months; shrunk, only the week of the picked day, leaving more room to the content.
 */
public class CalendarLayout extends LinearLayout {

    private static final int SHOW_BOTH = 0;
    private static final int SHOW_ONLY_WEEK = 1;
    private static final int SHOW_ONLY_MONTH = 2;
    private static final int STATUS_SHRINK = 1;

    private final int mShowMode;
    private final int mDefaultStatus;
    private CalendarView mCalendarView;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CalendarLayout);
        mShowMode = ta.getInt(R.styleable.CalendarLayout_calendar_show_mode, SHOW_BOTH);
        mDefaultStatus = ta.getInt(R.styleable.CalendarLayout_default_status, 0);
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCalendarView = findCalendarView(this);
        if (mCalendarView == null) {
            return;
        }
        if (mShowMode == SHOW_ONLY_WEEK || (mShowMode == SHOW_BOTH && mDefaultStatus == STATUS_SHRINK)) {
            mCalendarView.showWeekView();
        }
    }

    private static CalendarView findCalendarView(View view) {
        if (view instanceof CalendarView) {
            return (CalendarView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CalendarView found = findCalendarView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public boolean isExpand() {
        return mCalendarView != null && mCalendarView.isMonthViewShown();
    }

    /** Shows whole months (not in the only-week mode); returns whether it did. */
    public boolean expand() {
        if (mCalendarView == null || mShowMode == SHOW_ONLY_WEEK) {
            return false;
        }
        mCalendarView.showMonthView();
        return true;
    }

    /** Shows only the picked day's week (not in the only-month mode); returns whether it did. */
    public boolean shrink() {
        if (mCalendarView == null || mShowMode == SHOW_ONLY_MONTH) {
            return false;
        }
        mCalendarView.showWeekView();
        return true;
    }
}
