/*
 * Shows a role's permission tree one level at a time and lets the user switch single permissions
 * or a whole level on or off. The routed role id and permission id drive the first query through
 * the view model. Its reply is turned into nested PermissionDataBean lists, where lower is 1 for
 * nodes that have children. Tapping such a node saves the current list and title under that node's
 * id and shows its children. Back reads the first item's parent id to restore the saved level.
 * Item states change only when the matching LiveData reply carries code 200.
 */
package com.lanroza.tuhu.navigation.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.suke.widget.SwitchButton;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.http.response.QueryPermissionListResponse;
import com.lanroza.tuhu.navigation.mine.adapter.SetPermissionAdapter;
import com.lanroza.tuhu.navigation.mine.bean.PermissionDataBean;
import com.lanroza.tuhu.navigation.mine.viewmodel.SetPermissionViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingPermissionActivity extends BaseFragmentActivity {

    /**
     * The level-wide switch, set by updateSelAll to checked only when no item on the shown level
     * has state 0.
     */
    private SwitchButton mSwitcherState;
    private RecyclerView mRecyclerView;

    @Autowired(name = "ROLE_ID")
    String mRoleId;

    @Autowired(name = "PERMISSION_ID")
    String mPermissionId;

    @Autowired(name = "PERMISSION_TITLE")
    String mTitle;

    /**
     * Routed PERMISSION_ID, the parent of the top level.
     */
    private String mRootPermissionId;

    private SetPermissionAdapter mSetPermissionAdapter;
    private SetPermissionViewModel mSetPermissionViewModel;
    /**
     * The list for the level on screen; adapter positions, selPosition and the all-switch loop all
     * index into it.
     */
    private List<PermissionDataBean> mSelPermissionList;
    /**
     * Maps the id of an opened node to the list of the level it was opened from; onBackPressed
     * looks entries up by a child's parent id.
     */
    private HashMap<String, List<PermissionDataBean>> mPermissionMap = new HashMap<>();
    /**
     * Toolbar title of the level a node was opened from, under the same keys as mPermissionMap.
     */
    private HashMap<String, String> mTitleMap = new HashMap<>();
    private boolean isAllSwitchOn = true;
    /**
     * Position of the last single-switch request; the reply observer toggles this index, so a
     * second tap before the first reply arrives changes which item is toggled.
     */
    private int selPosition = 0;
    private CommonToolbar commonToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_permission;
    }

    @Override
    protected void initViewId() {
        initView();
    }

    private void initView() {
        mSwitcherState = findViewById(R.id.switcher_state);
        mRecyclerView = findViewById(R.id.recyclerView);
        TextView tvState = findViewById(R.id.tv_state);
        commonToolbar = findViewById(R.id.topBar);

        commonToolbar.setMainTitle(mTitle);
        commonToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingPermissionActivity.this.onBackPressed();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mSetPermissionAdapter = new SetPermissionAdapter();
        mRecyclerView.setAdapter(mSetPermissionAdapter);
        mSetPermissionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter was given mSelPermissionList through setNewInstance, so the click
                // position indexes the same list.
                PermissionDataBean permissionDataBean = mSelPermissionList.get(position);

                //当节点类型为1 代表存在子等级，未达到底部等级
                if (permissionDataBean.getLower() == 1) {
                    // From here on, the all-switch on tvState edits this node's level.
                    mPermissionId = permissionDataBean.getId();

                    // An entry is stored only on the first visit to this node. The copy is a new
                    // list but holds the same beans, so state changes made deeper still show after
                    // going back.
                    if (mPermissionMap.get(mPermissionId) == null) {
                        //最顶层存储数据
                        List<PermissionDataBean> copyArrayList = new ArrayList<>(mSelPermissionList);
                        mPermissionMap.put(mPermissionId, copyArrayList);
                        mTitleMap.put(mPermissionId, commonToolbar.getMainTitle());
                    }
                    // These children come from getPermissionChildrenList, which sets the parent id
                    // that onBackPressed relies on.
                    mSelPermissionList = permissionDataBean.getChild();

                    commonToolbar.setMainTitle(permissionDataBean.getName());
                    mSetPermissionAdapter.setNewInstance(mSelPermissionList);
                    updateSelAll();
                }
            }
        });

        mSetPermissionAdapter.setOnSwitchStateChangeListener(new SetPermissionAdapter.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchChanged(int position, boolean needState) {
                selPosition = position;
                // needState true sends 0 and false sends 1; the item's state is flipped only
                // later, in the single-permission observer.
                mSetPermissionViewModel.editPermission(mSelPermissionList.get(position).getId(), mRoleId, needState ? 0 : 1);
            }
        });

        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request covers the whole level under mPermissionId. A checked switch sends 0
                // and an unchecked one sends 1, and the all-switch observer applies the same value
                // on success.
                mSetPermissionViewModel.editAllPermission(mPermissionId, mRoleId, mSwitcherState.isChecked() ? 0 : 1);
            }
        });
    }

    @Override
    protected void initViewModel() {
        mSetPermissionViewModel = getViewModel(SetPermissionViewModel.class, this);
        // The routed id is kept so that going back to the top level can restore mPermissionId,
        // after clicks have overwritten it.
        mRootPermissionId = mPermissionId;
        mSetPermissionViewModel.queryPermissionList(mRoleId, mPermissionId);
        observeDataChanged();
    }


    @Override
    public void onBackPressed() {
        // The activity closes when nothing is shown, or when the first item has no parent id.
        // Top-level beans built by updatePermissionList never get setParentId called.
        if (mSelPermissionList == null || mSelPermissionList.isEmpty() || TextUtils.isEmpty(mSelPermissionList.get(0).getParentId())) {
            super.onBackPressed();
        } else {
            //返回上一层
            String leftId = mSelPermissionList.get(0).getParentId();
            mSelPermissionList = mPermissionMap.get(leftId);
            commonToolbar.setMainTitle(mTitleMap.get(leftId));
            if (mSelPermissionList != null) {
                String parentId = mSelPermissionList.get(0).getParentId();
                // An empty parent id means the restored list is the top level, so the all-switch
                // goes back to the routed root id.
                mPermissionId = TextUtils.isEmpty(parentId) ? mRootPermissionId : parentId;
                mSetPermissionAdapter.setNewInstance(mSelPermissionList);
                updateSelAll();
            } else {
                // With no saved list for leftId, back leaves the activity.
                super.onBackPressed();
            }
        }
    }

    /**
     * 刷新数据
     */
    private void observeDataChanged() {
        mSetPermissionViewModel.getQueryPermissionListResponseMutableLiveData().observe(this, new Observer<QueryPermissionListResponse>() {
            @Override
            public void onChanged(QueryPermissionListResponse queryPermissionListResponse) {
                // Each query reply replaces the shown list with a new top-level list;
                // mPermissionMap and mTitleMap are not cleared.
                mSelPermissionList = updatePermissionList(queryPermissionListResponse.getData());
                mSetPermissionAdapter.setNewInstance(mSelPermissionList);
                updateSelAll();
            }
        });
        mSetPermissionViewModel.getSwitchAllPermissionLivaData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.getCode() != 200) {
                    ToastUtils.showByBackAtWhere(SettingPermissionActivity.this, baseResponse.getMsg() == null ? "编辑失败，请重试" : baseResponse.getMsg());
                    return;
                }
                // The new value is computed from the switch before it is flipped. If it was
                // checked, state 0 is written to every item and the switch becomes unchecked; if
                // not, state 1 is written and it becomes checked.
                int state = mSwitcherState.isChecked() ? 0 : 1;
                mSwitcherState.setChecked(state != 0);
                for (PermissionDataBean permissionDataBean : mSelPermissionList) {
                    permissionDataBean.setState(state);
                }
                mSetPermissionAdapter.notifyDataSetChanged();
            }
        });
        mSetPermissionViewModel.getSwitchSinglePermissionLivaData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.getCode() != 200) {
                    ToastUtils.showByBackAtWhere(SettingPermissionActivity.this, baseResponse.getMsg() == null ? "编辑失败，请重试" : baseResponse.getMsg());
                    return;
                }
                // A state of 1 becomes 0 and any other value becomes 1; updateSelAll then resyncs
                // the all-switch.
                mSelPermissionList.get(selPosition).setState(mSelPermissionList.get(selPosition).getState() == 1 ? 0 : 1);
                mSetPermissionAdapter.notifyDataSetChanged();
                updateSelAll();
            }
        });
    }

    /**
     * The loop stops at the first state 0: states [1,0,1] give false, [1,1] give true. For an
     * empty list the loop does not run, so the previous isAllSwitchOn is kept.
     */
    private void updateSelAll() {
        for (PermissionDataBean permissionDataBean : mSelPermissionList) {
            if (permissionDataBean.getState() == 0) {
                isAllSwitchOn = false;
                break;
            } else {
                isAllSwitchOn = true;
            }
        }
        mSwitcherState.setChecked(isAllSwitchOn);
    }

    /**
     * A null reply gives an empty list. Top-level beans get a name, id and state but no parent id,
     * which is how onBackPressed spots the top level.
     */
    private ArrayList<PermissionDataBean> updatePermissionList(List<QueryPermissionListResponse.DataBean> dataBeans) {
        ArrayList<PermissionDataBean> selPermissionList = new ArrayList<>();
        if (dataBeans == null)
            return selPermissionList;
        for (QueryPermissionListResponse.DataBean dataBean : dataBeans) {
            PermissionDataBean permissionDataBean = new PermissionDataBean(dataBean.getName(), dataBean.getId(), dataBean.getState());
            List<QueryPermissionListResponse.DataBean.ChildrenBean> childrenBeanList = dataBean.getChildren();

            if (childrenBeanList == null || childrenBeanList.isEmpty()) {//节点底部，无子节点
                permissionDataBean.setLower(0);
            } else {
                permissionDataBean.setChild(getPermissionChildrenList(childrenBeanList));
                permissionDataBean.setLower(1);
            }
            selPermissionList.add(permissionDataBean);
        }
        return selPermissionList;
    }

    /**
     * Recurses once per nested level, so the depth of the call stack equals the depth of the tree.
     * Each child copies its parent id from the response.
     */
    private ArrayList<PermissionDataBean> getPermissionChildrenList(List<QueryPermissionListResponse.DataBean.ChildrenBean> childrenBeanList) {
        ArrayList<PermissionDataBean> permissionChildrenList = new ArrayList<>();
        for (QueryPermissionListResponse.DataBean.ChildrenBean dataBean : childrenBeanList) {
            PermissionDataBean permissionDataBean = new PermissionDataBean(dataBean.getName(), dataBean.getId(), dataBean.getState());
            List<QueryPermissionListResponse.DataBean.ChildrenBean> childrenBeanList2 = dataBean.getChildren();
            if (childrenBeanList2 != null && !childrenBeanList2.isEmpty()) {
                permissionDataBean.setChild(getPermissionChildrenList(childrenBeanList2));
                permissionDataBean.setLower(1);
            } else {
                permissionDataBean.setLower(0);
            }
            permissionDataBean.setParentId(dataBean.getParentId());
            permissionChildrenList.add(permissionDataBean);
        }
        return permissionChildrenList;
    }
}
