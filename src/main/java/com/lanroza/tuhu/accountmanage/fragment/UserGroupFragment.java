/*
 * Lists the roles fetched from the server and opens the permission screen for the tapped role.
 * onCreateView sets up the toolbar and the swipe layout, and onLazyInitView creates the adapter.
 * Each time the fragment becomes visible, getData clears mRoleListData and refills it. The adapter
 * shares that list instance, so every change is followed by a notify. Tapping a role opens
 * PowerSettingFragment for that role's id with an empty parent id, which is the top level of its
 * permissions.
 */
package com.lanroza.tuhu.accountmanage.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.accountmanage.adapter.UserManageAdapter;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResGetRoleList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//用户分组
public class UserGroupFragment extends BaseBackFragment {
    private RecyclerView mRecyclerView;
    private SimpleToolbar mToolbar;
    private UserManageAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The adapter gets this same instance, so the list is only cleared and refilled, never
     * reassigned.
     */
    List<ResGetRoleList.ResultBean> mRoleListData = new ArrayList<>();

    public static UserGroupFragment newInstance() {
        Bundle args = new Bundle();
        UserGroupFragment fragment = new UserGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_group, container, false);
        initVew(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRecycle();
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        getData();
    }

    private void initVew(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        mToolbar = (SimpleToolbar) view.findViewById(R.id.toolbar);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // A pull only hides the spinner; the data reloads only through getData when the fragment
        // becomes visible.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mToolbar.setMainTitle("用户分组");
        mToolbar.setRightImgVisibility(View.GONE);
        mToolbar.setRightTitleText("添加");
        initToolbarNav(mToolbar);
        mToolbar.setRightTitleClickListener( new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });

    }

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new UserManageAdapter(mRoleListData);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The empty parent id selects the top level of the role's permissions, with a
                // fixed title.
                start(PowerSettingFragment.newInstance("权限管理",mRoleListData.get(position).getId(),""));
            }
        });
        // Load-more reports the end at once, so the whole list comes from a single request with no
        // paging.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });
    }
    private void getData() {
        try {
            // Clearing before the request keeps old roles from showing during the load or being
            // appended to; mAdapter is null until initRecycle has run, hence the check.
            mRoleListData.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Access-Token", token);
            ApiFactory.getRequest().GetRoleList(map).enqueue(new Callback<ResGetRoleList>() {
                @Override
                public void onResponse(Call<ResGetRoleList> call, Response<ResGetRoleList> response) {
                    if (response.isSuccessful()) {
                        // A non-200 code is silent, while an HTTP error shows a toast with the
                        // response message.
                        if (response.body().getCode() == 200) {
                            mRoleListData.addAll(response.body().getResult());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResGetRoleList> call, Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
