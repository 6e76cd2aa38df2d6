/*
 * Holds the state every calendar page shares and turns taps into day clicks. CalendarView creates
 * a page and calls setup, which copies its colours, text size and row height into the paints and
 * fields; the subclass then fills mItems. onSizeChanged derives the cell width and text baseline,
 * then calls onPreviewHook. Before drawing a day a subclass calls prepare, which reads
 * mCalendarView without a null check and so needs setup to have run. A tap is a down and an up
 * within the touch slop: indexAt maps its point to an mItems index, and that day goes to
 * CalendarView.onDayClick.
 */
package com.lanroza.lib_base.view.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * What the month and week views share: the days they show, cell sizes, the paints (set from the
 * CalendarView's attributes) and tap handling. Subclasses draw each day through their hooks.
 */
public abstract class BaseView extends View {

    /**
     * Set by setup and null until then; the padding, range and touch code check for null.
     */
    CalendarView mCalendarView;

    /**
     * Days in drawing order; indexAt returns positions in this list, and tap handling reads the
     * tapped day from it.
     */
    protected final List<MyCalendar> mItems = new ArrayList<>();
    /**
     * Width of one of seven columns after horizontal padding, set in onSizeChanged; zero before
     * the first layout.
     */
    protected int mItemWidth;
    /**
     * Row height copied from the calendar in setup; week pages use it as their measured height.
     */
    protected int mItemHeight;
    /** Baseline of the day number, from the top of a cell. */
    protected float mTextBaseLine;

    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Small text under the day number (the scheme text). */
    protected final Paint mSchemeLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Movement in pixels that still counts as a tap; the move on each axis must stay strictly
     * below it.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public BaseView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Centred alignment lets subclasses pass a cell's horizontal centre as the x of drawText.
        // mSchemePaint and mSelectedPaint are left out because they fill shapes.
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint,
                mSelectTextPaint, mSchemeTextPaint, mSchemeLabelPaint}) {
            p.setTextAlign(Paint.Align.CENTER);
        }
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setStyle(Paint.Style.FILL);
    }

    /** Takes the colours and sizes of the calendar this view belongs to. */
    void setup(CalendarView calendarView) {
        mCalendarView = calendarView;
        mCurMonthTextPaint.setColor(calendarView.mCurMonthTextColor);
        mOtherMonthTextPaint.setColor(calendarView.mOtherMonthTextColor);
        mCurDayTextPaint.setColor(calendarView.mCurDayTextColor);
        mSelectTextPaint.setColor(calendarView.mSelectedTextColor);
        mSchemeTextPaint.setColor(calendarView.mSchemeMonthTextColor);
        mSchemeLabelPaint.setColor(calendarView.mSchemeTextColor);
        mSchemePaint.setColor(calendarView.mSchemeThemeColor);
        mSelectedPaint.setColor(calendarView.mSelectedThemeColor);
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint,
                mSelectTextPaint, mSchemeTextPaint}) {
            p.setTextSize(calendarView.mDayTextSize);
        }
        // The label is 60 percent of the day text size, e.g. a 30 px day size gives an 18 px
        // label.
        mSchemeLabelPaint.setTextSize(calendarView.mDayTextSize * 0.6f);
        mItemHeight = calendarView.mCalendarItemHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding counts as zero when setup has not run yet.
        int padding = mCalendarView == null ? 0 : mCalendarView.mCalendarPaddingLeft + mCalendarView.mCalendarPaddingRight;
        // Integer division drops the remainder: a 1080 px view with 20 px padding on each side
        // gives (1080 - 40) / 7 = 148 px per cell, leaving 4 px unused.
        mItemWidth = (w - padding) / 7;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        // Centres the text vertically; ascent is negative, so (ascent + descent) / 2 is the offset
        // from the baseline to the text centre. With a 104 px row, ascent -28 and descent 8, the
        // baseline is 52 + 10 = 62. Only the current-month paint is measured, and setup gives the
        // day number paints the same size.
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2;
        onPreviewHook();
    }

    /** Called once the cell size is known, before drawing. */
    protected void onPreviewHook() {
    }

    protected int getCellLeft(int column) {
        // Left x of a column, e.g. with 20 px left padding and 148 px cells, column 2 starts at
        // 316.
        return (mCalendarView == null ? 0 : mCalendarView.mCalendarPaddingLeft) + column * mItemWidth;
    }

    protected boolean isInRange(MyCalendar calendar) {
        return mCalendarView != null && mCalendarView.isInRange(calendar);
    }

    /** Days that may not be picked though they are in range; none here. */
    protected boolean onCalendarIntercept(MyCalendar calendar) {
        return false;
    }

    /** Brings the day's mark and today-flag up to date before it is drawn. */
    void prepare(MyCalendar calendar, boolean selected) {
        // Marks come from the calendar's scheme map, looked up by the day's string key.
        calendar.mergeScheme(mCalendarView.getScheme(calendar));
        calendar.setCurrentDay(calendar.equals(mCalendarView.getToday()));
        // The day's own scheme colour wins, and zero falls back to the calendar's scheme theme
        // colour. The paint is shared by all days, so it must be reset for each one.
        mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : mCalendarView.mSchemeThemeColor);
    }

    /**
     * Returns the position in mItems under the point; onTouchEvent ignores negative values and
     * values past the end of the list.
     */
    abstract int indexAt(float x, float y);

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each action returns true, so the view keeps receiving the gesture through to ACTION_UP.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // With a slop of 16 px, a 10 px move is still a tap; a move of 16 px or more on
                // either axis is not.
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    int index = indexAt(event.getX(), event.getY());
                    if (index >= 0 && index < mItems.size() && mCalendarView != null) {
                        // The second argument tells onDayClick whether a month page sent the tap,
                        // which decides if taps on other-month days are dropped.
                        mCalendarView.onDayClick(mItems.get(index), this instanceof BaseMonthView);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
