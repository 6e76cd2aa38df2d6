/*
 * Shows a sub-menu of account-management entries fetched from the server for the menu id passed
 * in, and opens a follow-up screen when an entry is tapped. Views are looked up in onCreateView,
 * while the list and the request wait for onLazyInitView. GetAppSubmenu sends the stored token
 * with the id, adds one SubMenuEntity per result to mData and refreshes the adapter built from
 * that list. The item click listener then picks the next fragment from the tapped row's appSign.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.accountmanage.adapter.entity.SubMenuEntity;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResGetAppSubmenu;
import com.lanroza.tuhu.userinfo.adapter.SubMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//账号管理

public class AccountManageFragment extends BaseBackFragment {
    private List<SubMenuEntity> mData = new ArrayList<>();
    private SimpleToolbar mToolbar; //标题栏
    private RecyclerView mRecyclerView;
    private SubMenuAdapter mAdapter;
    /**
     * Menu id taken from the "id" argument in onCreate; it keeps its "" default when the fragment
     * has no arguments, and GetAppSubmenu sends no request while it is "".
     */
    String id = "";

    /**
     * Stores the id under the key "id", the same key onCreate reads back.
     */
    public static AccountManageFragment newInstance(String id) {
        Bundle args = new Bundle();
        AccountManageFragment fragment = new AccountManageFragment();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.id = args.getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_manage, container, false);
        initVew(rootView);
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // initList must run before GetAppSubmenu so that mAdapter exists by the time the response
        // callback calls notifyDataSetChanged; both rely on initVew having already stored
        // mRecyclerView.
        super.onLazyInitView(savedInstanceState);
        initList();
        GetAppSubmenu();
    }

    private void initVew(View rootView) {
        mToolbar = rootView.findViewById(R.id.toolbar);
        mRecyclerView = rootView.findViewById(R.id.recycle);
        mToolbar.setMainTitle("账号管理");
        //右侧按钮
        mToolbar.setRightVisibility(View.GONE);
        //右侧按钮图
        mToolbar.setRightImgVisibility(View.GONE);
        // back
        initToolbarNav(mToolbar);
    }

    private void initList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new SubMenuAdapter(mData);
        mAdapter.setAnimationEnable(true); //动画开关
        mRecyclerView.setAdapter(mAdapter);
        // Routes on the tapped row's appSign: "accountSubset" opens AccountManageInfoFragment,
        // "limitsManage" opens UserGroupFragment, and any other sign does nothing.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击事件设置
                if(mData.get(position).getAppSign().equals("accountSubset")) {
                    start(AccountManageInfoFragment.newInstance());
                }
                if(mData.get(position).getAppSign().equals("limitsManage")) {
                    start(UserGroupFragment.newInstance());
                }

            }
        });
    }

    private void GetAppSubmenu() {
        try {
            // The saved token goes out twice, as the X-Access-Token header and as the third
            // argument of the request.
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            // Returns before any request is built, so with no id the list stays empty and no
            // message is shown.
            if(this.id.equals("")) {
                return;
            }

            HashMap<String, String> map_header = new HashMap<>();
            map_header.put("X-Access-Token", token);

            Call<ResGetAppSubmenu> call = ApiFactory.getRequest().GetAppSubmenu(map_header, this.id, token);
            // enqueue returns at once and the callbacks run later, so the surrounding try only
            // covers reading the token and building the call.
            call.enqueue(new Callback<ResGetAppSubmenu>() {
                @Override
                public void onResponse(Call<ResGetAppSubmenu> call, Response<ResGetAppSubmenu> response) {
                    if (response.isSuccessful()) {
                        // Rows are added only when the body's code is 200; any other code leaves
                        // the list unchanged without a message.
                        if (response.body().getCode() == 200) {
                            // Appends to mData without clearing it, one row per result holding its
                            // name and appSign; for example, two results give two rows.
                            for (ResGetAppSubmenu.ResultBean info:response.body().getResult()) {
                                mData.add(new SubMenuEntity(info.getName(), info.getAppSign()));
                            }

                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        int sc = response.code();
                        // An HTTP error status shows the response's message after the fixed
                        // prefix.
                        Toast.makeText(_mActivity, "获取失败"+response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResGetAppSubmenu> call, Throwable t) {
                    // A failure with no response at all, such as a network error, shows only the
                    // fixed text.
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
