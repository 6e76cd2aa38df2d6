/*
 * Shows a fixed grid of eight groups, each with an on or off state that a tap flips. A row at the
 * top opens the permission screen for the role id passed in. Everything is set up in
 * onLazyInitView from views stored in onCreateView, and no network request is made.
 */
package com.lanroza.tuhu.accountmanage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.accountmanage.adapter.GroupPSAdapter;
import com.lanroza.tuhu.accountmanage.adapter.entity.GroupPSEntity;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.view.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

//分组权限设置
public class GroupPowerSettingFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;
    private RecyclerView mRecyclerView;
    private GroupPSAdapter mAdapter;
    private List<GroupPSEntity> mData = new ArrayList<>();
    private RelativeLayout mPowerManageRl;

    /**
     * Role id read from the "id" argument in onCreate; it stays null when the fragment has no
     * arguments and is passed on unchanged to PowerSettingFragment.
     */
    private String mRoleId;
    public static GroupPowerSettingFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        GroupPowerSettingFragment fragment = new GroupPowerSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.mRoleId = args.getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_power_setting, container, false);
        initVew(rootView);
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRecycle();
    }

    private void initVew(View rootView) {
        mToolbar = rootView.findViewById(R.id.toolbar);
        mRecyclerView = rootView.findViewById(R.id.recycle);
        mPowerManageRl = rootView.findViewById(R.id.power_manage_rl);
        mToolbar.setMainTitle("分组权限设置");
        //右侧按钮图
        mToolbar.setRightImgVisibility(View.GONE);
        //右侧按钮
        mToolbar.setRightVisibility( View.GONE);
        // back
        initToolbarNav(mToolbar);
    }

    private void initRecycle() {
        // Four columns, so the eight entries from getDatas fill two rows of four.
        final GridLayoutManager manager = new GridLayoutManager(_mActivity, 4);
        mRecyclerView.setLayoutManager(manager);
        // Replaces the empty list from the field initializer with the fixed entries; the adapter
        // is built from this new list.
        mData = getDatas();
        mAdapter = new GroupPSAdapter(mData);
        //设置动画效果
        mAdapter.setAnimationEnable(true);
        //滑动方向
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Replaces the tapped item with a new entity that has the same name and the
                // opposite state; for example, tapping position 0 turns "[个人]全功能" from true to
                // false.
                mAdapter.setData(position, new GroupPSEntity(mData.get(position).getGroupName(), !mData.get(position).isGroupState()));
            }
        });

        mPowerManageRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes "权限管理" first, then the role id from the arguments, then an empty string
                // as the last argument.
                start(PowerSettingFragment.newInstance("权限管理", mRoleId, ""));
            }
        });
    }

    /**
     * Builds the eight entries locally, all switched on.
     */
    private List<GroupPSEntity> getDatas() {
        List<GroupPSEntity> groups = new ArrayList<>();
        groups.add(new GroupPSEntity("[个人]全功能", true));
        groups.add(new GroupPSEntity("[个人]管理员", true));
        groups.add(new GroupPSEntity("[个人]驾驶员组", true));
        groups.add(new GroupPSEntity("[个人]自定义分组1", true));
        groups.add(new GroupPSEntity("[个人]自定义分组2", true));
        groups.add(new GroupPSEntity("[个人]自定义分组3", true));
        groups.add(new GroupPSEntity("[个人]自定义分组4", true));
        groups.add(new GroupPSEntity("[个人]自定义分组5", true));
        return groups;
    }
}
