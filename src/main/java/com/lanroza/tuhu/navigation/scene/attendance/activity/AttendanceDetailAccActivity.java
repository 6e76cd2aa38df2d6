/*
 * Shows one vehicle's outings for a single day. It combines a month calendar, day marks from the
 * response's month map, a bar chart of mileage per outing, and a tappable list of the outings.
 * initViewModel requests the day held in mOutVehicleDate, and every response clears and refills
 * the shared record, bar and label lists that the adapter, chart and item clicks read. Picking a
 * day or changing the shown month stores a new yyyy-MM-dd date in mOutVehicleDate and queries
 * again, and the same observer redraws everything. The observer uses the adapter and chart manager
 * built in initView, so initViewId has to have run before a response arrives.
 */
package com.lanroza.tuhu.navigation.scene.attendance.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.view.calendarview.CalendarLayout;
import com.lanroza.lib_base.view.calendarview.CalendarView;
import com.lanroza.lib_base.view.calendarview.MyCalendar;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.common.manager.BarChartManager;
import com.lanroza.tuhu.http.response.AttendanceDetailResponse;
import com.lanroza.tuhu.navigation.scene.attendance.adapter.AttendanceDetailAdapter;
import com.lanroza.tuhu.navigation.scene.attendance.viewmodel.AttendanceDetailViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendanceDetailAccActivity extends BaseFragmentActivity {

    private CommonToolbar mTopBar;
    private ImageView mIvLeftArrow;
    private ImageView mIvRightArrow;
    private TextView mTvMonth;
    private CalendarView mCalendarView;
    private BarChart mBarChat;
    private RecyclerView mRecyclerView;
    private BarChartManager mBarChartManager;
    private CalendarLayout calendarLayout;
    private ImageView mIvShowChart, mIvSwitchList;
    private TextView mTvTotalMileage, mTvDailyTotalMileage;

    private AttendanceDetailViewModel mAttendanceDetailViewModel;
    private AttendanceDetailAdapter mAttendanceDetailAdapter;
    /**
     * Holds one bar per outing, whose x value is the outing's index in mDayOutVehicleRecordList.
     * It is cleared on each response.
     */
    private List<BarEntry> mEntryList = new ArrayList<>();
    /**
     * Holds the bar labels, parallel to mEntryList, each written as start-end times. A new list is
     * created on each response.
     */
    private List<String> xValueList;
    /**
     * Holds the records of the shown day. The adapter and the item click handler both read it by
     * position, so it is cleared and refilled in place rather than reassigned.
     */
    private List<AttendanceDetailResponse.DataBean.DayOutVehicleRecordListBean> mDayOutVehicleRecordList = new ArrayList<>();
    /**
     * Records whether the bar chart is visible. Only the mIvShowChart click handler flips it.
     */
    private boolean isShowChart = true;

    /**
     * These four fields stay package-visible so the route injector can write them from the intent
     * extras.
     */
    String mLicensePlate;

    String mVehicleId;

    /**
     * Holds the day being shown. It starts as the OUT_OF_DATE extra and becomes yyyy-MM-dd after a
     * calendar pick or a month change.
     */
    String mOutVehicleDate;

    /**
     * Sets how many years back the calendar allows. A value of 0 means the range starts 180 days
     * before today.
     */
    int years;

    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected void initViewModel() {
        mAttendanceDetailViewModel = getViewModel(AttendanceDetailViewModel.class, this);
        // The first query is sent before the observer is attached. LiveData gives a newly added
        // observer its latest value once the activity is active.
        mAttendanceDetailViewModel.queryAttendanceDetail(mOutVehicleDate, mVehicleId);
        mAttendanceDetailViewModel.getAttendanceDetailResponseMutableLiveData().observe(this, new Observer<AttendanceDetailResponse>() {
            @Override
            public void onChanged(AttendanceDetailResponse attendanceDetailResponse) {
                // The mileage texts and the calendar marks change only when data is present. A
                // response without data leaves them as they were.
                if (attendanceDetailResponse.getData() != null) {
                    HashMap<String, String> monthDurationMap = attendanceDetailResponse.getData().getMonthDurationMap();
                    mTvTotalMileage.setText("当日总里程：" + attendanceDetailResponse.getData().getDayMileage() + "km");
                    mTvDailyTotalMileage.setText("总里程：" + attendanceDetailResponse.getData().getDayMileage() + "km");
                    initData(monthDurationMap);
                }
                // The lists are emptied whatever the response holds, so a day without records does
                // not keep showing the previous day's rows or bars.
                mDayOutVehicleRecordList.clear();
                mEntryList.clear();
                xValueList = new ArrayList<>();
                if(attendanceDetailResponse.getData() != null && attendanceDetailResponse.getData().getDayOutVehicleRecordList() != null && !attendanceDetailResponse.getData().getDayOutVehicleRecordList().isEmpty()) {
                    mDayOutVehicleRecordList.addAll(attendanceDetailResponse.getData().getDayOutVehicleRecordList());
                    mAttendanceDetailAdapter.setNewInstance(mDayOutVehicleRecordList);
                    mAttendanceDetailAdapter.notifyDataSetChanged();
                    // Example: records with mileages "3.5" and "12" give bars (0, 3.5) and (1,
                    // 12), with labels in the same order. A null mileage throws
                    // NullPointerException, and a non-numeric one throws NumberFormatException.
                    for (int i = 0; i < mDayOutVehicleRecordList.size(); i++) {
                        AttendanceDetailResponse.DataBean.DayOutVehicleRecordListBean dayOutVehicleRecordListBean = mDayOutVehicleRecordList.get(i);
                        String strStartDate = mDayOutVehicleRecordList.get(i).getStartTime();
                        String strEndDate = mDayOutVehicleRecordList.get(i).getEndTime();
                        xValueList.add(TimeUtils.timeFormatDate(strStartDate) + "-" + TimeUtils.timeFormatDate(strEndDate));
                        mEntryList.add(new BarEntry(i, Float.parseFloat(dayOutVehicleRecordListBean.getMileage())));
                    }
                    mBarChartManager.showBarChart(mEntryList, xValueList);
                } else {
                    mAttendanceDetailAdapter.notifyDataSetChanged();
                    mBarChartManager.notifyData();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_detail_acc;
    }


    /**
     * The show-chart handler refers to mBarChat before mBarChat is looked up further down. This
     * works because the handler reads it only when clicked.
     */
    private void initView() {
        mTopBar = findViewById(R.id.topBar);
        mIvLeftArrow = findViewById(R.id.iv_left_arrow);
        ImageView mIvExpend = findViewById(R.id.iv_expend);
        calendarLayout = findViewById(R.id.calendarLayout);
        mTvMonth = findViewById(R.id.tvMonth);
        mTvTotalMileage = findViewById(R.id.tv_total_mileage);
        mTvDailyTotalMileage = findViewById(R.id.tv_daily_total_mileage);
        mIvRightArrow = findViewById(R.id.iv_right_arrow);
        mCalendarView = findViewById(R.id.calendarView);
        mIvShowChart = findViewById(R.id.iv_show_chart);
        mIvSwitchList = findViewById(R.id.iv_switch_list);

        // Relies on mOutVehicleDate and years already holding the intent values, since both decide
        // the initial month and the selectable range.
        initCalendarView();
        mIvLeftArrow.setOnClickListener((v -> {
            mCalendarView.scrollToPre();
        }));
        mIvRightArrow.setOnClickListener((v -> {
            mCalendarView.scrollToNext();
        }));
        mIvExpend.setOnClickListener(v -> {
            if (calendarLayout.isExpand()) {
                calendarLayout.shrink();
            } else {
                calendarLayout.expand();
            }
        });
        // The arrow turns to 180 degrees over 100 ms when the chart hides, and back to 0 when it
        // shows.
        mIvShowChart.setOnClickListener(v -> {
            if (isShowChart) {
                isShowChart = false;
                mIvShowChart.animate().rotation(180).setDuration(100).start();
                mBarChat.setVisibility(View.GONE);
            } else {
                isShowChart = true;
                mBarChat.setVisibility(View.VISIBLE);
                mIvShowChart.animate().rotation(0).setDuration(100).start();
            }
        });
        // Sets dispatch type 1, opens the mileage view for the same plate, vehicle and current
        // day, then finishes this screen with no transition animation.
        mIvSwitchList.setOnClickListener(v -> {
            AppDataManager.INSTANCE.setDispatchType(1);
            ARouterManager.jump2AttendanceMileageDetailActivity(mLicensePlate, mVehicleId, mOutVehicleDate);
            overridePendingTransition(0,0);
            finish();
        });
        initQMUITopBarLayout(mTopBar, mLicensePlate);

        mBarChat = findViewById(R.id.barChat);
        mRecyclerView = findViewById(R.id.recyclerView);
        initRecyclerView();
        mBarChartManager = new BarChartManager(mBarChat);
    }

    private void initCalendarView() {
        // Calendar months are 0-based, so 1 is added for the label and for the calendar view,
        // which both take 1-based months.
        Calendar startCalendar = TimeUtils.stringToCalendar(mOutVehicleDate);
        int year = startCalendar.get(Calendar.YEAR);
        int month = startCalendar.get(Calendar.MONTH) + 1;
        int day = startCalendar.get(Calendar.DAY_OF_MONTH);
        mTvMonth.setText(year + "年" + month + "月");
        mCalendarView.scrollToCalendar(year, month, day);

        // Without a year limit the selectable range starts 180 days back
        Calendar startCal;
        // With years = 2, getMonthAgo receives -24. The L suffix makes 86400000 * 180 =
        // 15,552,000,000 ms a long calculation, which would overflow an int.
        if(years == 0) {
            startCal = Calendar.getInstance();
            startCal.setTime(new Date(new Date().getTime() - 86400000L * 180));
        } else {
            startCal = TimeUtils.getMonthAgo(years * -12);
        }
        int startYear = startCal.get(Calendar.YEAR);
        int startMonth = startCal.get(Calendar.MONTH) + 1;
        int startDay = startCal.get(Calendar.DAY_OF_MONTH);
        // The range ends on today's date, taken at the moment the view is set up.
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(new Date());
        int endYear = endCal.get(Calendar.YEAR);
        int endMonth = endCal.get(Calendar.MONTH) + 1;
        int endDay = endCal.get(Calendar.DAY_OF_MONTH);
        mCalendarView.setRange(startYear, startMonth, startDay, endYear, endMonth, endDay);

        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(MyCalendar calendar) {
                ToastUtils.showByBackAtWhere(AttendanceDetailAccActivity.this, "超出选择范围");
            }

            @Override
            public void onCalendarSelect(MyCalendar calendar, boolean isClick) {
                // Only selections reported with isClick true change the date and query; all others
                // are ignored here.
                if(isClick) {
                    Calendar cal=Calendar.getInstance();
                    // Subtracts 1 to turn MyCalendar's 1-based month into Calendar's 0-based
                    // month. Only yyyy-MM-dd is kept, so the time of day carried over from
                    // getInstance() does not matter.
                    cal.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
                    String selectedDate = TimeUtils.date2Str(cal.getTime(), "yyyy-MM-dd");
                    mOutVehicleDate = selectedDate;
                    mAttendanceDetailViewModel.queryAttendanceDetail(selectedDate, mVehicleId);
                }
            }
        });
        // On a month change, the label, the selected day and the query all move to that month.
        // endYear, endMonth and endDay are today's values, captured when this listener was
        // created.
        mCalendarView.setOnMonthChangeListener(((shownYear, shownMonth) -> {
            int tempDay = endDay;
            mTvMonth.setText(shownYear + "年" + shownMonth + "月");
            // Example: if today is day 15 of month 3, showing month 2 of the same year picks that
            // month's last day, while showing month 3 keeps day 15. An earlier year always picks
            // the last day of the month.
            if (shownYear < endYear || shownMonth < endMonth) {
                tempDay = TimeUtils.getMonthLastDay(shownYear, shownMonth);
            }
            // Zero-pads the month and day, so month 4, day 9 gives "...-04-09", matching the
            // yyyy-MM-dd format that onCalendarSelect writes.
            String date = shownYear + "-" + (shownMonth < 10 ? "0" + shownMonth : shownMonth) + "-" + (tempDay < 10 ? "0" + tempDay : "" + tempDay);
            mCalendarView.scrollToCalendar(shownYear, shownMonth, tempDay);
            mOutVehicleDate = date;
            mAttendanceDetailViewModel.queryAttendanceDetail(date, mVehicleId);
        }));


    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAttendanceDetailAdapter = new AttendanceDetailAdapter(R.layout.item_attendance_detail);
        mRecyclerView.setAdapter(mAttendanceDetailAdapter);
        // Position indexes mDayOutVehicleRecordList, the same list the observer hands to the
        // adapter.
        mAttendanceDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ARouterManager.jump2VehicleTraceActivity(mVehicleId, mDayOutVehicleRecordList.get(position).getLicensePlate(), mDayOutVehicleRecordList.get(position).getStartTime(), mDayOutVehicleRecordList.get(position).getEndTime());
            }
        });
    }

    /**
     * Turns the month map into calendar marks. Each key is parsed as yyyy-MM-dd and marked in grey
     * with the map value as its text, keyed by cal.toString(). A key that fails to parse is logged
     * and skipped. A null map returns early, leaving the current marks unchanged.
     */
    private void initData(HashMap<String, String> map) {
        if (map == null) {
            return;
        }
        Map<String, MyCalendar> records = new HashMap<>();
        for(Map.Entry<String, String> entry : map.entrySet()){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = format.parse(entry.getKey());
                Calendar dateCalendar=Calendar.getInstance();
                dateCalendar.setTime(date);
                MyCalendar cal = getSchemeCalendar(dateCalendar.get(Calendar.YEAR),dateCalendar.get(Calendar.MONTH)+1,dateCalendar.get(Calendar.DATE), Color.parseColor("#666666"), entry.getValue());
                records.put(cal.toString(),cal);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        mCalendarView.setSchemeDate(records);
    }

    /**
     * Expects a 1-based month, as initData passes it.
     */
    private MyCalendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        MyCalendar calendar = new MyCalendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }
}
