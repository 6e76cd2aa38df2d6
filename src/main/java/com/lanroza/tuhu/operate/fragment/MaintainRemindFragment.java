/*
 * Shows maintenance reminders for the group id passed in through the arguments, with a search box
 * that filters by license plate without a new request. getData fills two lists with the same
 * results: mCarsData, which the adapter displays, and mCarStaticData, the full set that each
 * keystroke filters back into mCarsData. Tapping a row opens the detail screen for that reminder.
 * Pull-to-refresh and load-more only end their indicators; neither fetches data again.
 */
package com.lanroza.tuhu.operate.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResRemindList;
import com.lanroza.tuhu.operate.adapter.MaintainRemindAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 保养提醒列表
 */
public class MaintainRemindFragment extends BaseBackFragment {

    private SimpleToolbar mToolbar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private EditText search_et;

    /**
     * Displayed list owned by mAdapter; it is cleared and refilled in place by both getData and
     * the search filter.
     */
    List<ResRemindList.ResultBean> mCarsData = new ArrayList<>();
    /**
     * Full results kept apart from the displayed list so the filter can restore rows removed by an
     * earlier query.
     */
    List<ResRemindList.ResultBean> mCarStaticData = new ArrayList<>();
    private MaintainRemindAdapter mAdapter;
    /**
     * Sent as the group parameter of the reminder request; it is replaced in onCreate from the
     * "groupId" argument.
     */
    private String mGroupId = "";

    public static MaintainRemindFragment newInstance(String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        MaintainRemindFragment fragment = new MaintainRemindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGroupId = bundle.getString("groupId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maintain_remind, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // initRecycle must run before initLoadMore, which reaches the load-more module through
        // mAdapter; the search watcher is attached last, after the first request has gone out.
        super.onLazyInitView(savedInstanceState);
        initRecycle();
        initRefreshLayout();
        initLoadMore();
        getData();
        search();
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mRecyclerView = view.findViewById(R.id.recycle);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe);
        search_et = view.findViewById(R.id.search_et);

        mToolbar.setMainTitle("保养提醒");
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
    }

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));

        mAdapter = new MaintainRemindAdapter(mCarsData);

        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the currently filtered mCarsData, so the bean passed on is the
                // row that was tapped.
                start(MaintainRemindInfoFragment.newInstance(mCarsData.get(position)));
            }
        });
    }

    //获取列表数据
    private void getData() {
        try {
            // The list is emptied before the asynchronous request and filled only by a successful
            // response.
            mCarsData.clear();
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> head = new HashMap<>();
            head.put("X-Access-Token", token);
            // The stored token goes in the X-Access-Token header together with the group id.
            ApiFactory.getRequest().getReminderList(head, mGroupId).enqueue(new Callback<ResRemindList>() {
                @Override
                public void onResponse(Call<ResRemindList> call, Response<ResRemindList> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            // The same results go into both lists; a code other than 200 adds
                            // nothing and shows no message.
                            mCarsData.addAll(response.body().getResult());
                            mCarStaticData.addAll(response.body().getResult());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(_mActivity, "获取失败"+response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResRemindList> call, Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void search() {
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Case-sensitive substring match on the plate against the full set; empty text
                // restores all rows, and typing "8" keeps only plates containing "8".
                mCarsData.clear();
                for (ResRemindList.ResultBean resultBean : mCarStaticData) {
                    if (resultBean.getLicensePlate().contains(charSequence)) {
                        mCarsData.add(resultBean);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through refresh(), which does not call getData.
                refresh();
            }
        });
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Auto load-more fires onLoadMore as the user nears the end, and loadMore then reports
        // that nothing more exists.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
    }

    private void loadMore() {
        // All reminders come from one request, so any load-more attempt is immediately marked as
        // the end.
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    private void refresh() {
        // Disables load-more, stops the spinner and marks the end, leaving the current list and
        // filter unchanged.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }
}
