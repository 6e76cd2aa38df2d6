/*
 * Shows one group's vehicle attendance for a chosen day: summary counts at the top, a list of
 * per-vehicle records, a plate search box and a calendar dialog for picking the day. Requests go
 * through AttendanceViewModel, and two LiveData observers write the results back. One fills the
 * counters and the list; the other marks days on the calendar. The day in the toolbar's right
 * title is the shared state: it starts as today and the calendar replaces it, and refresh,
 * load-more and item clicks all read it back from that text.
 */
package com.lanroza.tuhu.navigation.scene.attendance.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.view.calendarview.common.CalendarDialogView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.http.response.OutWardDaysResponse;
import com.lanroza.tuhu.http.response.QueryAttendanceResponse;
import com.lanroza.tuhu.navigation.scene.attendance.adapter.AttendanceListAdapter;
import com.lanroza.tuhu.navigation.scene.attendance.viewmodel.AttendanceViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AttendanceActivity extends BaseFragmentActivity {

    private CommonToolbar mTopBar;
    private EditText mEtSearch;
    private TextView mTvTotalVehicle;
    private TextView mTvTotalOccupancy;
    private TextView mTvOccupancyRate;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecycle;
    private AttendanceViewModel mAttendanceViewModel;
    private AttendanceListAdapter mAttendanceListAdapter;
    private View mEmptyView;
    /**
     * mAllRecordList keeps the full loaded rows. mShownRecordList holds the rows passed to
     * the adapter, narrowed by the search box, and click positions index into it.
     */
    private List<QueryAttendanceResponse.DataBean.RecordPageBean.ChildBean> mAllRecordList = new ArrayList<>();
    private List<QueryAttendanceResponse.DataBean.RecordPageBean.ChildBean> mShownRecordList = new ArrayList<>();
    /**
     * Reset to 1 only when a date is picked; every query in this class asks for page 1.
     */
    private int mPageNo = 1;
    /**
     * Default page size for the first load and for refresh; load-more uses mTotalNum instead once
     * a total is known.
     */
    private int mPageSize = 10;
    /**
     * Total record count from the last response; load-more treats its starting value of 0 as
     * unknown.
     */
    private int mTotalNum = 0;
    /**
     * Filled from the "GROUP_ID" extra by the generated ARouter injector and sent with every
     * attendance and outward-days query here.
     */
    @Autowired(name = "GROUP_ID")
    String mGroupId;
    /**
     * Built in initView and rebuilt by the toolbar click only if still null; the outward-days
     * observer skips marking while it is null.
     */
    private CalendarDialogView calendarDialogView;
    /**
     * Assigned only by the date listener, formatted as yyyy-MM-dd; null until the user first picks
     * a day.
     */
    private String mSelectedDate;


    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected void initViewModel() {
        // Fetches today's records first, in the same format the toolbar shows, then the outward
        // days of the current month.
        mAttendanceViewModel = getViewModel(AttendanceViewModel.class, this);
        mAttendanceViewModel.queryAttendance(TimeUtils.millisecondToYYMMDD(System.currentTimeMillis()), mGroupId, mPageNo, mPageSize);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the fourth month reads 3 and is sent as 4.
        int month = calendar.get(Calendar.MONTH) + 1;
        mAttendanceViewModel.queryOutWardDays(mGroupId, null, year, month);
        observeDataChanged();
    }

    private void observeDataChanged() {
        mAttendanceViewModel.getQueryAttendanceResponseMutableLiveData().observe(this,new Observer<QueryAttendanceResponse>() {
            @Override
            public void onChanged(QueryAttendanceResponse queryAttendanceResponse) {
                // Either spinner may be running, depending on which gesture started the query, so
                // both are stopped before the data is checked; a null response still ends the
                // spinner.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                }
                if (mSmartRefreshLayout.isLoading()) {
                    mSmartRefreshLayout.finishLoadMore();
                }
                if (queryAttendanceResponse != null && queryAttendanceResponse.getData() != null) {
                    updateUI(queryAttendanceResponse.getData());
                }
            }
        });
        mAttendanceViewModel.getQueryOutWardDaysResponseMutableLiveData().observe(this, new Observer<OutWardDaysResponse>() {
            @Override
            public void onChanged(OutWardDaysResponse outWardDaysResponse) {
                List<String> data = outWardDaysResponse.getData();
                // showNote is called only when the dialog exists and at least one day came back;
                // an empty list makes no call.
                if (calendarDialogView != null && data != null && !data.isEmpty()) {
                    calendarDialogView.showNote(data);
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void updateUI(QueryAttendanceResponse.DataBean data) {
        // mTotalNum is kept beyond this display because load-more uses it as the page size.
        mTotalNum = data.getTotalNum();
        mTvTotalVehicle.setText(String.valueOf(mTotalNum));
        mTvTotalOccupancy.setText(String.valueOf(data.getOutVehicleNum()));
        mTvOccupancyRate.setText(data.getOutVehicleRate());
        // Both lists are cleared before refilling, so each response replaces the previous rows
        // instead of appending to them.
        mAllRecordList.clear();
        mShownRecordList.clear();
        // A missing record page, a missing data list or an empty list all count as no records and
        // show the empty view.
        if (data.getRecordPage() == null || data.getRecordPage().getData() == null || data.getRecordPage().getData().isEmpty()) {
            mAttendanceListAdapter.setEmptyView(mEmptyView);
            mAttendanceListAdapter.notifyDataSetChanged();
            return;
        }
        mShownRecordList.addAll(data.getRecordPage().getData());
        // The adapter gets mShownRecordList, and mAllRecordList is then filled with the same rows
        // as the source the search filter reads from.
        mAttendanceListAdapter.setNewInstance(mShownRecordList);
        mAllRecordList.addAll(mShownRecordList);
        mAttendanceListAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance;
    }

    private void initView() {
        mTopBar = findViewById(R.id.topBar);
        mEtSearch = findViewById(R.id.et_search);
        mTvTotalVehicle = findViewById(R.id.tv_total_vehicle);
        mTvTotalOccupancy = findViewById(R.id.tv_total_occupancy);
        mTvOccupancyRate = findViewById(R.id.tv_occupancy_rate);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mRecycle = findViewById(R.id.recycle);
        initTopBar();
        initRecyclerView();
        iniSmartRefreshLayout();
        initCalendarDialog();
        search();
    }

    private void search() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the shown rows from the full list on every keystroke. Matching is a
                // case-sensitive substring test on the plate, so an empty box matches every row.
                mShownRecordList.clear();
                for (QueryAttendanceResponse.DataBean.RecordPageBean.ChildBean childBean : mAllRecordList) {
                    if (childBean.getLicensePlate().contains(s)) {
                        mShownRecordList.add(childBean);
                    }
                }
                // No new list is handed to the adapter here; mShownRecordList was changed in place
                // and the adapter is only told to redraw.
                mAttendanceListAdapter.notifyDataSetChanged();
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void iniSmartRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more re-requests page 1 sized to the total count, so a known total of 37
                // brings all 37 rows in one response, which updateUI shows in place of the current
                // ones. Before any total is known it falls back to mPageSize.
                if (mTotalNum == 0) {
                    mAttendanceViewModel.queryAttendance(mTopBar.getmTxtRightTitle().getText().toString(), mGroupId, 1, mPageSize);
                } else {
                    mAttendanceViewModel.queryAttendance(mTopBar.getmTxtRightTitle().getText().toString(), mGroupId, 1, mTotalNum);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh re-fetches the first page of mPageSize rows for the date
                // currently shown in the toolbar title.
                mAttendanceViewModel.queryAttendance(mTopBar.getmTxtRightTitle().getText().toString(), mGroupId, 1, mPageSize);
            }
        });

    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(linearLayoutManager);
        // Inflated once with no parent and reused by updateUI whenever a response has no records.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_empty, null);
        TextView textView = mEmptyView.findViewById(R.id.tv_content);
        textView.setText("暂无出勤记录");
        mAttendanceListAdapter = new AttendanceListAdapter(R.layout.item_attendance_info);
        mRecycle.setAdapter(mAttendanceListAdapter);
        mAttendanceListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A global dispatch type of -1 lets each record's own type decide; any other value
                // decides for every row.
                int dispatchType = AppDataManager.INSTANCE.getDispatchType();
                if (dispatchType == -1) {
                    // Per-record type 0 opens the mileage detail and any other value the Acc
                    // detail, the reverse of the global mapping below.
                    if (mShownRecordList.get(position).getDispatchType() == 0) {
                        ARouterManager.jump2AttendanceMileageDetailActivity(mShownRecordList.get(position).getLicensePlate(), mShownRecordList.get(position).getVehicleId(), mTopBar.getmTxtRightTitle().getText().toString());
                    } else {
                        ARouterManager.jump2AttendanceAccDetailActivity(mShownRecordList.get(position).getLicensePlate(), mShownRecordList.get(position).getVehicleId(), mTopBar.getmTxtRightTitle().getText().toString());
                    }
                    return;
                }
                // Global 0 opens the Acc detail, any other global value the mileage detail; each
                // jump passes plate, vehicle id and the toolbar date.
                if (dispatchType == 0) {
                    ARouterManager.jump2AttendanceAccDetailActivity(mShownRecordList.get(position).getLicensePlate(), mShownRecordList.get(position).getVehicleId(), mTopBar.getmTxtRightTitle().getText().toString());
                } else {
                    ARouterManager.jump2AttendanceMileageDetailActivity(mShownRecordList.get(position).getLicensePlate(), mShownRecordList.get(position).getVehicleId(), mTopBar.getmTxtRightTitle().getText().toString());
                }
            }
        });

    }

    private void initTopBar() {
        initQMUITopBarLayout(mTopBar, "出勤");
        mTopBar.setRightVisibility(View.VISIBLE);
        // The title starts as today, and later queries and detail jumps read this text back as
        // their date.
        mTopBar.setRightTitleText(TimeUtils.millisecondToYYMMDD(System.currentTimeMillis()));
        mTopBar.getmTxtRightTitle().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_arrow_down), null);
        mTopBar.setRightTitleClickListener(view -> {
            // initView already builds the dialog once, so this branch runs only if that never
            // happened.
            if (calendarDialogView==null){
                initCalendarDialog();
            }
            calendarDialogView.show();
        });
    }

    private void initCalendarDialog() {
        calendarDialogView = new CalendarDialogView(this, true);
        calendarDialogView.showTip(view -> {
            ARouterManager.jump2AddValueActivity("");
        });

        calendarDialogView.setOnDateSelectedListener(new CalendarDialogView.OnDateSelectedListener() {
            @Override
            public void currentSelectedDate(Date date) {
                // Picking a day resets paging, shows the day in the toolbar and queries it, so
                // refresh, load-more and item clicks then use this day.
                mPageNo = 1;
                // Locale.US keeps the digits ASCII whatever the device locale, giving a four-digit
                // year and a two-digit month and day joined by hyphens.
                mSelectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                mTopBar.setRightTitleText(mSelectedDate);
                mAttendanceViewModel.queryAttendance(mSelectedDate, mGroupId, mPageNo, mPageSize);
            }
        });
        // Paging the dialog to another month fetches that month's outward days, which the observer
        // then marks on the calendar.
        calendarDialogView.setOnMonthChangeListener((year, month) -> {
            mAttendanceViewModel.queryOutWardDays(mGroupId, null, year, month);


        });
        // On the first build mSelectedDate is still null, since only the date listener assigns it.
        calendarDialogView.scrollToCalendar(mSelectedDate);

    }


}
