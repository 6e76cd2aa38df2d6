/*
 * Runs a vehicle management screen: a tab strip of vehicle groups, a pull-to-refresh list of the
 * vehicles in the chosen group, and an edit mode for setting the group or the speed limit of many
 * vehicles at once. User actions and event bus messages call VehicleManagerViewModel, and the
 * results come back through the LiveData observers registered in observeDataChanged, which rebuild
 * the lists, close popups and query again. Tabs, the group popup and the setting requests share
 * mGroupInfoBeanList and mVehicleGroupBeanList, while mCurrentGroupId records which group the list
 * shows. The observers use views found in initView, so that setup must happen first.
 */
package com.lanroza.tuhu.navigation.mine.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanroza.lib_base.bean.GroupInfoBean;
import com.lanroza.lib_base.bean.MineVehicleInfoBean;
import com.lanroza.lib_base.bean.VehicleDetailInfoBean;
import com.lanroza.lib_base.bean.VehicleGroupBean;
import com.lanroza.lib_base.dialog.CommonPop;
import com.lanroza.lib_base.eventbus.BusIEvent;
import com.lanroza.lib_base.utils.BeanUtil;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.http.request.VehicleSettingRequest;
import com.lanroza.tuhu.http.response.GroupListResponse;
import com.lanroza.tuhu.http.response.MineQueryVehicleListResponse;
import com.lanroza.tuhu.http.response.QueryVehicleInfoResponse;
import com.lanroza.tuhu.navigation.mine.adapter.GroupListAdapter;
import com.lanroza.tuhu.navigation.mine.adapter.MineVehicleMangerAdapter;
import com.lanroza.tuhu.navigation.mine.adapter.SetVehicleGroupAdapter;
import com.lanroza.tuhu.navigation.mine.adapter.VehicleSettingAdapter;
import com.lanroza.tuhu.navigation.mine.dialog.CommonPopupWindow;
import com.lanroza.tuhu.navigation.mine.dialog.GroupListPop;
import com.lanroza.tuhu.navigation.mine.dialog.SetVehicleSpeedLimitedPop;
import com.lanroza.tuhu.navigation.mine.viewmodel.VehicleManagerViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆管理
 */
public class VehicleManagerFragment extends BaseFragment {

    private TabLayout tabLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerViewVehicle;
    private MineVehicleMangerAdapter mMineVehicleMangerAdapter;
    private VehicleManagerViewModel mVehicleManagerViewModel;
    /**
     * Backing list for the vehicle adapter; it is cleared and refilled on each list response, and
     * the selection, edit and search code all read it.
     */
    private List<MineVehicleInfoBean> mMineVehicleInfoBeanList = new ArrayList<>();
    /**
     * Group id sent with each list query; "1" is the id given to the synthetic "全部" tab, so the
     * screen starts on that tab.
     */
    private String mCurrentGroupId = "1";
    /**
     * Tab and group-popup entries in display order: index 0 is always "全部", and index k is the
     * k-th group from the server, so a tab position maps straight to an index here.
     */
    private List<GroupInfoBean> mGroupInfoBeanList = new ArrayList<>();
    private final List<String> mTitleList = new ArrayList<>();
    private List<GroupListResponse.DataBean> mGroupList;
    /**
     * Rebuilt by goSetting from the selected rows; both the group request and the speed-limit
     * request send this same list.
     */
    private List<String> mSelectedVehicleList = new ArrayList<>(); //选中的车辆列表
    private LinearLayout llEdit;
    private LinearLayout mLlContent;
    private CheckBox cbSelectAllVehicle;
    private TextView tvSelectAllVehicle;
    private TextView tvSetVehicle;
    private TextView mTvComplete;
    private View mEmptyView;
    private CommonPop mCommonPop;
    private View mErrorView;
    private LinearLayout mLlGroupMore;
    private LinearLayout mLlEditVehicle;
    private LinearLayout mLlAddVehicle;
    private SetVehicleSpeedLimitedPop mSetVehicleSpeedLimitedPop;
    /**
     * Server groups only, without "全部", so positions in the set-group popup map to real group ids.
     */
    private List<VehicleGroupBean> mVehicleGroupBeanList = new ArrayList<>(); //分组列表
    private boolean isEdit = false; //是否为编辑状态
    private CommonPopupWindow mVehicelGroupPop;
    private CommonPopupWindow mVehicleSettingPop;
    /**
     * Copied onto every row as its unbind flag when a vehicle list arrives.
     */
    private boolean isMainAccount = false;

    @Override
    public void initViewId(View view) {
        // Views are bound before initData, and initData sets the titles used by the settings popup
        // and the account flag that each row gets.
        initView(view);
        initData();
    }

    private void initData() {
        mTitleList.clear();
        // Position in this list decides the branch in goSetting: 0 opens group setting and any
        // other position opens speed-limit setting.
        mTitleList.add("分组设置");
        mTitleList.add("超速设置");
        isMainAccount = AppDataManager.INSTANCE.getUserInfo().isMainAccount();
    }

    @Override
    public void initViewModel() {
        mVehicleManagerViewModel = getViewModel(VehicleManagerViewModel.class, this);
        observeDataChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queries run on every resume, not only the first, so returning from the add or edit
        // screen shows fresh groups and vehicles; this relies on initViewModel having already set
        // the view model.
        mVehicleManagerViewModel.queryGroupList();
        queryVehicleList(mCurrentGroupId);
    }

    private void observeDataChanged() {

        mVehicleManagerViewModel.getGroupListResponseMutableLiveData().observe(VehicleManagerFragment.this,
                new Observer<GroupListResponse>() {
                    @Override
                    public void onChanged(GroupListResponse groupListResponse) {
                        // Each group response rebuilds both group lists from scratch, so a group
                        // removed on the server disappears from the tabs and from the set-group
                        // popup.
                        mGroupList = groupListResponse.getData();
                        mGroupInfoBeanList.clear();
                        mVehicleGroupBeanList.clear();
                        // 默认分组"全部"，id为1
                        mGroupInfoBeanList.add(new GroupInfoBean("1", "全部", ""));
                        // A null group list still leaves the single "全部" entry, so the tab strip
                        // always has at least one tab.
                        if (mGroupList != null) {
                            for (GroupListResponse.DataBean dataBean : mGroupList) {
                                // 分组列表
                                mVehicleGroupBeanList.add(new VehicleGroupBean(dataBean.getName(), dataBean.getId()));
                                //tab导航
                                mGroupInfoBeanList.add(new GroupInfoBean(dataBean.getId(), dataBean.getName(),dataBean.getVehicleNum()+""));
                            }
                        }
                        // Example: groups A (id 5) and B (id 7) give tabs 全部/A/B with ids
                        // "1"/"5"/"7", and picking the third tab queries group "7".
                        initTabLayout();
                    }
                });

        mVehicleManagerViewModel.getMineQueryVehicleListResponseMutableLiveData().observe(VehicleManagerFragment.this,
                new Observer<MineQueryVehicleListResponse>() {
                    @Override
                    public void onChanged(MineQueryVehicleListResponse mineQueryVehicleListResponse) {
                        // The list is emptied before the empty check, so an empty response also
                        // removes the rows from the previous group.
                        mMineVehicleInfoBeanList.clear();
                        // Ends the pull-to-refresh spinner whether the query came from a pull, a
                        // tab change or a resume.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }

                        if (mineQueryVehicleListResponse.getData() == null || mineQueryVehicleListResponse.getData().isEmpty()) {
                            mMineVehicleMangerAdapter.setEmptyView(mEmptyView);
                            mMineVehicleMangerAdapter.notifyDataSetChanged();
                            return;
                        }

                        for (MineQueryVehicleListResponse.DataBean dataBean : mineQueryVehicleListResponse.getData()) {
                            MineVehicleInfoBean mineVehicleInfoBean = new MineVehicleInfoBean();
                            BeanUtil.copyByName(dataBean, mineVehicleInfoBean);
                            // The row gets the account flag here because the copied response data
                            // does not carry it.
                            mineVehicleInfoBean.setUnbind(isMainAccount);
                            mMineVehicleInfoBeanList.add(mineVehicleInfoBean);
                        }

                        // Passing the current isEdit reapplies the edit flag to the new rows, so a
                        // reload during edit mode keeps the checkboxes visible.
                        updateUI(isEdit);

                        if (mMineVehicleMangerAdapter != null) {
                            mMineVehicleMangerAdapter.setNewInstance(mMineVehicleInfoBeanList);
                            mMineVehicleMangerAdapter.notifyDataSetChanged();
                        }
                    }
                });

        //车辆设置
        mVehicleManagerViewModel.getVehicleSettingResponseLiveData().observe(VehicleManagerFragment.this,
                new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(BaseResponse baseResponse) {
                        //车辆分组Pop
                        if(mVehicelGroupPop != null && mVehicelGroupPop.isShowing()) {
                            mVehicelGroupPop.dismiss();
                            mVehicelGroupPop = null;
                        }

                        //车辆设置Pop
                        if(mVehicleSettingPop != null && mVehicleSettingPop.isShowing()) {
                            mVehicleSettingPop.dismiss();
                            mVehicleSettingPop = null;
                        }

                        //限速设置Pop
                        if (mSetVehicleSpeedLimitedPop != null && mSetVehicleSpeedLimitedPop.isShowing()) {
                            mSetVehicleSpeedLimitedPop.dismiss();
                            mSetVehicleSpeedLimitedPop = null;
                        }

                        // After a successful setting the list is reloaded and the content view is
                        // shown again in place of the edit bar.
                        queryVehicleList(mCurrentGroupId);
                        mLlContent.setVisibility(View.VISIBLE);
                        llEdit.setVisibility(View.GONE);
                        ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), "设置成功");
                    }
                });


        mVehicleManagerViewModel.getQueryVehicleInfoResponseMutableLiveData().observe(VehicleManagerFragment.this,
                new Observer<QueryVehicleInfoResponse>() {
                    @Override
                    public void onChanged(QueryVehicleInfoResponse queryVehicleInfoResponse) {
                        // Only a code of 200 with data opens the edit screen; any other response
                        // is ignored here without a message.
                        if (queryVehicleInfoResponse != null && queryVehicleInfoResponse.getCode() == 200 && queryVehicleInfoResponse.getData() != null) {
                            VehicleDetailInfoBean vehicleDetailInfoBean = new VehicleDetailInfoBean();
                            BeanUtil.copyByName(queryVehicleInfoResponse.getData(), vehicleDetailInfoBean);
                            // The edit screen gets the group list without "全部" so that it offers
                            // only real groups.
                            vehicleDetailInfoBean.setGroupInfoBeanList(mVehicleGroupBeanList);
                            // The second argument is true for editing an existing vehicle; the add
                            // button passes false.
                            ARouterManager.jump2AddOrEditVehicleActivity(vehicleDetailInfoBean, true,"");

                        }
                    }
                });

        // 解绑车辆
        mVehicleManagerViewModel.getUnbindVehicleResponseMutableLiveData().observe(VehicleManagerFragment.this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (mCommonPop != null && mCommonPop.isShowing()) {
                    mCommonPop.dismiss();
                    mCommonPop = null;
                }
                // The list is reloaded for the current group so that the unbound vehicle drops
                // out.
                queryVehicleList(mCurrentGroupId);
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), "解绑成功");
            }
        });
    }

    /**
     * Every list reload goes through here; the response always arrives at the observer set up in
     * observeDataChanged.
     */
    private void queryVehicleList(String groupId) {
        mVehicleManagerViewModel.queryVehicleList(groupId);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_vehicle_manger;
    }

    private void initView(View view) {
        tabLayout = view.findViewById(R.id.commonTabLayout);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerViewVehicle = view.findViewById(R.id.recyclerView_vehicle);
        mLlContent = view.findViewById(R.id.ll_content);
        mLlGroupMore = view.findViewById(R.id.ll_group_more);
        llEdit = view.findViewById(R.id.ll_edit);
        cbSelectAllVehicle = view.findViewById(R.id.cb_select_all_vehicle);
        tvSelectAllVehicle = view.findViewById(R.id.tv_select_all_vehicle);
        tvSetVehicle = view.findViewById(R.id.tv_set_vehicle);
        mTvComplete = view.findViewById(R.id.tv_complete);
        mLlEditVehicle = view.findViewById(R.id.ll_edit_vehicle);
        mLlAddVehicle = view.findViewById(R.id.ll_add_vehicle);
        // Refresh, click and recycler setup follow the view lookups because they use those fields.
        initRefreshLayout();
        setViewClickEvent();
        initRecyclerView();
    }

    private void setViewClickEvent() {
        // 编辑车辆按钮
        mLlEditVehicle.setOnClickListener(view -> {
           // Turns on edit mode: the content bar is hidden, the edit bar is shown and every row is
           // marked for editing.
           updateUI(true);
        });

        //完成按钮
        mTvComplete.setOnClickListener(view -> {
            updateUI(false);
        });

        //全选按钮
        cbSelectAllVehicle.setOnClickListener(view -> {
            // The box has already toggled when the listener runs, so isChecked gives the new state
            // that is applied to every row.
            setSelectAllStatus(cbSelectAllVehicle.isChecked());
        });

        //全选文字
        tvSelectAllVehicle.setOnClickListener(view -> {
            // The label reuses the checkbox click so that both paths toggle the box and update the
            // rows the same way.
            cbSelectAllVehicle.performClick();
        });

        //设置按钮
        tvSetVehicle.setOnClickListener(view -> {
            goSetting();
        });

        //分组按钮
        mLlGroupMore.setOnClickListener(view -> {
            showGroupListPop();
        });

        //添加车辆按钮
        mLlAddVehicle.setOnClickListener(view -> {
            VehicleDetailInfoBean vehicleDetailInfoBean = new VehicleDetailInfoBean();
            vehicleDetailInfoBean.setGroupInfoBeanList(mVehicleGroupBeanList);
            ARouterManager.jump2AddOrEditVehicleActivity(vehicleDetailInfoBean, false,"");
        });
    }

    /**
     * 显示分组列表
     */
    private void showGroupListPop() {
        // The adapter gets the same list as the tabs, so a popup position equals a tab position.
        GroupListAdapter groupListAdapter = new GroupListAdapter(mGroupInfoBeanList);
        GroupListPop groupListPop = new GroupListPop(getBaseFragmentActivity(), groupListAdapter);
        groupListPop.setOffsetX(UiUtils.dip2px(getBaseFragmentActivity(), -10.0F));
        groupListPop.setMaxHeight(UiUtils.dip2px(getBaseFragmentActivity(), 280.0F));
        groupListPop.setPopupGravity(Gravity.BOTTOM);
        groupListPop.setAlignBackground(true);
        groupListPop.showPopupWindow(mLlGroupMore);

        groupListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Moves the tab indicator without selecting the tab, so onTabSelected is not
                // called; the query is made here.
                tabLayout.setScrollPosition(position, 0, true);

                // The current id is stored so that refresh, settings and unbind later reload this
                // same group.
                mCurrentGroupId = mGroupInfoBeanList.get(position).getId();
                queryVehicleList(mGroupInfoBeanList.get(position).getId());
            }
        });

    }

    /**
     * 下级搜索数据，以车牌号为键
     */
    public HashMap<String, Object> getSearchData() {
        HashMap<String, Object> mSearchData = new HashMap<>();
        for (MineVehicleInfoBean bean : mMineVehicleInfoBeanList) {
            // Keyed by plate: if two rows share a plate, the later row replaces the earlier one in
            // the map.
            mSearchData.put(bean.getLicensePlate(), bean);
        }
        return mSearchData;
    }

    /**
     * 设置
     */
    private void goSetting() {
        // Selection is read afresh from the rows on each press, so the request reflects the
        // checkboxes at that moment.
        if (mMineVehicleInfoBeanList != null && !mMineVehicleInfoBeanList.isEmpty()) {
            mSelectedVehicleList.clear();
            for (MineVehicleInfoBean mineVehicleInfoBean: mMineVehicleInfoBeanList) {
                if (mineVehicleInfoBean.isSelected()) {
                    mSelectedVehicleList.add(mineVehicleInfoBean.getLicensePlate());
                }
            }
        }

        // When no row is selected, or the list is empty, a toast appears and no popup opens.
        if (mSelectedVehicleList.isEmpty()) {
            ToastUtils.show(getContext(), "选择车辆不能为空");
            return;
        }

        VehicleSettingAdapter settingAdapter = new VehicleSettingAdapter(R.layout.item_vehicle_setting);
        settingAdapter.setNewInstance(mTitleList);
        settingAdapter.notifyDataSetChanged();
        mVehicleSettingPop = new CommonPopupWindow(getBaseFragmentActivity(), settingAdapter, true);
        mVehicleSettingPop.setPopupGravity(Gravity.BOTTOM);
        mVehicleSettingPop.showPopupWindow();
        settingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Position 0 is "分组设置" in mTitleList and position 1 is "超速设置".
                if (position == 0) {
                    setVehicleGroup();
                } else {
                    setLimitedSpeed();
                }
            }
        });
    }

    /**
     *设置车辆分组
     */
    private void setVehicleGroup() {
        SetVehicleGroupAdapter setVehicleGroupAdapter = new SetVehicleGroupAdapter(R.layout.item_vehicle_group_setting);
        setVehicleGroupAdapter.setNewInstance(mVehicleGroupBeanList);

        // The field keeps the popup so that the setting observer can close it after the request
        // succeeds.
        mVehicelGroupPop = new CommonPopupWindow(getBaseFragmentActivity(), setVehicleGroupAdapter, false);
        mVehicelGroupPop.setPopupGravity(Gravity.BOTTOM);
        mVehicelGroupPop.setOnConfirmClickListener(new CommonPopupWindow.OnConfirmClickListener() {
            @Override
            public void onClick() {
                int secletedPositon = setVehicleGroupAdapter.getSelectedPosition();
                // -1 from the adapter means no group has been picked; the popup stays open and a
                // toast asks for one.
                if (secletedPositon == -1) {
                    ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), "请选择分组");
                    return;
                }
                // The position indexes mVehicleGroupBeanList, the list the adapter was given, so
                // the id is a real server group.
                String id = mVehicleGroupBeanList.get(secletedPositon).getId();
                VehicleSettingRequest vehicleSettingRequest = new VehicleSettingRequest();
                vehicleSettingRequest.setListLicensePlate(mSelectedVehicleList);
                vehicleSettingRequest.setGroupId(id);
                mVehicleManagerViewModel.vehicleSetting(vehicleSettingRequest);
            }
        });
        mVehicelGroupPop.showPopupWindow();
    }

    /**
     *设置限速
     */
    private void setLimitedSpeed() {
        mSetVehicleSpeedLimitedPop = new SetVehicleSpeedLimitedPop(getBaseFragmentActivity());
        mSetVehicleSpeedLimitedPop.setPopupGravity(Gravity.BOTTOM);
        mSetVehicleSpeedLimitedPop.showPopupWindow();
        // The input and the confirm button are found only after the popup is shown.
        EditText editText = mSetVehicleSpeedLimitedPop.findViewById(R.id.et_limited_speed);
        View confirm = mSetVehicleSpeedLimitedPop.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(view -> {
            // An empty input shows a toast and sends nothing, and the popup stays open.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), "请输入超速值");
                return;
            }

            VehicleSettingRequest vehicleSettingRequest = new VehicleSettingRequest();
            vehicleSettingRequest.setListLicensePlate(mSelectedVehicleList);
            // The typed text is parsed as an integer and sent with the plates picked in goSetting.
            vehicleSettingRequest.setSpeedImit(Integer.parseInt(editText.getText().toString()));
            mVehicleManagerViewModel.vehicleSetting(vehicleSettingRequest);
        });
    }

    /**
     * 设置全选
     */
    private void setSelectAllStatus(boolean checked) {
        // Flags every loaded row; rows of other groups are not in this list, so they are not
        // changed.
        for (MineVehicleInfoBean model :mMineVehicleInfoBeanList) {
            model.setSelected(checked);
        }
        mMineVehicleMangerAdapter.notifyDataSetChanged();
    }

    private void updateUI(boolean isShow){
        // Records the mode so that the list observer can apply it again to rows from a later
        // reload.
        isEdit = isShow;

        if (isShow) { // 展示设置UI
            mLlContent.setVisibility(View.GONE);
            llEdit.setVisibility(View.VISIBLE);
        } else { // 展示初始UI
            mLlContent.setVisibility(View.VISIBLE);
            llEdit.setVisibility(View.GONE);
        }

        // New rows start without the edit flag, so each row is set here to match the mode.
        for (MineVehicleInfoBean model: mMineVehicleInfoBeanList) {
            model.setEdit(isShow);
            model.setSelected(model.isSelected());
        }

        mMineVehicleMangerAdapter.notifyDataSetChanged();
    }

    private void initTabLayout() {
        if (mGroupInfoBeanList != null) {
            // Old tabs are removed first, so a new group response rebuilds the strip without
            // adding duplicates.
            tabLayout.removeAllTabs();
            for (GroupInfoBean groupInfoBean : mGroupInfoBeanList) {
                tabLayout.addTab(tabLayout.newTab().setText(groupInfoBean.getName()));
            }

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tabs were added in the order of mGroupInfoBeanList, so the tab position is
                    // the list index.
                    mCurrentGroupId = mGroupInfoBeanList.get(tab.getPosition()).getId();
                    queryVehicleList(mCurrentGroupId);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads only the group shown at that moment.
                queryVehicleList(mCurrentGroupId);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The empty and error views are inflated once and reused; the list observer attaches the
        // empty view whenever a query returns no vehicles.
        mEmptyView = LayoutInflater.from(getBaseFragmentActivity()).inflate(R.layout.layout_load_sir_empty, null);
        mErrorView = LayoutInflater.from(getBaseFragmentActivity()).inflate(R.layout.layout_load_sir_error, null);
        mRecyclerViewVehicle.setLayoutManager(linearLayoutManager);
        mMineVehicleMangerAdapter = new MineVehicleMangerAdapter(R.layout.item_vehicle_manager);

        mRecyclerViewVehicle.setAdapter(mMineVehicleMangerAdapter);
        mMineVehicleMangerAdapter.setOnChangedListener(new MineVehicleMangerAdapter.OnChangedListener() {
            @Override
            public void onChanged() {
                //同步全选框状态
                for (MineVehicleInfoBean bean : mMineVehicleInfoBeanList) {
                    if (!bean.isSelected()) {
                        cbSelectAllVehicle.setChecked(false);
                        break;
                    } else {
                        cbSelectAllVehicle.setChecked(true);
                    }
                }
            }
        });
        mMineVehicleMangerAdapter.notifyDataSetChanged();
        mMineVehicleMangerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Tapping the row body asks for full vehicle details, and the detail observer then
                // opens the edit screen.
                if (view.getId() == R.id.linear_content) {
                    mVehicleManagerViewModel.queryVehicleInfo(mMineVehicleInfoBeanList.get(position).getVehicleId());
                }

                // The position indexes mMineVehicleInfoBeanList, the same list the adapter shows.
                if (view.getId() == R.id.btn_unbind_vehicle) {
                    MineVehicleInfoBean mineVehicleInfoBean = mMineVehicleInfoBeanList.get(position);
                    showUnbindVehicleDialog(mineVehicleInfoBean);
                }
            }
        });
    }

    private void showUnbindVehicleDialog(MineVehicleInfoBean mineVehicleInfoBean) {
        // The field keeps the dialog so that the unbind observer can close it if it is still
        // showing.
        mCommonPop = new CommonPop(getBaseFragmentActivity(),
                R.mipmap.icon_warning_tip,
                R.string.text_unbind_vehicle_tip,
                R.string.btn_cancel_text,
                R.string.btn_confirm_text);
        mCommonPop.setPopupGravity(Gravity.CENTER)
                .setMaxWidth(UiUtils.dp2px(getBaseFragmentActivity(), 300))
                .showPopupWindow();
        mCommonPop.setOnBtnClickListener(new CommonPop.OnBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
                mCommonPop.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                // The dialog is closed before the request, so the observer usually finds the field
                // already null.
                if (mCommonPop != null && mCommonPop.isShowing()) {
                    mCommonPop.dismiss();
                    mCommonPop = null;
                }

                // Unbinding is keyed by the vehicle's IMEI, not by its plate or vehicle id.
                mVehicleManagerViewModel.unbindVehicle(mineVehicleInfoBean.getImei());
            }
        });
    }

    @Override
    public boolean useEventBus() {
        // True registers this fragment for event bus delivery so that onEventReceive gets called.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(BusIEvent busIEvent) {
        // Only POST_SEARCH_VEHICLE_MANAGER is handled; any other event id is ignored.
        switch (busIEvent.getEventId()) {
            case POST_SEARCH_VEHICLE_MANAGER:
                // The event carries the tapped view and the row bean from the search results, and
                // the view id is routed just like a row click here: the body opens details and the
                // unbind button opens the dialog.
                int id = busIEvent.getView().getId();
                MineVehicleInfoBean mineVehicleInfoBean = (MineVehicleInfoBean) busIEvent.getObj();
                if (id == R.id.linear_content) {
                    mVehicleManagerViewModel.queryVehicleInfo(mineVehicleInfoBean.getVehicleId());
                }

                if (id == R.id.btn_unbind_vehicle) {
                    showUnbindVehicleDialog(mineVehicleInfoBean);
                }
                break;

        }
    }


}
