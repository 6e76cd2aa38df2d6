/*
 * Shows per-vehicle expense or income totals for a date range, filtered by plate and type, and
 * opens a detail screen for a tapped vehicle. Each filter control writes into mHashMap, the
 * request parameters, and then calls queryExpenseList. The ViewModel's LiveData responses come
 * back through observeDataChanged, which rebuilds the rows in updateUI. mParamBean mirrors the
 * date and type filters so the detail screen receives the same criteria. Plate and type choices
 * come from lists filled by their own responses, and the type dialog opens only when its response
 * arrives.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanroza.lib_base.bean.ExpenseInfoBean;
import com.lanroza.lib_base.bean.ParamBean;
import com.lanroza.lib_base.entity.CommonEntity;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.view.CommonBottomSheetDialog;
import com.lanroza.lib_base.view.CustomTitleView;
import com.lanroza.lib_base.view.calendarview.common.RangeCalendarDialogView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.QueryCriteriaExpenseListResponse;
import com.lanroza.tuhu.http.response.QueryExpenseTypeResponse;
import com.lanroza.tuhu.http.response.QueryLicensePlateResponse;
import com.lanroza.tuhu.navigation.scene.expendRegister.adapter.ExpenseListAdapter;
import com.lanroza.tuhu.navigation.scene.expendRegister.viewmodel.ExpenseViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 开支历史记录列表
 */
public class ExpenseHistoryListActivity extends BaseFragmentActivity {

    private TextView mTvAdd;
    private CustomTitleView mTitle;
    private LinearLayout mTimeSelect;
    private LinearLayout mPltSelect;
    private LinearLayout mTypeSelect;
    private TextView mTvSelectedExpendType;
    private TextView mTvSelectTime;
    private TextView mTvSelectLicense;
    private TextView mTvTotalExpendAmount;
    private TextView mTvTotalExpendNumber;
    private RecyclerView mRecycle;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ImageView mIvBack;
    private ExpenseListAdapter mExpenseListAdapter;
    /**
     * Parameters sent with every queryExpenseList call: startDate, endDate, vehicleGroupId and
     * queryType are present once initView has run, while baseType and vehicleId exist only while a
     * type or plate is chosen; a removed key means all.
     */
    private HashMap<String, Object> mHashMap = new HashMap<>();
    private List<ExpenseInfoBean> mExpenseInfoBeanList = new ArrayList<>();
    /**
     * Plate choices for the plate dialog: the name is the plate and the id is the vehicle id sent
     * as vehicleId.
     */
    private ArrayList<CommonEntity> mLicenseBeanList = new ArrayList<>();
    /**
     * Type choices for the type dialog, holding only types whose type matched queryType when the
     * response arrived.
     */
    private ArrayList<CommonEntity> mExpenseTypeList = new ArrayList<>();
    private TextView mTvTotalExpendTitle;
    /**
     * Criteria forwarded to the detail screen: dates and type follow the filters, while plate,
     * vehicle id and queryType are set when a row is tapped.
     */
    private ParamBean mParamBean = new ParamBean();
    /**
     * 0 for the expense tab and 1 for the income tab; it picks the totals title, filters the type
     * list and is stamped into each row and the add-expense jump.
     */
    private int queryType = 0;
    private View mErrorView;
    private View mEmptyView;
    private ExpenseViewModel mExpenseViewModel;
    /**
     * Filled from the GROUP_ID extra by the injector's inject; initView copies it once into
     * vehicleGroupId, sending an empty string when it is null, so it must be set before initView
     * runs.
     */
    String mGroupId;


    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected void initViewModel() {
        // Plates are requested before the observers are attached; the result still reaches them
        // because LiveData hands its latest value to an observer once the activity is started.
        this.mExpenseViewModel = getViewModel(ExpenseViewModel.class, this);
        /**
         * 请求车牌列表
         */
        mExpenseViewModel.queryLicense();
        /**
         * 监听数据变化
         */
        observeDataChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched on first start and again whenever the screen returns to the
        // foreground, such as after another screen closes.
        this.mExpenseViewModel.queryExpenseList(mHashMap);
    }

    private void observeDataChanged() {
        //查询列表数据响应
        mExpenseViewModel.getQueryCriteriaExpenseListResponseMutableLiveData().observe(this, new Observer<QueryCriteriaExpenseListResponse>() {
            @Override
            public void onChanged(QueryCriteriaExpenseListResponse response) {
                // The refresh indicator is stopped before the null check, so a failed response
                // still ends the pull-to-refresh animation.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                }
                if (response == null) {
                    return;
                }
                QueryCriteriaExpenseListResponse.DataBean data = response.getData();
                updateUI(data);
            }
        });
        //查询车牌列表数据响应
        mExpenseViewModel.getQueryLicensePlateResponseMutableLiveData().observe(this, new Observer<QueryLicensePlateResponse>() {
            @Override
            public void onChanged(QueryLicensePlateResponse response) {
                if (response != null) {
                    // An empty or missing plate list keeps the previous plates instead of clearing
                    // them.
                    if (response.getData() != null && !response.getData().isEmpty()) {
                        mLicenseBeanList.clear();
                        response.getData().forEach(dataBean -> {
                            mLicenseBeanList.add(new CommonEntity(dataBean.getLicense_plate(), dataBean.getId()));
                        });
                    }
                }
            }
        });

        //查询开支类型数据响应
        mExpenseViewModel.getQueryExpenseTypeListResponseMutableLiveData().observe(this, new Observer<QueryExpenseTypeResponse>() {
            @Override
            public void onChanged(QueryExpenseTypeResponse response) {
                if (response != null) {
                    if (response.getData() != null && !response.getData().isEmpty()) {
                        mExpenseTypeList.clear();
                        for (QueryExpenseTypeResponse.DataBean dataBean : response.getData()) {
                            // Only types of the current tab are offered; for example, on the
                            // income tab (queryType 1) a type with type 0 is skipped.
                            if (dataBean.getType() == queryType) {
                                mExpenseTypeList.add(new CommonEntity(dataBean.getExpenseType(), dataBean.getId()));
                            }

                        }
                        // The dialog opens here, in answer to getExpendType from a type-row tap; a
                        // response with no data shows no dialog.
                        selType();
                    }
                }
            }
        });

    }

    //选择开支类型
    private void selType() {
        CommonBottomSheetDialog commonBottomSheetDialog = new CommonBottomSheetDialog(this, "选择类型", mExpenseTypeList);
        // The all button drops the baseType key and the detail type, so the next query covers
        // every type.
        commonBottomSheetDialog.setLeftTitle(true, "全部", v -> {
            mTvSelectedExpendType.setText("选择类型");
            mHashMap.remove("baseType");
            mParamBean.setType(null);
            mExpenseViewModel.queryExpenseList(mHashMap);
            commonBottomSheetDialog.dismiss();
        });
        commonBottomSheetDialog.setOnItemClickListener((adapter, view, position) -> {
            // position indexes mExpenseTypeList, the same list the dialog was built from, so the
            // entity matches the tapped row.
            CommonEntity commonEntity = mExpenseTypeList.get(position);
            mTvSelectedExpendType.setText(commonEntity.getName());
            mParamBean.setType(commonEntity.getId());
            mHashMap.put("baseType", commonEntity.getId());
            mExpenseViewModel.queryExpenseList(mHashMap);
            commonBottomSheetDialog.dismiss();
        });
        commonBottomSheetDialog.show();
    }

    //选择车牌
    private void selLicensePlate() {
        CommonBottomSheetDialog commonBottomSheetDialog = new CommonBottomSheetDialog(this, "选择车牌号", mLicenseBeanList);
        // With search enabled, selection goes through the search listener, which passes the chosen
        // CommonEntity directly instead of a list position.
        commonBottomSheetDialog.showSearchBar(true);
        commonBottomSheetDialog.setLeftTitle(true, "全部", v -> {
            mTvSelectLicense.setText("车牌号码");
            // mParamBean needs no reset here because its plate and vehicle id are set only when a
            // row is tapped.
            mHashMap.remove("vehicleId");
            mExpenseViewModel.queryExpenseList(mHashMap);
            commonBottomSheetDialog.dismiss();
        });
        commonBottomSheetDialog.setOnSearchItemClickListener(commonEntity -> {
            mTvSelectLicense.setText(commonEntity.getName());
            mHashMap.put("vehicleId", commonEntity.getId());
            mExpenseViewModel.queryExpenseList(mHashMap);
            commonBottomSheetDialog.dismiss();
        });
        commonBottomSheetDialog.show();
    }

    private void updateUI(QueryCriteriaExpenseListResponse.DataBean data) {
        mTvTotalExpendNumber.setText(data == null ? "0" : String.valueOf(data.getTotalNum()));
        mTvTotalExpendAmount.setText(data == null ? "0" : String.valueOf(data.getTotalAmount()));
        if (data == null) {
            mExpenseInfoBeanList.clear();
            mExpenseListAdapter.notifyDataSetChanged();
            return;
        }
        List<QueryCriteriaExpenseListResponse.DataBean.ExpenseVoListBean> expenseVoList = data.getExpenseVoList();
        if (mExpenseListAdapter != null) {
            mExpenseInfoBeanList.clear();
            if (expenseVoList != null && !expenseVoList.isEmpty()) {
                // Each vehicle entry becomes one row carrying its plate, vehicle id, count, amount
                // and the queryType active when the response arrived.
                for (QueryCriteriaExpenseListResponse.DataBean.ExpenseVoListBean expenseVoListBean : expenseVoList) {
                    ExpenseInfoBean expenseInfoBean = new ExpenseInfoBean();
                    expenseInfoBean.setLicensePlate(expenseVoListBean.getLicensePlate());
                    expenseInfoBean.setVehicleId(expenseVoListBean.getVehicleId());
                    expenseInfoBean.setNumberOfExpense(expenseVoListBean.getTotalNum());
                    expenseInfoBean.setAmount(expenseVoListBean.getTotalAmount());
                    expenseInfoBean.setType(queryType);
                    mExpenseInfoBeanList.add(expenseInfoBean);
                }
                mExpenseListAdapter.setNewInstance(mExpenseInfoBeanList);
                mExpenseListAdapter.notifyDataSetChanged();
            } else {
                // With no entries, the adapter is given the empty view built in initRecyclerView,
                // which shows the no-records text.
                mExpenseListAdapter.setEmptyView(mEmptyView);
                mExpenseListAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expend_record_list;
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTitle = (CustomTitleView) findViewById(R.id.customTitleView);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mTimeSelect = (LinearLayout) findViewById(R.id.time_select);
        mTvSelectTime = (TextView) findViewById(R.id.tv_select_time);
        mPltSelect = (LinearLayout) findViewById(R.id.plt_select);
        mTvSelectLicense = (TextView) findViewById(R.id.tv_select_license);
        mTypeSelect = (LinearLayout) findViewById(R.id.type_select);
        mTvSelectedExpendType = (TextView) findViewById(R.id.tv_selected_expend_type);
        mTvTotalExpendNumber = (TextView) findViewById(R.id.tv_total_expend_number);
        mTvTotalExpendTitle = (TextView) findViewById(R.id.tv_total_expend_title);
        mTvTotalExpendAmount = (TextView) findViewById(R.id.tv_total_expend_amount);
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        //默认显示当月
        String startDate = TimeUtils.millisecondToYYMM(new Date().getTime()) + "-01";
        // The default range runs from the first of the current month to today, and both ends go to
        // the label, the query map and mParamBean so all three agree.
        String endDate = TimeUtils.currentDate();
        mTvSelectTime.setText(startDate + "\n" + endDate);
        mHashMap.put("startDate", startDate);
        mHashMap.put("endDate", endDate);
        mHashMap.put("vehicleGroupId", this.mGroupId == null ? "" : this.mGroupId);
        mParamBean.setAfterDate(endDate);
        mParamBean.setDate(startDate);
        initTitle();
        initRecyclerView();
        initSmartRefreshLayout();
        mTimeSelect.setOnClickListener(v -> {
            // Each tap builds a fresh calendar dialog; a chosen range updates the same three
            // places as the default and reloads the list.
            RangeCalendarDialogView rangeCalendarDialogView = new RangeCalendarDialogView(this, false);
            rangeCalendarDialogView.setOnRangeSelectedListener(new RangeCalendarDialogView.OnRangeSelectedListener() {
                @Override
                public void onSelected(String startDate, String endDate) {
                    mTvSelectTime.setText(startDate + "\n" + endDate);
                    mHashMap.put("startDate", startDate);
                    mHashMap.put("endDate", endDate);
                    mParamBean.setAfterDate(endDate);
                    mParamBean.setDate(startDate);
                    mExpenseViewModel.queryExpenseList(mHashMap);
                }
            });
            rangeCalendarDialogView.show();
        });
        mPltSelect.setOnClickListener(v -> {
            selLicensePlate();
        });
        mTypeSelect.setOnClickListener(v -> {
            // Type choices are fetched again on every tap rather than kept, and the dialog itself
            // is opened by the response observer.
            mExpenseViewModel.getExpendType();
        });
    }

    //初始化标题
    private void initTitle() {
        //添加开支
        mTvAdd.setOnClickListener(v -> ARouterManager.jump2AddExpenseActivity(null, queryType));
        mTitle.setTitle("支出记录", "收入记录");
        mHashMap.put("queryType", queryType);
        mTitle.setOnItemSelectedListener(new CustomTitleView.OnItemSelectedListener() {
            @Override
            public void onLeftClick() {
                // Switching tabs clears the type filter, because the type list is filtered per
                // tab; the income handler below does the same with queryType 1.
                queryType = 0;
                mTvSelectedExpendType.setText("选择类型");
                mTvTotalExpendTitle.setText("总开支次数");
                mHashMap.put("queryType", queryType);
                mHashMap.remove("baseType");
                mParamBean.setType(null);
                mExpenseViewModel.queryExpenseList(mHashMap);
            }

            @Override
            public void onRightClick() {
                queryType = 1;
                mTvSelectedExpendType.setText("选择类型");
                mTvTotalExpendTitle.setText("总收入次数");
                mHashMap.put("queryType", queryType);
                mHashMap.remove("baseType");
                mParamBean.setType(null);
                mExpenseViewModel.queryExpenseList(mHashMap);
            }
        });
        //返回
        mIvBack.setOnClickListener(v -> finish());
    }

    //初始化下拉刷新
    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh repeats the query with the current filters, and the list
                // observer ends the refresh when the response arrives.
                mExpenseViewModel.queryExpenseList(mHashMap);

            }
        });
    }

    //初始化列表
    private void initRecyclerView() {
        LinearLayoutManager ll = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(ll);
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_empty, null);
        mErrorView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_error, null);
        TextView content = (TextView) mEmptyView.findViewById(R.id.tv_content);
        content.setText("暂无开支记录");
        mExpenseListAdapter = new ExpenseListAdapter(R.layout.item_expense_info);
        mExpenseListAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            // Taps are ignored while a refresh is running, when the rows may be about to be
            // replaced.
            if (!mSmartRefreshLayout.isRefreshing()) {
                mParamBean.setLicensePlate(mExpenseInfoBeanList.get(position).getLicensePlate());
                mParamBean.setVehicleId(mExpenseInfoBeanList.get(position).getVehicleId());
                mParamBean.setQueryType(queryType);
                // mParamBean already holds the current dates and type, so the detail screen gets
                // the full filter plus the tapped vehicle.
                ARouterManager.jump2ExpenseDetailActivity(mParamBean);
            }
        });
        mRecycle.setAdapter(mExpenseListAdapter);
    }
}
