/*
 * A calendar widget that adds a month header and previous/next arrows above a CalendarView. Arrow
 * taps scroll the inner calendar, and its month-change callback rewrites the header and is passed
 * on to an optional outer listener. Day selections are turned into "yyyy-MM-dd" text and reach the
 * outer date listener only when they come from a click. setLimit bounds the selectable dates to a
 * window ending today.
 */
package com.lanroza.lib_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanroza.lib_base.R;
import com.lanroza.lib_base.base.RxView;
import com.lanroza.lib_base.view.calendarview.CalendarView;
import com.lanroza.lib_base.view.calendarview.MyCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class CommonCalendarView extends RxView implements CalendarView.OnCalendarSelectListener {
    private ImageView ivLeftArrow;
    private TextView tvMonth;
    private ImageView ivRightArrow;
    private CalendarView calendarView;

    private Context context;
    /**
     * Set once in initView from the inner calendar and not updated when the shown month changes;
     * the header text is kept current instead.
     */
    private int curYear;
    private int curMonth;
    private OnDateSelectedListener mOnDateSelectedListener;
    private OnMonthChangeListener mOnMonthChangeListener;

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public CommonCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating into this view must come before initView, because the findViewById calls there
        // search these inflated children.
        LayoutInflater.from(context).inflate(R.layout.common_calendar_view, this);
        initView();
    }

    private void initView() {
        ivLeftArrow = findViewById(R.id.iv_left_arrow);
        tvMonth = findViewById(R.id.tvMonth);
        ivRightArrow = findViewById(R.id.iv_right_arrow);
        calendarView = findViewById(R.id.calendarView);

        curYear = calendarView.getCurYear();
        curMonth = calendarView.getCurMonth();
        // The month is not zero-padded, so year 2024 with month 3 shows as "2024-3"; the
        // month-change callback uses the same format.
        tvMonth.setText(curYear + "-" + curMonth);

        initCalendarView();
        setClickEvent();
    }

    private void setClickEvent() {
        // The arrows only scroll the calendar; the header is updated through the month-change
        // listener once the scroll lands on a new month.
        ivLeftArrow.setOnClickListener(view -> calendarView.scrollToPre(true));
        ivRightArrow.setOnClickListener(view -> calendarView.scrollToNext(true));
    }


    private void initCalendarView() {
        calendarView.setOnCalendarSelectListener(this);
        // Runs on every month change of the inner calendar, whether from an arrow, a swipe or
        // selectDate.
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                tvMonth.setText(year + "-" + month);
                if (mOnMonthChangeListener != null) {
                    mOnMonthChangeListener.onMonthChange(year, month);
                }
            }
        });
    }

    public void setScheme(Map<String, MyCalendar> map){
        calendarView.setSchemeDate(map);
    }

    public void selectDate(int year, int month, int day){
        calendarView.scrollToCalendar(year, month, day);
    }

    /**
     * The range always ends today; yearRange 0 means a fixed window, and any other value moves
     * back that many whole years to the same month and day, e.g. yearRange 2 gives two years ago
     * today through today.
     */
    public void setLimit(int yearRange) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // These locals shadow the fields of the same name, so setLimit leaves the stored curYear
        // and curMonth unchanged.
        int curYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to match the 1-based months the calendar
        // range uses.
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar startCalendar = Calendar.getInstance();
        if (yearRange == 0) {
            // range starts 180 days back from now
            startCalendar.setTime(new Date(System.currentTimeMillis() - 180L * 24 * 60 * 60 * 1000));
            int year = startCalendar.get(Calendar.YEAR);
            int month = startCalendar.get(Calendar.MONTH) + 1;
            int day = startCalendar.get(Calendar.DAY_OF_MONTH);

            calendarView.setRange(year, month, day, curYear, curMonth, curDay);
        } else {
            calendarView.setRange(curYear - yearRange, curMonth, curDay, curYear, curMonth, curDay);
        }
    }

    @Override
    public void onCalendarOutOfRange(MyCalendar calendar) {

    }

    @Override
    public void onCalendarSelect(MyCalendar calendar, boolean isClick) {
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();

        Calendar selectedCalendar = Calendar.getInstance();
        // The calendar's month is 1-based while java.util.Calendar expects zero-based, so month 3
        // is set as index 2.
        selectedCalendar.set(year, month - 1, day);
        Date date = selectedCalendar.getTime();
        // Locale.US keeps the digits and separators ASCII, whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String dateText = sdf.format(date);
        // Selections with isClick false still build the text but never notify the listener.
        if (isClick) {
            if (mOnDateSelectedListener != null) {
                mOnDateSelectedListener.onDateSelected(dateText);
            }

        }

    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        mOnDateSelectedListener = onDateSelectedListener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener onMonthChangeListener) {
        mOnMonthChangeListener = onMonthChangeListener;
    }
}
