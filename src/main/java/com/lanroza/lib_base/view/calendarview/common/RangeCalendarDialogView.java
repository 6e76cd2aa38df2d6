/*
 * Shows a calendar in range-selection mode inside a bottom-sheet dialog and reports the chosen
 * start and end dates as formatted strings. The constructor inflates the shared calendar layout,
 * switches the calendar to CustomRangeMonthView with range selection, optionally limits selection
 * to TimeUtils.getMonthAgo(-6) through today, and installs the view in the dialog. This class is
 * the calendar's range and month listener: month changes refresh the year/month label and an
 * out-of-range pick shows a toast. The confirm button reads the calendar's current range and hands
 * its first and last entries to OnRangeSelectedListener.
 */
package com.lanroza.lib_base.view.calendarview.common;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanroza.lib_base.R;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.view.calendarview.CalendarView;
import com.lanroza.lib_base.view.calendarview.MyCalendar;
import com.lanroza.lib_base.view.range.CustomRangeMonthView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RangeCalendarDialogView implements View.OnClickListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarRangeSelectListener {

    private final BottomSheetDialog mBottomSheetDialog;
    private CalendarView mCalendarView;
    private ImageView mIvLeftArrow;
    private ImageView mIvRightArrow;
    private TextView mTvMonth;

    private Context mContext;
    private boolean mLimited;

    public RangeCalendarDialogView(Context context, boolean limited) {
        this.mContext = context;
        this.mLimited = limited;
        View view = LayoutInflater.from(mContext).inflate(R.layout.calendar_view, null, false);
        mBottomSheetDialog = new BottomSheetDialog(mContext);
        initCalendarView(view);
        mBottomSheetDialog.setContentView(view);
        // Looked up after setContentView; if the container is not found the sheet keeps its
        // default background.
        FrameLayout bottomSheet = (FrameLayout) mBottomSheetDialog.getDelegate().
                findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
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

        // The month view and range mode are set before the range and listener so that the limit
        // and callbacks apply to range selection.
        mCalendarView.setMonthView(CustomRangeMonthView.class);
        mCalendarView.setSelectRangeMode();
        int minYear, minMonth, minDay;
        int maxYear, maxMonth, maxDay;

        // Both bounds convert Calendar's zero-based month to the one-based month setRange takes.
        Calendar minCal = TimeUtils.getMonthAgo(-6);
        minYear = minCal.get(Calendar.YEAR);
        minMonth = minCal.get(Calendar.MONTH) + 1;
        minDay = minCal.get(Calendar.DATE);
        Calendar maxCal = Calendar.getInstance();
        maxCal.setTime(new Date());
        maxYear = maxCal.get(Calendar.YEAR);
        maxMonth = maxCal.get(Calendar.MONTH) + 1;
        maxDay = maxCal.get(Calendar.DATE);
        Log.d("CalendarDialog", "当前选择的日期最小范围" + minYear + "-" + minMonth + minDay);
        Log.d("CalendarDialog", "当前选择的日期最大范围" + maxYear + "-" + maxMonth + maxDay);

        // Without the limit, the out-of-range toast below depends only on the calendar's own
        // bounds.
        if (mLimited) {
            mCalendarView.setRange(minYear, minMonth, minDay, maxYear, maxMonth, maxDay);
        }
        mCalendarView.setOnCalendarRangeSelectListener(this);
        //显示当前年月
        mTvMonth.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
    }

    public void show() {
        mBottomSheetDialog.show();
    }

    private OnRangeSelectedListener mOnRangeSelectedListener;

    public interface OnRangeSelectedListener {
        void onSelected(String start, String end);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_arrow) {
            mCalendarView.scrollToPre(true);
        } else if (id == R.id.iv_right_arrow) {
            mCalendarView.scrollToNext(true);
        } else if (id == R.id.btnConfirm) {
            // A null or empty range returns early and keeps the dialog open so the user can keep
            // choosing.
            List<MyCalendar> selectCalendarRange = mCalendarView.getSelectCalendarRange();
            if (selectCalendarRange == null || selectCalendarRange.size() == 0) {
                return;
            }
            // The first entry is taken as the start and the last as the end; a one-day range gives
            // the same date for both.
            MyCalendar startCalendar = selectCalendarRange.get(0);
            MyCalendar endCalendar = selectCalendarRange.get(selectCalendarRange.size() - 1);
            String startDate = TimeUtils.formatDate(startCalendar.toString());
            String endDate = TimeUtils.formatDate(endCalendar.toString());
            // Dismissal sits inside the listener check, so without a listener confirm does nothing
            // visible and the sheet stays open.
            if (mOnRangeSelectedListener != null) {
                mOnRangeSelectedListener.onSelected(startDate, endDate);
                mBottomSheetDialog.dismiss();
            }
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Only updates the label; unlike the single-date dialog no month change is forwarded.
        mTvMonth.setText(year + "年" + month + "月");
    }

    /**
     * Selection progress is not tracked here; confirm reads the range directly from the calendar.
     */
    @Override
    public void onCalendarRangeSelect(MyCalendar calendar, boolean isEnd) {
    }

    @Override
    public void onCalendarSelectOutOfRange(MyCalendar calendar) {

    }

    @Override
    public void onSelectOutOfRange(MyCalendar calendar, boolean isOutOfMinRange) {
        // The toast names the rejected date and whether it fell below the minimum or above the
        // maximum bound.
        Toast.makeText(mContext, calendar.toString() + (isOutOfMinRange ? "小于最小选择范围" : "超过最大选择范围"), Toast.LENGTH_SHORT).show();
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener onRangeSelectedListener) {
        mOnRangeSelectedListener = onRangeSelectedListener;
    }

}
