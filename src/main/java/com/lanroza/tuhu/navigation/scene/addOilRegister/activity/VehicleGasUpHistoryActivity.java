/*
 * Shows a vehicle group's refuelling records and their totals for a date range, with an optional
 * filter by licence plate. mParams is the one query map shared by all requests. initView seeds it
 * with the first day of the current month through today, plus the group id. After that, the date
 * picker, the plate sheet, pull-to-refresh and onResume each change it or resend it through
 * VehicleGasUpViewModel.queryGasUpHistory. Two LiveData observers handle the replies: one fills
 * the plate choices, the other rebuilds the totals and the list. mParamBean tracks the same date
 * range, and a tapped row's vehicle is added to it before it goes to the detail screen.
 */
package com.lanroza.tuhu.navigation.scene.addOilRegister.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.GasUpInfoBean;
import com.lanroza.lib_base.bean.ParamBean;
import com.lanroza.lib_base.entity.CommonEntity;
import com.lanroza.lib_base.utils.BeanUtil;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.view.CommonBottomSheetDialog;
import com.lanroza.lib_base.view.calendarview.common.RangeCalendarDialogView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.QueryGasUpHistoryResponse;
import com.lanroza.tuhu.http.response.QueryLicensePlateResponse;
import com.lanroza.tuhu.navigation.scene.addOilRegister.adapter.GasUpListAdapter;
import com.lanroza.tuhu.navigation.scene.addOilRegister.viewmodel.VehicleGasUpViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VehicleGasUpHistoryActivity extends BaseFragmentActivity {
    /**
     * Not private, so the injector in this package can assign it from the "GROUP_ID" extra; it may
     * still be null.
     */
    String mGroupId;
    private CommonToolbar mTopBar;
    private LinearLayout mTimeSelect;
    private TextView mTvSelectTime;
    private LinearLayout mPltSelect;
    private TextView mTvSelectLicense;
    private TextView mTvTotalGasNumber;
    private TextView mTvTotalGas;
    private TextView mTvTotalGasAmount;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecycle;
    private VehicleGasUpViewModel mVehicleGasUpViewModel;
    /**
     * Sent with every history request; keys are date, afterDate, vehicleGroupId, groupId and, when
     * a plate is chosen, licensePlate.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    /**
     * Choices for the plate sheet; it stays empty until the plate response arrives, so an early
     * tap shows no plates.
     */
    private ArrayList<CommonEntity> mLicenseBeanList = new ArrayList<>();
    private GasUpListAdapter mGasUpListAdapter;
    /**
     * Rows backing the adapter; the item click handler indexes into this same list by position.
     */
    private List<GasUpInfoBean> mGasUpInfoBeanList = new ArrayList<>();
    private ParamBean mParamBean = new ParamBean();
    private View mEmptyView;


    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected void initViewModel() {
        mVehicleGasUpViewModel = getViewModel(VehicleGasUpViewModel.class, this);
        // Plates are requested once per view model setup; the result arrives through the observer
        // registered next.
        mVehicleGasUpViewModel.queryLicense();
        observeDataChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches with the current filters every time the screen returns to the foreground, such
        // as after adding a record; mVehicleGasUpViewModel must already be set by initViewModel.
        mVehicleGasUpViewModel.queryGasUpHistory(mParams);
    }

    private void observeDataChanged() {
        mVehicleGasUpViewModel.getQueryLicensePlateResponseMutableLiveData().observe(this, response -> {
            if (response != null) {
                // A missing or empty plate list keeps the choices already loaded rather than
                // clearing them.
                if (response.getData() != null && !response.getData().isEmpty()) {
                    mLicenseBeanList.clear();
                    for (QueryLicensePlateResponse.DataBean bean : response.getData()) {
                        mLicenseBeanList.add(new CommonEntity(bean.getLicense_plate(), bean.getId()));
                    }
                }
            }
        });

        mVehicleGasUpViewModel.getQueryGasUpHistoryResponseMutableLiveData().observe(this, response -> {
            // Stops the pull-to-refresh spinner for every reply, including a null one.
            if (mSmartRefreshLayout.isRefreshing()) {
                mSmartRefreshLayout.finishRefresh();
            }
            if (response != null) {
                QueryGasUpHistoryResponse.DataBean data = response.getData();
                // Each total shows "0" when the reply has no data.
                mTvTotalGasNumber.setText(data == null ? "0" : String.valueOf(data.getAllNumber()) );
                mTvTotalGasAmount.setText(data == null ? "0" : String.valueOf(data.getAllaAmount()) );
                mTvTotalGas.setText(data == null ? "0" : String.valueOf(data.getAllRefuelingLiters()) );
                // With no data the rows are cleared and returned early without setting the empty
                // view.
                if (data == null) {
                    mGasUpInfoBeanList.clear();
                    mGasUpListAdapter.notifyDataSetChanged();
                    return;
                }

                // Cleared before the list check, so stale rows never survive an empty reply.
                mGasUpInfoBeanList.clear();
                List<QueryGasUpHistoryResponse.DataBean.RefuelingVehicleModelsBean> list = data.getRefuelingVehicleModels();
                if (mGasUpListAdapter != null) {
                    // No records in range: the placeholder view is shown instead of rows.
                    if (list == null || list.isEmpty()) {
                        mGasUpListAdapter.setEmptyView(mEmptyView);
                        mGasUpListAdapter.notifyDataSetChanged();
                        return;
                    }
                    for (QueryGasUpHistoryResponse.DataBean.RefuelingVehicleModelsBean bean : list) {
                        GasUpInfoBean gasUpInfoBean = new GasUpInfoBean();
                        // Fields are copied by matching property names, so only names shared by
                        // both beans carry over.
                        BeanUtil.copyByName(bean, gasUpInfoBean);
                        mGasUpInfoBeanList.add(gasUpInfoBean);
                    }
                    // The adapter gets the same list instance that the click handler reads,
                    // keeping positions aligned.
                    mGasUpListAdapter.setNewInstance(mGasUpInfoBeanList);
                    mGasUpListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_gas_up_history;
    }

    private void initView() {
        mTopBar = findViewById(R.id.topBar);
        mTimeSelect = findViewById(R.id.time_select);
        mTvSelectTime = findViewById(R.id.tv_select_time);
        mPltSelect = findViewById(R.id.plt_select);
        mTvSelectLicense = findViewById(R.id.tv_select_license);
        mTvTotalGasNumber = findViewById(R.id.tv_total_gas_number);
        mTvTotalGas = findViewById(R.id.tv_total_gas);
        mTvTotalGasAmount = findViewById(R.id.tv_total_gas_amount);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mRecycle = findViewById(R.id.recycle);

        initRecyclerView();

        initSmartRefreshLayout();

        initQMUITopBarLayout(mTopBar, "加油记录");
        mTopBar.setRightVisibility(View.VISIBLE);
        mTopBar.setRightTitleText("添加");
        mTopBar.setRightTitleClickListener(view -> {
            ARouterManager.jump2GasUpRegisterActivity();
        });

        // The start date is the current month's value from millisecondToYYMM with "-01" appended;
        // the end is today.
        String date = TimeUtils.millisecondToYYMM(new Date().getTime()) + "-01";
        String afterDate = TimeUtils.currentDate();
        mTvSelectTime.setText(date + "\n" + afterDate);
        mParams.put("date", date);
        mParams.put("afterDate", afterDate);
        // When there is no group id, vehicleGroupId is sent as an empty string while groupId may
        // be null.
        mParams.put("vehicleGroupId", mGroupId == null ? "" : mGroupId);
        mParams.put("groupId", mGroupId);
        // Kept in step with mParams so the detail screen opens with the same range.
        mParamBean.setDate(date);
        mParamBean.setAfterDate(afterDate);

        // Picking a range replaces both dates and queries at once; any plate filter in mParams
        // stays.
        mTimeSelect.setOnClickListener(view -> {
            RangeCalendarDialogView calendarDialog = new RangeCalendarDialogView(this, false);
            calendarDialog.setOnRangeSelectedListener(new RangeCalendarDialogView.OnRangeSelectedListener() {
                @Override
                public void onSelected(String begin, String end) {
                    mTvSelectTime.setText(begin + "\n" + end);
                    mParams.put("date", begin);
                    mParams.put("afterDate", end);
                    mParamBean.setDate(begin);
                    mParamBean.setAfterDate(end);
                    mVehicleGasUpViewModel.queryGasUpHistory(mParams);
                }
            });
            calendarDialog.show();
        });

        mPltSelect.setOnClickListener(view -> {
            selLicensePlate();
        });
    }

    private void selLicensePlate() {
        // Built fresh on each tap from the current mLicenseBeanList.
        CommonBottomSheetDialog dialog = new CommonBottomSheetDialog(this, "选择车牌号", mLicenseBeanList);
        dialog.showSearchBar(true);
        // "全部" drops the plate filter by removing the key entirely, so no licensePlate value is
        // sent.
        dialog.setLeftTitle(true, "全部", v -> {
            mTvSelectLicense.setText("车牌号码");
            mParams.remove("licensePlate");
            mVehicleGasUpViewModel.queryGasUpHistory(mParams);
            dialog.dismiss();
        });
        dialog.setOnSearchItemClickListener(entity -> {
            mTvSelectLicense.setText(entity.getName());
            // Filters by the plate text (the entity name), not by its id.
            mParams.put("licensePlate", entity.getName());
            mVehicleGasUpViewModel.queryGasUpHistory(mParams);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(manager);
        // Inflated once with no parent and reused each time an empty reply arrives.
        mEmptyView = LayoutInflater.from(VehicleGasUpHistoryActivity.this).inflate(R.layout.layout_load_sir_empty, null);
        TextView content = mEmptyView.findViewById(R.id.tv_content);
        content.setText("暂无加油记录");
        mGasUpListAdapter = new GasUpListAdapter();
        mRecycle.setAdapter(mGasUpListAdapter);
        mGasUpListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes mGasUpInfoBeanList directly, which is valid only because
                // the adapter holds that same list.
                mParamBean.setVehicleId(mGasUpInfoBeanList.get(position).getVehicleId());
                mParamBean.setLicensePlate(mGasUpInfoBeanList.get(position).getLicensePlate());
                // Tags the request as a refuelling record before opening the detail screen.
                mParamBean.setType(ParamBean.TYPE_GAS_UP);
                ARouterManager.jump2GasUpDetailActivity(mParamBean);
            }
        });
    }

    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-runs the query with the current filters; the spinner is stopped in the
                // history observer.
                mVehicleGasUpViewModel.queryGasUpHistory(mParams);
            }
        });
    }
}
