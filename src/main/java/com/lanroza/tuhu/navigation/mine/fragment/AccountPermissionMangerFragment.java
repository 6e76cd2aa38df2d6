/*
 * Shows the account roles in a list and opens the permission settings for the role the user taps.
 * The role list is requested from AccountViewModel when the view model is set up, and the reply
 * replaces the adapter's data. LiveData hands an observer the current value when it becomes
 * active, so making the request before registering the observer still delivers the result.
 */
package com.lanroza.tuhu.navigation.mine.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.QueryRoleListResponse;
import com.lanroza.tuhu.navigation.mine.adapter.AccountRoleAdapter;
import com.lanroza.tuhu.navigation.mine.viewmodel.AccountViewModel;

import java.util.List;

public class AccountPermissionMangerFragment extends BaseFragment {

    private RecyclerView mRecyclerView;

    private AccountRoleAdapter mAccountRoleAdapter;
    private AccountViewModel mAccountViewModel;
    private List<QueryRoleListResponse.DataBean> mRoleList;

    @Override
    public void initViewId(View rootView) {
        initView(rootView);
    }

    @Override
    public void initViewModel() {
        mAccountViewModel = getViewModel(AccountViewModel.class,this);
        //查询角色列表
        mAccountViewModel.queryRoleList();
        mAccountViewModel.getQueryRoleListResponseMutableLiveData().observe(this, new Observer<QueryRoleListResponse>() {
            @Override
            public void onChanged(QueryRoleListResponse response) {
                // A null or empty reply leaves the earlier list and adapter untouched.
                if(response != null && response.getData() !=null && !response.getData().isEmpty()) {
                    mRoleList = response.getData();
                    // The adapter is created in initView; this check covers a reply that arrives
                    // before the view exists.
                    if(mAccountRoleAdapter != null) {
                        mAccountRoleAdapter.setNewInstance(mRoleList);
                        mAccountRoleAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_permission_manager;
    }

    private void initView(View contentView) {
        mRecyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseFragmentActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAccountRoleAdapter = new AccountRoleAdapter(R.layout.item_account_permission);
        mRecyclerView.setAdapter(mAccountRoleAdapter);
        mAccountRoleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The clicked position indexes mRoleList, which was given to the adapter as its
                // data. A fixed title, the role id as text and an empty third argument are passed
                // to the permission screen.
                ARouterManager.jump2SetPermissionActivity("权限管理", String.valueOf(mRoleList.get(position).getRoleId()),"");
            }
        });
    }

}
