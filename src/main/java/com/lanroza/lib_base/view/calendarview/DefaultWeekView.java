/*
 * Draws the default week view by passing each hook to the month view's DayPainter, so both look
 * the same. The week hooks carry no y coordinate, so 0 is passed and every cell is measured from
 * the top of the view.
 */
package com.lanroza.lib_base.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The week view used unless another is set; drawn like DefaultMonthView.
 */
public class DefaultWeekView extends WeekView {

    private final DefaultMonthView.DayPainter mPainter = new DefaultMonthView.DayPainter(this);

    public DefaultWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        mPainter.onPreview();
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, MyCalendar calendar, int x, boolean hasScheme) {
        mPainter.drawSelected(canvas, x, 0);
        // Returning true lets WeekView draw the mark over the selected circle.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, MyCalendar calendar, int x) {
        // Selection is checked again by date equality here so the painter can pick the selected
        // mark colour.
        mPainter.drawScheme(canvas, calendar, x, 0, calendar.equals(mCalendarView.getSelectedCalendar()));
    }

    @Override
    protected void onDrawText(Canvas canvas, MyCalendar calendar, int x, boolean hasScheme, boolean isSelected) {
        mPainter.drawText(canvas, calendar, x, 0, isSelected);
    }
}
