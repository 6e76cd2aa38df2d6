/*
 * Screen that lists average fuel consumption per vehicle of a group, with summary totals above the
 * list. Each filter (date range, vehicle, vehicle type, sort order and the per-100km/per-hour tab)
 * writes its choice into a field and calls queryAverageFuelInfo, which sends the full current
 * filter state to the view model. The results come back through LiveData observed in
 * initViewModel, which fills the summary views and the list. initViewModel reads the default dates
 * and the adapter, so it relies on initViewId having run first.
 */
package com.lanroza.tuhu.navigation.scene.oilConsumption.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.entity.CommonEntity;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.view.CommonBottomSheetDialog;
import com.lanroza.lib_base.view.calendarview.common.RangeCalendarDialogView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.http.response.MineQueryVehicleListResponse;
import com.lanroza.tuhu.http.response.QueryAverageFuelResponse;
import com.lanroza.tuhu.http.response.VehicleTypeResponse;
import com.lanroza.tuhu.navigation.scene.oilConsumption.adapter.AverageFuelListAdapter;
import com.lanroza.tuhu.navigation.scene.oilConsumption.viewmodel.AverageGasConsumptionViewModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AverageGasConsumptionActivity extends BaseFragmentActivity {

    private TextView mTvSelDate;
    private TextView mTvSelVehicle;
    private TextView mTvSelType;
    private TextView mTvSelSort;
    private TabLayout mTabLayout;
    private TextView mTvTotalVehicle;
    private TextView mTvAverageConsumption;
    private TextView mTvMaxGasConsumption;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecycle;

    private AverageGasConsumptionViewModel mAverageGasConsumptionViewModel;
    /**
     * 0 for the per-100km tab and 1 for the per-hour tab; the adapter gets the same value.
     */
    private int fuelType = 0;
    /**
     * Holds the parsed id of the chosen sort entry: 0 for the default order, 1 for the reversed
     * one.
     */
    private int sortType = 0;
    private String startDate;
    private String endDate;
    /**
     * Null means no vehicle filter, both at start and after picking the "全部车辆" entry, whose id is
     * null; vehicleTypeId below follows the same rule.
     */
    private String vehicleId;
    private String vehicleTypeId;
    /**
     * Rebuilt on each vehicle-list emission. If a dialog is opened before the first emission
     * arrives, it shows an empty list.
     */
    private ArrayList<CommonEntity> vehicleList = new ArrayList<>();
    private ArrayList<CommonEntity> vehicleTypeList = new ArrayList<>();
    /**
     * Replaced by the response's own list and handed to the adapter, so item positions index
     * directly into it.
     */
    private List<QueryAverageFuelResponse.DataBean.VehicleAverageFuelVoListBean> averageFuelList = new ArrayList<>();
    private AverageFuelListAdapter mAverageFuelListAdapter;
    private View mEmptyView;
    /**
     * ARouter injects this from the GROUP_ID extra, and it is passed to both the vehicle-list
     * query and every fuel query.
     */
    @Autowired(name = "GROUP_ID")
    String vehicleGroupId;
    private LinearLayout mLlSelVehicle;


    @Override
    protected void initViewId() {
        CommonToolbar topBar = findViewById(R.id.topBar);
        mTvSelDate = (TextView) findViewById(R.id.tv_sel_date);
        mTvSelVehicle = (TextView) findViewById(R.id.tv_sel_vehicle);
        mLlSelVehicle = (LinearLayout) findViewById(R.id.ll_sel_vehicle);
        mTvSelType = (TextView) findViewById(R.id.tv_sel_type);
        mTvSelSort = (TextView) findViewById(R.id.tv_sel_sort);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mTvTotalVehicle = (TextView) findViewById(R.id.tv_total_vehicle);
        mTvAverageConsumption = (TextView) findViewById(R.id.tv_average_consumption);
        mTvMaxGasConsumption = (TextView) findViewById(R.id.tv_max_gas_consumption);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        topBar.init(this, "平均油耗");
        // The tabs exist before the listener is attached, so the automatic selection of the first
        // tab triggers no query; initRecyclerView must create the adapter before the tab listener
        // and the observers use it.
        initTabLayout();
        initRecyclerView();
        // Besides the click handler, selDate sets the default startDate and endDate that the first
        // query in initViewModel reads.
        selDate();
        selVehicle();
        selType();
        selSort();
    }

    @Override
    protected void initViewModel() {
        mAverageGasConsumptionViewModel = getViewModel(AverageGasConsumptionViewModel.class, this);

        //查询平均油耗
        queryAverageFuelInfo(true);
        mAverageGasConsumptionViewModel.queryVehicleList(vehicleGroupId);
        mAverageGasConsumptionViewModel.queryAllList();

        mAverageGasConsumptionViewModel.getQueryAverageFuelResponseMutableLiveData().observe(this, new Observer<QueryAverageFuelResponse>() {
            @Override
            public void onChanged(QueryAverageFuelResponse response) {
                // Ends the refresh animation only when this response answers a pull-to-refresh.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                }
                // On a null response, the summary numbers and the current list are left as they
                // were and only the empty view is shown.
                if (response == null) {
                    mAverageFuelListAdapter.setEmptyView(mEmptyView);
                    mAverageFuelListAdapter.notifyDataSetChanged();
                    return;
                }
                QueryAverageFuelResponse.DataBean data = response.getData();

                //如果返回为空的情况
                if (data == null) {
                    mTvTotalVehicle.setText("0");
                    mTvAverageConsumption.setText("0");
                    mTvMaxGasConsumption.setText("0");
                    averageFuelList.clear();
                } else {
                    if (data.getVehicleAverageFuelVoList() != null) {
                        // Takes the response list by reference, so later clear() calls empty the
                        // same list the adapter holds. The vehicle total is its size: three
                        // entries show "3".
                        averageFuelList = data.getVehicleAverageFuelVoList();
                        mTvTotalVehicle.setText(String.valueOf(averageFuelList.size()));
                    } else {
                        averageFuelList.clear();
                        mTvTotalVehicle.setText("0");
                    }
                    mTvAverageConsumption.setText(String.valueOf(data.getAverageFuel()));
                    mTvMaxGasConsumption.setText(String.valueOf(data.getMaxFuel()));
                }
                // Hands the same list to the adapter, which keeps click positions aligned with
                // averageFuelList.
                mAverageFuelListAdapter.setNewInstance(averageFuelList);
                // The empty view is attached only when there are no rows.
                if (averageFuelList.size()==0){
                    mAverageFuelListAdapter.setEmptyView(mEmptyView);
                }

                mAverageFuelListAdapter.notifyDataSetChanged();
            }
        });

        //设置车辆列表
        mAverageGasConsumptionViewModel.getVehicleList().observe(this, vehicleList -> {
            // Rebuilds the list with the "全部车辆" entry first and a null id. For example, two
            // vehicles from the server give three entries, each row taking the plate as its name
            // and the vehicle id as its id.
            this.vehicleList.clear();
            this.vehicleList.add(new CommonEntity("全部车辆", null));
            for (MineQueryVehicleListResponse.DataBean bean : vehicleList) {
                this.vehicleList.add(new CommonEntity(bean.getLicensePlate(), bean.getVehicleId()));
            }
        });

        // 设置类型列表
        mAverageGasConsumptionViewModel.getVehicleType().observe(this, vehicleType -> {
            // Same rebuild for types: the "全部类型" entry with a null id comes first, then one entry
            // per type with its id.
            this.vehicleTypeList.clear();
            this.vehicleTypeList.add(new CommonEntity("全部类型", null));
            for (VehicleTypeResponse.DataBean bean : vehicleType) {
                this.vehicleTypeList.add(new CommonEntity(bean.getType(), bean.getId()));
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_average_gas_consumption;
    }

    /**
     * 初始化顶部Tab
     */
    private void initTabLayout() {
        TabLayout.Tab tab = mTabLayout.newTab().setText("百公里油耗(L/100km)");
        mTabLayout.addTab(tab);
        tab = mTabLayout.newTab().setText("小时油耗(L/h)");
        mTabLayout.addTab(tab);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 0 maps to fuelType 0 and every other position maps to 1. A change
                // updates the adapter's display type and reloads with the load tip.
                if (tab.getPosition() == 0) {
                    fuelType = 0;
                } else {
                    fuelType = 1;
                }
                mAverageFuelListAdapter.setAverageType(fuelType);
                queryAverageFuelInfo(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(manager);
        // Inflated once with no parent and reused for every empty result.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_empty, null);
        ((TextView) mEmptyView.findViewById(R.id.tv_content)).setText("暂无油耗记录");
        mAverageFuelListAdapter = new AverageFuelListAdapter();
        mRecycle.setAdapter(mAverageFuelListAdapter);
        mAverageFuelListAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Position i indexes averageFuelList. The detail screen opens only for a vehicle with
            // at least one refuelling and gets the current date range, vehicle id and plate;
            // otherwise a toast explains that there is no detail.
            QueryAverageFuelResponse.DataBean.VehicleAverageFuelVoListBean bean = averageFuelList.get(i);
            if (bean.getRefuelingTimes() > 0) {
                Intent intent = new Intent();
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("vehicleId", bean.getVehicleId());
                intent.putExtra("licensePlate", bean.getLicensePlate());
                intent.setClass(this, AverageGasConsumptionDetailActivity.class);
                startActivity(intent);
            } else {
                ToastUtils.show(this, "加油次数为0，无法查看详情");
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh reloads with the same filters and passes false for the load-tip
            // flag.
            queryAverageFuelInfo(false);
        });
    }

    private void selDate() {
        // Dates are formatted as yyyy-MM-dd, the format sent to the query.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        endDate = dateFormat.format(calendar.getTime());
        // Calendar.add rolls January back to December of the previous year and clamps the day to
        // the length of a shorter month. The default range runs from one month back up to today.
        calendar.add(Calendar.MONTH, -1);
        startDate = dateFormat.format(calendar.getTime());
        // Shows the range on two lines, start above end.
        mTvSelDate.setText(startDate + "\n" + endDate);
        mTvSelDate.setOnClickListener(view -> {
            RangeCalendarDialogView rangeDialog = new RangeCalendarDialogView(this,false);
            // The lambda parameters share the field names, which is why the assignments use
            // AverageGasConsumptionActivity.this.
            rangeDialog.setOnRangeSelectedListener((startDate, endDate) -> {
                AverageGasConsumptionActivity.this.startDate = startDate;
                AverageGasConsumptionActivity.this.endDate = endDate;
                mTvSelDate.setText(AverageGasConsumptionActivity.this.startDate + "\n" + AverageGasConsumptionActivity.this.endDate);
                queryAverageFuelInfo(true);
            });
            rangeDialog.show();
        });
    }

    private void selVehicle() {
        mLlSelVehicle.setOnClickListener(view -> {
            // A new dialog is built on each click from the current vehicleList, with a search bar.
            // Its listener receives the chosen entity itself rather than a row position.
            CommonBottomSheetDialog vehicleDialog = new CommonBottomSheetDialog(this, "选择车辆", vehicleList);
            vehicleDialog.showSearchBar(true);
            vehicleDialog.setOnSearchItemClickListener(entity -> {
                mTvSelVehicle.setText(entity.getName());
                vehicleId = entity.getId();
                queryAverageFuelInfo(true);
                vehicleDialog.dismiss();
            });
            vehicleDialog.show();
        });
    }

    private void selType() {
        mTvSelType.setOnClickListener(view -> {
            CommonBottomSheetDialog typeDialog = new CommonBottomSheetDialog(this, "选择类型", vehicleTypeList);
            typeDialog.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
                // Position i is read from vehicleTypeList, the same list the dialog shows.
                mTvSelType.setText(vehicleTypeList.get(i).getName());
                vehicleTypeId = vehicleTypeList.get(i).getId();
                queryAverageFuelInfo(true);
                typeDialog.dismiss();
            });
            typeDialog.show();
        });
    }

    private void selSort() {
        // The sort list is built once, and its ids "0" and "1" are parsed with Integer.valueOf
        // into sortType.
        ArrayList<CommonEntity> list = new ArrayList<>();
        list.add(new CommonEntity("正排(默认)", "0"));
        list.add(new CommonEntity("倒排", "1"));
        mTvSelSort.setOnClickListener(view -> {
            CommonBottomSheetDialog sortDialog = new CommonBottomSheetDialog(this, "油耗排序", list);
            sortDialog.setOnItemClickListener((baseQuickAdapter, view12, i) -> {
                mTvSelSort.setText(list.get(i).getName());
                sortType = Integer.valueOf(list.get(i).getId());
                queryAverageFuelInfo(true);
                sortDialog.dismiss();
            });
            sortDialog.show();
        });
    }

    private void queryAverageFuelInfo(boolean isShowLoadTip) {
        // Every call sends the complete current filter state, so a change to one filter keeps all
        // the others.
        mAverageGasConsumptionViewModel.queryAverageFuelInfo(vehicleGroupId,vehicleId, vehicleTypeId, fuelType, sortType, startDate, endDate, isShowLoadTip);
    }


}
