/*
 * Draws one row of days for single-day picking. For each day, drawItem checks selection by date
 * equality with the calendar's selected day and then calls the subclass hooks in order: the
 * selected background, then the mark, then the text. No y is passed, because a week is one row.
 */
package com.lanroza.lib_base.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Week view for picking one day: subclasses draw the selected background, the mark and the text.
 */
public abstract class WeekView extends BaseWeekView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    void drawItem(Canvas canvas, MyCalendar calendar, int index, int x) {
        // Only the date is compared here; the scheme fields play no part in equality.
        boolean isSelected = calendar.equals(mCalendarView.getSelectedCalendar());
        prepare(calendar, isSelected);
        boolean hasScheme = calendar.hasScheme();
        if (isSelected) {
            // The && stops onDrawScheme when onDrawSelected returns false, so a subclass can hide
            // the mark under its selection.
            if (onDrawSelected(canvas, calendar, x, hasScheme) && hasScheme) {
                onDrawScheme(canvas, calendar, x);
            }
        } else if (hasScheme) {
            onDrawScheme(canvas, calendar, x);
        }
        // The text is always drawn, last, whether or not the day is selected.
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, MyCalendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, MyCalendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, MyCalendar calendar, int x, boolean hasScheme, boolean isSelected);
}
