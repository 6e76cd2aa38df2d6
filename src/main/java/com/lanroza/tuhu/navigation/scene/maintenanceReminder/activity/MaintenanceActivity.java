/*
 * Lists the maintenance reminders of one group and opens the settings screen for a chosen vehicle.
 * The group id from the intent and the current reminder type (mileage or time, picked with the two
 * title tabs) go to the view model on every resume and every tab switch. Each LiveData response
 * replaces the contents of mMaintenanceList, which backs the adapter, item clicks and the search
 * map. A search result arrives as an event bus message and opens the same settings screen as a
 * list click.
 */
package com.lanroza.tuhu.navigation.scene.maintenanceReminder.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanroza.lib_base.eventbus.BusIEvent;
import com.lanroza.lib_base.eventbus.IEventID;
import com.lanroza.lib_base.view.CustomTitleView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.activity.SearchActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.QueryMaintenanceResponse;
import com.lanroza.tuhu.navigation.scene.maintenanceReminder.adapter.MaintenanceListAdapter;
import com.lanroza.tuhu.navigation.scene.maintenanceReminder.viewmodel.MaintenanceViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = ARouterManager.MAINTENANCE_ACTIVITY)
public class MaintenanceActivity extends BaseFragmentActivity {

    private MaintenanceViewModel mMaintenanceViewModel;
    private ImageView mIvBack;
    private CustomTitleView mCustomTitleView;
    private TextView mTvSearch;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private MaintenanceListAdapter mMaintenanceListAdapter;
    // 0: by mileage, 1: by time
    private int mRemindType = 0;
    /**
     * Shared by the adapter, the item click handler and getSearchData. It is cleared and refilled
     * on each response, so an adapter position indexes straight into it.
     */
    private List<QueryMaintenanceResponse.DataBean> mMaintenanceList = new ArrayList<>();

    /**
     * Filled from the GROUP_ID extra and sent unchanged with every query. It stays null when the
     * intent carries no such extra.
     */
    @Autowired(name = "GROUP_ID")
    String mGroupId;

    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected void initViewModel() {
        mMaintenanceViewModel = getViewModel(MaintenanceViewModel.class, this);
        observeDataChanged();
    }

    @Override
    protected void onResume() {
        // Querying here rather than once at creation refreshes the list each time the screen comes
        // back to the front, for example after saving in the settings screen, and keeps the tab
        // chosen last.
        super.onResume();
        queryMaintenanceList(mRemindType);
    }

    private void observeDataChanged() {
        mMaintenanceViewModel.getQueryMaintenanceResponseMutableLiveData().observe(this, queryMaintenanceResponse -> {
            // The list is cleared first and refilled only when the adapter exists. The adapter is
            // then handed this same list instance and redrawn.
            mMaintenanceList.clear();
            if (mMaintenanceListAdapter != null) {
                mMaintenanceList.addAll(queryMaintenanceResponse.getData());
                mMaintenanceListAdapter.setNewInstance(mMaintenanceList);
                mMaintenanceListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void queryMaintenanceList(int remindType) {
        mMaintenanceViewModel.queryMaintenanceList(remindType, mGroupId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintenance;
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(v -> finish());

        mCustomTitleView = findViewById(R.id.customTitleView);
        mTvSearch = findViewById(R.id.tv_search);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);


        mCustomTitleView.setTitle("按里程", "按时间");
        // The search screen gets a fresh adapter for its own results and a plate-keyed map of the
        // current list. The event id passed here is the one onEventReceive reacts to.
        mTvSearch.setOnClickListener(view -> SearchActivity.jump(new MaintenanceListAdapter(R.layout.item_maintenance_info), "maintenance", IEventID.POST_SEARCH_MAINTENANCE, getSearchData()));
        // Each tab stores the type that onResume will reuse, then queries at once.
        mCustomTitleView.setOnItemSelectedListener(new CustomTitleView.OnItemSelectedListener() {
            @Override
            public void onLeftClick() {
                mRemindType = 0;
                queryMaintenanceList(mRemindType);
            }

            @Override
            public void onRightClick() {
                mRemindType = 1;
                queryMaintenanceList(mRemindType);
            }
        });

        initRecyclerView();
    }

    /**
     * Builds the search lookup keyed by licence plate. Vehicles that share a plate keep only the
     * later entry, so two entries for the same plate give a map of one.
     */
    private HashMap getSearchData() {
        HashMap hashMap = new HashMap();
        for (QueryMaintenanceResponse.DataBean dataBean:mMaintenanceList) {
            hashMap.put(dataBean.getLicensePlate(),dataBean);
        }
        return hashMap;
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mMaintenanceListAdapter = new MaintenanceListAdapter(R.layout.item_maintenance_info);
        mRecyclerView.setAdapter(mMaintenanceListAdapter);
        // position indexes mMaintenanceList, the same list the adapter shows.
        mMaintenanceListAdapter.setOnItemClickListener((adapter, view, position) -> ARouterManager.jump2SetMaintenanceActivity(mMaintenanceList.get(position)));
    }

    @Override
    public boolean useEventBus() { return true; }

    /**
     * Runs on the main thread because it starts a new screen. The event object is cast to
     * DataBean, so only that type may be posted under this id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(BusIEvent busIEvent) {
        switch (busIEvent.getEventId()) {
            case POST_SEARCH_MAINTENANCE:
                ARouterManager.jump2SetMaintenanceActivity((QueryMaintenanceResponse.DataBean) busIEvent.getObj());
                break;
            default:
                break;
        }
    }
}
