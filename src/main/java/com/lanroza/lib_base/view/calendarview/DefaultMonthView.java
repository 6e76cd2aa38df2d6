/*
 * Draws each day of the default month view. A selected day gets a filled circle, and a marked day
 * gets its mark's text, or a dot when the text is empty, under the number. When a mark is shown,
 * the number moves up. DefaultMonthView only passes each hook to a DayPainter, which the default
 * week view also uses. The painter's sizes are computed in onPreview, so drawing before it gives a
 * circle and dot of radius 0.
 */
package com.lanroza.lib_base.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

/**
 * The month view used unless another is set: a filled circle behind the selected day, the mark's
 * text (or a dot) under the day number.
 */
public class DefaultMonthView extends MonthView {

    /**
     * The painter reads the item size, paints and text baseline from this view on every call, so
     * it always uses the current values.
     */
    private final DayPainter mPainter = new DayPainter(this);

    public DefaultMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Caches the radii for the current item size; each draw call below depends on them.
        mPainter.onPreview();
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, MyCalendar calendar, int x, int y, boolean hasScheme) {
        mPainter.drawSelected(canvas, x, y);
        // Returning true makes MonthView draw the mark over the selected circle.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, MyCalendar calendar, int x, int y) {
        // The selected flag is found again by date equality with the calendar's selected day, so
        // the mark takes its selected colour.
        mPainter.drawScheme(canvas, calendar, x, y, calendar.equals(mCalendarView.getSelectedCalendar()));
    }

    @Override
    protected void onDrawText(Canvas canvas, MyCalendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        mPainter.drawText(canvas, calendar, x, y, isSelected);
    }

    /** The drawing shared by the default month and week views. */
    static class DayPainter {
        private final BaseView mView;
        private float mRadius;
        private float mDotRadius;

        DayPainter(BaseView view) {
            mView = view;
        }

        /**
         * The circle radius is 42% of the smaller item side. For a 100×80 item that is 33.6 px.
         * The dot radius is 2.5 dp, converted to pixels.
         */
        void onPreview() {
            mRadius = Math.min(mView.mItemWidth, mView.mItemHeight) * 0.42f;
            mDotRadius = 2.5f * mView.getResources().getDisplayMetrics().density;
        }

        void drawSelected(Canvas canvas, int x, int y) {
            canvas.drawCircle(x + mView.mItemWidth / 2f, y + mView.mItemHeight / 2f, mRadius, mView.mSelectedPaint);
        }

        /**
         * The mark is centred horizontally and sits 0.6 radius below the item centre, which is
         * 20.16 px for a 33.6 px radius. On a selected day its colour is selectSchemeColor, or
         * white when that is 0; otherwise it is the scheme paint's own colour.
         */
        void drawScheme(Canvas canvas, MyCalendar calendar, int x, int y, boolean selected) {
            float cx = x + mView.mItemWidth / 2f;
            float below = y + mView.mItemHeight / 2f + mRadius * 0.6f;
            int color = selected ? (calendar.getSelectSchemeColor() != 0 ? calendar.getSelectSchemeColor() : Color.WHITE)
                    : mView.mSchemePaint.getColor();
            if (!TextUtils.isEmpty(calendar.getScheme())) {
                Paint label = mView.mSchemeLabelPaint;
                label.setColor(color);
                canvas.drawText(calendar.getScheme(), cx, below, label);
            } else {
                // The shared scheme paint is recoloured only for this dot and then restored, so
                // later days still get its configured colour.
                int old = mView.mSchemePaint.getColor();
                mView.mSchemePaint.setColor(color);
                canvas.drawCircle(cx, below, mDotRadius, mView.mSchemePaint);
                mView.mSchemePaint.setColor(old);
            }
        }

        void drawText(Canvas canvas, MyCalendar calendar, int x, int y, boolean selected) {
            Paint paint;
            // Paints are chosen by precedence: selected, then today, then a current-month day in
            // range, and anything else is drawn as another month.
            if (selected) {
                paint = mView.mSelectTextPaint;
            } else if (calendar.isCurrentDay()) {
                paint = mView.mCurDayTextPaint;
            } else if (calendar.isCurrentMonth() && mView.isInRange(calendar)) {
                paint = mView.mCurMonthTextPaint;
            } else {
                paint = mView.mOtherMonthTextPaint;
            }
            // With a mark under it the number moves up a little.
            float shift = calendar.hasScheme() ? mRadius * 0.25f : 0;
            // For a 33.6 px radius, a marked day's number is drawn 8.4 px above the normal
            // baseline.
            canvas.drawText(String.valueOf(calendar.getDay()), x + mView.mItemWidth / 2f, y + mView.mTextBaseLine - shift, paint);
        }
    }
}
