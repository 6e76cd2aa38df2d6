/*
 * Shows the messages tab: a list of message categories fetched from the server whenever the tab
 * becomes visible, where tapping a row opens that category's detail screen. onCreateView binds the
 * toolbar and RecyclerView, onLazyInitView builds the adapter over mDatas, and GetNews refills
 * mDatas in place. Each fetch also stores whether any messages are unread in the UNREADNEWS
 * preference and sets the parent's badge; MyFragment reads the same flag when it is shown.
 */
package com.lanroza.tuhu.navigation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseMainFragment;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.navigation.adapter.NewsAdapter;
import com.lanroza.tuhu.navigation.fragment.Other.NewsInfoFragment;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResGetNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFragment extends BaseMainFragment {
    private RecyclerView mRecyclerView;
    private NewsAdapter mAdapter;
    private SimpleToolbar mToolbar;
    /**
     * Shared with mAdapter by reference and changed only in place, so the adapter and the click
     * handler always see the same entries.
     */
    List<ResGetNews.ResultBean.MsgSwitchStatusModelsBean> mDatas = new ArrayList<>();

    public static NewsFragment newInstance() {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mToolbar = (SimpleToolbar) view.findViewById(R.id.toolbar);
        // The title is fixed, and the back and right controls are hidden because this is a
        // top-level tab.
        mToolbar.setMainTitle("消息");
        mToolbar.setBackImgVisibility(View.GONE);
        mToolbar.setRightVisibility(View.GONE);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The adapter is created here, before any GetNews response calls notifyDataSetChanged on
        // it.
        initRecycle();
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refetches on every visit, so both the list and the unread badge are refreshed each time
        // the tab is shown.
        GetNews();
    }

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new NewsAdapter(this, mDatas);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        // VERTICAL draws a divider between rows of this vertical list.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            // Passes the tapped entry's msgSign and msgName to the detail screen, started as a
            // sibling through the parent MainFragment.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainFragment) getParentFragment()).startBrotherFragment(NewsInfoFragment.newInstance(mDatas.get(position).getMsgSign(), mDatas.get(position).getMsgName()));
            }
        });
    }

    /**
     * Requests the message list with the stored token. On a 200 code it replaces mDatas with the
     * returned models and sets the unread flag: a count of 0 stores false and clears the badge,
     * and any other count stores true and shows it. Network failures and non-200 codes leave the
     * list and the flag unchanged.
     */
    private void GetNews() {
        final String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        HashMap<String, String> map = new HashMap();
        map.put("X-Access-Token", token);
        Call<ResGetNews> GetNews_model = ApiFactory.getRequest().GetMsgListByStatus(map);
        GetNews_model.enqueue(new Callback<ResGetNews>() {
            @Override
            public void onResponse(Call<ResGetNews> call, Response<ResGetNews> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        mDatas.clear();
                        mDatas.addAll(response.body().getResult().getMsgSwitchStatusModels());
                        if (response.body().getResult().getUnreadInfoNumber() == 0) {
                            PreferencesUtil.putBoolean(_mActivity, "UNREADNEWS", false);
                            ((MainFragment) getParentFragment()).setNewState(false);
                        } else {
                            PreferencesUtil.putBoolean(_mActivity, "UNREADNEWS", true);
                            ((MainFragment) getParentFragment()).setNewState(true);
                        }
                        mAdapter.notifyDataSetChanged();

                    }
                }
            }

            @Override
            public void onFailure(Call<ResGetNews> call, Throwable t) {

            }
        });
    }
}
