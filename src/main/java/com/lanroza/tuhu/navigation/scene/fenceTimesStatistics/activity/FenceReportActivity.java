/*
 * Shows a per-fence report of vehicle visit counts, filtered by a date range, a vehicle, a fence
 * and an in/out status. initViewId binds the views, reads the group id from the intent and seeds
 * the date filter with today, and initViewModel fires the first report query together with the
 * vehicle and fence lookups. Each filter lives in a field. Every picker updates its own field and
 * calls queryFenceNum, which resends all current filters at once. Report responses are rebuilt
 * into a two-level node list, one FenceInfoBean per fence holding FenceDetailBean children, and
 * handed to FenceReportAdapter.
 */
package com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.entity.CommonEntity;
import com.lanroza.lib_base.utils.BeanUtil;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.view.CommonBottomSheetDialog;
import com.lanroza.lib_base.view.calendarview.common.RangeCalendarDialogView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.http.response.FenceReportResponse;
import com.lanroza.tuhu.http.response.QueryFenceListResponse;
import com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.adapter.FenceReportAdapter;
import com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.bean.FenceDetailBean;
import com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.bean.FenceInfoBean;
import com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.viewmodel.FenceReportViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FenceReportActivity extends BaseFragmentActivity {
    private TextView tvSelDate, tvSelDevice, tvSelStatus, tvSelFenceName;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rvReport;
    private FenceReportAdapter reportAdapter;
    /**
     * Reused across responses: each report result clears this list and refills it before it is
     * given to the adapter again.
     */
    private List<BaseNode> reportLists = new ArrayList<>();
    /**
     * A null id means no vehicle or fence filter; both start null, so the first query covers every
     * fence and vehicle.
     */
    private String vehicleId, vehicleFenceId;
    /**
     * Status filter taken from the status picker ids 0, 1 or 2; null means every status.
     */
    private Integer currentState;
    /**
     * Holds name/id pairs, licence plate with vehicle id, in the same form fenceList uses for
     * fence name with fence id.
     */
    private ArrayList<CommonEntity> vehicleBeanLists = new ArrayList<>();
    private ArrayList<CommonEntity> fenceList = new ArrayList<>();
    /**
     * Keyed by fence name, so two fences with the same name keep only the id of the one that comes
     * later in the response.
     */
    private HashMap<String,String> fenceNameAndIdMap = new HashMap<>();
    private String startRecordDate, endRecordDate;
    private FenceReportViewModel fenceReportVM;
    private View emptyView;
    private String groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fence_report;
    }

    @Override
    protected void initViewId() {
        CommonToolbar topBar = findViewById(R.id.topBar);
        tvSelDate = findViewById(R.id.tv_sel_date);
        tvSelDevice = findViewById(R.id.tv_sel_device);
        tvSelStatus = findViewById(R.id.tv_sel_status);
        tvSelFenceName = findViewById(R.id.tv_sel_name);
        rvReport = findViewById(R.id.rv_report);
        refreshLayout = findViewById(R.id.layout_refresh);
        // If the extra is absent, groupId stays null and is passed unchanged to the fence-list
        // query.
        groupId = getIntent().getStringExtra("groupId");
        topBar.setMainTitle("围栏报表");
        topBar.setLeftTitleClickListener(view -> finish());
        initRecyclerView();
        // selDate gives startRecordDate and endRecordDate their first value; until it runs both
        // are null, and the first report query in initViewModel reads them.
        selDate();
        selStatus();
    }

    @Override
    protected void initViewModel() {
        fenceReportVM = getViewModel(FenceReportViewModel.class, this);
        // First load: no fence, status or vehicle filter, only the date range. The vehicle lookup
        // on the next line also receives vehicleFenceId while it is still null.
        fenceReportVM.queryFenceNum(vehicleFenceId, null, startRecordDate, endRecordDate, null);
        fenceReportVM.queryVehicleListByFenceId(vehicleFenceId);
        fenceReportVM.queryFenceList(groupId);
        fenceReportVM.getFenceReportLiveData().observe(this, fenceReportResponse -> {
            // Runs on every report response, so a spinner started by a swipe stops as soon as any
            // result arrives.
            refreshLayout.setRefreshing(false);
            reportLists.clear();
            // Old rows are cleared first, so a null response or null data ends with an empty list
            // and the empty view shown.
            if (fenceReportResponse == null || fenceReportResponse.getData() == null) {
                reportAdapter.setEmptyView(emptyView);
            } else {
                for (FenceReportResponse.DataBean dataBean : fenceReportResponse.getData()) {
                    String fenceId = dataBean.getFenceId();
                    List<BaseNode> fenceDetailBeans = new ArrayList<>();
                    // A fence whose vehicle list is null is dropped entirely rather than shown
                    // with no children.
                    if(dataBean.getVehicleFenceTimesVoList() == null){
                        continue;
                    }
                    for (FenceReportResponse.DataBean.VehicleFenceTimesVoListBean vListBean : dataBean.getVehicleFenceTimesVoList()) {
                        FenceDetailBean fenceDetailBean = new FenceDetailBean();
                        // copyByName fills the detail bean from the response item. The fence id
                        // and the date range held in the fields when the response arrives are then
                        // set on each child.
                        BeanUtil.copyByName(vListBean, fenceDetailBean);
                        fenceDetailBean.setFenceId(fenceId);
                        fenceDetailBean.setStartDate(startRecordDate);
                        fenceDetailBean.setEndDate(endRecordDate);
                        fenceDetailBeans.add(fenceDetailBean);
                    }
                    // One parent node per fence: a response with two fences of three vehicles each
                    // yields two FenceInfoBean entries holding three FenceDetailBean children
                    // apiece.
                    FenceInfoBean fenceInfoBean = new FenceInfoBean(fenceId, dataBean.getFenceName(), fenceDetailBeans);
                    reportLists.add(fenceInfoBean);

                }
            }
            reportAdapter.setNewInstance(reportLists);
            reportAdapter.notifyDataSetChanged();
        });
        fenceReportVM.getVehicleListLiveData().observe(this, vehicleListResponse -> {
            // Only a response with code 200 is used. The device picker is wired only here, so
            // tapping the vehicle field does nothing until this list has loaded.
            if (vehicleListResponse != null && vehicleListResponse.getCode() == 200) {
                vehicleListResponse.getData().forEach(vehicleFenceDetailVoListBean ->
                            vehicleBeanLists.add(new CommonEntity(vehicleFenceDetailVoListBean.getLicensePlate(), vehicleFenceDetailVoListBean.getId()))
                        );
                selDevice();
            }
        });
        fenceReportVM.getFenceListLiveData().observe(this, new Observer<QueryFenceListResponse>() {
            @Override
            public void onChanged(QueryFenceListResponse queryFenceListResponse) {
                // Both collections are rebuilt from scratch on each response that has data; a null
                // response or null data leaves the previous ones in place.
                if(queryFenceListResponse!=null&&queryFenceListResponse.getData()!=null){
                    fenceList.clear();
                    fenceNameAndIdMap.clear();
                    List<QueryFenceListResponse.DataBean> fenceListData = queryFenceListResponse.getData();
                    for(int i = 0;i<fenceListData.size();i++){
                        fenceNameAndIdMap.put(fenceListData.get(i).getVehicleFenceName(),fenceListData.get(i).getId());
                        fenceList.add(new CommonEntity(fenceListData.get(i).getVehicleFenceName(),fenceListData.get(i).getId()));
                    }
                }
                // Runs even when the response or its data is null, so the fence picker is wired in
                // every case, possibly over an empty list.
                selFenceName();
            }
        });
    }

    private void initRecyclerView() {
        rvReport.setLayoutManager(new LinearLayoutManager(this));
        reportAdapter = new FenceReportAdapter();
        rvReport.setAdapter(reportAdapter);
        // Inflated once and reused whenever a report response has no data.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_empty, null);
        // A swipe resends the current filters unchanged.
        refreshLayout.setOnRefreshListener(this::queryFenceNum);
    }

    private void selDate() {
        // Both ends default to today as formatted by TimeUtils. The fields keep the dashed form
        // passed to queryFenceNum, while the label swaps dashes for slashes.
        startRecordDate = endRecordDate = TimeUtils.millisecondToYYMMDD(new Date().getTime());
        tvSelDate.setText(startRecordDate.replace("-", "/") + " - " + endRecordDate.replace("-", "/"));
        tvSelDate.setOnClickListener(view -> {
            RangeCalendarDialogView dialog = new RangeCalendarDialogView(this,false);
            dialog.setOnRangeSelectedListener((startDate, endDate) -> {
                tvSelDate.setText(startDate.replace("-", "/") + " - " + endDate.replace("-", "/"));
                startRecordDate = startDate;
                endRecordDate = endDate;
                // Picking a range reloads at once and keeps the other filters.
                queryFenceNum();
            });
            dialog.show();
        });
    }

    private void selStatus() {
        // Display labels map to the status codes stored in currentState: 未去过 (never visited) to 0,
        // 入围 (entered) to 1, 出围 (exited) to 2.
        ArrayList<CommonEntity> entityList = new ArrayList<>();
        entityList.add(new CommonEntity("未去过", "0"));
        entityList.add(new CommonEntity("入围", "1"));
        entityList.add(new CommonEntity("出围", "2"));
        tvSelStatus.setOnClickListener(view -> {
            CommonBottomSheetDialog actionDialog = new CommonBottomSheetDialog(this, "选择状态", entityList);
            // The left 全部 (all) action resets the label and clears the status filter to null
            // before reloading.
            actionDialog.setLeftTitle(true, "全部", dialogView -> {
                tvSelStatus.setText("选择状态");
                currentState = null;
                queryFenceNum();
                actionDialog.dismiss();
            });
            actionDialog.setOnItemClickListener((adapter, view1, position) -> {
                CommonEntity commonEntity = entityList.get(position);
                tvSelStatus.setText(commonEntity.getName());
                // All three ids are numeric strings, so parseInt succeeds for every entry in this
                // list.
                currentState = Integer.parseInt(commonEntity.getId());
                queryFenceNum();
                actionDialog.dismiss();
            });
            actionDialog.show();
        });
    }

    private void selDevice() {
        tvSelDevice.setOnClickListener(view -> {
            // The dialog is built on each tap from vehicleBeanLists as it stands at that moment.
            // With search enabled, the chosen vehicle is read from the entity passed to the
            // search-item callback.
            CommonBottomSheetDialog actionDialog = new CommonBottomSheetDialog(this, "选择车辆", vehicleBeanLists);
            actionDialog.showSearchBar(true);
            actionDialog.setLeftTitle(true, "全部", dialogView -> {
                tvSelDevice.setText("选择车辆");
                vehicleId = null;
                queryFenceNum();
                actionDialog.dismiss();
            });
            actionDialog.setOnSearchItemClickListener(commonEntity -> {
                tvSelDevice.setText(commonEntity.getName());
                vehicleId = commonEntity.getId();
                queryFenceNum();
                actionDialog.dismiss();
            });
            actionDialog.show();
        });
    }

    private void selFenceName() {
        tvSelFenceName.setOnClickListener(view -> {
            CommonBottomSheetDialog actionDialog = new CommonBottomSheetDialog(this, "选择围栏", fenceList);
            actionDialog.setLeftTitle(true, "全部", dialogView -> {
                tvSelFenceName.setText("选择围栏");
                vehicleFenceId = null;
                queryFenceNum();
                actionDialog.dismiss();
            });
            // The dialog is built from fenceList, so position i indexes the same fence in that
            // list.
            actionDialog.setOnItemClickListener((adapter, view1, i) -> {
                tvSelFenceName.setText(fenceList.get(i).getName());
                vehicleFenceId = fenceList.get(i).getId();
                queryFenceNum();
                actionDialog.dismiss();
            });
            actionDialog.show();
        });
    }

    private void queryFenceNum() {
        // Argument order is fence id, status, start date, end date, vehicle id. Any of these may
        // be null except the dates, once selDate has run.
        fenceReportVM.queryFenceNum(vehicleFenceId, currentState, startRecordDate, endRecordDate, vehicleId);
    }
}
