/*
 * Lists vehicle applications for the user to approve, filtered by a status tab and loaded page by
 * page from the view model. initViewId builds the tab list and the views, and initViewModel binds
 * the observers. Each refresh clears the shared list mVehicleApplyInfoBeanList and queries page 1,
 * while load-more appends later pages. Row buttons either open a popup or call the view model
 * directly, and each action observer closes its popup, shows a toast and reloads. Taps on search
 * results come back over EventBus and go through the same action dispatch.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lanroza.lib_base.bean.VehicleApplyInfoBean;
import com.lanroza.lib_base.dialog.CommonPop;
import com.lanroza.lib_base.eventbus.BusIEvent;
import com.lanroza.lib_base.utils.BeanUtil;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.dialog.CommonImagePop;
import com.lanroza.tuhu.common.dialog.InputPop;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.request.ReturnVehicleRequest;
import com.lanroza.tuhu.http.response.QueryVehicleApplyListResponse;
import com.lanroza.tuhu.navigation.scene.useVehicle.adapter.VehicleApprovalListAdapter;
import com.lanroza.tuhu.navigation.scene.useVehicle.bean.VehicleApplyStatusBean;
import com.lanroza.tuhu.navigation.scene.useVehicle.viewmodel.ApplyAndApprovalViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用车审批: applications the user examines. The row buttons carry tags set by
 * VehicleApprovalListAdapter: 0 confirm return, 1 confirm delay, 2 refuse delay, 3 confirm use,
 * 4 refuse use.
 */
public class VehicleApprovalFragment extends BaseFragment {
    private TabLayout mTabLayout;
    private AutoRecyclerView mArv;
    /**
     * The adapter receives this same list object in initRecyclerView, so it is cleared and
     * appended in place and never replaced.
     */
    private List<VehicleApplyInfoBean> mVehicleApplyInfoBeanList = new ArrayList<>();
    private VehicleApprovalListAdapter mVehicleApprovalListAdapter;
    /**
     * Status code of the selected tab; it starts at 0, which matches the first tab.
     */
    private int mCurrentStatus = 0;
    private List<VehicleApplyStatusBean> mVehicleApplyStatusList;
    private CommonImagePop mCommonImagePop;
    private CommonPop mCommonPop;
    private InputPop mInputPop;
    private ApplyAndApprovalViewModel mApplyAndApprovalViewModel;

    /**
     * Last page requested; refreshQuery resets it to 1, and loadMore raises it before each
     * request.
     */
    private int pageNo = 1;
    /**
     * Also the test for the last page: a reply with fewer than 20 records ends loading.
     */
    private int pageSize = 20;

    @Override
    public void initViewId(View rootView) {
        // initData must run first, because initTabLayout builds one tab per entry of
        // mVehicleApplyStatusList.
        initData();
        initView(rootView);
    }

    /**
     * The order here fixes the mapping from tab position to status code; for example, the third
     * tab (position 2) filters on status 2.
     */
    private void initData() {
        mVehicleApplyStatusList = new ArrayList<>();
        mVehicleApplyStatusList.add(new VehicleApplyStatusBean("全部", 0));
        mVehicleApplyStatusList.add(new VehicleApplyStatusBean("待审批", 1));
        mVehicleApplyStatusList.add(new VehicleApplyStatusBean("已通过", 2));
        mVehicleApplyStatusList.add(new VehicleApplyStatusBean("未通过", 3));
        mVehicleApplyStatusList.add(new VehicleApplyStatusBean("已完成", 4));
    }

    @Override
    public void initViewModel() {
        mApplyAndApprovalViewModel = getViewModel(ApplyAndApprovalViewModel.class, this);
        observeDataChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1 and drops any pages loaded before.
        refreshQuery();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the pager shows this page, in addition to the reload in onResume.
        if (isVisibleToUser) {
            refreshQuery();
        }
    }

    private void observeDataChanged() {
        mApplyAndApprovalViewModel.getQueryVehicleApprovalListResponseMutableLiveData().observe(this, new Observer<QueryVehicleApplyListResponse>() {
            @Override
            public void onChanged(QueryVehicleApplyListResponse response) {
                // The refresh indicator stops on every reply, including null or empty ones.
                mArv.finishRefresh();
                // A null or empty page shows the empty view only when nothing is listed yet; after
                // earlier pages it just marks the end of loading.
                if (response == null || response.getData() == null
                        || response.getData().getRecords() == null || response.getData().getRecords().isEmpty()) {
                    if (mVehicleApplyInfoBeanList.isEmpty()) {
                        mArv.setEmptyView();
                    } else {
                        mArv.finishLoad();
                    }
                    return;
                }
                // Each record is copied by matching property names into a new VehicleApplyInfoBean
                // and appended to the shared list.
                for (QueryVehicleApplyListResponse.DataBean.RecordsBean record : response.getData().getRecords()) {
                    VehicleApplyInfoBean vehicleApplyInfoBean = new VehicleApplyInfoBean();
                    BeanUtil.copyByName(record, vehicleApplyInfoBean);
                    mVehicleApplyInfoBeanList.add(vehicleApplyInfoBean);
                }
                mVehicleApprovalListAdapter.notifyDataSetChanged();
                // A short page means there is no more data. For example, 13 records with pageSize
                // 20 end loading, while exactly 20 keeps load-more on, so a later page may come
                // back empty.
                if (response.getData().getRecords().size() < pageSize) {
                    mArv.finishLoad();
                } else {
                    mArv.loadMore();
                }
            }
        });

        mApplyAndApprovalViewModel.getConfirmReturnVehicleResponseMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // onRightBtnClick has already dismissed this popup, so in most cases this only
                // clears the reference before the reload.
                if (mCommonImagePop != null && mCommonImagePop.isShowing()) {
                    mCommonImagePop.dismiss();
                    mCommonImagePop = null;
                }
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), "确认还车成功");
                refreshQuery();
            }
        });

        mApplyAndApprovalViewModel.getConfirmDelayReturnVehicleResponseMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // There is no popup to close here, because confirming a delay calls the view model
                // straight from the row button.
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), "确认延期成功");
                refreshQuery();
            }
        });

        mApplyAndApprovalViewModel.getRefuseDelayReturnVehicleResponseMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // The refuse-delay popup stays open after its confirm tap until this reply closes
                // it.
                if (mCommonPop != null && mCommonPop.isShowing()) {
                    mCommonPop.dismiss();
                    mCommonPop = null;
                }
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), "已拒绝延期");
                refreshQuery();
            }
        });

        mApplyAndApprovalViewModel.getRefuseUseVehicleResponseMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // The reason popup likewise stays open until the refusal reply arrives here.
                if (mInputPop != null && mInputPop.isShowing()) {
                    mInputPop.dismiss();
                    mInputPop = null;
                }
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), "已拒绝用车");
                refreshQuery();
            }
        });
    }

    /**
     * Clears the list and notifies the adapter so the old rows disappear before the reply comes.
     * The two null checks let this run before the adapter or the view model exists, for example
     * from onResume or setUserVisibleHint.
     */
    private void refreshQuery() {
        mVehicleApplyInfoBeanList.clear();
        if (null != mVehicleApprovalListAdapter) {
            mVehicleApprovalListAdapter.notifyDataSetChanged();
        }
        pageNo = 1;
        if (null != mApplyAndApprovalViewModel) {
            // Always requests page 1; only loadMore moves on to later pages.
            mApplyAndApprovalViewModel.queryVehicleApprovalList(1, pageSize, mCurrentStatus);
        }
    }

    /**
     * Rows for the search screen, keyed "plate!!id" as in VehicleApplyFragment.
     */
    public HashMap getSearchData() {
        // Rows with the same plate and id share a key, and the later row wins. A null plate gives
        // a key such as "null!!12".
        HashMap<String, VehicleApplyInfoBean> record = new HashMap<>();
        for (VehicleApplyInfoBean vehicleApplyInfoBean : mVehicleApplyInfoBeanList) {
            String key = vehicleApplyInfoBean.getLicensePlate() + "!!" + vehicleApplyInfoBean.getId();
            record.put(key, vehicleApplyInfoBean);
        }
        return record;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_vehicle_info;
    }

    private void initView(View rootView) {
        mTabLayout = rootView.findViewById(R.id.tabLayout);
        mArv = rootView.findViewById(R.id.arv);
        // Approvers do not create applications, so the add button stays hidden.
        rootView.findViewById(R.id.iv_add_apply_vehicle).setVisibility(View.GONE);
        initTabLayout();
        initRecyclerView();
    }

    private void initTabLayout() {
        for (VehicleApplyStatusBean vehicleApplyStatusBean : mVehicleApplyStatusList) {
            mTabLayout.addTab(mTabLayout.newTab().setText(vehicleApplyStatusBean.getStatusName()));
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position indexes the status list; for example, position 1 gives status 1,
                // the pending filter.
                mCurrentStatus = mVehicleApplyStatusList.get(tab.getPosition()).getStatus();
                refreshQuery();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab that is already selected does nothing, so only pull-to-refresh
            // reloads it.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initRecyclerView() {
        mVehicleApprovalListAdapter = new VehicleApprovalListAdapter(R.layout.item_apply_vehicle_info);
        // The adapter holds the list this fragment fills, so notifyDataSetChanged is enough after
        // appending rows.
        mVehicleApprovalListAdapter.setNewInstance(mVehicleApplyInfoBeanList);
        mVehicleApprovalListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // getItemOrNull returns null for a position outside the list, for example after a
            // refresh has cleared it.
            VehicleApplyInfoBean vehicleApplyInfoBean = (VehicleApplyInfoBean) adapter.getItemOrNull(position);
            if (vehicleApplyInfoBean != null) {
                onActionClick(view, vehicleApplyInfoBean);
            }
        });
        mVehicleApprovalListAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
            VehicleApplyInfoBean vehicleApplyInfoBean = (VehicleApplyInfoBean) adapter.getItemOrNull(position);
            if (vehicleApplyInfoBean != null) {
                // Tapping the row body opens the detail screen, while the buttons go through
                // onActionClick.
                ARouterManager.jump2VehicleApplyDetailActivity(vehicleApplyInfoBean.getId(), true);
            }
        });

        mArv.instance(mVehicleApprovalListAdapter, new AutoRecyclerView.Listener() {
            @Override
            public void refresh() {
                refreshQuery();
            }

            @Override
            public void loadMore() {
                // For example, after page 1 the first load-more requests page 2.
                pageNo++;
                mApplyAndApprovalViewModel.queryVehicleApprovalList(pageNo, pageSize, mCurrentStatus);
            }
        });
    }

    /**
     * Runs the action that the adapter stored in the button's tag.
     */
    private void onActionClick(View view, VehicleApplyInfoBean vehicleApplyInfoBean) {
        // A view without an Integer tag is ignored.
        if (!(view.getTag() instanceof Integer)) {
            return;
        }
        switch ((Integer) view.getTag()) {
            case 0: //确认还车
                showConfirmReturnVehiclePop(vehicleApplyInfoBean);
                break;
            case 1: //确认延期
                mApplyAndApprovalViewModel.confirmDelayReturnVehicle(vehicleApplyInfoBean.getId());
                break;
            case 2: //拒绝延期
                showRefuseDelayPop(vehicleApplyInfoBean);
                break;
            case 3: //确认用车
                // Use is confirmed on another screen, which gets the id, the expected return date,
                // the use date and the applicant.
                ARouterManager.jump2ApprovalActivity(vehicleApplyInfoBean.getId(), vehicleApplyInfoBean.getExpectReturnCarDate(),
                        vehicleApplyInfoBean.getUseVehicleDate(), vehicleApplyInfoBean.getApplyUser());
                break;
            case 4: //拒绝用车
                showRefuseUseVehiclePop(vehicleApplyInfoBean);
                break;
            default:
                break;
        }
    }

    /**
     * 确认还车弹框, with optional photos of the returned vehicle.
     */
    private void showConfirmReturnVehiclePop(VehicleApplyInfoBean vehicleApplyInfoBean) {
        // Kept in a field so that the return observer can close it when the reply arrives.
        mCommonImagePop = new CommonImagePop(getBaseFragmentActivity());
        mCommonImagePop.setTip("确认车辆已归还吗?");
        mCommonImagePop.setOnClickListener(new CommonImagePop.OnClickListener() {
            @Override
            public void onLeftBtnClick(String fileUrl) {
                mCommonImagePop.dismiss();
            }

            @Override
            public void onRightBtnClick(String fileUrls) {
                ReturnVehicleRequest returnVehicleRequest = new ReturnVehicleRequest();
                ArrayList<String> fileList = new ArrayList<>();
                // The comma-joined URLs are split into a list for the view model; for example,
                // "a,b" gives two entries and an empty string gives an empty list. The joined
                // string still goes on the request unchanged.
                if (!TextUtils.isEmpty(fileUrls)) {
                    Collections.addAll(fileList, fileUrls.split(","));
                }
                returnVehicleRequest.setUseVehicleImgUrl(fileUrls);
                returnVehicleRequest.setId(vehicleApplyInfoBean.getId());
                mApplyAndApprovalViewModel.confirmReturnVehicle(fileList, returnVehicleRequest);
                // Dismissed right after sending, without waiting for the reply.
                mCommonImagePop.dismiss();
            }
        });
        mCommonImagePop.setPopupGravity(Gravity.CENTER).setMaxWidth(UiUtils.dp2px(getBaseFragmentActivity(), 300)).showPopupWindow();
    }

    /**
     * 拒绝延期确认框
     */
    private void showRefuseDelayPop(VehicleApplyInfoBean vehicleApplyInfoBean) {
        mCommonPop = new CommonPop(getBaseFragmentActivity(), R.mipmap.icon_warning_tip,
                R.string.module_scene_refuse_delay_vehicle_tip, R.string.btn_cancel_text, R.string.btn_confirm_text);
        mCommonPop.setOnBtnClickListener(new CommonPop.OnBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
                mCommonPop.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                mApplyAndApprovalViewModel.refuseDelayReturnVehicle(vehicleApplyInfoBean.getId());
            }
        });
        mCommonPop.setPopupGravity(Gravity.CENTER).setMaxWidth(UiUtils.dp2px(getBaseFragmentActivity(), 300)).showPopupWindow();
    }

    /**
     * 拒绝用车: asks for the reason, which is sent with the refusal.
     */
    private void showRefuseUseVehiclePop(VehicleApplyInfoBean vehicleApplyInfoBean) {
        mInputPop = new InputPop(this, "请输入拒绝理由");
        mInputPop.setOnclick(view -> {
            String reason = mInputPop.GetInputEt();
            // An empty reason keeps the popup open and shows a prompt instead of sending.
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), "请输入拒绝理由");
                return;
            }
            // The popup closes only when the refusal observer receives the reply.
            mApplyAndApprovalViewModel.refuseUseVehicle(vehicleApplyInfoBean.getId(), reason);
        });
        mInputPop.setPopupGravity(Gravity.CENTER).setMaxWidth(UiUtils.dp2px(getBaseFragmentActivity(), 300)).showPopupWindow();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Rows tapped on the search screen arrive here and are handled like the list's own taps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(BusIEvent busIEvent) {
        switch (busIEvent.getEventId()) {
            case POST_SEARCH_VEHICLE_APPROVAL:
                // The event carries the tapped bean and the view that was tapped on the search
                // screen.
                VehicleApplyInfoBean vehicleApplyInfoBean = (VehicleApplyInfoBean) busIEvent.getObj();
                View view = busIEvent.getView();
                // Only these two button ids go to onActionClick, which then reads their tags; any
                // other view opens the detail screen.
                if (view.getId() == R.id.btn_apply_return || view.getId() == R.id.btn_delay_return) {
                    onActionClick(view, vehicleApplyInfoBean);
                } else {
                    ARouterManager.jump2VehicleApplyDetailActivity(vehicleApplyInfoBean.getId(), true);
                }
                break;
            default:
                break;
        }
    }
}
