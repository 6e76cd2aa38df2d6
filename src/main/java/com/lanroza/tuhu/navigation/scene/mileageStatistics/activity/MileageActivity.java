/*
 * Shows monthly vehicle mileage statistics for one group, with a month picker, pull-to-refresh and
 * a licence-plate search box. Every query reuses mParams, which carries the selected month and the
 * injected group id. Each response refills mStaticOutVehicleMonthList, and filter copies the
 * matching rows into mOutVehicleMonthList, which the adapter displays. Tapping a row opens the
 * detail screen for that row's vehicle.
 */
package com.lanroza.tuhu.navigation.scene.mileageStatistics.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.QueryMileageResponse;
import com.lanroza.tuhu.navigation.scene.mileageStatistics.adapter.MileageListAdapter;
import com.lanroza.tuhu.navigation.scene.mileageStatistics.viewmodel.MileageViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MileageActivity extends BaseFragmentActivity {

    private CommonToolbar mTopBar;
    private TextView mTvTotalVehicle;
    private TextView mTvTotalOccupancy;
    private TextView mTvOccupancyRate;
    private RecyclerView mRecycle;
    private MileageViewModel mMileageViewModel;
    private MileageListAdapter mMileageListAdapter;
    /**
     * These values are passed to the date picker's setDisplayType; initData fills them.
     */
    private List<Integer> disPlayList = new ArrayList<>();
    /**
     * These query parameters are shared by the first load, the picker and pull-to-refresh.
     * Changing "time" here changes what a later refresh asks for.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    private SmartRefreshLayout mSwipe;
    /**
     * This view is inflated once in initRecyclerView and shown by the adapter when a response has
     * no rows.
     */
    private View mEmptyView;
    //接口返回数据集合
    List<QueryMileageResponse.DataBean.OutVehicleMonthListsBean> mOutVehicleMonthList = new ArrayList<>();
    //静态本地数据集合，用于搜索是否使用
    List<QueryMileageResponse.DataBean.OutVehicleMonthListsBean> mStaticOutVehicleMonthList = new ArrayList<>();
    private EditText mEtSearch;
    /**
     * 分组ID
     */
    String mGroupId;

    /**
     * The display list is filled before any views are wired, and the picker reads it only when the
     * toolbar title is clicked.
     */
    @Override
    protected void initViewId() {
        initData();
        initView();

    }

    @Override
    protected void initViewModel() {
        mMileageViewModel = getViewModel(MileageViewModel.class, this);
        // The first query asks for the current month, in the same format the toolbar title shows.
        mParams.put("time", TimeUtils.millisecondToYYMM(System.currentTimeMillis()));
        mParams.put("groupId", mGroupId);
        mMileageViewModel.queryVehicleMileage(mParams);//查询里程统计
        mMileageViewModel.getQueryMileageResponseMutableLiveData().observe(this, new Observer<QueryMileageResponse>() {
            @Override
            public void onChanged(QueryMileageResponse queryMileageResponse) {
                // A response may come from pull-to-refresh, so the spinner is stopped before the
                // data is applied.
                if (mSwipe.isRefreshing()) {
                    mSwipe.finishRefresh();
                }
                // Both lists are cleared first, so an empty or failed payload leaves no stale
                // rows.
                mStaticOutVehicleMonthList.clear();
                mOutVehicleMonthList.clear();
                // A null response, null data, a null month list or an empty month list all take
                // the else branch.
                if (queryMileageResponse != null && queryMileageResponse.getData() != null && queryMileageResponse.getData().getOutVehicleMonthLists() != null && !queryMileageResponse.getData().getOutVehicleMonthLists().isEmpty()) {
                    mTvTotalVehicle.setText(String.valueOf(queryMileageResponse.getData().getVehicleTotal()));
                    mTvTotalOccupancy.setText(String.valueOf(queryMileageResponse.getData().getOutVehicleNumber()));
                    mTvOccupancyRate.setText(String.valueOf(queryMileageResponse.getData().getOutVehicleRate()));
                    mStaticOutVehicleMonthList.addAll(queryMileageResponse.getData().getOutVehicleMonthLists());
                    if (mMileageListAdapter != null) {
                        // The current search text is re-applied, so a new month's data stays
                        // filtered by what the user typed.
                        filter(mEtSearch.getText().toString());
                        // setNewInstance hands the adapter this list object, so later filter calls
                        // change what it shows in place.
                        mMileageListAdapter.setNewInstance(mOutVehicleMonthList);
                        mMileageListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Both lists are already empty here, so the adapter shows mEmptyView and the
                    // summary fields fall back to "0", "0" and "0%".
                    mMileageListAdapter.setEmptyView(mEmptyView);
                    mMileageListAdapter.notifyDataSetChanged();
                    mTvTotalVehicle.setText("0");
                    mTvTotalOccupancy.setText("0");
                    mTvOccupancyRate.setText("0%");
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mileage;
    }

    private void initData() {
        disPlayList.clear();
        disPlayList.add(0);
        disPlayList.add(1);
    }

    private void initView() {
        mEtSearch = findViewById(R.id.et_search);
        mTopBar = findViewById(R.id.topBar);
        mTvTotalVehicle = findViewById(R.id.tv_total_vehicle);
        mTvTotalOccupancy = findViewById(R.id.tv_total_occupancy);
        mTvOccupancyRate = findViewById(R.id.tv_occupancy_rate);
        mSwipe = findViewById(R.id.swipe);
        mRecycle = findViewById(R.id.recycle);
        initQMUITopBarLayout(mTopBar, "里程统计");
        mTopBar.setRightVisibility(View.VISIBLE);
        // The title starts as the current month in the same format as mParams' "time".
        mTopBar.setRightTitleText(TimeUtils.millisecondToYYMM(System.currentTimeMillis()));
        mTopBar.getmTxtRightTitle().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_arrow_down), null);
        mTopBar.setRightTitleClickListener(view -> {
            // The picker's choices run from TimeUtils.getMonthAgo(-6) up to the current moment.
            new CardDatePickerDialog.Builder(this)
                    .setTitle("请选择日期")
                    .setDisplayType(disPlayList)
                    .setBackGroundModel(2)
                    .showBackNow(false)
                    .setMaxTime(System.currentTimeMillis())//设置可选的最大时间
                    .setPickerLayout(0)//设置Picker的Layout
                    .setMinTime(TimeUtils.getMonthAgo(-6).getTimeInMillis())
                    .setDefaultTime(0)//设置默认的日期
                    .showDateLabel(true)//显示类似 年、月、日的单位。
                    .setWrapSelectorWheel(false)//滚动循环列表
                    .showFocusDateInfo(false)//是否显示辅助 聚焦日期
                    .setOnChoose("确定", millisecond -> {
                        // The chosen month updates the title and mParams, then re-queries. The
                        // result comes back through the same observer.
                        mTopBar.setRightTitleText(TimeUtils.millisecondToYYMM(millisecond));
                        mParams.put("time", TimeUtils.millisecondToYYMM(millisecond));
                        mMileageViewModel.queryVehicleMileage(mParams);
                        // Returning null satisfies the choose callback's return type.
                        return null;

                    })
                    .build().show();

        });
        // The adapter is created before the search watcher is added, because filter calls
        // notifyDataSetChanged on it.
        initRecyclerView();
        initSmartRefreshLayout();
        search();
    }

    private void search() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is filtered on every text change, not only when typing stops.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * The displayed list is rebuilt from the full response list, keeping rows whose plate contains
     * the text. Matching is case-sensitive. An empty string matches every plate, and "AB1" keeps
     * "XAB12" but drops "xab12".
     */
    private void filter(String text) {
        mOutVehicleMonthList.clear();
        for (QueryMileageResponse.DataBean.OutVehicleMonthListsBean outVehicleMonthListsBean : mStaticOutVehicleMonthList) {
            if (outVehicleMonthListsBean.getLicensePlate().contains(text)) {
                mOutVehicleMonthList.add(outVehicleMonthListsBean);
            }
        }
        mMileageListAdapter.notifyDataSetChanged();
    }

    private void initSmartRefreshLayout() {
        mSwipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh repeats the last query, including any month picked earlier.
                mMileageViewModel.queryVehicleMileage(mParams);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(manager);
        // The view is inflated without a parent, so the adapter can attach it as its empty view.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_empty, null);
        TextView tvContent = mEmptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无里程记录");
        mMileageListAdapter = new MileageListAdapter(R.layout.item_mileage_info);
        mRecycle.setAdapter(mMileageListAdapter);
        //设置点击事件
        mMileageListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes mOutVehicleMonthList, the filtered list the adapter shows,
                // not the full response list.
                ARouterManager.jump2MileageDetailActivity(mOutVehicleMonthList.get(position));
            }
        });
    }
}
