/*
 * Shows a vehicle's ignition count, duration, mileage and outing list for a single day, with an
 * optional dialog calendar for choosing another day. The shown day lives in mSelectedDate:
 * initTopBar seeds it from mOutVehicleDate, a dialog pick replaces it and queries again, and the
 * trace and switch buttons pass it on. A second view model fetches outward days per month, first
 * for the current month and again whenever the dialog's month changes, and the dialog shows them
 * as notes.
 */
package com.lanroza.tuhu.navigation.scene.attendance.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.view.calendarview.common.CalendarDialogView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.http.response.AttendanceDetailResponse;
import com.lanroza.tuhu.navigation.scene.attendance.adapter.AttendanceMileageDetailAdapter;
import com.lanroza.tuhu.navigation.scene.attendance.viewmodel.AttendanceDetailViewModel;
import com.lanroza.tuhu.navigation.scene.attendance.viewmodel.AttendanceViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AttendanceDetailMileageActivity extends BaseFragmentActivity {

    private CommonToolbar mTopBar;
    private TextView mTvIgnitionNum, mTvTotalTime, mTvTotalMileage;
    private RecyclerView mRecycle;
    private ImageView mDayTrace, mIvSwitchUI;

    private AttendanceDetailViewModel mAttendanceDetailViewModel;
    private AttendanceViewModel mAttendanceViewModel;
    private AttendanceMileageDetailAdapter mAttendanceListAdapter;
    private List<AttendanceDetailResponse.DataBean.DayOutVehicleRecordListBean> mDayOutVehicleRecordList = new ArrayList<>();
    private View mEmptyView;
    /**
     * Holds the day shown. It starts as mOutVehicleDate, and each dialog pick sets it to
     * yyyy-MM-dd.
     */
    private String mSelectedDate;

    String mLicensePlate;

    String mVehicleId;

    String mOutVehicleDate;

    /**
     * Controls whether the top bar offers the date picker. It stays true unless the SEL_DATE extra
     * sets it to false.
     */
    boolean selDate = true;

    private CalendarDialogView calendarDialogView;

    @Override
    protected void initViewId() {
        mTopBar = findViewById(R.id.topBar);
        mTvIgnitionNum = findViewById(R.id.tv_ignition_num);
        mTvTotalTime = findViewById(R.id.tv_ignition_time);
        mTvTotalMileage = findViewById(R.id.tv_total_mileage);
        mRecycle = findViewById(R.id.recycle);
        mDayTrace = findViewById(R.id.iv_day_trace);
        mIvSwitchUI = findViewById(R.id.iv_switch_ui);

        // initTopBar has to run before initCalendarDialog, because the dialog scrolls to
        // mSelectedDate and initTopBar is what sets it.
        initTopBar();
        initRecyclerView();
        initCalendarDialog();

        mDayTrace.setOnClickListener(v -> {
            // The trace spans the whole selected day, from 00:00:00 to 23:59:59.
            ARouterManager.jump2VehicleTraceActivity(mVehicleId, mLicensePlate, mSelectedDate + " 00:00:00", mSelectedDate + " 23:59:59");
        });
        mIvSwitchUI.setOnClickListener(v -> {
            AppDataManager.INSTANCE.setDispatchType(0);
            // Passes the day shown, so a date picked in this screen's dialog is carried over.
            ARouterManager.jump2AttendanceAccDetailActivity(mLicensePlate, mVehicleId, mSelectedDate);
            overridePendingTransition(0, 0);
            finish();
        });
    }

    @Override
    protected void initViewModel() {
        mAttendanceDetailViewModel = getViewModel(AttendanceDetailViewModel.class, this);
        mAttendanceViewModel = getViewModel(AttendanceViewModel.class, this);
        mAttendanceDetailViewModel.queryAttendanceDetail(mOutVehicleDate, mVehicleId);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        // Outward days are fetched for the current month, even when mOutVehicleDate falls in
        // another month.
        mAttendanceViewModel.queryOutWardDays(null, mVehicleId, year, month);
        observeDataChanged();
    }

    private void observeDataChanged() {
        mAttendanceDetailViewModel.getAttendanceDetailResponseMutableLiveData().observe(this, attendanceDetailResponse -> {
            if (attendanceDetailResponse != null && attendanceDetailResponse.getData() != null) {
                AttendanceDetailResponse.DataBean data = attendanceDetailResponse.getData();
                // A null ignition count is shown as 0 times.
                if(data.getAccNumber() == null) {
                    mTvIgnitionNum.setText("0次");
                } else {
                    mTvIgnitionNum.setText(data.getAccNumber() + "次");
                }
                mTvTotalTime.setText(data.getDayDuration());
                mTvTotalMileage.setText(data.getDayMileage() + "千米");
                // Reassigns the field, so the item click handler reads the same list the adapter
                // was just given.
                mDayOutVehicleRecordList = data.getDayOutVehicleRecordList();
                mAttendanceListAdapter.setNewInstance(mDayOutVehicleRecordList);
            }
        });
        mAttendanceViewModel.getQueryOutWardDaysResponseMutableLiveData().observe(this, outWardDaysResponse -> {
            // A null or empty list leaves any earlier notes in the dialog as they were.
            List<String> data = outWardDaysResponse.getData();
            if(calendarDialogView != null && data != null && !data.isEmpty()) {
                calendarDialogView.showNote(data);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_detail_mileage;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(layoutManager);
        // The adapter shows this view whenever it has no rows.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_empty, null);
        TextView tvContent = mEmptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无出勤记录");
        mAttendanceListAdapter = new AttendanceMileageDetailAdapter();
        mRecycle.setAdapter(mAttendanceListAdapter);
        mAttendanceListAdapter.setEmptyView(mEmptyView);
        mAttendanceListAdapter.setOnItemClickListener((adapter, view, position) -> {
            AttendanceDetailResponse.DataBean.DayOutVehicleRecordListBean bean = mDayOutVehicleRecordList.get(position);
            ARouterManager.jump2VehicleTraceActivity(mVehicleId, bean.getLicensePlate(), bean.getStartTime(), bean.getEndTime());
        });
    }

    private void initTopBar() {
        initQMUITopBarLayout(mTopBar, mLicensePlate);
        // When selDate is true, this text is replaced by the date right away. Otherwise it stays
        // set, but this method does not make the right side visible.
        mTopBar.setRightTitleText("切换显示");
        mSelectedDate = mOutVehicleDate;
        if(selDate) {
            mTopBar.setRightVisibility(View.VISIBLE);
            mTopBar.setRightTitleText(mSelectedDate);
            mTopBar.getmTxtRightTitle().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_arrow_down), null);
            mTopBar.setRightTitleClickListener(view -> {
                // The dialog is already built during initViewId, so this rebuild covers only a
                // dialog that is null.
                if(calendarDialogView == null) {
                    initCalendarDialog();
                }
                calendarDialogView.show();
            });
        }

    }

    private void initCalendarDialog() {
        calendarDialogView = new CalendarDialogView(this, true);
        calendarDialogView.setOnDateSelectedListener(new CalendarDialogView.OnDateSelectedListener() {
            @Override
            public void currentSelectedDate(Date selectedDate) {
                // Locale.US keeps the formatted digits in ASCII whatever the device locale, so the
                // string works both as a query parameter and as the top bar title.
                mSelectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(selectedDate);
                mTopBar.setRightTitleText(mSelectedDate);
                mAttendanceDetailViewModel.queryAttendanceDetail(mSelectedDate, mVehicleId);
            }
        });
        // Each month the dialog moves to fetches that month's outward days, and the observer then
        // passes them back to the dialog as notes.
        calendarDialogView.setOnMonthChangeListener((year, month) -> {
            mAttendanceViewModel.queryOutWardDays(null, mVehicleId, year, month);
        });
        calendarDialogView.scrollToCalendar(mSelectedDate);
    }
}
