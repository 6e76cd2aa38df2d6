/*
 * A centered dialog around a CalendarView that lets the user pick a day from six months ago up to
 * today. The constructor sets the layout, sizes the window and wires the listeners. It also builds
 * the date range from getMonthAgo and the current date and applies it with setRange. The header
 * text mTvMonth is state shared by several callbacks: it is rewritten on month paging and on every
 * selection. A clicked day is turned into a Date, passed to the OnDateSelectedListener if one is
 * set, and then the dialog dismisses itself; picking outside the range shows a toast.
 */
package com.lanroza.lib_base.view.calendarview.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanroza.lib_base.R;
import com.lanroza.lib_base.view.calendarview.CalendarView;
import com.lanroza.lib_base.view.calendarview.MyCalendar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarDialog extends Dialog implements CalendarView.OnMonthChangeListener,
        CalendarView.OnYearChangeListener, CalendarView.OnWeekChangeListener, CalendarView.OnYearViewChangeListener, CalendarView.OnViewChangeListener {
   private CalendarView mCalendarView;
   private TextView mTvMonth;
   private ImageView mIvLeftArrow,mIvRightArrow;
   private Context mContext;

    /**
     * May stay null; a clicked day then still closes the dialog, but the date is not reported to
     * anyone.
     */
    public OnDateSelectedListener mOnDateSelectedListener;

    //监听完成得返回日历选中日期
    public interface OnDateSelectedListener{
        void currentSelectedDate(Date currentDate);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener){
        this.mOnDateSelectedListener=listener;
    }

    public CalendarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext=context;
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.calendar_view);
        initDialog();
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mIvLeftArrow = (ImageView) findViewById(R.id.iv_left_arrow);
        mIvRightArrow = (ImageView) findViewById(R.id.iv_right_arrow);

        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mCalendarView.setOnlyCurrentMode();
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnWeekChangeListener(this);
        mCalendarView.setOnYearViewChangeListener(this);
        mCalendarView.setOnViewChangeListener(this);

        mTvMonth = (TextView) findViewById(R.id.tvMonth);
        mTvMonth.setText(mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth());
        // getMonthAgo(-6) gives a Calendar at midnight six months back, so the whole first day of
        // the range is included in the date parts read below.
        Calendar minCalendar = getMonthAgo(-6);//可选范围从六个月前开始
        int minCalendar_year = minCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; adding one gives the 1-based month that MyCalendar also
        // uses, as the minus one in onCalendarSelect shows.
        int minCalendar_month = minCalendar.get(Calendar.MONTH) + 1;
        int minCalendar_day = minCalendar.get(Calendar.DAY_OF_MONTH);
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTime(new Date());
        int maxCalendar_year = maxCalendar.get(Calendar.YEAR);//获取当前时间的年
        int maxCalendar_month = maxCalendar.get(Calendar.MONTH) + 1;
        int maxCalendar_day = maxCalendar.get(Calendar.DAY_OF_MONTH);
        Log.d("CalendarDialog", "当前选择的日期最小范围" + minCalendar_year + "-" + minCalendar_month + "" + minCalendar_day);
        Log.d("CalendarDialog", "当前选择的日期最大范围" + maxCalendar_year + "-" + maxCalendar_month + "" + maxCalendar_day);
        mCalendarView.setRange(minCalendar_year,minCalendar_month,minCalendar_day,maxCalendar_year,maxCalendar_month,maxCalendar_day);

        // Replaces the year-month text set just above with year, month and day joined by the
        // Chinese unit characters.
        mTvMonth.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月" +mCalendarView.getCurDay()+ "日");
        mCalendarView.setOnMonthChangeListener(this);

        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(MyCalendar calendar) {
                Toast.makeText(mContext, "超出范围", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCalendarSelect(MyCalendar calendar, boolean isClick) {
                String date = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();

                Calendar mCalendar= Calendar.getInstance();
                // set(year, month, day) leaves the hour, minute and second fields from
                // getInstance() untouched, so the reported Date carries the current time of day.
                mCalendar.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());//注意月份要进行减一

                Date currentDate=mCalendar.getTime();
                mTvMonth.setText(date);
                // Selections that are not clicks only refresh the header; just a click reports the
                // date and closes the dialog.
                if (isClick){//表示点击操作
                    if (mOnDateSelectedListener!=null){
                        mOnDateSelectedListener.currentSelectedDate(currentDate);
                    }
                    dismiss();
                }

            }
        });
    }
    private void initDialog() {
        // The margin is 6.6% of the screen width, truncated: a 1080 px wide screen gives 71 px. It
        // is applied as padding on all four sides of the decor view, top and bottom included.
        int margin = (int) (getWith(mContext) * 0.066);
        WindowManager.LayoutParams lp = getWindow().getAttributes();//获取对话框当前的参数值
        lp.gravity = Gravity.CENTER;//居中
        // A full-width window with the padding above leaves the dialog spanning the screen less
        // one margin on each side.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(margin, margin, margin, margin);
        this.getWindow().setAttributes(lp);
    }

    public int getWith(Context context) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        return outMetrics.widthPixels;
    }

    public static int getHeight(Context context) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        return outMetrics.heightPixels;
    }

    //获取偏移若干个月后的日期（负数为之前）
    public static Calendar getMonthAgo(int month) {
        // The shifted date is formatted and parsed back only to drop the time of day, which gives
        // midnight. Calendar.add clamps the day of month, so going back six months from day 31
        // into a 30-day month yields day 30.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, month);        //按月份偏移

        String monthStart = sdf.format(calendar.getTime());
        Calendar monthStartCalendar = str2Calendar(monthStart, "yyyy-MM-dd");//String转Calendar

        Log.d("CalendarDialog", "六个月当前日期" + monthStart);
        return monthStartCalendar;
    }

    /**
     * Returns null when the string does not parse with the given pattern.
     */
    public static Calendar str2Calendar(String date_str, String format) {
        Date date_gc;
        Calendar cal_st_date = null;
        date_gc = StringToDate(date_str, format);
        if (date_gc == null) {
            return null;
        } else {
            cal_st_date = Calendar.getInstance();
            cal_st_date.setTime(date_gc);
        }
        return cal_st_date;
    }
    /**
     * Parsing uses the default locale and time zone; a ParseException becomes a null return
     * instead of an exception.
     */
    public static Date StringToDate(String s, String formats) {
        DateFormat formatter = new SimpleDateFormat(formats);
        Date date = null;
        try {
            date = formatter.parse(s);
        } catch (ParseException e) {
            return null;
        }
        return date;
    }
    /**
     * The view, year-view, year and week callbacks do nothing; only month paging changes the
     * header.
     */
    @Override
    public void onViewChange(boolean isMonthView) {

    }

    @Override
    public void onYearViewChange(boolean isClose) {

    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        // While paging, the header falls back to an unpadded "year-month" and drops the day that
        // was shown after a selection.
        mTvMonth.setText(year + "-" + month);
    }

    @Override
    public void onWeekChange(List<MyCalendar> weekCalendars) {

    }
}
