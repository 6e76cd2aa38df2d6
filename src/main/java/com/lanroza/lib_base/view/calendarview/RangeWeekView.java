/*
 * Draws one row of days when a range is picked. For each day, drawItem decides whether it is in
 * the selected range and draws up to three layers in a fixed order: the selected background, then
 * the mark, then the text. Each selected day is told whether its neighbours are selected too, so
 * subclasses can join the days into a band.
 */
package com.lanroza.lib_base.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Week view for picking a range of days; see RangeMonthView.
 */
public abstract class RangeWeekView extends BaseWeekView {

    public RangeWeekView(Context context) {
        super(context);
    }

    @Override
    void drawItem(Canvas canvas, MyCalendar calendar, int index, int x) {
        // Range membership comes from the calendar view, and prepare receives it before any
        // drawing happens.
        boolean isSelected = mCalendarView.isInSelectedRange(calendar);
        prepare(calendar, isSelected);
        boolean hasScheme = calendar.hasScheme();
        if (isSelected) {
            // The neighbours are found by adding or subtracting one day, so this also works across
            // month and year boundaries. The first day of a range gets gotoPre false, the last
            // gets gotoNext false, and a single selected day gets both false.
            boolean gotoPre = mCalendarView.isInSelectedRange(calendar.plusDays(-1));
            boolean gotoNext = mCalendarView.isInSelectedRange(calendar.plusDays(1));
            // The mark is drawn over a selected day only when onDrawSelected returns true; an
            // unselected marked day always gets its mark.
            if (onDrawSelected(canvas, calendar, x, hasScheme, gotoPre, gotoNext) && hasScheme) {
                onDrawScheme(canvas, calendar, x, true);
            }
        } else if (hasScheme) {
            onDrawScheme(canvas, calendar, x, false);
        }
        // The text is drawn last so it sits above the background and the mark.
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, MyCalendar calendar, int x, boolean hasScheme,
                                              boolean gotoPre, boolean gotoNext);

    protected abstract void onDrawScheme(Canvas canvas, MyCalendar calendar, int x, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, MyCalendar calendar, int x, boolean hasScheme, boolean isSelected);
}
