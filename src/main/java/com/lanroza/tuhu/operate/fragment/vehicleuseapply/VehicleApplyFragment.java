/*
 * Shows vehicle-use applications as a list and lets the user return a vehicle, ask for a delay or
 * open a usage log for a row. onCreateView finds the views and sets the toolbar. onLazyInitView
 * wires the adapter, pull-to-refresh and load-more. getData runs from onSupportVisible, so the
 * adapter must already exist when it first runs. getData and ApplyReturnVehicle both send the
 * stored token in an X-Access-Token header, and a successful return request calls getData again.
 * mData holds the rows: getData rebuilds it, and click handlers read it by position.
 */
package com.lanroza.tuhu.operate.fragment.vehicleuseapply;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResUseVehicleApply;
import com.lanroza.tuhu.operate.adapter.VehicleApplyListAdapter;
import com.lanroza.tuhu.operate.adapter.entity.VehicleApplyListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each row's entity type constant is chosen from the record's status code. Child views in a row
 * open further screens keyed by the record id.
 */
public class VehicleApplyFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;
    private RecyclerView mRecyclerView;
    private VehicleApplyListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Nothing changes pageNo, so only the first page of pageSize (20) records is ever requested.
     */
    private int pageNo =1;
    private int pageSize =20;

    /**
     * Rows shown by the adapter. Click handlers index it by adapter position, so its order must
     * match the rows on screen.
     */
    private List<VehicleApplyListEntity> mData = new ArrayList<>();

    /**
     * The argument bundle is empty; this screen needs no input.
     */
    public static VehicleApplyFragment newInstance() {
        Bundle args = new Bundle();

        VehicleApplyFragment fragment = new VehicleApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_apply, container, false);
        // Only finds views and configures the toolbar here. The list itself is set up later, in
        // onLazyInitView.
        initVew(view);
        return attachToSwipeBack(view);
    }

    /**
     * 初始化组件
     */
    private void initVew(View view) {
        mToolbar = (SimpleToolbar) view.findViewById(R.id.toolbar);
        mToolbar.setMainTitle("申请");
        mToolbar.setRightVisibility(View.GONE);
        mRecyclerView = view.findViewById(R.id.recycle);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        initToolbarNav(mToolbar);
        // The right-side title text opens ApplyVehicleFragment, through a NoDoubleClickListener,
        // to create a new application.
        mToolbar.setRightTitleText("新增");
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                start(ApplyVehicleFragment.newInstance());
            }
        });



    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initRecycle must run before initLoadMore, because the load-more module is taken from
        // mAdapter and initRecycle is what creates it.
        initRecycle();
        initRefreshLayout();
        initLoadMore();
    }
    private void initRecycle() {
        mAdapter = new VehicleApplyListAdapter(mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mAdapter);
        initChildClick();

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each call re-fetches the whole list, because getData clears mData before requesting.
        getData();

    }

    /**
     * Clears the rows, then asynchronously requests page pageNo of size pageSize and rebuilds
     * mData from the response records. The try only covers building and sending the request, since
     * the callbacks run later.
     */
    private void getData() {
        try {
            // The list is emptied at once, and the view told, but refilled only in the callback.
            // The rows stay empty until a code-200 response triggers notifyDataSetChanged.
            mData.clear();
            mAdapter.notifyDataSetChanged();
            //获取token
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");

            HashMap<String, String> map = new HashMap<>();
            // The token is sent as a header map. ApplyReturnVehicle builds the same header the
            // same way.
            map.put("X-Access-Token", token);
            ApiFactory.getRequest().UseVehicleApply(map,pageNo,pageSize).enqueue(new Callback<ResUseVehicleApply>() {
                @Override
                public void onResponse(Call<ResUseVehicleApply> call, Response<ResUseVehicleApply> response) {
                    if (response.isSuccessful()) {
                        // If the HTTP call succeeds but the body code is not 200, nothing is
                        // added, nothing is redrawn and no message is shown.
                        if(response.body().getCode() == 200){
                            //按申请状态转换为对应类型的列表项
                            for (ResUseVehicleApply.ResultBean.RecordsBean record : response.body().getResult().getRecords()) {
                                // Status 1 gives a ONE row with the basic fields only. Statuses
                                // not checked below, for example 0 or 9, produce no row at all.
                                if(record.getStatus()==1){
                                    mData.add(new VehicleApplyListEntity(VehicleApplyListEntity.ONE,
                                            record.getId(),
                                            record.getApplyUser(),
                                            record.getApplyPurpose(),
                                            record.getDestination(),
                                            record.getUseVehicleDate(),
                                            record.getExpectReturnCarDate(),
                                            record.getCreateTime(),
                                            record.getRemarks(),
                                            record.getStatusName()));
                                }
                                if (record.getStatus()==3){
                                    // Status 3 uses the SIX type and also carries the rejection
                                    // reason and the examiner.
                                    mData.add(new VehicleApplyListEntity(VehicleApplyListEntity.SIX,
                                            record.getId(),
                                            record.getApplyUser(),
                                            record.getApplyPurpose(),
                                            record.getDestination(),
                                            record.getUseVehicleDate(),
                                            record.getExpectReturnCarDate(),
                                            record.getCreateTime(),
                                            record.getRemarks(),
                                            record.getStatusName(),
                                            record.getReasonForRejection().toString(),
                                            record.getExamineUser()));
                                }
                                // Statuses 4, 5 and 6 share the FIVE type, with the basic fields
                                // only.
                                if (record.getStatus()==4||record.getStatus()==5||record.getStatus()==6){
                                    mData.add(new VehicleApplyListEntity(VehicleApplyListEntity.FIVE,
                                            record.getId(),
                                            record.getApplyUser(),
                                            record.getApplyPurpose(),
                                            record.getDestination(),
                                            record.getUseVehicleDate(),
                                            record.getExpectReturnCarDate(),
                                            record.getCreateTime(),
                                            record.getRemarks(),
                                            record.getStatusName()));
                                }
                                // For status 5, this adds a FIVE row whose expected-return slot
                                // holds the delay time instead of the expected return date.
                                if (record.getStatus()==5){
                                    mData.add(new VehicleApplyListEntity(VehicleApplyListEntity.FIVE,
                                            record.getId(),
                                            record.getApplyUser(),
                                            record.getApplyPurpose(),
                                            record.getDestination(),
                                            record.getUseVehicleDate(),
                                            record.getDelayTime(),
                                            record.getCreateTime(),
                                            record.getRemarks(),
                                            record.getStatusName()));
                                }
                                // Status 2 uses the TWO type and adds the licence plate, the
                                // examiner and the driver.
                                if (record.getStatus()==2){
                                    mData.add(new VehicleApplyListEntity(VehicleApplyListEntity.TWO,
                                            record.getId(),
                                            record.getApplyUser(),
                                            record.getApplyPurpose(),
                                            record.getDestination(),
                                            record.getUseVehicleDate(),
                                            record.getExpectReturnCarDate(),
                                            record.getCreateTime(),
                                            record.getRemarks(),
                                            record.getStatusName(),
                                            record.getLicensePlate(),
                                            record.getExamineUser(),
                                            record.getDriver()));
                                }
                                if (record.getStatus()==7){
                                    String expectTime;
                                    // The return time shown is the delay time when one is set,
                                    // otherwise the original expected date. For example, a null
                                    // delayTime with expectReturnCarDate D gives D, while a
                                    // delayTime T gives T.
                                    if (record.getDelayTime()==null){
                                         expectTime =record.getExpectReturnCarDate();
                                    }else {
                                        expectTime =record.getDelayTime();
                                    }
                                    // Status 7 uses the FORE type. It carries the status-2 fields
                                    // plus the actual return date.
                                    mData.add(new VehicleApplyListEntity(VehicleApplyListEntity.FORE,
                                            record.getId(),
                                            record.getApplyUser(),
                                            record.getApplyPurpose(),
                                            record.getDestination(),
                                            record.getUseVehicleDate(),
                                            expectTime,
                                            record.getCreateTime(),
                                            record.getRemarks(),
                                            record.getStatusName(),
                                            record.getLicensePlate(),
                                            record.getExamineUser(),
                                            record.getDriver(),
                                            record.getReturnCarDate().toString()


                                    ));
                                }
                                // Status 8 builds the same fields as status 7, including the same
                                // return-time choice, but uses the THREE type.
                                if(record.getStatus() == 8){
                                    String expectTime;
                                    if (record.getDelayTime()==null){
                                        expectTime =record.getExpectReturnCarDate();
                                    }else {
                                        expectTime =record.getDelayTime();
                                    }
                                    mData.add(new VehicleApplyListEntity(VehicleApplyListEntity.THREE,
                                            record.getId(),
                                            record.getApplyUser(),
                                            record.getApplyPurpose(),
                                            record.getDestination(),
                                            record.getUseVehicleDate(),
                                            expectTime ,
                                            record.getCreateTime(),
                                            record.getRemarks(),
                                            record.getStatusName(),
                                            record.getLicensePlate(),
                                            record.getExamineUser(),
                                            record.getDriver(),
                                            record.getReturnCarDate().toString()
                                    ));

                                }
                            }
                        // A single notify after the loop redraws all the added rows at once.
                        mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-2xx response shows a toast with the HTTP message appended. The
                        // list, already cleared, stays empty.
                        Toast.makeText(_mActivity,
                                "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResUseVehicleApply> call, Throwable t) {
                    // A failed call shows the same toast, but without any detail.
                    Toast.makeText(_mActivity,
                            "获取失败", Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 申请列表子项点击事件
     */
    private void initChildClick() {
        // Only these three child view ids reach the listener below.
        mAdapter.addChildClickViewIds(R.id.apply_retuen_tv,R.id.apply_delay_tv,R.id.see_log_tv);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position comes from the adapter and is used directly as an index into mData.
                if (view.getId() == R.id.apply_retuen_tv) {
                    // The return request is sent at once, with no confirmation step. On success,
                    // the list is reloaded.
                    ApplyReturnVehicle(mData.get(position).getmId());
                }
                if ((view.getId() == R.id.apply_delay_tv)) {
                    start(ApplyDelayFragment.newInstance(mData.get(position).getmId()));
                }
                if(view.getId()==R.id.see_log_tv){
                    // The log screen receives the record id and the value returned by getmPlt.
                    start(UseVehicleLogFragment.newInstance(mData.get(position).getmId(),
                            mData.get(position).getmPlt()));
                }

            }
        });
    }

    private void initRefreshLayout() {
        //设置刷新时动画的颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // With auto load turned on, scrolling to the end of the list triggers loadMore.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
    }


    private void loadMore() {
            // No further pages are fetched. Each load-more attempt is ended at once, which marks
            // the list as complete.
            mAdapter.getLoadMoreModule().loadMoreEnd();

    }

    /**
     * 刷新
     */
    private void refresh() {
            // Pull-to-refresh does not request data again. It disables load-more, stops the
            // spinner and marks loading as ended.
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
            mSwipeRefreshLayout.setRefreshing(false);
            mAdapter.getLoadMoreModule().loadMoreEnd();

    }
    /**
     * Sends a return request for one application id, with the token header. Any exception thrown
     * while building or sending the call is caught and printed.
     */
    private void ApplyReturnVehicle(String applyId) {
        try {
            //获取token
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");

            HashMap<String, String> map = new HashMap<>();
            map.put("X-Access-Token", token);

            ApiFactory.getRequest().ApplyReturnVehicle(map,applyId)
                    .enqueue((Callback<BaseResponse>) (Callback) new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                // Reloading the list afterwards shows the record's new status.
                                getData();
                            }
                            else {
                                Toast.makeText(_mActivity,
                                        "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Toast.makeText(_mActivity,
                                    "获取失败", Toast.LENGTH_SHORT).show();

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
