/*
 * Shows one punch-in record opened from PunchInDetailActivity. Its ignition count, total time and
 * mileage come straight from intent extras, and its list of trips is fetched by the record id
 * through the view model. Each returned item is stamped with the licence plate from the intent
 * before it is shown. Tapping an item opens the vehicle trace for that item's start and end time.
 * initViewId reads the extras and builds the adapter, and initViewModel relies on both the id and
 * the adapter.
 */
package com.lanroza.tuhu.navigation.scene.clock.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.PunchInMoreResponse;
import com.lanroza.tuhu.navigation.scene.clock.adapter.PunchInMoreAdapter;
import com.lanroza.tuhu.navigation.scene.clock.viewmodel.PunchInMoreViewModel;

import java.util.ArrayList;
import java.util.List;

public class PunchInMoreActivity extends BaseFragmentActivity {

    private CommonToolbar mTopBar;
    private RecyclerView mRecycle;
    private String mSelectedDate;
    private PunchInMoreAdapter punchInMoreAdapter;
    private List<PunchInMoreResponse.DataBean> punchInMoreList = new ArrayList<>();
    private TextView mTvIgnitionNum;
    private TextView mTvTotalTime;
    private TextView mTvTotalMileage;
    private PunchInMoreViewModel punchInMoreViewModel;
    private String mClockWorkId;
    private ImageView mDayTrace;
    private String licensePlate;

    @Override
    protected void initViewId() {
        mTopBar = (CommonToolbar) findViewById(R.id.topBar);
        mTvIgnitionNum = (TextView) findViewById(R.id.tv_ignition_num);
        mTvTotalTime = (TextView) findViewById(R.id.tv_ignition_time);
        mTvTotalMileage = (TextView) findViewById(R.id.tv_total_mileage);
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        mDayTrace = (ImageView) findViewById(R.id.iv_day_trace);
        // mClockWorkId is both the request key for this screen and the id passed on when opening a vehicle
        // trace.
        mClockWorkId = getIntent().getStringExtra("id");
        licensePlate = getIntent().getStringExtra("licensePlate");
        // These extras already carry their units from the caller, so they are shown as received.
        mTvIgnitionNum.setText(getIntent().getStringExtra("accCount"));
        mTvTotalTime.setText(getIntent().getStringExtra("duration"));
        mTvTotalMileage.setText(getIntent().getStringExtra("mileage"));
        mTopBar.init(this, "详情");

        // The adapter and empty view must exist before initViewModel, because its observer calls
        // methods on both.
        initRecyclerView();

    }

    @Override
    protected void initViewModel() {
        punchInMoreViewModel = getViewModel(PunchInMoreViewModel.class, this);
        punchInMoreViewModel.clockWorkDetail(mClockWorkId);
        punchInMoreViewModel.getClockWorkDetailMutableLiveData().observe(this, punchInMoreResponse -> {
            // On a missing response or missing data, the list is cleared and the "暂无记录" empty view
            // is shown.
            if (punchInMoreResponse == null || punchInMoreResponse.getData() == null) {
                punchInMoreList.clear();
                punchInMoreAdapter.setEmptyView(mEmptyView);
                punchInMoreAdapter.notifyDataSetChanged();
                return;
            }
            // The field is replaced by the response's list and the same list is given to the
            // adapter, so the click handler's position matches the displayed row.
            punchInMoreList = punchInMoreResponse.getData();
            for (PunchInMoreResponse.DataBean punchInMoreRespons : punchInMoreList) {
                // Each item gets the plate passed in from the detail screen, so every row carries
                // the same plate.
                punchInMoreRespons.setLicensePlate(licensePlate);
            }
            punchInMoreAdapter.setNewInstance(punchInMoreList);
            punchInMoreAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_in_more;
    }


    private View mEmptyView;

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(layoutManager);
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_empty, null);
        TextView tvContent = mEmptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无记录");

        punchInMoreAdapter = new PunchInMoreAdapter();
        punchInMoreAdapter.setOnItemClickListener((adapter, view, position) -> {
            PunchInMoreResponse.DataBean dataBean = punchInMoreList.get(position);
            // The trace is opened for the whole record id and plate, limited to the clicked item's
            // start and end times.
            ARouterManager.jump2VehicleTraceActivity(mClockWorkId, licensePlate, dataBean.getStartTime(), dataBean.getEndTime());
        });
        mRecycle.setAdapter(punchInMoreAdapter);
    }

}
