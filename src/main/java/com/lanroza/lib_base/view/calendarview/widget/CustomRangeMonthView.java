/*
 * Paints the cells of a month grid for RangeMonthView so that a selected range looks like one
 * connected band. onPreviewHook derives the circle radius from the cell size. onDrawSelected joins
 * each selected cell to its neighbours with rectangles and rounds the ends with circles. Marked
 * days get outlined circles, and onDrawText picks a text paint from selection, marks, today, month
 * and range.
 */
package com.lanroza.lib_base.view.calendarview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanroza.lib_base.view.calendarview.MyCalendar;
import com.lanroza.lib_base.view.calendarview.RangeMonthView;

public class CustomRangeMonthView extends RangeMonthView {

    /**
     * Stays 0 until onPreviewHook runs; every drawing method relies on it.
     */
    private int mRadius;


    public CustomRangeMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer math divides before multiplying: a 100 px side gives 40, and a 37 px side gives
        // 7 * 2 = 14, not 14.8.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Stroke style makes the scheme circles outlines rather than filled discs.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, MyCalendar calendar, int x, int y, boolean hasScheme, boolean gotoPre, boolean gotoNext) {
        int selectX = x + mItemWidth / 2;
        int selectY = y + mItemHeight / 2;
        // gotoPre stretches the band to the cell's left edge and gotoNext to its right edge. With
        // both, a full-width bar and no circle; with one, a half bar capped by a circle; with
        // neither, just a circle.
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
    protected void onDrawScheme(Canvas canvas, MyCalendar calendar, int x, int y, boolean isSelected) {
        int selectX = x + mItemWidth / 2;
        int selectY = y + mItemHeight / 2;
        canvas.drawCircle(selectX, selectY, mRadius, mSchemePaint);//绘制圆形
    }

    @Override
    protected void onDrawText(Canvas canvas, MyCalendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The baseline is offset from the cell's top y.
        float baselineY = y + mTextBaseLine;
        int cx = x + mItemWidth / 2;
        final boolean isInRange = isInRange(calendar);
        final boolean isCalendarIntercept = onCalendarIntercept(calendar);

        // A selected day always uses the select paint. Otherwise today always uses the current-day
        // paint, even outside the range or when intercepted. Other days get the scheme or
        // current-month paint only when they are in the current month, in range and not
        // intercepted, and the other-month paint in every other case.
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
