/*
 * Lists the accounts of every role under group headers, opens an edit screen for a tapped account,
 * and opens an add screen from the toolbar. GetUserList fetches the roles with the stored token,
 * rebuilds two lists side by side and refreshes the adapter. It runs from onLazyInitView after
 * initRecycle and again from onSupportVisible, so the list is reloaded whenever this screen
 * becomes visible, including on returning from the add or edit screens. A tapped row's position
 * picks its account from userInfoModelsBeans.
 */
package com.lanroza.tuhu.accountmanage.fragment;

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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.accountmanage.adapter.AMIAdapter;
import com.lanroza.tuhu.accountmanage.adapter.entity.AMIEntity;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResGetGroupUserList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//账号管理
public class AccountManageInfoFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar; //标题栏
    private RecyclerView mRecyclerView;
    /**
     * Display rows for AMIAdapter: a FIRST header row for each role with users, followed by one
     * SECOND row per user.
     */
    List<AMIEntity>mData = new ArrayList<>();
    /**
     * Kept index-for-index with mData so a row position can be used here directly. A header row is
     * matched by its role's first user. Example: role A with u1 and u2, role B with none, role C
     * with u3 give rows [A, u1, u2, C, u3] and entries [u1, u1, u2, u3, u3], so position 2 maps to
     * u2.
     */
    List<ResGetGroupUserList.ResultBean.RoleInfoModelsBean.UserInfoModelsBean>userInfoModelsBeans = new ArrayList<>();

    private AMIAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public static AccountManageInfoFragment newInstance() {
        Bundle args = new Bundle();
        AccountManageInfoFragment fragment = new AccountManageInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_manage_info, container, false);
        initVew(rootView);
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRecycle();
        GetUserList();
    }

    private void initVew(View rootView) {
        mToolbar = rootView.findViewById(R.id.toolbar);
        mRecyclerView = rootView.findViewById(R.id.recycle);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe);
        mToolbar.setMainTitle("账号管理");
        //右侧按钮
        mToolbar.setRightTitleText("添加");
        //右侧按钮图
        mToolbar.setRightImgVisibility(View.GONE);
        // back
        initToolbarNav(mToolbar);
        //刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only hides the spinner and sends no request; reloading happens
                // in onSupportVisible instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        //添加账号
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Goes through NoDoubleClickListener rather than a plain click listener; when
                // AddAccountFragment is closed, onSupportVisible fetches the list again.
                start(AddAccountFragment.newInstance());
            }
        });
    }

    /**
     * fragment -> 下一个 fragment -> 下下一个
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on each return to visibility, so accounts added or changed on the pushed screens
        // show up here.
        GetUserList();
    }

    private void GetUserList() {
        try {
            // Only the token header is sent; unlike the sub-menu request, no id is needed.
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");

            HashMap<String, String> map_header = new HashMap<>();
            map_header.put("X-Access-Token", token);

            Call<ResGetGroupUserList> call = ApiFactory.getRequest().GetGroupUserList(map_header);
            call.enqueue(new Callback<ResGetGroupUserList>() {
                @Override
                public void onResponse(Call<ResGetGroupUserList> call, Response<ResGetGroupUserList> response) {
                    if (response.isSuccessful()) {
                        if( response.body().isSuccess())
                        {
                            // Both lists are emptied before refilling, so repeated calls, from
                            // lazy init and then from visibility, replace the rows rather than
                            // duplicating them.
                            mData.clear();
                            userInfoModelsBeans.clear();
                            for (ResGetGroupUserList.ResultBean.RoleInfoModelsBean role : response.body().getResult().getRoleInfoModels()) {
                                // The header takes its group name from the role's first user, so
                                // a role with no users is skipped and gets no header row.
                                if (role.getUserInfoModels().isEmpty()) {
                                    continue;
                                }
                                // Header row carries only the group name of the role's first user,
                                // blank text fields and a flag of 0.
                                mData.add(new AMIEntity(AMIEntity.FIRST, role.getUserInfoModels().get(0).getGroupName(), "", "", "", true, 0));
                                // Placeholder entry for the header row that keeps
                                // userInfoModelsBeans aligned with mData.
                                userInfoModelsBeans.add(role.getUserInfoModels().get(0));
                                for( ResGetGroupUserList.ResultBean.RoleInfoModelsBean.UserInfoModelsBean user:role.getUserInfoModels()) {
                                    // User row carries avatar, phone, real name and the user's
                                    // activation flag.
                                    mData.add(new AMIEntity(AMIEntity.SECOND, "", user.getAvatar(), user.getPhone(), user.getRealname(), true, user.getActivationFlag()));
                                    userInfoModelsBeans.add(user);
                                }
                            }

                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An HTTP error status shows the response's message; a body whose
                        // isSuccess is false changes nothing and shows no message.
                        Toast.makeText(_mActivity, "获取失败"+response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResGetGroupUserList> call, Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new AMIAdapter(this, mData);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(){
                // Ends load-more at once, because one request returns the whole list and there is
                // never a further page.
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });

        //子view点击
        mAdapter.addChildClickViewIds(R.id.head_rl, R.id.item_relate);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.head_rl:
                        // Taps on a header do nothing.
                        break;

                    case R.id.item_relate:
                        // Uses the row position as an index into userInfoModelsBeans, which is
                        // valid only because that list is built in step with mData.
                        start(UpdateAccountFragment.newInstance(userInfoModelsBeans.get(position)));
                        break;

                }
            }
        });
    }
}
