/*
 * Shows one vehicle's monthly record taken from the intent: the plate in the toolbar, three
 * summary figures and a list of daily statistics. Tapping a day opens the vehicle trace screen for
 * that whole day. The screen issues no query of its own, so everything it shows comes from the
 * injected bean.
 */
package com.lanroza.tuhu.navigation.scene.mileageStatistics.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.QueryMileageResponse;
import com.lanroza.tuhu.navigation.scene.mileageStatistics.adapter.MileageDetailAdapter;

/**
 * 里程详情界面
 */
public class MileageDetailActivity extends BaseFragmentActivity {
    private CommonToolbar mTopBar;
    private TextView mTvTotalVehicle;
    private TextView mTvTotalOccupancy;
    private TextView mTvOccupancyRate;
    private RecyclerView mRecycle;

    @Override
    protected void initViewId() {
        // initView reads mOutVehicleMonthListsBean directly, so the bean must already be injected
        // when this runs.
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mileage_detail;
    }

    private void initView() {
        mTopBar = findViewById(R.id.topBar);
        mTvTotalVehicle = findViewById(R.id.tv_total_vehicle);
        mTvTotalOccupancy = findViewById(R.id.tv_total_occupancy);
        mTvOccupancyRate = findViewById(R.id.tv_occupancy_rate);
        mRecycle = findViewById(R.id.recycle);
        initQMUITopBarLayout(mTopBar, mOutVehicleMonthListsBean.getLicensePlate());
        // These views reuse the list screen's ids. Here they show days of attendance, days on duty
        // and the vehicle's own rate.
        mTvTotalVehicle.setText(String.valueOf(mOutVehicleMonthListsBean.getDaysOfAttendance()));
        mTvTotalOccupancy.setText(String.valueOf(mOutVehicleMonthListsBean.getDaysOnDuty()));
        mTvOccupancyRate.setText(mOutVehicleMonthListsBean.getOutVehicleRate());
        initRecycle();

    }

    @Override
    protected void initViewModel() {

    }

    /**
     * This field is package-private so the injector class in the same package can assign it.
     */
    QueryMileageResponse.DataBean.OutVehicleMonthListsBean mOutVehicleMonthListsBean;

    private void initRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(manager);
        MileageDetailAdapter mMileageDetailAdapter = new MileageDetailAdapter(R.layout.item_mileage_detail);
        // The adapter is given the bean's daily statistics list, and the click handler below
        // indexes the same list.
        mMileageDetailAdapter.setNewInstance(mOutVehicleMonthListsBean.getMonthlyStatisticsModels());
        mRecycle.setAdapter(mMileageDetailAdapter);
        mMileageDetailAdapter.notifyDataSetChanged();
        mMileageDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The day's date is padded to its first and last second. A dayTime of D gives the
                // range "D 00:00:00" to "D 23:59:59" for the trace screen.
                String startTime = mOutVehicleMonthListsBean.getMonthlyStatisticsModels().get(position).getDayTime() + " 00:00:00";
                String endTime = mOutVehicleMonthListsBean.getMonthlyStatisticsModels().get(position).getDayTime() + " 23:59:59";
                ARouterManager.jump2VehicleTraceActivity(mOutVehicleMonthListsBean.getVehicleId(), mOutVehicleMonthListsBean.getLicensePlate(), startTime, endTime);
            }
        });
    }
}
