/*
 * Shows a month calendar inside a bottom-sheet dialog and reports one chosen date through
 * OnDateSelectedListener. The constructor inflates the layout, wires the arrows, confirm button
 * and calendar callbacks in initCalendarView, then installs the view in the dialog. The calendar's
 * select callback stores the last date and whether it came from a click in selectedDate and
 * mIsClick, and the confirm button reads that shared state, reports it or the current time, and
 * dismisses the sheet. Month changes refresh the year/month label and are forwarded to an optional
 * OnMonthChangeListener, and showNote marks dates with a scheme colour.
 */
package com.lanroza.lib_base.view.calendarview.common;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanroza.lib_base.R;
import com.lanroza.lib_base.utils.LogUtils;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.view.calendarview.CalendarView;
import com.lanroza.lib_base.view.calendarview.MyCalendar;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarDialogView implements View.OnClickListener,
        CalendarView.OnMonthChangeListener {
    private CalendarView mCalendarView;
    private ImageView mIvLeftArrow;
    private ImageView mIvRightArrow;
    private TextView mTvMonth;
    private final BottomSheetDialog mBottomSheetDialog;

    private final RelativeLayout rlGoto;
    private final TextView tvGoto;

    private Context mContext;
    private boolean mLimited;

    /**
     * When limited is true, only dates from TimeUtils.getMonthAgo(-6) up to today can be selected;
     * otherwise the calendar keeps its own range.
     */
    public CalendarDialogView(Context context, boolean limited) {
        this.mContext = context;
        this.mLimited = limited;
        // Inflated without a parent, so the layout's root layout params are not applied here; the
        // dialog becomes the parent in setContentView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.calendar_view, null, false);
        rlGoto = view.findViewById(R.id.rl_goto);
        tvGoto = view.findViewById(R.id.tv_goto);
        mBottomSheetDialog = new BottomSheetDialog(mContext);
        initCalendarView(view);
        mBottomSheetDialog.setContentView(view);
        // The sheet container is looked up only after setContentView, and the null check leaves
        // its default background in place if it is not found.
        FrameLayout bottomSheet = (FrameLayout) mBottomSheetDialog.getDelegate().
                findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
    }

    /**
     * Each string is parsed with TimeUtils.FORMAT and marked in one fixed blue; an empty list
     * passes an empty map to the calendar.
     */
    public void showNote(List<String> note) {
        Map<String, MyCalendar> schemeDate = new HashMap<>();
        for (String dateStr : note) {
            //循环遍历日期，标记颜色
            int startYear, startMonth, startDay;

            Calendar startCal = TimeUtils.str2Calendar(dateStr, TimeUtils.FORMAT);
            startYear = startCal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based while MyCalendar uses one-based months, so a MONTH
            // value of 2 becomes month 3.
            startMonth = startCal.get(Calendar.MONTH) + 1;
            startDay = startCal.get(Calendar.DATE);
            MyCalendar schemeCalendar = getSchemeCalendar(startYear, startMonth, startDay, Color.parseColor("#ff1677ff"));
            // Keyed by the calendar's text, so the same date listed twice yields one entry.
            schemeDate.put(schemeCalendar.toString(), schemeCalendar);
        }
        mCalendarView.setSchemeDate(schemeDate);
    }

    private MyCalendar getSchemeCalendar(int year, int month, int day, int color) {
        MyCalendar calendar = new MyCalendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        return calendar;
    }

    /**
     * Only the text view gets the listener, so taps elsewhere on the revealed row do nothing.
     */
    public void showTip(View.OnClickListener listener) {
        rlGoto.setVisibility(View.VISIBLE);
        tvGoto.setOnClickListener(listener);
    }

    public void scrollToCalendar(int year, int month, int day) {
        mCalendarView.scrollToCalendar(year, month, day);
    }

    /**
     * Expects the date before the first space, split on hyphens into year, one-based month and
     * day; a null string, fewer than three parts or non-numeric parts throw, are logged and leave
     * the calendar where it was.
     */
    public void scrollToCalendar(String timestr) {
        try {
            String[] split = timestr.split(" ");
            String[] par = split[0].split("-");
            int startYear = Integer.parseInt(par[0]);
            int startMonth = Integer.parseInt(par[1]);
            int startDay = Integer.parseInt(par[2]);
            mCalendarView.scrollToCalendar(startYear, startMonth, startDay);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    private void initCalendarView(View view) {
        mCalendarView = view.findViewById(R.id.calendarView);
        mIvLeftArrow = view.findViewById(R.id.iv_left_arrow);
        mIvRightArrow = view.findViewById(R.id.iv_right_arrow);
        mCalendarView = view.findViewById(R.id.calendarView);
        TextView btnConfirm = view.findViewById(R.id.btnConfirm);
        mCalendarView.setOnMonthChangeListener(this);
        mTvMonth = (TextView) view.findViewById(R.id.tvMonth);

        mIvRightArrow.setOnClickListener(this);
        mIvLeftArrow.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        int startYear, startMonth, startDay;
        int endYear, endMonth, endDay;

        // Computes the bounds used by setRange, converting both zero-based months to one-based.
        Calendar startCal = TimeUtils.getMonthAgo(-6);
        startYear = startCal.get(Calendar.YEAR);
        startMonth = startCal.get(Calendar.MONTH) + 1;
        startDay = startCal.get(Calendar.DATE);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(new Date());
        endYear = endCal.get(Calendar.YEAR);
        endMonth = endCal.get(Calendar.MONTH) + 1;
        endDay = endCal.get(Calendar.DATE);

        if (mLimited) {
            mCalendarView.setRange(startYear, startMonth, startDay, endYear, endMonth, endDay);
        }

        //显示当前年月
        mTvMonth.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");

        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(MyCalendar day) {
                // Reached when a tap falls outside the range set for a limited dialog.
                Toast.makeText(mContext, "超出范围", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCalendarSelect(MyCalendar day, boolean isClick) {
                Calendar calendar = Calendar.getInstance();
                // Converts back to a zero-based month; hour, minute and second keep the current
                // time from getInstance.
                calendar.set(day.getYear(), day.getMonth() - 1, day.getDay());
                selectedDate = calendar.getTime();
                // The flag follows the most recent select callback, so the confirm button trusts
                // selectedDate only when that callback came from a click.
                mIsClick = isClick;
            }
        });

    }

    public interface OnDateSelectedListener {
        void currentSelectedDate(Date date);
    }

    public void show() {
        mBottomSheetDialog.show();
    }

    private OnMonthChangeListener onMonthChangeListener;

    public interface OnMonthChangeListener {
        void monthChange(int year, int month);
    }

    /**
     * Written by the select callback and read by onClick when confirm is pressed.
     */
    public OnDateSelectedListener mOnDateSelectedListener;
    private boolean mIsClick;
    private Date selectedDate;

    public void setOnMonthChangeListener(OnMonthChangeListener onMonthChangeListener) {
        this.onMonthChangeListener = onMonthChangeListener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        mOnDateSelectedListener = onDateSelectedListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_arrow) {
            mCalendarView.scrollToPre(true);
        } else if (id == R.id.iv_right_arrow) {
            mCalendarView.scrollToNext(true);
        } else if (id == R.id.btnConfirm) {
            // With no listener the dialog is still dismissed, so the choice is dropped.
            if (mOnDateSelectedListener != null) {
                // 未点选日期时回传今天
                if(mIsClick){
                    mOnDateSelectedListener.currentSelectedDate(selectedDate);
                } else {
                    mOnDateSelectedListener.currentSelectedDate(new Date());
                }
            }
            mBottomSheetDialog.dismiss();
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        mTvMonth.setText(year + "年" + month + "月");
        if (onMonthChangeListener != null) {
            onMonthChangeListener.monthChange(year, month);
        }
    }


}
