/*
 * Builds a home screen of menu tiles in three grid sections (real-time operation, management
 * assistant and data report) that can be filtered by vehicle group. Each menu query sends sceneId
 * and selectGroupId, where "1" means all groups. A group-list response rebuilds a popup anchored
 * on the group name, and picking a row changes selectGroupId and queries the menus again. A menu
 * response refills three lists that the adapters hold by reference. Tile clicks switch on the
 * tile's appSign and open the matching screen, usually passing selectGroupId.
 */
package com.lanroza.tuhu.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.common.view.HomeGroupPopupWindow;
import com.lanroza.tuhu.http.response.AppMenuAndNumResponse;
import com.lanroza.tuhu.http.response.GroupListResponse;
import com.lanroza.tuhu.main.adapter.HomeGroupAdapter;
import com.lanroza.tuhu.main.adapter.SceneListAdapter;
import com.lanroza.tuhu.main.bean.HomeGroupBean;
import com.lanroza.tuhu.main.viewmodel.MainHomeViewModel;
import com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.activity.FenceReportActivity;
import com.lanroza.tuhu.navigation.scene.historyData.activity.AddValueHistoryDataActivity;

import java.util.ArrayList;
import java.util.List;

public class SceneFragment extends BaseFragment {

    private RecyclerView mRealTimeRecycle;
    private RecyclerView mManageRecycle;
    private RecyclerView mReportRecycle;
    private LinearLayout llManager;
    private LinearLayout llOperations;
    private LinearLayout llReport;
    private SceneListAdapter mRealTimeAdapter;
    private SceneListAdapter mManageAdapter;
    private SceneListAdapter mReportAdapter;
    /**
     * These three lists are handed to the adapters in initList. The observer clears and refills
     * the same instances, never replacing them, so the adapters always see current data.
     */
    private List<AppMenuAndNumResponse.DataBean.ChildrenBean> mRealTimeData = new ArrayList<>();
    private List<AppMenuAndNumResponse.DataBean.ChildrenBean> mManageData = new ArrayList<>();
    private List<AppMenuAndNumResponse.DataBean.ChildrenBean> mReportData = new ArrayList<>();
    private MainHomeViewModel mainHomeViewModel;
    private HomeGroupPopupWindow groupPopupWindow;
    private TextView mTvGroupName;
    private List<HomeGroupBean> groupDatas = new ArrayList<>();
    private HomeGroupAdapter mListPopupAdapter;
    /**
     * "1" is the id the all-groups entry uses. It is sent with every menu query and updated by the
     * group popup.
     */
    private String selectGroupId = "1";
    /**
     * Read once in initViewId and reused by every menu query, so it must be set before
     * initViewModel's first query.
     */
    private String sceneId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scene;
    }

    @Override
    public void initViewId(View view) {
        initView(view);
        Button btnTemp = (Button)view.findViewById(R.id.btn_temp);
        btnTemp.setVisibility(View.GONE); //隐藏测试按钮
        // The button is hidden, but its listener still opens the sensor screen for the current
        // group.
        btnTemp.setOnClickListener((view1)->{
            ARouterManager.jump2SensorActivity(selectGroupId);//传感器测试专用按钮
        });
        sceneId = AppDataManager.INSTANCE.getSceneId();
        initList();
        initAdapterClick();
    }

    @Override
    public void initViewModel() {
        mainHomeViewModel = getViewModel(MainHomeViewModel.class, this);
        mainHomeViewModel.queryGroupList();
        mainHomeViewModel.queryAppMenuAndNum(sceneId,selectGroupId);
        observerUIChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // On return to visibility both the group list and the menus are refreshed; the rebuilt
            // popup keeps the current selection because it compares ids with selectGroupId.
            mainHomeViewModel.queryGroupList();
            mainHomeViewModel.queryAppMenuAndNum(sceneId,selectGroupId);
        }
    }

    private void observerUIChanged(){
        mainHomeViewModel.getGroupListResponseMutableLiveData().observe(this, new Observer<GroupListResponse>() {
            @Override
            public void onChanged(GroupListResponse groupListResponse) {
                getGroupData(groupListResponse);
            }
        });
        mainHomeViewModel.getmAppMenuAndNumMutableLiveData().observe(this, new Observer<AppMenuAndNumResponse>() {
            @Override
            public void onChanged(AppMenuAndNumResponse appMenuAndNumResponse) {

                // All three lists are cleared before refilling. Afterwards each section is shown
                // only if its list has entries, and every adapter is notified.
                mRealTimeData.clear();
                mManageData.clear();
                mReportData.clear();
                // Sections are matched by appSign and unknown signs are ignored. If a sign appears
                // twice, its children are appended to the same list.
                if (appMenuAndNumResponse!=null && appMenuAndNumResponse.getData()!=null){
                    for (AppMenuAndNumResponse.DataBean data : appMenuAndNumResponse.getData()) {
                        if ("realTimeOperation".equals(data.getAppSign())){
                            if (data.getChildren()!=null && !data.getChildren().isEmpty()){
                                llOperations.setVisibility(View.VISIBLE);
                                mRealTimeData.addAll(data.getChildren());
                                mRealTimeAdapter.notifyDataSetChanged();
                            }else {
                                llOperations.setVisibility(View.GONE);
                            }
                        }else if ("manageAssistant".equals(data.getAppSign())){
                            if (data.getChildren()!=null && !data.getChildren().isEmpty()){
                                llManager.setVisibility(View.VISIBLE);
                                mManageData.addAll(data.getChildren());
                                mManageAdapter.notifyDataSetChanged();
                            }else {
                                llManager.setVisibility(View.GONE);
                            }
                        }else if ("dataReport".equals(data.getAppSign())){
                            if (data.getChildren()!=null && !data.getChildren().isEmpty()){
                                llReport.setVisibility(View.VISIBLE);
                                mReportData.addAll(data.getChildren());
                                mReportAdapter.notifyDataSetChanged();
                            }else {
                                llReport.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // For example, if the response has no "dataReport" entry, mReportData stays empty
                // and the report section ends hidden even though the loop never touched it.
                llOperations.setVisibility(mRealTimeData.isEmpty() ? View.GONE : View.VISIBLE);
                llManager.setVisibility(mManageData.isEmpty() ? View.GONE : View.VISIBLE);
                llReport.setVisibility(mReportData.isEmpty() ? View.GONE : View.VISIBLE);
                mRealTimeAdapter.notifyDataSetChanged();
                mManageAdapter.notifyDataSetChanged();
                mReportAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView(View view) {
        mRealTimeRecycle = view.findViewById(R.id.real_time_recycle);
        mManageRecycle = view.findViewById(R.id.manage_recycle);
        mReportRecycle = view.findViewById(R.id.report_recycle);

        llManager = view.findViewById(R.id.ll_manger);
        llOperations = view.findViewById(R.id.ll_operations);
        llReport = view.findViewById(R.id.ll_report);

        mTvGroupName = view.findViewById(R.id.tv_group);
        mTvGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup exists only after the first group-list response, so a tap before then
                // does nothing. A tap while the popup is already showing is also ignored.
                if (groupPopupWindow!=null && !groupPopupWindow.isShowing()){
                    groupPopupWindow.setAlignBackground(true).showPopupWindow(mTvGroupName);
                }
            }
        });
    }

    private void initAdapterClick(){
        mRealTimeAdapter.setOnItemClickListener((adapter, view, i) -> {
            // The size check skips clicks while the list is empty; otherwise the adapter position
            // indexes the backing list.
            if (mRealTimeData.size()!=0){
                String sign = mRealTimeData.get(i).getAppSign();
                if (sign!=null && !sign.isEmpty()){
                    switch (sign){
                        // Each real-time tile is routed by its appSign. Most destinations receive
                        // selectGroupId; only "landmark" opens without it.
                        case "stopVehicleSite":
                            ARouterManager.jump2ParkListActivity(selectGroupId);
                            break;
                        case "landmark":
                            ARouterManager.jump2LandmarkSettingListActivity();
                            break;
                        case "spendRegister":
                            ARouterManager.jump2ExpenseHistoryListActivity(selectGroupId);
                            break;
                        case "addOilRegister":
                            ARouterManager.jump2GasUpHistoryActivity(selectGroupId);
                            break;
                        case "fence":
                            ARouterManager.jump2FenceSettingActivity(selectGroupId);
                            break;
                        case "transportStatistic":
                            ARouterManager.jump2MonthYieldActivity(selectGroupId);
                            break;
                        // "yield" is a known sign that opens nothing, so it also avoids the
                        // fallback toast.
                        case "yield":
                            break;
                        case "oilConsumption":
                            ARouterManager.jump2AverageGasConsumptionActivity(selectGroupId);
                            break;
                        case "outVehicle":
                            ARouterManager.jump2AttendanceActivity(selectGroupId);
                            break;
                        case "vehicleDepartureRate":
                            ARouterManager.jump2MileageActivity(selectGroupId);
                            break;
                        // Any other non-empty sign shows a toast saying the feature is being
                        // upgraded and suggesting an app update.
                        default:
                            ToastUtils.showByBackAtWhere(getBaseFragmentActivity(),"功能升级中，敬请期待!或尝试更新至最新版本");
                            break;
                    }
                }
            }
        });
        mManageAdapter.setOnItemClickListener((adapter, view, i) -> {

            if (mManageData.size()!=0){
                String sign = mManageData.get(i).getAppSign();
                if (sign!=null && !sign.isEmpty()) {
                    switch (sign){
                        case "clock":
                            // The punch-in mode comes from the clock tile's children: 0 unless
                            // there is exactly one child, 1 if that child's sign is
                            // "examineAndApprove", 2 for any other single child. For example,
                            // [examineAndApprove] gives 1, and two children give 0.
                            int type = 0;
                            List<AppMenuAndNumResponse.DataBean.ChildrenBean> children = mManageData.get(i).getChildren();
                            if (children!=null && children.size()==1){
                                if (children.get(0).getAppSign().equals("examineAndApprove")){
                                    type = 1;
                                }else {
                                    type = 2;
                                }
                            }
                            ARouterManager.jump2PunchInActivity(type);
                            break;
                        case "useVehicleApply":
                            ARouterManager.jump2VehicleApplyAndApprovalActivity();
                            break;
                        case "spendRegister":
                            ARouterManager.jump2ExpenseHistoryListActivity(selectGroupId);
                            break;
                        case "addOilRegister":
                            ARouterManager.jump2GasUpHistoryActivity(selectGroupId);
                            break;
                        case "maintenanceReminder":
                            ARouterManager.jump2MaintenanceActivity(selectGroupId);
                            break;
                        default:
                            ToastUtils.showByBackAtWhere(getBaseFragmentActivity(),"功能升级中，敬请期待!或尝试更新至最新版本");
                            break;
                    }
                }
            }
        });
        mReportAdapter.setOnItemClickListener((adapter, view, i) -> {
            if (mReportData.size()!=0){
                String sign = mReportData.get(i).getAppSign();
                if (sign!=null && !sign.isEmpty()) {
                    switch (sign) {
                        case "clockReport":
                            ARouterManager.jump2ClockInReportActivity(selectGroupId);
                            break;
                        case "historyData":
                            // historyData and fenceTimesStatistics use explicit Intents instead of
                            // the router. Their group extras are named "GROUP_ID" and "groupId",
                            // and each key must match what its receiving activity reads.
                            Intent intent = new Intent(getActivity(), AddValueHistoryDataActivity.class);
                            intent.putExtra("GROUP_ID", selectGroupId);
                            startActivity(intent);
                            break;
                        case "sensorStatistics":
                            ARouterManager.jump2SensorActivity(selectGroupId);
                            break;
                        case "parkingStatistics":
                            // One screen serves both reports: the second argument is "0" for
                            // parking statistics and "1" for idle-speed statistics.
                            ARouterManager.jump2ParkOrIdleSpeedActivity(selectGroupId, "0");
                            break;
                        case "idleSpeedStatistics":
                            ARouterManager.jump2ParkOrIdleSpeedActivity(selectGroupId, "1");
                            break;
                        case "mileageStatistics":
                            ARouterManager.jump2MileageActivity(selectGroupId);
                            break;
                        case "speedingStatistics":
                            ARouterManager.jump2SpeedingRecordActivity(selectGroupId);
                            break;
                        case "accReport":
                            ARouterManager.jump2AccReportActivity(selectGroupId);
                            break;
                        case "fenceTimesStatistics":
                            Intent intentStatistics = new Intent();
                            intentStatistics.putExtra("groupId",selectGroupId);
                            intentStatistics.setClass(getActivity(), FenceReportActivity.class);
                            startActivity(intentStatistics);
                            break;
                        default:
                            ToastUtils.showByBackAtWhere(getBaseFragmentActivity(),"功能升级中，敬请期待!或尝试更新至最新版本");
                            break;
                    }
                }
            }
        });
    }



    private void getGroupData(GroupListResponse response){
        // Every response builds a new adapter and a new popup, replacing the ones the name click
        // shows, so the listener below is attached afresh each time.
        groupDatas.clear();
        mListPopupAdapter = new HomeGroupAdapter(groupDatas);
        groupPopupWindow = new HomeGroupPopupWindow(getBaseFragmentActivity(), mListPopupAdapter);
        // The popup is offset 10dp horizontally, limited to 280dp in height and placed below its
        // anchor.
        groupPopupWindow.setOffsetX(UiUtils.dip2px(getBaseFragmentActivity(), 10f))
                .setMaxHeight(UiUtils.dip2px(getBaseFragmentActivity(), 280f))
                .setPopupGravity(Gravity.BOTTOM);
        // "全部" is always entry 0. The entry whose id matches selectGroupId starts out selected. The
        // server groups follow in response order, each showing its vehicle count as text.
        groupDatas.add(new HomeGroupBean("全部","","1","1".equals(selectGroupId)));
        // Example: with selectGroupId "7" and server groups with ids 5 and 7, the rows are the
        // all-groups entry unselected, group 5 unselected and group 7 selected.
        for (GroupListResponse.DataBean datum : response.getData()) {
            groupDatas.add(new HomeGroupBean(datum.getName(),String.valueOf(datum.getVehicleNum()),datum.getId(),selectGroupId.equals(datum.getId())));
        }

        mListPopupAdapter.notifyDataSetChanged();

        mListPopupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    mTvGroupName.setText(groupDatas.get(position).getName());
                    // Every row is first replaced with an unselected copy of itself; then the
                    // tapped row is replaced with a selected copy. This leaves exactly one row
                    // marked.
                    for (int i = 0; i < groupDatas.size(); i++) {
                        mListPopupAdapter.setData(i, new HomeGroupBean(groupDatas.get(i).getName(), String.valueOf(groupDatas.get(i).getNum()),groupDatas.get(i).getId(), false));
                    }

                    // Row 0 is the all-groups entry and maps to the id "1"; any other row uses its
                    // server id.
                    if (position==0){
                        selectGroupId = "1";
                    }else {
                        selectGroupId = groupDatas.get(position).getId();
                    }
                    // The new menus arrive later through the menu observer, which clears and
                    // refills all three sections.
                    mainHomeViewModel.queryAppMenuAndNum(sceneId,selectGroupId);
                    mListPopupAdapter.setData(position, new HomeGroupBean(groupDatas.get(position).getName(), String.valueOf(groupDatas.get(position).getNum()), groupDatas.get(position).getId(), true));
                    groupPopupWindow.dismiss();
                    mTvGroupName.setText(groupDatas.get(position).getName());
            }
        });
    }


    /**
     * Each adapter is bound to its own backing list, and each grid uses SceneLayoutManage.
     */
    private void initList(){
        mRealTimeAdapter = new SceneListAdapter(getContext(), mRealTimeData);
        mManageAdapter = new SceneListAdapter(getContext(), mManageData);
        mReportAdapter = new SceneListAdapter(getContext(), mReportData);
        mRealTimeRecycle.setLayoutManager(new SceneLayoutManage(getBaseFragmentActivity()));
        mManageRecycle.setLayoutManager(new SceneLayoutManage(getBaseFragmentActivity()));
        mReportRecycle.setLayoutManager(new SceneLayoutManage(getBaseFragmentActivity()));

        mRealTimeRecycle.setAdapter(mRealTimeAdapter);
        mManageRecycle.setAdapter(mManageAdapter);
        mReportRecycle.setAdapter(mReportAdapter);
    }


    /**
     * A four-column grid, so for example six tiles fill one full row and a second row of two.
     * Because vertical scrolling is disabled, the grid never scrolls on its own.
     */
    private class SceneLayoutManage extends GridLayoutManager {
        public SceneLayoutManage(Context context) {
            super(context, 4);
        }
        /**
         * 重写该方法，达到使RecyclerView 滑动失效的目的
         */
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }

}
