/*
 * Shows parking lots in a pull-to-refresh list where each lot can be switched on or off, or tapped
 * to open the add-park screen with that lot. The list is queried on every onResume, on
 * pull-to-refresh and after each successful edit. Each reply rebuilds mNewParkList by copying
 * every reply bean into a ParkInfoBean and hands it to the adapter. A switch change stores its row
 * in mCurrentPosition and sends an edit with status 1 or 0 for that lot's id. mSettingViewModel is
 * created in initViewModel and used in onResume, so initViewModel must run first.
 */
package com.lanroza.tuhu.navigation.mine.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.ParkInfoBean;
import com.lanroza.lib_base.utils.BeanUtil;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.request.AddAndEditParkRequest;
import com.lanroza.tuhu.http.response.QueryParkingListResponse;
import com.lanroza.tuhu.navigation.mine.adapter.ParkingListAdapter;
import com.lanroza.tuhu.navigation.mine.viewmodel.SettingViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车场列表
 */
public class ParkingSettingActivity extends BaseFragmentActivity {


    private SettingViewModel mSettingViewModel;

    /**
     * Raw lot list from the latest query reply, the source copied into mNewParkList.
     */
    private List<QueryParkingListResponse.DataBean> mParkList;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private ParkingListAdapter mParkingListAdapter;
    /**
     * The list given to the adapter and indexed by both the switch and the item click callbacks;
     * the same instance is cleared and refilled on each reply.
     */
    private List<ParkInfoBean> mNewParkList = new ArrayList<>();
    /**
     * Snapshot of the adapter's data, taken when an edit succeeds.
     */
    private List<ParkInfoBean> mOldParkList = new ArrayList<>();
    /**
     * Row of the last switch change, -1 until one happens; used to refresh just that row on the
     * next reply.
     */
    private int mCurrentPosition = -1;
    /**
     * Chooses between a full refresh and a single-row refresh on the next reply; reset to false
     * after each reply that carries a list.
     */
    private boolean isAdd = false;
    private CommonToolbar mTopBar;


    @Override
    protected void initViewId() {

        mTopBar = findViewById(R.id.topbar);
        mTopBar.init(this, "停车场设置");

        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        initRecyclerView();
        initSmartRefreshLayout();


    }

    @Override
    public void initViewModel() {

        mSettingViewModel = getViewModel(SettingViewModel.class, this);

        observerDataChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Querying here reloads the list each time the screen comes back to the front, for example
        // after returning from the add-park screen.
        mSettingViewModel.queryParkList();

    }

    private void observerDataChanged() {

        mSettingViewModel.getQueryParkingListResponseMutableLiveData().observe(this, (queryParkingListResponse) -> {

            // The refresh spinner is ended only when this reply answers a pull-to-refresh that is
            // still running.
            if (mSmartRefreshLayout.isRefreshing()) {
                mSmartRefreshLayout.finishRefresh();
            }
            mParkList = queryParkingListResponse.getData();

            // Old rows are cleared and the adapter told before new ones are copied in; if the
            // reply has no data the list stays empty.
            mNewParkList.clear();
            mParkingListAdapter.notifyDataSetChanged();
            if (mParkList != null) {
                for (QueryParkingListResponse.DataBean bean :
                        mParkList) {
                    ParkInfoBean parkInfoBean = new ParkInfoBean();
                    // BeanUtil.copyByName fills the new ParkInfoBean from the reply bean, so the
                    // adapter and click callbacks work on ParkInfoBean, not the reply type.
                    BeanUtil.copyByName(bean, parkInfoBean);
                    mNewParkList.add(parkInfoBean);
                }

                if (mParkingListAdapter != null) {
                    mParkingListAdapter.setNewInstance(mNewParkList);
                    mParkingListAdapter.notifyDataSetChanged();
                    // After a switch edit only the changed row is redrawn; otherwise the whole
                    // list is refreshed.
                    if (!isAdd) {
                        mParkingListAdapter.notifyItemChanged(mCurrentPosition);
                    } else {
                        mParkingListAdapter.notifyDataSetChanged();
                    }
                    isAdd = false;
                }

            }

        });

        mSettingViewModel.getEditParkResponseMutableLiveData().observe(this, (baseResponse) -> {

            if (baseResponse.getCode() == 200) {
                // Keeps the current adapter data before the list is reloaded.
                mOldParkList = mParkingListAdapter.getData();
                // Re-querying makes each row show the status the server now holds.
                mSettingViewModel.queryParkList();
            } else {

                // On failure the server's message is shown and the list is not reloaded, so the
                // switch keeps the user's position until the next query.
                ToastUtils.show(this, baseResponse.getMsg());
            }

        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parking;
    }

    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {


                // finishRefresh is called from the list observer once this query's reply arrives.
                mSettingViewModel.queryParkList();
            }

        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mParkingListAdapter = new ParkingListAdapter(R.layout.item_parking);
        mRecyclerView.setAdapter(mParkingListAdapter);
        mParkingListAdapter.setOnSwitchStateChangeListener(new ParkingListAdapter.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchChanged(int currentPosition, boolean isChecked) {

                // Stored so the reply triggered by this edit refreshes only this row.
                mCurrentPosition = currentPosition;

                AddAndEditParkRequest addAndEditParkRequest = new AddAndEditParkRequest();
                // Checked maps to 1 and unchecked to 0; turning on row 2 sends status 1 with the
                // id of mNewParkList.get(2).
                addAndEditParkRequest.setStatus(isChecked ? 1 : 0);
                addAndEditParkRequest.setId(mNewParkList.get(currentPosition).getId());
                mSettingViewModel.editPark(addAndEditParkRequest);
            }
        });

        mParkingListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Opens the add-park screen with the tapped lot's ParkInfoBean.
                ARouterManager.jump2AddParkActivity(mNewParkList.get(position));
            }
        });


    }
}
