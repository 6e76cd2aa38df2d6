package com.lanroza.lib_base.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Month view for picking one day: subclasses draw the selected background, the mark and the text.
 */
public abstract class MonthView extends BaseMonthView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    void drawItem(Canvas canvas, MyCalendar calendar, int index, int x, int y) {
        boolean isSelected = calendar.equals(mCalendarView.getSelectedCalendar())
                && (calendar.isCurrentMonth() || mCalendarView.mMonthShowMode != CalendarView.MODE_ONLY_CURRENT);
        prepare(calendar, isSelected);
        boolean hasScheme = calendar.hasScheme();
        if (isSelected) {
            if (onDrawSelected(canvas, calendar, x, y, hasScheme) && hasScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
        } else if (hasScheme) {
            onDrawScheme(canvas, calendar, x, y);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    /** Draws the selected background; returns whether the mark is drawn over it. */
    protected abstract boolean onDrawSelected(Canvas canvas, MyCalendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, MyCalendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, MyCalendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
