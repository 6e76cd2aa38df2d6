/*
 * Screen listing parked vehicles grouped by park. The list is filtered by the in/out-of-park tab,
 * the typed license text, a chosen park and the vehicle group id from the intent. Each filter
 * change, a pull-to-refresh and every onResume call queryParkList, which sends the four current
 * filter values to ParkListViewModel. The view model's detail LiveData then rebuilds the grouped
 * list. Tapping the park name fetches the scene park list instead; its response opens a bottom
 * popup, and picking a park stores its id and reruns the query.
 */
package com.lanroza.tuhu.navigation.scene.stopVehicleSite;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanroza.lib_base.bean.CommonInfoBean;
import com.lanroza.lib_base.bean.ParkDetailBean;
import com.lanroza.lib_base.bean.ParkingInfoBean;
import com.lanroza.lib_base.utils.BeanUtil;
import com.lanroza.lib_base.view.CommonPopupWindow;
import com.lanroza.lib_base.view.CustomTitleView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.adapter.CommonAdapter;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.QueryParkListResponse;
import com.lanroza.tuhu.http.response.QuerySceneParkingListResponse;
import com.lanroza.tuhu.navigation.scene.stopVehicleSite.adapter.ParkListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车场列表Activity
 */
public class ParkListActivity extends BaseFragmentActivity {
    //标题
    private CustomTitleView mCustomTitleView;
    //设置
    private TextView mTvSetting;
    private ImageView mIvBack;
    private RecyclerView mRecyclerView;
    private ParkListAdapter mParkListAdapter;
    /**
     * Grouped rows handed to the adapter: one ParkingInfoBean per park, each holding its vehicles
     * as ParkDetailBean children, rebuilt from scratch on every detail response.
     */
    private List<BaseNode> mParkInfoList = new ArrayList<>();

    private SmartRefreshLayout mSmartRefreshLayout;

    private View mEmptyView;

    /**
     * Filled from the launch intent and passed unchanged to every detail query.
     */
    @Autowired(name = "ADD_EXPENSE_GROUP_ID")
    String mVehicleGroupId;

    private EditText mEtLicense;
    private TextView mTvParkName;
    private ImageView mIvAddPark;
    private int state = 1;//1、场内；0、场外

    /**
     * Id of the park picked in the popup; it is sent with every detail query and is only replaced
     * when a popup item is tapped.
     */
    private String mCurrentParkId = "";

    private TextView mTvContent;

    /**
     * Latest license text from the search box, updated on every edit.
     */
    private String mSelectLicense = "";

    /**
     * Popup rows built from the last scene park list response, with the park name stored as type
     * and the id as id; popup item positions index this list directly.
     */
    List<CommonInfoBean.DataBean> mCommonInfoBeanList;


    private List<QuerySceneParkingListResponse.DataBean> mQuerySceneParkingList;
    @Override
    protected void initViewId() {
        initView();
    }


    private ParkListViewModel mParkListViewModel;
    @Override
    protected void initViewModel() {

        mParkListViewModel = getViewModel(ParkListViewModel.class, this);

        // Observer callbacks use mSmartRefreshLayout, mParkListAdapter and mCustomTitleView, so
        // initView must have run before the first response arrives.
        observeDataChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so changes made in the settings or add-park
        // screens show without a manual refresh.
        queryParkList();
    }

    private void observeDataChanged() {
        mParkListViewModel.getQueryDetailParkListResponseMutableLiveData().observe(this, new Observer<QueryParkListResponse>() {
            @Override
            public void onChanged(QueryParkListResponse queryParkListResponse) {
                // Ends a pull-to-refresh spinner whichever branch follows, including the empty
                // ones.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                }
                // Cleared before the null checks so a failed or empty response does not leave
                // stale rows in the backing list.
                mParkInfoList.clear();
                if (queryParkListResponse == null || queryParkListResponse.getData() == null) {
                    mParkListAdapter.setEmptyView(mEmptyView);
                    mParkListAdapter.notifyDataSetChanged();
                    return;
                }

                QueryParkListResponse.DataBean data = queryParkListResponse.getData();

                // Tab labels show both counts from this response; for example, 5 inside and 2
                // outside gives "场内(5)" and "场外(2)".
                mCustomTitleView.setTitle("场内(" + data.getInNum() + ")", "场外(" + data.getOutNum() + ")");

                if (data.getParkVehicleListVoList() == null || data.getParkVehicleListVoList().isEmpty()) {
                    // Dropping the previous data lets the empty view appear, showing the text set
                    // by the last tab click.
                    mParkListAdapter.setNewInstance(null);
                    mParkListAdapter.setEmptyView(mEmptyView);
                    mParkListAdapter.notifyDataSetChanged();
                    return;
                }
                List<QueryParkListResponse.DataBean.ParkVehicleListVoListBean> dataList = data.getParkVehicleListVoList();
                for (QueryParkListResponse.DataBean.ParkVehicleListVoListBean bean : dataList) {
                    // Each park group becomes one ParkingInfoBean; its vehicle list must be
                    // non-null, since it is read without a check.
                    List<BaseNode> parkDetailList = new ArrayList<>();
                    for (int i = 0; i < bean.getParkVehicleVoList().size(); i++) {
                        QueryParkListResponse.DataBean.ParkVehicleListVoListBean.ParkVehicleVoListBean vehicleVoListBean = bean.getParkVehicleVoList().get(i);
                        ParkDetailBean detailBean = new ParkDetailBean();

                        // Copies properties with matching names from the response item into the
                        // detail bean.
                        BeanUtil.copyByName(vehicleVoListBean, detailBean);

                        // Position is the index within this park's group, not within the whole
                        // list: a park with three vehicles gives positions 0, 1 and 2 and a count
                        // of 3.
                        detailBean.setPosition(i);
                        parkDetailList.add(detailBean);
                    }
                    ParkingInfoBean infoBean = new ParkingInfoBean(bean.getParkName(), parkDetailList.size(), parkDetailList);
                    mParkInfoList.add(infoBean);
                }


                if (mParkListAdapter != null) {
                    mParkListAdapter.setNewInstance(mParkInfoList);
                    mParkListAdapter.notifyDataSetChanged();
                }
            }
        });
        mParkListViewModel.getQueryParkingListResponseMutableLiveData().observe(this, new Observer<QuerySceneParkingListResponse>() {
            @Override
            public void onChanged(QuerySceneParkingListResponse response) {
                // An empty or missing park list shows no popup, so tapping the park name then has
                // no visible effect.
                if (response == null  || response.getData() == null || response.getData().isEmpty()) {
                    return ;
                }

                // A new list replaces the old one, so the popup reflects only the latest response.
                mCommonInfoBeanList = new ArrayList<>();
                mQuerySceneParkingList = response.getData();
                //将数据封装处理一下
                for (QuerySceneParkingListResponse.DataBean bean : mQuerySceneParkingList) {
                    CommonInfoBean.DataBean dataBean = new CommonInfoBean.DataBean();
                    dataBean.setType(bean.getName());
                    dataBean.setId(bean.getId());

                    mCommonInfoBeanList.add(dataBean);
                }

                showParkPop();
            }
        });
    }

    private void showParkPop() {
        // A fresh adapter and popup are built on each call, bound to the current
        // mCommonInfoBeanList.
        CommonAdapter commonAdapter = new CommonAdapter(R.layout.pop_common_selected_type);
        commonAdapter.setNewInstance(mCommonInfoBeanList);
        commonAdapter.notifyDataSetChanged();


        CommonPopupWindow commonPopupWindow = new CommonPopupWindow(this, commonAdapter, true);
        commonPopupWindow.setPopupGravity(Gravity.BOTTOM);
        commonPopupWindow.showPopupWindow();
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                commonPopupWindow.dismiss();
                // The tapped position maps straight into mCommonInfoBeanList, the same list the
                // adapter shows, so the id and name match the row that was tapped.
                mCurrentParkId = mCommonInfoBeanList.get(position).getId();
                mTvParkName.setText(mCommonInfoBeanList.get(position).getType());

                // Reruns the detail query with the new park id; the license text, tab state and
                // group id stay as they were.
                queryParkList();


            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_park_list;
    }

    private void initView() {
        mCustomTitleView = findViewById(R.id.customTitleView);
        mTvSetting = findViewById(R.id.tv_setting);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mEtLicense = findViewById(R.id.et_license);
        mTvParkName = findViewById(R.id.tv_park_name);
        mIvAddPark = findViewById(R.id.iv_add_park);

        mIvBack = findViewById(R.id.iv_back);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Inflated once and reused as the adapter's empty view; mTvContent inside it changes with
        // the selected tab.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_empty, null);
        mTvContent = mEmptyView.findViewById(R.id.tv_content);

        mRecyclerView.setLayoutManager(layoutManager);

        mParkListAdapter = new ParkListAdapter();
        mRecyclerView.setAdapter(mParkListAdapter);

        setViewClickEvent();
    }

    private void setViewClickEvent() {
        mIvBack.setOnClickListener(view -> finish());
        mTvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterManager.jump2ParkSettingActivity();
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                queryParkList();
            }
        });

        mCustomTitleView.setOnItemSelectedListener(new CustomTitleView.OnItemSelectedListener() {
            @Override
            public void onLeftClick() {
                // Switching tabs changes only the state and the empty-view message; the other
                // filters carry over into the new query.
                state = 1;
                mTvContent.setText("暂无场内停车记录");
                queryParkList();
            }

            @Override
            public void onRightClick() {
                state = 0;
                mTvContent.setText("暂无场外停车记录");
                queryParkList();
            }
        });
        mEtLicense.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including a single keystroke or clearing the box, starts a new
                // detail query with the whole current text.
                mSelectLicense = editable.toString();
                queryParkList();
            }
        });

        mTvParkName.setOnClickListener(view -> {
            // Fetches the scene park list rather than the detail list; the selection popup opens
            // when that response arrives.
            mParkListViewModel.queryParkList();
        });

        mIvAddPark.setOnClickListener(view -> {
            ARouterManager.jump2AddParkActivity(null);
        });

    }

    private void queryParkList() {
        // Every reload path passes through here, sending the filters in this order: license, park
        // id, in/out state, vehicle group id.
        mParkListViewModel.queryDetailParkList(mSelectLicense, mCurrentParkId, state, mVehicleGroupId);
    }


}
