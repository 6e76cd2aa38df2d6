/*
 * Shows one vehicle's attendance for a month, using the record the list screen passed in.
 * newInstance puts the month string and the record into the arguments, and onCreate reads them
 * back. initView fills the header fields and the toolbar title, and onLazyInitView builds the
 * per-day list. Tapping a day opens the trace screen for that plate over that whole day.
 */
package com.lanroza.tuhu.operate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.model.Response.ResAttendance;
import com.lanroza.tuhu.operate.adapter.AttendanceInfoAdapter;
import com.lanroza.tuhu.trace.ShowCarTraceNewFragment;

/**
 * 功能：出勤率详情 界面
 */
public class AttendanceInfoFragment extends BaseBackFragment {
    private AttendanceInfoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SimpleToolbar mToolbar;
    /**
     * Record restored from the arguments. initView reads it directly, so a non-null record is
     * required before the view is created.
     */
    ResAttendance.ResultBean.OutVehicleMonthListsBean mCarsData;
    /**
     * Plate cached in initView and used by the day-click handler.
     */
    private String mPlt;
    private String mTime;
    private TextView ying_days, out_day_num, fault_day_num;

    public AttendanceInfoFragment() {

    }

    /**
     * The record is stored with putSerializable under "data" and the month under "time"; onCreate
     * reads both keys back.
     */
    public static AttendanceInfoFragment newInstance(String time, ResAttendance.ResultBean.OutVehicleMonthListsBean attendanceBean) {
        Bundle args = new Bundle();
        args.putString("time", time);
        args.putSerializable("data", attendanceBean);
        AttendanceInfoFragment fragment = new AttendanceInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mCarsData = (ResAttendance.ResultBean.OutVehicleMonthListsBean) args.getSerializable("data");
            mTime = args.getString("time");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_info, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        mPlt = mCarsData.getLicensePlate();
        ying_days = view.findViewById(R.id.ying_days);
        out_day_num = view.findViewById(R.id.out_day_num);
        fault_day_num = view.findViewById(R.id.fault_day_num);

        ying_days.setText(String.valueOf(mCarsData.getDaysOfAttendance()));
        out_day_num.setText(String.valueOf(mCarsData.getDaysOnDuty()));
        // The third header field shows the plate, not a count.
        fault_day_num.setText(mPlt);


        mToolbar = (SimpleToolbar) view.findViewById(R.id.toolbar);
        // The title is the plate followed by the month in parentheses, for example
        // "ABC123(yyyy-MM)".
        mToolbar.setMainTitle(mCarsData.getLicensePlate() + "(" + mTime + ")");
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRecycle();
    }

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // With no record, the layout manager is set but no adapter is attached, so the list stays
        // empty.
        if (mCarsData == null) return;
        mAdapter = new AttendanceInfoAdapter(mCarsData.getMonthlyStatisticsModels());
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                // The position indexes the same monthly statistics
                                                // list the adapter was built with. The day's dayTime
                                                // gets " 00:00:00" and " 23:59:59" appended, so a
                                                // dayTime D gives the range "D 00:00:00" to "D
                                                // 23:59:59", covering the whole day.
                                                start(ShowCarTraceNewFragment.newInstance(mPlt, mCarsData.getMonthlyStatisticsModels().get(position).getDayTime() + " 00:00:00", mCarsData.getMonthlyStatisticsModels().get(position).getDayTime() + " 23:59:59"));
                                            }
                                        }
        );
    }
}
