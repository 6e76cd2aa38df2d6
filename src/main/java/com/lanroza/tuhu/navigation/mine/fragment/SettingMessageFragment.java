/*
 * Lists the user's message-notification switches and sends each toggle to the server.
 * SettingViewModel loads the list at start and on pull-to-refresh. The observer ends the refresh
 * and loads the rows into SwitchListAdapter, and a switch change calls switchMsg with that row's
 * type.
 */
package com.lanroza.tuhu.navigation.mine.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.http.response.QueryMessageSwitchResponse;
import com.lanroza.tuhu.navigation.mine.adapter.SwitchListAdapter;
import com.lanroza.tuhu.navigation.mine.viewmodel.SettingViewModel;

import java.util.List;

public class SettingMessageFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private SwitchListAdapter mSwitchListAdapter;
    private List<QueryMessageSwitchResponse.DataBean> mSwitchList;
    private SmartRefreshLayout mSmartRefreshLayout;
    private SettingViewModel mSettingViewModel;

    @Override
    public void initViewId(View mRootView) {
        initView(mRootView);
    }

    @Override
    public void initViewModel() {
        mSettingViewModel = getViewModel(SettingViewModel.class, this);
        mSettingViewModel.queryNewsList();
        observeDataChanged();
    }

    private void observeDataChanged() {
        mSettingViewModel.getQueryMessageResponseMutableLiveData().observe(this, new Observer<QueryMessageSwitchResponse>() {
            @Override
            public void onChanged(QueryMessageSwitchResponse queryMessageSwitchResponse) {
                // Finished before the data is applied, so the refresh indicator stops on every
                // delivered response.
                if(mSmartRefreshLayout.isRefreshing()){
                    mSmartRefreshLayout.finishRefresh();
                }
                mSwitchList = queryMessageSwitchResponse.getData();
                // Guards against a delivery arriving before initRecyclerView has created the
                // adapter.
                if (mSwitchListAdapter != null) {
                    mSwitchListAdapter.setNewInstance(queryMessageSwitchResponse.getData());
                    mSwitchListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_switch;
    }

    private void initView(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // Both the list and refresh listeners read mSettingViewModel when they fire, so they rely
        // on initViewModel having set it before the user interacts.
        initRecyclerView();
        initSmartRefreshLayout();
    }

    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh re-runs the same query as startup; its result comes through the
                // observer above, which also finishes the refresh.
                mSettingViewModel.queryNewsList();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseFragmentActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mSwitchListAdapter = new SwitchListAdapter(R.layout.item_setting_message);
        mRecyclerView.setAdapter(mSwitchListAdapter);
        mSwitchListAdapter.setOnSwitchStateChangeListener((type, bValue) -> {
            // The checked state becomes a number for the request: on gives 1 and off gives 0, sent
            // together with the type reported by the adapter row.
            mSettingViewModel.switchMsg(bValue ? 1 : 0, type);
        });
    }
}
