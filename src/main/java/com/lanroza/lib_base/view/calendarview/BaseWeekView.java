/*
 * Lays out one week as a single row of seven cells. setWeek fills the shared day list from a first
 * day, and onMeasure fixes the height to the row height from setup. onDraw hands each day and its
 * left edge to the subclass's drawItem, and indexAt maps a tap's x to a column.
 */
package com.lanroza.lib_base.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The seven days of one week in a single row.
 */
public abstract class BaseWeekView extends BaseView {

    public BaseWeekView(Context context) {
        super(context);
    }

    /** Shows the week that starts with the given day. */
    void setWeek(MyCalendar firstDay) {
        // Cleared so that repeated calls leave seven days rather than adding to them.
        mItems.clear();
        for (int i = 0; i < 7; i++) {
            MyCalendar day = firstDay.plusDays(i);
            // A week row treats all seven days as current-month days, even when the row spans two
            // months.
            day.setCurrentMonth(true);
            mItems.add(day);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            drawItem(canvas, mItems.get(i), i, getCellLeft(i));
        }
    }

    abstract void drawItem(Canvas canvas, MyCalendar calendar, int index, int x);

    @Override
    int indexAt(float x, float y) {
        // With 20 px left padding and 148 px cells, x = 500 gives column (500 - 20) / 148 = 3;
        // taps left of the padding or past the seventh column give -1.
        if (mItemWidth <= 0 || x < getCellLeft(0)) {
            return -1;
        }
        int column = (int) ((x - getCellLeft(0)) / mItemWidth);
        return column > 6 ? -1 : column;
    }
}
