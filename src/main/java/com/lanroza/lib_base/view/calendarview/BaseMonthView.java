/*
 * Fills mItems and mLineCount in setMonth, and drawing, measuring and hit-testing all read them.
 * setMonth shifts the grid so day 1 lands in the column the owning CalendarView gives it. It marks
 * each cell as inside or outside the month. It requests a layout because the row count can change.
 */
package com.lanroza.lib_base.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The days of one month in rows of a week, with the days of the neighbour months that fill the
 * first and last row (hidden in the only-current mode, six rows in the fixed mode).
 */
public abstract class BaseMonthView extends BaseView {

    protected int mYear;
    protected int mMonth;
    protected int mLineCount;

    public BaseMonthView(Context context) {
        super(context);
    }

    void setMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems.clear();
        MyCalendar first = new MyCalendar(year, month, 1);
        int offset = mCalendarView.columnOf(first);
        int days = first.toJavaCalendar().getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Example: a 31-day month starting in column 5 needs (5 + 31 + 6) / 7 = 6 rows; a 28-day
        // month starting in column 0 needs 4.
        mLineCount = mCalendarView.mMonthShowMode == CalendarView.MODE_FIX ? 6 : (offset + days + 6) / 7;
        // The leading cells of the first row take the last offset days of the previous month.
        MyCalendar start = first.plusDays(-offset);
        for (int i = 0; i < mLineCount * 7; i++) {
            MyCalendar day = start.plusDays(i);
            day.setCurrentMonth(day.isSameMonth(year, month));
            mItems.add(day);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mLineCount * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean onlyCurrent = mCalendarView.mMonthShowMode == CalendarView.MODE_ONLY_CURRENT;
        for (int i = 0; i < mItems.size(); i++) {
            MyCalendar calendar = mItems.get(i);
            if (onlyCurrent && !calendar.isCurrentMonth()) {
                continue;
            }
            drawItem(canvas, calendar, i, getCellLeft(i % 7), (i / 7) * mItemHeight);
        }
    }

    abstract void drawItem(Canvas canvas, MyCalendar calendar, int index, int x, int y);

    @Override
    int indexAt(float x, float y) {
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return -1;
        }
        // A point right of the last column gives a column above 6. A point left of the first cell
        // is caught by the x check, because the cast alone rounds small negatives to 0.
        int column = (int) ((x - getCellLeft(0)) / mItemWidth);
        int row = (int) (y / mItemHeight);
        if (x < getCellLeft(0) || column > 6 || row >= mLineCount) {
            return -1;
        }
        return row * 7 + column;
    }
}
