/*
 * Shows the user's vehicle groups in a pull-to-refresh list and lets them add, edit or delete a
 * group. VehicleManagerViewModel runs each query and delete, and two LiveData observers feed the
 * results back: the list observer fills the adapter and mGroupList, and the delete observer
 * re-queries on success. Item taps and matching event-bus events both lead to either the delete
 * dialog or the add/edit screen. getSearchData exposes the loaded groups keyed by name.
 */
package com.lanroza.tuhu.navigation.mine.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanroza.lib_base.dialog.CommonPop;
import com.lanroza.lib_base.eventbus.BusIEvent;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.GroupListResponse;
import com.lanroza.tuhu.navigation.mine.adapter.MineGroupListAdapter;
import com.lanroza.tuhu.navigation.mine.viewmodel.VehicleManagerViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupMangerFragment extends BaseFragment {
    //group info list
    private RecyclerView mRecyclerView;
    //add new group
    private ImageView mIvAddNewGroup;
    //VM
    private VehicleManagerViewModel mVehicleManagerViewModel;
    //group list adapter
    private MineGroupListAdapter mMineGroupListAdapter;
    //group list
    private List<GroupListResponse.DataBean> mGroupList;
    //delete dialog
    private CommonPop mCommonPop;
    //refresh scroll
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Placeholder views inflated once in initRecyclerView; whichever one the list observer last
     * set stays as the adapter's empty view.
     */
    private View mErrorView;
    private View mEmptyView;

    @Override
    public void initViewId(View mRootView) {
        initView(mRootView);
    }

    @Override
    public void initViewModel() {
        // The query starts before the observers are added. LiveData hands its latest value to an
        // observer when it becomes active, so an early result is still delivered.
        mVehicleManagerViewModel = getViewModel(VehicleManagerViewModel.class, this);
        mVehicleManagerViewModel.queryMineGroupList();
        observerDataChanged();
    }

    private void observerDataChanged() {
        mVehicleManagerViewModel.getGroupListResponseMutableLiveData().observe(this, new Observer<GroupListResponse>() {
            @Override
            public void onChanged(GroupListResponse groupListResponse) {
                // Any response, good or bad, ends a pull-to-refresh started in initView, so the
                // spinner does not hang after a failed request.
                if(mSmartRefreshLayout.isRefreshing()){
                    mSmartRefreshLayout.finishRefresh();
                }
                if (groupListResponse != null && groupListResponse.getCode() == 200) {
                    if(groupListResponse.getCode() == 200) {
                        // A null or empty list clears mGroupList and the adapter data, then
                        // switches to the empty view.
                        if(groupListResponse.getData() == null || groupListResponse.getData().isEmpty()){
                            mGroupList = new ArrayList<>();
                            mMineGroupListAdapter.setNewInstance(mGroupList);
                            mMineGroupListAdapter.setEmptyView(mEmptyView);
                            mMineGroupListAdapter.notifyDataSetChanged();
                            return;
                        }
                        if (mMineGroupListAdapter != null) {
                            // mGroupList is set from the same response as the adapter, so a row's
                            // position indexes the matching group in the item-click handler.
                            mGroupList = groupListResponse.getData();
                            mMineGroupListAdapter.setNewInstance(groupListResponse.getData());
                            mMineGroupListAdapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    // A null response or any code other than 200 lands here and sets the error
                    // layout as the adapter's empty view; mGroupList is left as it was.
                    mMineGroupListAdapter.setEmptyView(mErrorView);
                    mMineGroupListAdapter.notifyDataSetChanged();
                }
            }
        });
        //刷新界面
        mVehicleManagerViewModel.getDeleteVehicleResponseLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse response) {
                // Only a 200 delete result triggers a re-query, and the list then updates through
                // the group-list observer above. Other codes get no message.
                if (response.getCode() == 200) {
                    mVehicleManagerViewModel.queryMineGroupList();
                    ToastUtils.showByBackAtWhere(getBaseFragmentActivity(),"删除成功");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_manger;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mIvAddNewGroup = view.findViewById(R.id.iv_add_new_group);
        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling down only re-issues the query; the refresh is finished in the group-list
                // observer once the answer arrives.
                mVehicleManagerViewModel.queryMineGroupList();
            }
        });
        mIvAddNewGroup.setOnClickListener(view1 -> {
            // Passes an empty id, whereas tapping an existing row passes that group's id from the
            // list.
            ARouterManager.jump2AddOrEditGroupActivity("");
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Inflated with no parent so the adapter can later attach them as its empty view.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_sir_empty, null);
        mErrorView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_sir_error, null);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mMineGroupListAdapter = new MineGroupListAdapter(R.layout.item_vehicle_group_info);
        mRecyclerView.setAdapter(mMineGroupListAdapter);
        mMineGroupListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_delete_group) {
                    // position is looked up in mGroupList, which is set only after a
                    // successful response.
                    showDeleteGroupDialog(mGroupList.get(position).getId());
                }else if(view.getId() == R.id.constrainLayout){
                    ARouterManager.jump2AddOrEditGroupActivity(mGroupList.get(position).getId());
                }
            }
        });
    }

    private void showDeleteGroupDialog(String id) {
        // Each call builds a fresh dialog and overwrites mCommonPop. The id is captured by the
        // listener below, so confirm acts on the group whose button was tapped.
        mCommonPop = new CommonPop(getBaseFragmentActivity(), R.mipmap.icon_warning_tip, R.string.text_delete_group_tip, R.string.btn_cancel_text, R.string.btn_confirm_text);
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
                // The dialog is dismissed and released before the request. The outcome arrives
                // later through the delete observer, which re-queries and shows a toast.
                if (mCommonPop != null && mCommonPop.isShowing()) {
                    mCommonPop.dismiss();
                    mCommonPop = null;
                }
                mVehicleManagerViewModel.deleteVehicleGroup(id);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(BusIEvent busIEvent) {
        switch (busIEvent.getEventId()) {
            case POST_ADD_VEHICLE_GROUP:
                // The event object is cast to Boolean; only true reloads the list.
                Boolean result = (Boolean) busIEvent.getObj();
                if (result) {
                    mVehicleManagerViewModel.queryMineGroupList();
                }
                break;
            case POST_SEARCH_GROUP_MANAGER:
                // This event carries the tapped view and its group, mirroring the item-child
                // handler, so a match chosen outside this list leads to the same delete or edit
                // actions.
                int viewId = busIEvent.getView().getId();
                GroupListResponse.DataBean dataBean = (GroupListResponse.DataBean) busIEvent.getObj();
                if (viewId == R.id.btn_delete_group) {
                    showDeleteGroupDialog(dataBean.getId());
                }else if(viewId == R.id.constrainLayout){
                    ARouterManager.jump2AddOrEditGroupActivity(dataBean.getId());
                }
                break;
        }
    }

    public HashMap<String, Object> getSearchData() {
        HashMap<String, Object> searchMap = new HashMap<>();
        // Keys are group names, so with duplicate names the later entry replaces the earlier one:
        // groups [A (id 1), A (id 2)] yield one key A mapping to id 2. An empty list yields an
        // empty map.
        for (GroupListResponse.DataBean dataBean : mGroupList) {
            searchMap.put(dataBean.getName(), dataBean);
        }
        return searchMap;
    }


    @Override
    public boolean useEventBus() {
        // Returning true opts this fragment into the event bus, which onEventReceive depends on.
        return true;
    }
}
