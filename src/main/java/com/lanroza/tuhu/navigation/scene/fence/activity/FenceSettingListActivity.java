/*
 * Shows the fences of one group in a pull-to-refresh list and lets the user open, add or delete
 * them. Every reload goes through mFenceSettingViewModel.queryFenceList(mGroupId): on each resume,
 * on pull-down, after a successful delete and on a POST_SET_FENCE bus event. The query observer
 * rebuilds mFenceSettingInfoList from the response, and both the adapter and the click handlers
 * read that list by position. A delete runs from the confirm popup to deleteFence, then to the
 * delete observer, which closes the popup and reloads.
 */
package com.lanroza.tuhu.navigation.scene.fence.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.dialog.CommonPop;
import com.lanroza.lib_base.eventbus.BusIEvent;
import com.lanroza.lib_base.eventbus.IEventID;
import com.lanroza.lib_base.utils.BeanUtil;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.QueryFenceListResponse;
import com.lanroza.tuhu.navigation.home.bean.FenceSettingInfoBean;
import com.lanroza.tuhu.navigation.scene.fence.adapter.FenceSettingListAdapter;
import com.lanroza.tuhu.navigation.scene.fence.viewmodel.FenceSettingViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FenceSettingListActivity extends BaseFragmentActivity {
    
    private CommonToolbar mTopBar;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private FenceSettingViewModel mFenceSettingViewModel;
    /**
     * Owned by the activity and handed to the adapter; click positions index into it, so it must
     * keep the order last given to the adapter.
     */
    private final List<FenceSettingInfoBean> mFenceSettingInfoList = new ArrayList<>();
    private FenceSettingListAdapter mFenceSettingListAdapter;
    private View mEmptyView;
    private CommonPop mCommonPop;
    
    /**
     * Package-private so the generated injector can assign it directly from the "GROUP_ID" extra;
     * it stays null when that extra is absent.
     */
    String mGroupId;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fence_setting_list;
    }
    
    @Override
    protected void initViewId() {
        initView();
    }
    
    @Override
    protected void initViewModel() {
        // The observers registered next are tied to this activity's lifecycle, so they stop
        // delivering once it is destroyed.
        mFenceSettingViewModel = getViewModel(FenceSettingViewModel.class, this);
        observeDataChanged();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Requeries on every resume so the list reflects changes made on other screens;
        // initViewModel must have run first or this call fails.
        mFenceSettingViewModel.queryFenceList(mGroupId);
    }
    
    private void observeDataChanged() {
        mFenceSettingViewModel.getQueryFenceListResponseMutableLiveData().observe(this,
                queryFenceListResponse -> {
                    // Ends the pull-down spinner only when one is running, since loads also come
                    // from resume, events and deletes.
                    if (mSmartRefreshLayout.isRefreshing()) {
                        mSmartRefreshLayout.finishRefresh();
                    }
                    // Cleared before the empty check so an empty or failed response leaves no rows
                    // from the previous load.
                    mFenceSettingInfoList.clear();
                    if (queryFenceListResponse == null || queryFenceListResponse.getData() == null
                            || queryFenceListResponse.getData().isEmpty()) {
                        // A null response, null data and an empty list all land here, e.g. a group
                        // with zero fences shows the empty layout.
                        mFenceSettingListAdapter.setEmptyView(mEmptyView);
                        mFenceSettingListAdapter.notifyDataSetChanged();
                        return;
                    }
                    for (QueryFenceListResponse.DataBean dataBean : queryFenceListResponse.getData()) {
                        FenceSettingInfoBean fenceSettingInfoBean = new FenceSettingInfoBean();
                        // Copies fields matched by name from each response entry into a fresh
                        // bean, so the list holds only FenceSettingInfoBean objects.
                        BeanUtil.copyByName(dataBean, fenceSettingInfoBean);
                        mFenceSettingInfoList.add(fenceSettingInfoBean);
                    }
                    if (mFenceSettingListAdapter != null) {
                        mFenceSettingListAdapter.setNewInstance(mFenceSettingInfoList);
                        mFenceSettingListAdapter.notifyDataSetChanged();
                    }
                });
        mFenceSettingViewModel.getDeleteFenceResponseMutableLiveData().observe(this, baseResponse -> {
            // Closes the confirm popup and drops the reference as soon as the delete answer
            // arrives, whatever its code.
            if (mCommonPop != null && mCommonPop.isShowing()) {
                mCommonPop.dismiss();
                mCommonPop = null;
            }
            // Only code 200 shows the success toast and reloads; any other code just closes the
            // popup and leaves the list unchanged.
            if(baseResponse.getCode() == 200){
                ToastUtils.showByBackAtWhere(this,"删除成功");
                mFenceSettingViewModel.queryFenceList(mGroupId);
            }
        });
    }
    
    private void initView() {
        mTopBar = findViewById(R.id.topBar);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        ImageView addFence = findViewById(R.id.iv_add_fence);
        
        initQMUITopBarLayout(mTopBar, "围栏设置");
        initRecyclerView();
        initSmartRefreshLayout();
        // Opens the fence screen with an empty string and null instead of an existing bean, unlike
        // the item clicks below.
        addFence.setOnClickListener(v -> ARouterManager.jump2FenceActivity( "", null));
    }
    
    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshLayout) {
                mFenceSettingViewModel.queryFenceList(mGroupId);
            }
        });
    }
    
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Inflated without a parent; the query observer attaches it as the adapter's empty view
        // when there is no data.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_empty, null);
        
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mFenceSettingListAdapter = new FenceSettingListAdapter(R.layout.item_fence_setting);
        mRecyclerView.setAdapter(mFenceSettingListAdapter);
        
        mFenceSettingListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter registers only the edit and delete views as child-click targets, so
                // any id other than delete here is the edit view.
                if(view.getId() == R.id.tv_delete_fence){
                    deleteFencePop((mFenceSettingInfoList.get(position)).getId());
                }else{
                    ARouterManager.jump2FenceActivity((mFenceSettingInfoList.get(position)));
                }
            }
        });
    
        mFenceSettingListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ARouterManager.jump2FenceActivity((mFenceSettingInfoList.get(position)));
            }
        });
    }
    
    /**
     * Builds a new popup on each call and replaces mCommonPop; the fence id is captured for the
     * confirm button.
     */
    private void deleteFencePop(String vehicleFenceId) {
        mCommonPop = new CommonPop(this, R.mipmap.icon_warning_tip, R.string.text_delete_fence_tip,R.string.btn_cancel_text, R.string.btn_confirm_text);
        mCommonPop.setOnBtnClickListener(new CommonPop.OnBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
                mCommonPop.dismiss();
            }
    
            @Override
            public void onRightBtnClick() {
                // The popup stays open after confirming until the delete observer dismisses it.
                mFenceSettingViewModel.deleteFence(vehicleFenceId);
            }
        });
        mCommonPop.setPopupGravity(Gravity.CENTER).setMaxWidth(UiUtils.dp2px(this, 300)).showPopupWindow();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(BusIEvent event) {
        // Events with any other id are ignored; this one reloads the list for the same group.
        if (event.getEventId() == IEventID.POST_SET_FENCE) {
            mFenceSettingViewModel.queryFenceList(mGroupId);
        }
    }
    
    @Override
    public boolean useEventBus() {
        return true;
    }
    
}
