/*
 * Shows the permission entries of one role under one parent permission and lets the user switch
 * them one at a time or all at once. newInstance packs the role id, parent permission id and title
 * into arguments, and onCreate reads them back. onCreateView binds the views, onLazyInitView
 * builds the list and the all-switch click handler, and onSupportVisible reloads the list from the
 * server each time the fragment becomes visible. The adapter and the network callbacks share
 * mData, and mUnSelectInt (the number of entries whose state is 1) decides whether the all-switch
 * shows checked. An entry with sub-permissions opens another instance of this fragment for the
 * same role, with that entry's id as the new parent.
 */
package com.lanroza.tuhu.accountmanage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.suke.widget.SwitchButton;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.accountmanage.adapter.PowerSetListAdapter;
import com.lanroza.tuhu.accountmanage.adapter.entity.PowerSetEntity;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResGetPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//权限设置
public class PowerSettingFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;
    private SwitchButton all_power_sb;
    /**
     * mRoleId stays the same on every nested level, while mPermissonId is the parent for this
     * level; the top level gets an empty string from UserGroupFragment.
     */
    private String mTitle, mRoleId, mPermissonId;
    private RecyclerView mRecyclerView;
    private PowerSetListAdapter mAdapter;
    /**
     * The adapter gets this same list instance, so it is cleared and refilled in place; assigning
     * a new list would leave the adapter showing the old one.
     */
    private List<PowerSetEntity> mData = new ArrayList<>();
    private RelativeLayout all_check_rl;
    private TextView all_check_state_tv;
    /**
     * Counts the entries whose state is 1; zero means the all-switch is checked. Example: states
     * [0, 1, 1] give 2, so the switch is unchecked.
     */
    private int mUnSelectInt = 0;

    /**
     * The keys "id", "permissonId" and "title" must match the ones read in onCreate.
     */
    public static PowerSettingFragment newInstance(String title, String id, String permissonId) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("permissonId", permissonId);
        args.putString("title", title);
        PowerSettingFragment fragment = new PowerSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRoleId = bundle.getString("id");
            // getString with a default returns "" when the key is missing or holds null, but
            // mRoleId has no default and can be null.
            mPermissonId = bundle.getString("permissonId", "");
            mTitle = bundle.getString("title", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_power_setting, container, false);
        initVew(view);
        return attachToSwipeBack(view);
    }

    private void initVew(View view) {
        mToolbar = (SimpleToolbar) view.findViewById(R.id.toolbar);
        all_power_sb = (SwitchButton) view.findViewById(R.id.all_power_sb);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        all_check_rl = (RelativeLayout) view.findViewById(R.id.all_check_rl);
        all_check_state_tv = (TextView) view.findViewById(R.id.all_check_state_tv);
        mToolbar.setMainTitle(mTitle);
        mToolbar.setRightImgVisibility(View.GONE);
        mToolbar.setRightVisibility(View.GONE);
        initToolbarNav(mToolbar);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The adapter is created here, after onCreateView, so mRecyclerView is already bound.
        initRecycle();
        AllSwitchButtonClick();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility, including when a child level is popped, so the list
        // is rebuilt from the server each time.
        GetPermission();
    }

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new PowerSetListAdapter(mData);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only entries built with lower == 1 open a child level; a row click on any other
                // entry does nothing.
                if (mData.get(position).isLower()) {
                    // The child keeps the same role, uses this entry's id as its parent and shows
                    // this entry's name as its title.
                    start(PowerSettingFragment.newInstance(mData.get(position).getmTitle(), mRoleId, mData.get(position).getmId()));
                }
            }
        });

        // The child-click listener fires only for view ids registered here.
        mAdapter.addChildClickViewIds(R.id.check_state_tv);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.check_state_tv) {
                    PowerSetEntity powerSetEntity = mData.get(position);
                    // Status 0 sends 1 and any other status sends 0; the local entry changes only
                    // after the server confirms, in EditPermission.
                    if (powerSetEntity.getmStatus() == 0) {
                        EditPermission(mRoleId, powerSetEntity.getmId(), 1, position);
                    } else {
                        EditPermission(mRoleId, powerSetEntity.getmId(), 0, position);
                    }
                }
            }
        });
    }

    //获取权限列表
    private void GetPermission() {
        // The stored token goes in the X-Access-Token header; each request in this fragment builds
        // the same header.
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        HashMap<String, String> map = new HashMap<>();
        map.put("X-Access-Token", token);
        ApiFactory.getRequest().GetPermission(map, mRoleId, mPermissonId).enqueue(new Callback<ResGetPermission>() {
            @Override
            public void onResponse(Call<ResGetPermission> call, Response<ResGetPermission> response) {
                // An HTTP error or a code other than 200 leaves the previous list and switch state
                // as they were.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // Reset with the list it counts, so the count is rebuilt from this response
                    // instead of adding to the previous total.
                    mUnSelectInt = 0;
                    mData.clear();
                    for (ResGetPermission.ResultBean resultBean : response.body().getResult()) {
                        if (resultBean.getAppPermissionState() == 1) {
                            mUnSelectInt += 1;
                        }
                        //1:可点击   0:不可点击
                        if (resultBean.getLower() == 1) {
                            mData.add(new PowerSetEntity(resultBean.getId(), resultBean.getName()
                                    , resultBean.getAppPermissionState(), true));
                        } else {
                            mData.add(new PowerSetEntity(resultBean.getId(), resultBean.getName()
                                    , resultBean.getAppPermissionState(), false));
                        }
                    }
                    // Example: if every entry has state 0, the count stays 0 and the switch is set
                    // checked.
                    if (mUnSelectInt == 0) {
                        all_power_sb.setChecked(true);
                    } else {
                        all_power_sb.setChecked(false);
                    }
                    // Notifies a full refresh because the whole list was rebuilt.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResGetPermission> call, Throwable t) {
            }
        });
    }

    private void AllSwitchButtonClick() {
        all_check_state_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the switch's current state: checked sends 1 and unchecked sends 0, applied
                // to all entries under mPermissonId.
                if (all_power_sb.isChecked()) {
                    EditPermissionAll(mRoleId, mPermissonId, 1);
                } else {
                    EditPermissionAll(mRoleId, mPermissonId, 0);
                }
            }
        });

    }

    //点击child权限单个修改
    private void EditPermission(String roleid, String permissionid, int StateCode, int position) {
        // Patches one entry after the server succeeds, without reloading, and moves mUnSelectInt
        // by one so it stays in step with the list.
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        HashMap<String, String> map = new HashMap<>();
        map.put("X-Access-Token", token);
        ApiFactory.getRequest().EditPermission(map, permissionid, roleid, StateCode).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        // position was captured at click time and indexes mData again when the
                        // reply arrives.
                        PowerSetEntity powerSetEntity = mData.get(position);
                        powerSetEntity.setmStatus(StateCode);
                        mAdapter.setData(position, powerSetEntity);
                        // Example: with a count of 1, switching an entry to 0 makes it 0, so the
                        // switch becomes checked.
                        if (StateCode == 1) {
                            mUnSelectInt += 1;
                        } else {
                            mUnSelectInt -= 1;
                        }
                        if (mUnSelectInt == 0) {
                            all_power_sb.setChecked(true);
                        } else {
                            all_power_sb.setChecked(false);
                        }
                    } else {
                        // On a non-200 code the server's message is shown and the entry keeps its
                        // old state.
                        Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    //点击全选权限修改
    private void EditPermissionAll(String roleid, String permissionid, int StateCode) {
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        HashMap<String, String> map = new HashMap<>();
        map.put("X-Access-Token", token);
        // The server applies the state to every entry under permissionid, and on success
        // GetPermission reloads the list, which also recounts mUnSelectInt.
        ApiFactory.getRequest().EditPermissionAll(map, permissionid, roleid, StateCode).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    GetPermission();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A toast appears only on a network failure; a non-200 reply is silent.
                Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
