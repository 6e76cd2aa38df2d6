/*
 * Shows a month calendar of punch-in days, a count of clock days for the shown month, and a list
 * of punch-in records for one chosen day. At start it sends two requests through the view model
 * for today's date. One returns the month summary, whose per-date map becomes coloured calendar
 * markers. The other returns the day's records, which go to the adapter. Moving the calendar by a
 * month asks again for the summary, clicking a day asks again for the records, and tapping a
 * record opens PunchInMoreActivity with that record's values as extras.
 */
package com.lanroza.tuhu.navigation.scene.clock.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.utils.StringUtil;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.view.calendarview.CalendarView;
import com.lanroza.lib_base.view.calendarview.MyCalendar;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.http.response.PunchInDetailNewResponse;
import com.lanroza.tuhu.http.response.PunchInDetailResponse;
import com.lanroza.tuhu.navigation.scene.clock.adapter.PunchInDetailAdapter;
import com.lanroza.tuhu.navigation.scene.clock.viewmodel.PunchInDetailViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PunchInDetailActivity extends BaseFragmentActivity {


    private CommonToolbar topBar;
    private CalendarView mCalendarView;
    private TextView mTvClockDays;
    private RecyclerView mRecyclerView;
    private List<PunchInDetailResponse.DataBean.ClockRecordVoListBean> mClockRecordVoList = new ArrayList<>();
    private ImageView mIvRightArrow;
    private ImageView mIvLeftArrow;
    private TextView mTvMonth;
    private PunchInDetailViewModel mPunchInDetailViewModel;

    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected void initViewModel() {
        // Both requests use the current time, so the screen opens on today's month summary and
        // today's record list before the user touches the calendar.
        mPunchInDetailViewModel = getViewModel(PunchInDetailViewModel.class, this);
        mPunchInDetailViewModel.punchInDetail(TimeUtils.millisecondToYYMMDD(System.currentTimeMillis()));
        mPunchInDetailViewModel.punchInDetailNew(TimeUtils.millisecondToYYMMDD(System.currentTimeMillis()));
        mPunchInDetailViewModel.getPunchInDetailResponseMutableLiveData().observe(this, new Observer<PunchInDetailResponse>() {
            @Override
            public void onChanged(PunchInDetailResponse punchInDetailResponse) {
                mClockRecordVoList.clear();
                // With no data the day count falls back to 0, and initData is skipped, so calendar
                // markers from an earlier response stay as they were.
                if (punchInDetailResponse == null || punchInDetailResponse.getData() == null) {
                    mTvClockDays.setText(StringUtil.stringFormat(PunchInDetailActivity.this, R.string.module_scene_month_of_clock_day, 0));
                    return;
                }
                mTvClockDays.setText(StringUtil.stringFormat(PunchInDetailActivity.this, R.string.module_scene_month_of_clock_day, punchInDetailResponse.getData().getClockDays()));
                // Each key is a yyyy-MM-dd date string and its boolean picks one of two marker
                // colours in initData.
                HashMap<String, Boolean> monthClockInfoMap = punchInDetailResponse.getData().getMonthClockInfoMap();
                initData(monthClockInfoMap);
            }
        });

        // This observer uses punchInDetailAdapter and mEmptyView, which initRecyclerView creates,
        // so initView must have run before this LiveData delivers a value.
        mPunchInDetailViewModel.getPunchInDetailNewResponseMutableLiveData().observe(this, new Observer<PunchInDetailNewResponse>() {
            @Override
            public void onChanged(PunchInDetailNewResponse punchInDetailNewResponse) {
                detailList.clear();
                if (punchInDetailNewResponse.getData() == null || punchInDetailNewResponse.getData().isEmpty()) {
                    punchInDetailAdapter.setEmptyView(mEmptyView);
                    punchInDetailAdapter.notifyDataSetChanged();
                    return;
                }
                // detailList is replaced by the response's own list and that same list is handed
                // to the adapter, so the click handler's position indexes exactly the rows shown.
                detailList = punchInDetailNewResponse.getData();
                punchInDetailAdapter.setNewInstance(detailList);
                punchInDetailAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_in_detail;
    }

    private void initView() {
        topBar = (CommonToolbar) findViewById(R.id.topBar);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mTvClockDays = (TextView) findViewById(R.id.tv_clockDays);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mIvRightArrow = (ImageView) findViewById(R.id.iv_right_arrow);
        mIvLeftArrow = (ImageView) findViewById(R.id.iv_left_arrow);
        mTvMonth = (TextView) findViewById(R.id.tvMonth);

        initQMUITopBarLayout(topBar, "打卡明细");
        initCalendarView();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The empty view is inflated once with no parent and is reused each time the day's record
        // list comes back empty.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_empty, null);
        TextView tvContent = mEmptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无打卡记录");
        punchInDetailAdapter = new PunchInDetailAdapter();
        // The position is read from detailList, which matches the adapter's rows. Mileage and ACC
        // count get display units appended here, for example mileage 12.5 becomes "12.5千米".
        // PunchInMoreActivity shows these strings unchanged.
        punchInDetailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PunchInDetailNewResponse.DataBean dataBean = detailList.get(position);
            Intent intent = new Intent(this, PunchInMoreActivity.class);
            intent.putExtra("id", dataBean.getId());
            intent.putExtra("licensePlate", dataBean.getSignInLicensePlate());
            intent.putExtra("duration", dataBean.getDuration());
            intent.putExtra("mileage", dataBean.getMileage() + "千米");
            intent.putExtra("accCount", dataBean.getAccCount() + "次");
            startActivity(intent);
        });
        mRecyclerView.setAdapter(punchInDetailAdapter);
    }

    private PunchInDetailAdapter punchInDetailAdapter;
    private List<PunchInDetailNewResponse.DataBean> detailList = new ArrayList<>();
    private View mEmptyView;

    private void initCalendarView() {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        int mYear = instance.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to show months 1 to 12; March is 2 here
        // and shows as 3.
        int mMonth = instance.get(Calendar.MONTH) + 1;
        mTvMonth.setText(mYear + "年" + mMonth + "月");

        // The arrows only scroll the calendar; the header and the month request are then updated
        // by the move listener below.
        mIvLeftArrow.setOnClickListener((view -> {
            mCalendarView.scrollToPre();
        }));
        mIvRightArrow.setOnClickListener((view -> {
            mCalendarView.scrollToNext();
        }));
        mCalendarView.setOnCalendarMoveListener(new CalendarView.OnCalendarMoveListener() {
            @Override
            public void onCalendarMove(MyCalendar calendar, int moveType) {
                // MyCalendar months are 1-based, so they are shown and sent without adjustment.
                int mYear = calendar.getYear();
                int mMonth = calendar.getMonth();
                mTvMonth.setText(mYear + "年" + mMonth + "月");
                // Only move type 1 refreshes the month summary; any other move type just updates
                // the header text.
                if (moveType == 1) {
                    //滑动 刷新打卡统计列表
                    String monthStart = mYear + "-" + mMonth + "-01";
                    // The month is zero-padded so the string fits yyyy-MM-dd: month 7 gives
                    // year-07-01, while month 11 is already two digits and keeps the first form.
                    if (mMonth < 10) {
                        monthStart = mYear + "-0" + mMonth + "-01";
                    }
                    mPunchInDetailViewModel.punchInDetail(monthStart);
                }
            }

        });
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(MyCalendar calendar) {
                ToastUtils.showByBackAtWhere(PunchInDetailActivity.this, "超出选择范围");
            }

            @Override
            public void onCalendarSelect(MyCalendar calendar, boolean isClick) {
                // Only user clicks request that day's records; selections made without a click
                // send no request.
                if (isClick) {
                    Calendar instance = Calendar.getInstance();
                    // MyCalendar's 1-based month is turned back into Calendar's zero-based month:
                    // month 3, day 15 becomes set(year, 2, 15) and formats as year-03-15. The
                    // current time of day stays in the Calendar but the pattern drops it.
                    instance.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
                    String date = TimeUtils.date2Str(instance.getTime(), "yyyy-MM-dd");
                    mPunchInDetailViewModel.punchInDetailNew(date);
                }
            }
        });

        // When the calendar switches between month and week layouts, the header and the visible
        // range are reset to the selected date, so they do not keep the old layout's position.
        mCalendarView.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {
            @Override
            public void onViewChange(boolean isMonthView) {
                //1 获取目前选中的日期  刷新标题日期
                MyCalendar selectedCalendar = mCalendarView.getSelectedCalendar();
                mTvMonth.setText(selectedCalendar.getYear() + "年" + selectedCalendar.getMonth() + "月");
                //2 刷新日历
                mCalendarView.scrollToCalendar(selectedCalendar.getYear(), selectedCalendar.getMonth(), selectedCalendar.getDay(), false, false);
            }
        });
    }

    /**
     * Turns the server's date-to-boolean map into calendar markers and passes the whole set to the
     * calendar at once. A null map leaves the calendar unchanged.
     */
    private void initData(HashMap<String, Boolean> map) {
        if (map == null) {
            return;
        }
        Map<String, MyCalendar> res = new HashMap<>();
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            String key = entry.getKey();
            Date mDate = TimeUtils.stringToDate(key, "yyyy-MM-dd");
            Calendar instance = Calendar.getInstance();
            instance.setTime(mDate);
            int year = instance.get(Calendar.YEAR);
            // One is added to the zero-based month so getSchemeCalendar receives months 1 to 12,
            // the same convention MyCalendar uses in the listeners above.
            int month = instance.get(Calendar.MONTH) + 1;
            int day = instance.get(Calendar.DATE);
            // Two equal MyCalendar objects are built: one supplies the key through its toString()
            // and the other is stored as the value. A true entry gets one colour and a false entry
            // the other.
            res.put(getSchemeCalendar(year, month, day, Color.parseColor(entry.getValue() ? "#ff1677ff" : "#FF4D4F")).toString(), getSchemeCalendar(year, month, day, Color.parseColor(entry.getValue() ? "#ff1677ff" : "#FF4D4F")));
        }
        mCalendarView.setSchemeDate(res);
    }


    /**
     * Builds a marker for one day. The month must be 1-based, and the colour is an ARGB int such
     * as Color.parseColor returns.
     */
    private MyCalendar getSchemeCalendar(int year, int month, int day, int color) {
        MyCalendar calendar = new MyCalendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        return calendar;
    }

}
