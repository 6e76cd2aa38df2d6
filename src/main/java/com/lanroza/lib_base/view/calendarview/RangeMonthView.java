package com.lanroza.lib_base.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Month view for picking a range of days. A selected day is told whether the days before and
 * after it are selected too, so the range can be drawn as one band.
 */
public abstract class RangeMonthView extends BaseMonthView {

    public RangeMonthView(Context context) {
        super(context);
    }

    @Override
    void drawItem(Canvas canvas, MyCalendar calendar, int index, int x, int y) {
        boolean isSelected = mCalendarView.isInSelectedRange(calendar);
        prepare(calendar, isSelected);
        boolean hasScheme = calendar.hasScheme();
        if (isSelected) {
            boolean gotoPre = mCalendarView.isInSelectedRange(calendar.plusDays(-1));
            boolean gotoNext = mCalendarView.isInSelectedRange(calendar.plusDays(1));
            if (onDrawSelected(canvas, calendar, x, y, hasScheme, gotoPre, gotoNext) && hasScheme) {
                onDrawScheme(canvas, calendar, x, y, true);
            }
        } else if (hasScheme) {
            onDrawScheme(canvas, calendar, x, y, false);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    /**
     * Draws the selected background; gotoPre and gotoNext say whether the previous and the next
     * day are selected too. Returns whether the mark is drawn over it.
     */
    protected abstract boolean onDrawSelected(Canvas canvas, MyCalendar calendar, int x, int y, boolean hasScheme,
                                              boolean gotoPre, boolean gotoNext);

    protected abstract void onDrawScheme(Canvas canvas, MyCalendar calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, MyCalendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
