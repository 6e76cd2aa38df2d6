/*
 * The single-row week strip version of the range painter: selected days form a band of half bars,
 * full bars and end circles, and marked days get outlined circles. onPreviewHook sets the shared
 * radius and the stroke style. The cell methods take only an x, because every cell sits in the
 * same one row.
 */
package com.lanroza.lib_base.view.calendarview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanroza.lib_base.view.calendarview.MyCalendar;
import com.lanroza.lib_base.view.calendarview.RangeWeekView;

public class CustomRangeWeekView extends RangeWeekView {

    /**
     * Only set in onPreviewHook from the cell size; 0 until then.
     */
    private int mRadius;

    public CustomRangeWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Same integer steps as the month view: a 90 px side gives 18 * 2 = 36.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, MyCalendar calendar, int x, boolean hasScheme, boolean gotoPre, boolean gotoNext) {
        int selectX = x + mItemWidth / 2;
        // With one row there is no y; the vertical center is half the item height.
        int selectY = mItemHeight / 2;
        // The left or right edge of the cell is filled when gotoPre or gotoNext is set, so
        // neighbouring selected days merge into a bar. A circle is drawn unless both flags are
        // set.
        if (gotoPre) {
            if (gotoNext) {
                canvas.drawRect(x, selectY - mRadius, x + mItemWidth, selectY + mRadius, mSelectedPaint);
            } else {
                canvas.drawRect(x, selectY - mRadius, selectX, selectY + mRadius, mSelectedPaint);
                canvas.drawCircle(selectX, selectY, mRadius, mSelectedPaint);
            }
        } else {
            if (gotoNext) {
                canvas.drawRect(selectX, selectY - mRadius, x + mItemWidth, selectY + mRadius, mSelectedPaint);
            }
            canvas.drawCircle(selectX, selectY, mRadius, mSelectedPaint);
        }
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, MyCalendar calendar, int x, boolean isSelected) {
        int selectX = x + mItemWidth / 2;
        int selectY = mItemHeight / 2;
        canvas.drawCircle(selectX, selectY, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, MyCalendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is used as the absolute baseline, since every cell starts at the top of
        // the row.
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        final boolean isInRange = isInRange(calendar);
        final boolean isCalendarIntercept = onCalendarIntercept(calendar);

        // Text paint order: selected first, then today, then in-month, in-range and not
        // intercepted days, and finally the other-month paint for the rest.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :  // 如果是今天
                            calendar.isCurrentMonth() && isInRange && !isCalendarIntercept ? mSchemeTextPaint :
                            mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && !isCalendarIntercept ? mCurMonthTextPaint :
                                    mOtherMonthTextPaint);
        }
    }

}
