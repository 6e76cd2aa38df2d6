/*
 * A calendar with a bar of week day names above two ViewPagers, one paging months and one paging
 * weeks, of which only one is visible at a time. The adapters build pages on demand from the
 * configured or default view classes, and page indexes count from the month or week that holds
 * mMin. When one pager moves, the other is moved to the matching page with mSyncing set, so that
 * second move reports nothing; taps arrive from the pages through onDayClick. The picked day or
 * range, the shown month and the scheme marks live here and pages read them while drawing, so
 * refreshPages redraws the pages after each change.
 */
package com.lanroza.lib_base.view.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanroza.lib_base.R;
import com.lanroza.lib_base.view.calendarview.widget.CustomRangeMonthView;
import com.lanroza.lib_base.view.calendarview.widget.CustomRangeWeekView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month calendar: a bar of week day names over pages of months (swiped or turned with
 * scrollToPre/scrollToNext), or of weeks once a CalendarLayout shrinks it. Days between the range
 * bounds can be picked, one at a time or as a range (setSelectRangeMode). Days of a scheme map are
 * marked. Months are 1 to 12 throughout.
 */
public class CalendarView extends LinearLayout {

    /**
     * Month page modes: MODE_FIX always gives six rows, and the others size the pager to the
     * month's rows. MODE_ONLY_CURRENT also drops taps from month pages on days of other months.
     */
    static final int MODE_ALL = 0;
    static final int MODE_ONLY_CURRENT = 1;
    static final int MODE_FIX = 2;

    private static final int SELECT_SINGLE = 0;
    private static final int SELECT_RANGE = 2;

    /**
     * Indexed from Sunday, like DAY_OF_WEEK - 1; the week bar rotates it by mWeekStart.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    // Look, read by the day views.
    int mCurMonthTextColor;
    int mOtherMonthTextColor;
    int mCurDayTextColor;
    int mSelectedTextColor;
    int mSelectedThemeColor;
    int mSchemeTextColor;
    int mSchemeThemeColor;
    int mSchemeMonthTextColor;
    float mDayTextSize;
    int mCalendarItemHeight;
    int mCalendarPaddingLeft;
    int mCalendarPaddingRight;
    int mMonthShowMode;

    private int mSelectMode;
    /** First column of a week: 0 Sunday, 1 Monday, 6 Saturday. */
    private int mWeekStart;
    /**
     * Allowed range lengths in days, both ends included; zero or a negative value turns the check
     * off.
     */
    private int mMinSelectRange;
    private int mMaxSelectRange;
    /**
     * Page classes from attributes or setters; null means the adapters use the default for the
     * select mode.
     */
    private Class<?> mMonthViewClass;
    private Class<?> mWeekViewClass;

    /**
     * Inclusive bounds of what can be shown or picked; page 0 of each pager is the month or week
     * row that contains mMin.
     */
    private MyCalendar mMin;
    private MyCalendar mMax;
    private final MyCalendar mToday;
    /**
     * The picked day in single mode, kept between mMin and mMax by clamp.
     */
    private MyCalendar mSelected;
    /**
     * In range mode, the start alone while a second tap is pending, and both once the range ends;
     * onRangeClick never sets an end before the start.
     */
    private MyCalendar mRangeStart;
    private MyCalendar mRangeEnd;
    /**
     * Marked days keyed by the day's string form, as getScheme and copyOf look them up.
     */
    private final Map<String, MyCalendar> mSchemes = new HashMap<>();

    private final ViewPager mMonthPager;
    private final ViewPager mWeekPager;
    private final LinearLayout mWeekBar;
    private final MonthAdapter mMonthAdapter = new MonthAdapter();
    private final WeekAdapter mWeekAdapter = new WeekAdapter();
    /** Set while one pager is moved to follow the other, so that move reports nothing. */
    private boolean mSyncing;
    /**
     * The month last reported to listeners; reportMonth compares against it so that each change is
     * reported once.
     */
    private int mShownYear;
    private int mShownMonth;

    private OnCalendarSelectListener mCalendarSelectListener;
    private OnCalendarRangeSelectListener mCalendarRangeSelectListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnYearChangeListener mYearChangeListener;
    private OnWeekChangeListener mWeekChangeListener;
    private OnYearViewChangeListener mYearViewChangeListener;
    private OnViewChangeListener mViewChangeListener;
    private OnCalendarMoveListener mCalendarMoveListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        mCurMonthTextColor = ta.getColor(R.styleable.CalendarView_current_month_text_color, Color.parseColor("#333333"));
        mOtherMonthTextColor = ta.getColor(R.styleable.CalendarView_other_month_text_color, Color.parseColor("#CCCCCC"));
        mCurDayTextColor = ta.getColor(R.styleable.CalendarView_current_day_text_color, Color.parseColor("#FF1677FF"));
        mSelectedTextColor = ta.getColor(R.styleable.CalendarView_selected_text_color, Color.WHITE);
        mSelectedThemeColor = ta.getColor(R.styleable.CalendarView_selected_theme_color, Color.parseColor("#FF1677FF"));
        mSchemeTextColor = ta.getColor(R.styleable.CalendarView_scheme_text_color, Color.parseColor("#666666"));
        mSchemeThemeColor = ta.getColor(R.styleable.CalendarView_scheme_theme_color, Color.parseColor("#FF1677FF"));
        mSchemeMonthTextColor = ta.getColor(R.styleable.CalendarView_scheme_month_text_color, mCurMonthTextColor);
        mDayTextSize = ta.getDimension(R.styleable.CalendarView_day_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        // 52 dp by default, e.g. 104 px at density 2.
        mCalendarItemHeight = (int) ta.getDimension(R.styleable.CalendarView_calendar_height, 52 * density);
        int padding = (int) ta.getDimension(R.styleable.CalendarView_calendar_padding, 0);
        // Each side padding falls back to calendar_padding.
        mCalendarPaddingLeft = (int) ta.getDimension(R.styleable.CalendarView_calendar_padding_left, padding);
        mCalendarPaddingRight = (int) ta.getDimension(R.styleable.CalendarView_calendar_padding_right, padding);
        mMonthShowMode = ta.getInt(R.styleable.CalendarView_month_view_show_mode, MODE_ALL);
        // Any value other than 2 gives single selection.
        mSelectMode = ta.getInt(R.styleable.CalendarView_select_mode, SELECT_SINGLE) == SELECT_RANGE ? SELECT_RANGE : SELECT_SINGLE;
        int weekStart = ta.getInt(R.styleable.CalendarView_week_start_with, 1);
        // The attribute uses 1 for Sunday, 2 for Monday and 7 for Saturday, and other values mean
        // Sunday; e.g. 2 makes column 0 Monday.
        mWeekStart = weekStart == 2 ? 1 : weekStart == 7 ? 6 : 0;
        mMinSelectRange = ta.getInt(R.styleable.CalendarView_min_select_range, -1);
        mMaxSelectRange = ta.getInt(R.styleable.CalendarView_max_select_range, -1);
        // A missing or unloadable class name leaves null, so the adapter's default class is used.
        mMonthViewClass = loadClass(ta.getString(R.styleable.CalendarView_month_view));
        mWeekViewClass = loadClass(ta.getString(R.styleable.CalendarView_week_view));
        int minYear = ta.getInt(R.styleable.CalendarView_min_year, 1971);
        int minMonth = ta.getInt(R.styleable.CalendarView_min_year_month, 1);
        int minDay = ta.getInt(R.styleable.CalendarView_min_year_day, 1);
        int maxYear = ta.getInt(R.styleable.CalendarView_max_year, 2055);
        int maxMonth = ta.getInt(R.styleable.CalendarView_max_year_month, 12);
        int maxDay = ta.getInt(R.styleable.CalendarView_max_year_day, 31);
        int weekTextColor = ta.getColor(R.styleable.CalendarView_week_text_color, Color.parseColor("#999999"));
        float weekTextSize = ta.getDimension(R.styleable.CalendarView_week_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        int weekBackground = ta.getColor(R.styleable.CalendarView_week_background, Color.TRANSPARENT);
        int weekBarHeight = (int) ta.getDimension(R.styleable.CalendarView_week_bar_height, 40 * density);
        int lineColor = ta.getColor(R.styleable.CalendarView_week_line_background, Color.TRANSPARENT);
        ta.recycle();

        mToday = MyCalendar.of(Calendar.getInstance());
        mMin = new MyCalendar(minYear, minMonth, minDay);
        // The max day is clamped to its month's length, so the default day 31 fits any max month.
        mMax = clampDay(maxYear, maxMonth, maxDay);

        mWeekBar = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cv_week_bar, this, false);
        mWeekBar.setBackgroundColor(weekBackground);
        mWeekBar.getLayoutParams().height = weekBarHeight;
        mWeekBar.setPadding(mCalendarPaddingLeft, 0, mCalendarPaddingRight, 0);
        // Names rotate by mWeekStart: with Monday first (1), bar cell 0 gets WEEK_NAMES[1] and
        // cell 6 gets WEEK_NAMES[0].
        for (int i = 0; i < mWeekBar.getChildCount() && i < 7; i++) {
            TextView tv = (TextView) mWeekBar.getChildAt(i);
            tv.setText(WEEK_NAMES[(i + mWeekStart) % 7]);
            tv.setTextColor(weekTextColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, weekTextSize);
        }
        // The bar is added before the layout is inflated, so it sits above the pagers.
        addView(mWeekBar);
        LayoutInflater.from(context).inflate(R.layout.cv_layout_calendar_view, this, true);
        findViewById(R.id.line).setBackgroundColor(lineColor);
        mMonthPager = findViewById(R.id.vp_month);
        mWeekPager = findViewById(R.id.vp_week);
        // The week pager is one row tall and stays hidden until showWeekView.
        mWeekPager.getLayoutParams().height = mCalendarItemHeight;
        mWeekPager.setVisibility(GONE);

        // Today starts as the picked day, pulled into the range if it lies outside it.
        mSelected = clamp(mToday);
        mMonthPager.setAdapter(mMonthAdapter);
        mWeekPager.setAdapter(mWeekAdapter);
        mMonthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onMonthPageSelected(position);
            }
        });
        mWeekPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onWeekPageSelected(position);
            }
        });
        showMonthOf(mSelected, false);
        // Recorded after the pagers are placed, so the starting month is the baseline reportMonth
        // compares with.
        mShownYear = mSelected.getYear();
        mShownMonth = mSelected.getMonth();
    }

    /**
     * Returns null for a missing or empty name or a class that is not found, which leaves the
     * adapter's default in use.
     */
    private static Class<?> loadClass(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    // ---- range and days ----

    private static MyCalendar clampDay(int year, int month, int day) {
        // The day is pulled into 1 to the month's length: in a 28-day February day 31 becomes 28,
        // and day 0 becomes 1.
        MyCalendar first = new MyCalendar(year, month, 1);
        int max = first.toJavaCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
        return new MyCalendar(year, month, Math.max(1, Math.min(day, max)));
    }

    MyCalendar getToday() {
        return mToday;
    }

    boolean isInRange(MyCalendar calendar) {
        // Both bounds are inclusive.
        return calendar.compareTo(mMin) >= 0 && calendar.compareTo(mMax) <= 0;
    }

    /**
     * Days before mMin become mMin and days after mMax become mMax; every result passes through
     * copyOf to get its flags and mark.
     */
    private MyCalendar clamp(MyCalendar calendar) {
        if (calendar.compareTo(mMin) < 0) {
            return copyOf(mMin);
        }
        if (calendar.compareTo(mMax) > 0) {
            return copyOf(mMax);
        }
        return copyOf(calendar);
    }

    /** A day as handed to listeners: date, week day and mark. */
    private MyCalendar copyOf(MyCalendar calendar) {
        // Rebuilt from the Java calendar; every copy counts as current month, and today is found
        // by equality with mToday.
        MyCalendar copy = MyCalendar.of(calendar.toJavaCalendar());
        copy.setCurrentMonth(true);
        copy.setCurrentDay(copy.equals(mToday));
        // The mark is looked up again, so a listener sees the marks in effect now.
        copy.mergeScheme(mSchemes.get(copy.toString()));
        return copy;
    }

    MyCalendar getScheme(MyCalendar calendar) {
        return mSchemes.get(calendar.toString());
    }

    /** Column of a day in a week row. */
    int columnOf(MyCalendar calendar) {
        // DAY_OF_WEEK is 1 for Sunday, so weekDay runs 0 to 6 from Sunday. With Monday first
        // (mWeekStart 1), a Sunday gives (0 - 1 + 7) % 7 = 6, the last column.
        int weekDay = calendar.toJavaCalendar().get(Calendar.DAY_OF_WEEK) - 1;
        return (weekDay - mWeekStart + 7) % 7;
    }

    private MyCalendar weekStartOf(MyCalendar calendar) {
        // Steps back by the day's column, giving the first day of the row that holds it.
        return calendar.plusDays(-columnOf(calendar));
    }

    private int monthIndex(int year, int month) {
        // Months since mMin's month: with mMin in March of year Y, May of year Y + 1 gives 12 + 5
        // - 3 = 14.
        return (year - mMin.getYear()) * 12 + month - mMin.getMonth();
    }

    private int weekIndex(MyCalendar calendar) {
        // Whole weeks between the row holding mMin and the row holding the day; both are row
        // starts, so the day gap is a multiple of 7.
        return weekStartOf(mMin).daysTo(weekStartOf(calendar)) / 7;
    }

    private int linesOf(int year, int month) {
        // Rows a month page needs. Outside MODE_FIX it is the leading blank columns plus the days,
        // rounded up: a 31-day month starting in column 5 needs (5 + 31 + 6) / 7 = 6 rows, and a
        // 28-day month starting in column 0 needs 4.
        if (mMonthShowMode == MODE_FIX) {
            return 6;
        }
        MyCalendar first = new MyCalendar(year, month, 1);
        int days = first.toJavaCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
        return (columnOf(first) + days + 6) / 7;
    }

    boolean isInSelectedRange(MyCalendar calendar) {
        // With only a start picked, only that day counts as inside; otherwise both ends are
        // inclusive.
        if (mRangeStart == null) {
            return false;
        }
        if (mRangeEnd == null) {
            return calendar.equals(mRangeStart);
        }
        return calendar.compareTo(mRangeStart) >= 0 && calendar.compareTo(mRangeEnd) <= 0;
    }

    // ---- paging ----

    private void showMonthOf(MyCalendar calendar, boolean smooth) {
        // The pager is resized to the target month's rows before it moves, and the week pager then
        // follows to the day's row.
        int index = monthIndex(calendar.getYear(), calendar.getMonth());
        mMonthPager.getLayoutParams().height = linesOf(calendar.getYear(), calendar.getMonth()) * mCalendarItemHeight;
        mMonthPager.requestLayout();
        mMonthPager.setCurrentItem(index, smooth);
        syncWeekPager(calendar);
    }

    private void syncWeekPager(MyCalendar calendar) {
        // Keeps the outer value, so a nested sync, as inside setRange, leaves mSyncing set until
        // the outermost one ends.
        boolean syncing = mSyncing;
        mSyncing = true;
        // Never smooth, so the follower pager jumps straight to its page.
        mWeekPager.setCurrentItem(weekIndex(calendar), false);
        mSyncing = syncing;
    }

    private void syncMonthPager(MyCalendar calendar) {
        boolean syncing = mSyncing;
        mSyncing = true;
        mMonthPager.getLayoutParams().height = linesOf(calendar.getYear(), calendar.getMonth()) * mCalendarItemHeight;
        mMonthPager.requestLayout();
        mMonthPager.setCurrentItem(monthIndex(calendar.getYear(), calendar.getMonth()), false);
        mSyncing = syncing;
    }

    private void onMonthPageSelected(int position) {
        // Moves made while syncing or inside setRange are ignored here, so listeners hear only of
        // swipes, scrollToPre/scrollToNext and page changes from taps or scrollToCalendar.
        if (mSyncing) {
            return;
        }
        // Turns the position back into a month: with mMin in November, position 3 gives 10 + 3 =
        // 13, so the year is mMin's year + 1 and the month is 13 % 12 + 1 = 2.
        int year = mMin.getYear() + (mMin.getMonth() - 1 + position) / 12;
        int month = (mMin.getMonth() - 1 + position) % 12 + 1;
        mMonthPager.getLayoutParams().height = linesOf(year, month) * mCalendarItemHeight;
        mMonthPager.requestLayout();
        // The pick follows the page only in single mode; a pick already in the new month stays,
        // and a moved pick is reported with isClick false.
        if (mSelectMode == SELECT_SINGLE && !mSelected.isSameMonth(year, month)) {
            // A new month picks today there, else its first day (within the range).
            mSelected = clamp(mToday.isSameMonth(year, month) ? mToday : new MyCalendar(year, month, 1));
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarSelect(copyOf(mSelected), false);
            }
        }
        // In range mode the week pager follows the first day of the shown month.
        syncWeekPager(mSelectMode == SELECT_SINGLE ? mSelected : new MyCalendar(year, month, 1));
        refreshPages();
        reportMonth(year, month);
        if (mCalendarMoveListener != null) {
            // Move type 1 marks a month page move.
            mCalendarMoveListener.onCalendarMove(mSelectMode == SELECT_SINGLE ? copyOf(mSelected)
                    : copyOf(new MyCalendar(year, month, 1)), 1);
        }
    }

    private void onWeekPageSelected(int position) {
        if (mSyncing) {
            return;
        }
        // Page 0 is the row that holds mMin, so that row's first day may lie before mMin.
        MyCalendar first = weekStartOf(mMin).plusDays(position * 7);
        // The pick moves only when it falls outside this row's seven days: before the first day,
        // or more than 6 days after it.
        if (mSelectMode == SELECT_SINGLE && (mSelected.compareTo(first) < 0 || first.daysTo(mSelected) > 6)) {
            // Today is picked if it lies in the row, else the row's first day, which clamp raises
            // to mMin on page 0.
            mSelected = clamp(first.daysTo(mToday) >= 0 && first.daysTo(mToday) <= 6 ? mToday : first);
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarSelect(copyOf(mSelected), false);
            }
        }
        MyCalendar shown = mSelectMode == SELECT_SINGLE ? mSelected : first;
        // The month pager follows the picked day, or the row's first day in range mode, so a row
        // spanning two months shows the month of its first day.
        syncMonthPager(shown);
        refreshPages();
        if (mWeekChangeListener != null) {
            // All seven days are copied, including days outside mMin..mMax on the first or last
            // row.
            List<MyCalendar> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                week.add(copyOf(first.plusDays(i)));
            }
            mWeekChangeListener.onWeekChange(week);
        }
        reportMonth(shown.getYear(), shown.getMonth());
        if (mCalendarMoveListener != null) {
            mCalendarMoveListener.onCalendarMove(copyOf(shown), 2);
        }
    }

    private void reportMonth(int year, int month) {
        // An unchanged month reports nothing, so reaching the same month again stays quiet.
        if (year == mShownYear && month == mShownMonth) {
            return;
        }
        // The year listener fires only together with a month change, after the month listener.
        boolean yearChanged = year != mShownYear;
        mShownYear = year;
        mShownMonth = month;
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
        if (yearChanged && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(year);
        }
    }

    private void refreshPages() {
        for (ViewPager pager : new ViewPager[]{mMonthPager, mWeekPager}) {
            // Only the pages each pager currently holds are redrawn.
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).invalidate();
            }
        }
    }

    private boolean isWeekShown() {
        return mWeekPager.getVisibility() == VISIBLE;
    }

    // ---- taps, from the day views ----

    void onDayClick(MyCalendar calendar, boolean fromMonthView) {
        // In only-current mode, taps from month pages on days of another month are dropped before
        // any listener hears of them.
        if (fromMonthView && !calendar.isCurrentMonth() && mMonthShowMode == MODE_ONLY_CURRENT) {
            return;
        }
        MyCalendar day = copyOf(calendar);
        // Days outside mMin..mMax go to the out-of-range callback of the listener for the current
        // select mode and change nothing.
        if (!isInRange(day)) {
            if (mSelectMode == SELECT_RANGE) {
                if (mCalendarRangeSelectListener != null) {
                    mCalendarRangeSelectListener.onCalendarSelectOutOfRange(day);
                }
            } else if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        if (mSelectMode == SELECT_RANGE) {
            onRangeClick(day);
            refreshPages();
            return;
        }
        mSelected = day;
        // With week pages showing, the tapped day is already in the visible row, so only the month
        // pager follows quietly and the month change is reported here.
        if (isWeekShown()) {
            syncMonthPager(day);
            reportMonth(day.getYear(), day.getMonth());
        } else if (!day.isSameMonth(mShownYear, mShownMonth)) {
            showMonthOf(day, true);
        } else {
            // Same month: only the hidden week pager needs to follow.
            syncWeekPager(day);
        }
        refreshPages();
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(copyOf(day), true);
        }
    }

    private void onRangeClick(MyCalendar day) {
        // A new range starts on the first tap, on any tap after a range has ended, and on a tap
        // before the current start.
        if (mRangeStart == null || mRangeEnd != null || day.compareTo(mRangeStart) < 0) {
            mRangeStart = day;
            mRangeEnd = null;
            if (mCalendarRangeSelectListener != null) {
                mCalendarRangeSelectListener.onCalendarRangeSelect(day, false);
            }
            return;
        }
        // The length includes both ends: start day 3 and tapped day 9 give 7 days.
        int size = mRangeStart.daysTo(day) + 1;
        // With a maximum of 5, that 7-day tap is refused and the start stays picked, waiting for
        // another end.
        if (mMaxSelectRange > 0 && size > mMaxSelectRange) {
            if (mCalendarRangeSelectListener != null) {
                mCalendarRangeSelectListener.onSelectOutOfRange(day, false);
            }
            return;
        }
        // A tap that makes the range shorter than the minimum is also refused; isOutOfMinRange is
        // true in this case.
        if (mMinSelectRange > 0 && size < mMinSelectRange) {
            if (mCalendarRangeSelectListener != null) {
                mCalendarRangeSelectListener.onSelectOutOfRange(day, true);
            }
            return;
        }
        mRangeEnd = day;
        if (mCalendarRangeSelectListener != null) {
            mCalendarRangeSelectListener.onCalendarRangeSelect(day, true);
        }
    }

    // ---- public API ----

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public int getCurDay() {
        return mToday.getDay();
    }

    /** The picked day (single mode). */
    public MyCalendar getSelectedCalendar() {
        // Returned as held, not copied as the days given to listeners are.
        return mSelected;
    }

    /** Every day from the range's start to its end (only the start while no end is picked). */
    public List<MyCalendar> getSelectCalendarRange() {
        if (mRangeStart == null) {
            return Collections.emptyList();
        }
        List<MyCalendar> list = new ArrayList<>();
        MyCalendar end = mRangeEnd == null ? mRangeStart : mRangeEnd;
        // A start alone yields a list of one day; each day is copied with its current mark.
        for (int i = 0; i <= mRangeStart.daysTo(end); i++) {
            list.add(copyOf(mRangeStart.plusDays(i)));
        }
        return list;
    }

    /** Only days from the min day to the max day (both included) can be picked or shown. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        // Both days are clamped to their month's length, and a max before the min collapses the
        // bounds to the min day alone.
        mMin = clampDay(minYear, minYearMonth, minYearDay);
        mMax = clampDay(maxYear, maxYearMonth, maxYearDay);
        if (mMax.compareTo(mMin) < 0) {
            mMax = mMin;
        }
        mSelected = clamp(mSelected);
        // A range whose start or end now lies outside the bounds is dropped.
        if (mRangeStart != null && (!isInRange(mRangeStart) || (mRangeEnd != null && !isInRange(mRangeEnd)))) {
            mRangeStart = null;
            mRangeEnd = null;
        }
        // mSyncing stays set across the adapter refresh and the jump so the page listeners stay
        // quiet; the month is reported once at the end instead.
        mSyncing = true;
        mMonthAdapter.notifyDataSetChanged();
        mWeekAdapter.notifyDataSetChanged();
        // Range mode keeps the shown month, pulled into the new bounds, while single mode shows
        // the picked day.
        MyCalendar shown = clamp(new MyCalendar(mShownYear, mShownMonth, 1));
        if (mSelectMode == SELECT_SINGLE) {
            shown = mSelected;
        }
        showMonthOf(shown, false);
        mSyncing = false;
        reportMonth(shown.getYear(), shown.getMonth());
    }

    public void setSchemeDate(Map<String, MyCalendar> schemes) {
        // The entries are copied into this map, so later additions to the caller's map are not
        // seen; null clears every mark.
        mSchemes.clear();
        if (schemes != null) {
            mSchemes.putAll(schemes);
        }
        refreshPages();
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false, true);
    }

    /**
     * Shows and picks the day (in single mode). invokeListener says whether the select listener
     * hears of it.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        // The day is clamped to its month's length first, so day 31 in a 30-day month picks day
        // 30; days outside the bounds are ignored without a callback.
        MyCalendar calendar = clampDay(year, month, day);
        if (!isInRange(calendar)) {
            return;
        }
        if (mSelectMode == SELECT_SINGLE) {
            mSelected = copyOf(calendar);
        }
        if (isWeekShown()) {
            // The week page listener runs if the row changes, but finds the new pick already in
            // that row; the month pager then follows quietly.
            mWeekPager.setCurrentItem(weekIndex(calendar), smoothScroll);
            syncMonthPager(calendar);
            reportMonth(calendar.getYear(), calendar.getMonth());
        } else {
            showMonthOf(calendar, smoothScroll);
        }
        refreshPages();
        if (mSelectMode == SELECT_SINGLE && invokeListener && mCalendarSelectListener != null) {
            // isClick is false because the pick came from code.
            mCalendarSelectListener.onCalendarSelect(copyOf(mSelected), false);
        }
    }

    public void scrollToCurrent() {
        scrollToCalendar(mToday.getYear(), mToday.getMonth(), mToday.getDay());
    }

    public void scrollToPre() {
        scrollToPre(false);
    }

    public void scrollToPre(boolean smoothScroll) {
        // Steps the visible pager, whose page listener then updates the pick and reports the move;
        // at page 0 nothing happens.
        ViewPager pager = isWeekShown() ? mWeekPager : mMonthPager;
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1, smoothScroll);
        }
    }

    public void scrollToNext() {
        scrollToNext(false);
    }

    public void scrollToNext(boolean smoothScroll) {
        ViewPager pager = isWeekShown() ? mWeekPager : mMonthPager;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null && pager.getCurrentItem() < adapter.getCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, smoothScroll);
        }
    }

    /** The class drawing month pages; it needs a constructor taking a Context. */
    public void setMonthView(Class<?> cls) {
        // The adapters return POSITION_NONE for every page, so notifyDataSetChanged rebuilds all
        // pages with the new class.
        mMonthViewClass = cls;
        mMonthAdapter.notifyDataSetChanged();
    }

    public void setWeekView(Class<?> cls) {
        mWeekViewClass = cls;
        mWeekAdapter.notifyDataSetChanged();
    }

    /** Tapping picks one day. */
    public void setSelectSingleMode() {
        // The default page classes depend on the select mode, so the pages are rebuilt.
        mSelectMode = SELECT_SINGLE;
        mRangeStart = null;
        mRangeEnd = null;
        mMonthAdapter.notifyDataSetChanged();
        mWeekAdapter.notifyDataSetChanged();
    }

    /** Tapping picks the start, then the end of a range. */
    public void setSelectRangeMode() {
        mSelectMode = SELECT_RANGE;
        mMonthAdapter.notifyDataSetChanged();
        mWeekAdapter.notifyDataSetChanged();
    }

    /**
     * Checked when the next range end is tapped; a value of zero or less turns that bound off.
     */
    public void setSelectRange(int minRange, int maxRange) {
        mMinSelectRange = minRange;
        mMaxSelectRange = maxRange;
    }

    public void clearSelectRange() {
        mRangeStart = null;
        mRangeEnd = null;
        refreshPages();
    }

    /** Month pages show the days of their own month only. */
    public void setOnlyCurrentMode() {
        setShowMode(MODE_ONLY_CURRENT);
    }

    public void setAllMode() {
        setShowMode(MODE_ALL);
    }

    /** Month pages always have six rows. */
    public void setFixMode() {
        setShowMode(MODE_FIX);
    }

    private void setShowMode(int mode) {
        mMonthShowMode = mode;
        mMonthAdapter.notifyDataSetChanged();
        // The height is recomputed for the shown month, since MODE_FIX changes the row count.
        mMonthPager.getLayoutParams().height = linesOf(mShownYear, mShownMonth) * mCalendarItemHeight;
        mMonthPager.requestLayout();
    }

    /** Whether month pages (not week pages) are shown. */
    public boolean isMonthViewShown() {
        return !isWeekShown();
    }

    /** Shows week pages (the week of the picked day), as a shrunk CalendarLayout does. */
    public void showWeekView() {
        if (isWeekShown()) {
            return;
        }
        // Before it becomes visible, the week pager moves to the picked day's row, or in range
        // mode to the row of the shown month's first day.
        syncWeekPager(mSelectMode == SELECT_SINGLE ? mSelected : new MyCalendar(mShownYear, mShownMonth, 1));
        mWeekPager.setVisibility(VISIBLE);
        mMonthPager.setVisibility(GONE);
        if (mViewChangeListener != null) {
            mViewChangeListener.onViewChange(false);
        }
    }

    public void showMonthView() {
        if (!isWeekShown()) {
            return;
        }
        // The month pager already follows every week move, so it only needs to become visible.
        mMonthPager.setVisibility(VISIBLE);
        mWeekPager.setVisibility(GONE);
        if (mViewChangeListener != null) {
            mViewChangeListener.onViewChange(true);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        mCalendarRangeSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mWeekChangeListener = listener;
    }

    /** There is no year view here, so this listener is never called. */
    public void setOnYearViewChangeListener(OnYearViewChangeListener listener) {
        mYearViewChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mViewChangeListener = listener;
    }

    public void setOnCalendarMoveListener(OnCalendarMoveListener listener) {
        mCalendarMoveListener = listener;
    }

    // ---- pages ----

    private BaseView newPage(Class<?> cls, Class<?> fallback) {
        try {
            Class<?> c = cls != null ? cls : fallback;
            // A page class needs a public constructor taking a Context; setup then copies the
            // calendar's look into the new page.
            BaseView view = (BaseView) c.getConstructor(Context.class).newInstance(getContext());
            view.setup(this);
            return view;
        } catch (ReflectiveOperationException | ClassCastException e) {
            // Any failure to build a page surfaces as an IllegalArgumentException that names the
            // configured class.
            throw new IllegalArgumentException("calendar page class " + cls, e);
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One page for each month from mMin's month through mMax's month, both included.
            return monthIndex(mMax.getYear(), mMax.getMonth()) + 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BaseMonthView view = (BaseMonthView) newPage(mMonthViewClass,
                    mSelectMode == SELECT_RANGE ? CustomRangeMonthView.class : DefaultMonthView.class);
            // The same position-to-month arithmetic as onMonthPageSelected.
            int year = mMin.getYear() + (mMin.getMonth() - 1 + position) / 12;
            int month = (mMin.getMonth() - 1 + position) % 12 + 1;
            view.setMonth(year, month);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes each notifyDataSetChanged recreate every page, which the mode
            // and class setters rely on.
            return POSITION_NONE;
        }
    }

    private class WeekAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One page for each row from the row holding mMin through the row holding mMax.
            return weekIndex(mMax) + 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BaseWeekView view = (BaseWeekView) newPage(mWeekViewClass,
                    mSelectMode == SELECT_RANGE ? CustomRangeWeekView.class : DefaultWeekView.class);
            // Page n shows the row that starts n weeks after the row holding mMin.
            view.setWeek(weekStartOf(mMin).plusDays(position * 7));
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    // ---- listener types ----

    public interface OnCalendarSelectListener {
        /** A tapped day outside the range. */
        void onCalendarOutOfRange(MyCalendar calendar);

        /** isClick: picked by a tap (else by paging or by scrollToCalendar). */
        void onCalendarSelect(MyCalendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        /** A tapped day outside the range bounds. */
        void onCalendarSelectOutOfRange(MyCalendar calendar);

        /** A tapped end that would make the range longer than allowed, or shorter. */
        void onSelectOutOfRange(MyCalendar calendar, boolean isOutOfMinRange);

        /** isEnd: the day ends the range (else it starts a new one). */
        void onCalendarRangeSelect(MyCalendar calendar, boolean isEnd);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /**
     * Receives the seven days of a newly shown week row in column order, each copied by
     * onWeekPageSelected.
     */
    public interface OnWeekChangeListener {
        void onWeekChange(List<MyCalendar> weekCalendars);
    }

    public interface OnYearViewChangeListener {
        void onYearViewChange(boolean isClose);
    }

    /**
     * isMonthView is true after showMonthView and false after showWeekView.
     */
    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnCalendarMoveListener {
        /** moveType 1: another month page is shown; 2: another week page. */
        void onCalendarMove(MyCalendar calendar, int moveType);
    }
}
