/*
 * Shows a vehicle's expense or income records, chosen by the query type, as a paged list with a
 * total count and a total amount. initViewId turns mParamBean into one shared query map and builds
 * the adapter and load-more module; the LiveData observers set up in initViewModel rely on both.
 * Every reload (resume, pull-to-refresh, successful delete) resets the query to page 1 and clears
 * the shared record list, and each response is appended to that list. Load-more only raises
 * pageNo, so the record list grows one page at a time until the server returns an empty or missing
 * page.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.ParamBean;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.QueryExpensePageResponse;
import com.lanroza.tuhu.navigation.scene.expendRegister.adapter.ExpenseDetailAdapter;
import com.lanroza.tuhu.navigation.scene.expendRegister.viewmodel.ExpenseDetailViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpenseDetailActivity extends BaseFragmentActivity {
    private CommonToolbar mToolbar;
    private TextView mTvTotalExpendNumber;
    private TextView mTvTotalExpendNumberTitle;
    private TextView mTvTotalExpendAmount;
    private RecyclerView mRecycle;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ExpenseDetailViewModel mExpenseDetailViewModel;
    // Injected from the "PARAM_BEAN" intent extra
    ParamBean mParamBean;
    private int type;
    /**
     * Holds the filters for every page request; after initViewId only "pageNo" changes, so all
     * reloads and load-more calls reuse the same filters.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    /**
     * Pages are 1-based: reloads set this to 1 and load-more adds one.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * The adapter receives this same list through setNewInstance, so clearing or appending here
     * changes what it shows once notifyDataSetChanged runs.
     */
    private List<QueryExpensePageResponse.DataBean.ExpenseRegisterPageBean.RecordsBean> mRecordsBeanList = new ArrayList<>();
    private ExpenseDetailAdapter mExpenseDetailAdapter;
    private BaseLoadMoreModule loadMoreModule;

    @Override
    protected void initViewId() {
        mToolbar = findViewById(R.id.toolbar);
        mTvTotalExpendNumber = findViewById(R.id.tv_total_expend_number);
        mTvTotalExpendNumberTitle = findViewById(R.id.tv_total_expend_number_title);
        mTvTotalExpendAmount = findViewById(R.id.tv_total_expend_amount);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mRecycle = findViewById(R.id.recycle);
        // mParamBean must already be injected here; it is read without a null check.
        type = mParamBean.getQueryType();
        // Date range and baseType are added only when present, but vehicleId and queryType are
        // always put, even when null.
        if (mParamBean.getDate() != null) {
            mParams.put("startDate", mParamBean.getDate());
        }
        if (mParamBean.getAfterDate() != null) {
            mParams.put("endDate", mParamBean.getAfterDate());
        }
        if (!TextUtils.isEmpty(mParamBean.getType())) {
            mParams.put("baseType", mParamBean.getType());
        }
        mParams.put("vehicleId", mParamBean.getVehicleId());
        mParams.put("queryType", type);//0：记支出 1：记收入
        mParams.put("pageNo", pageNo);
        mParams.put("pageSize", pageSize);
        initQMUITopBarLayout(mToolbar, mParamBean.getLicensePlate());
        // A type of 0 gets the expense count title, and any other value gets the income one.
        if (type == 0) {
            mTvTotalExpendNumberTitle.setText("总开支次数");
        } else {
            mTvTotalExpendNumberTitle.setText("总收入次数");
        }
        // Has to run here, because the observers and reQuery use mExpenseDetailAdapter and
        // loadMoreModule without null checks.
        initRecyclerView();
    }

    @Override
    protected void initViewModel() {
        mExpenseDetailViewModel = getViewModel(ExpenseDetailViewModel.class, this);
        mExpenseDetailViewModel.getQueryExpensePageResponseMutableLiveData().observe(this, response -> {
            // Stops the pull-to-refresh indicator whatever the response turns out to be.
            if (mSmartRefreshLayout.isRefreshing()) {
                mSmartRefreshLayout.finishRefresh();
            }
            // With a null response or null data, the list is left as it is and load-more is marked
            // finished, so no more pages are requested.
            if (response == null || response.getData() == null) {
                mExpenseDetailAdapter.notifyDataSetChanged();
                loadMoreModule.loadMoreEnd();
                return;
            }
            final QueryExpensePageResponse.DataBean data = response.getData();
            // Missing totals show as "0" and "0.0".
            mTvTotalExpendNumber.setText(data != null && data.getTotalNum() != null ? String.valueOf(data.getTotalNum()) : "0");
            mTvTotalExpendAmount.setText(data != null && data.getTotalAmount() != null ? String.valueOf(data.getTotalAmount()) : "0.0");
            // An empty page means the end. Example: with 23 records and a page size of 10, pages 1
            // and 2 each add 10, page 3 adds 3 and still calls loadMoreComplete, and page 4 comes
            // back empty, which ends load-more here.
            if (data == null || data.getExpenseRegisterPage() == null || data.getExpenseRegisterPage().getRecords() == null || data.getExpenseRegisterPage().getRecords().isEmpty()) {
                mExpenseDetailAdapter.notifyDataSetChanged();
                loadMoreModule.loadMoreEnd();
                return;
            }
            // Results are appended and never replaced, so every reload must clear the list first.
            mRecordsBeanList.addAll(data.getExpenseRegisterPage().getRecords());
            if (mExpenseDetailAdapter != null) {
                mExpenseDetailAdapter.notifyDataSetChanged();
                loadMoreModule.loadMoreComplete();
            }
        });

        mExpenseDetailViewModel.getDeleteResultMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse response) {
                // Only code 200 counts as success, and it reloads from page 1 so the deleted row
                // disappears.
                if (response.getCode() == 200) {
                    ToastUtils.show(ExpenseDetailActivity.this, "删除成功");
                    reQuery();
                } else {
                    ToastUtils.show(ExpenseDetailActivity.this, "删除失败,请重试");
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expense_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list is fresh after coming back from
        // the edit screen.
        reQuery();
    }

    /**
     * Does the same as the pull-to-refresh listener but shows no refresh indicator.
     */
    private void reQuery() {
        pageNo = 1;
        mParams.put("pageNo", pageNo);
        // Clearing before the request keeps the appended response from stacking on old rows.
        mRecordsBeanList.clear();
        mExpenseDetailAdapter.notifyDataSetChanged();
        mExpenseDetailViewModel.queryExpenseDetail(mParams);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecycle.setLayoutManager(manager);
        mExpenseDetailAdapter = new ExpenseDetailAdapter();
        mExpenseDetailAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against a click arriving after the list was cleared for a reload.
            if (position < 0 || position >= mRecordsBeanList.size()) return;
            // The edit screen gets the record and the current query type.
            ARouterManager.jump2AddExpenseActivity(mRecordsBeanList.get(position), type);
        });
        mExpenseDetailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            final boolean refreshing = mSmartRefreshLayout.isRefreshing();
            // Clicks are ignored during a pull-to-refresh or while the position is out of range,
            // because the list is cleared whenever a reload starts.
            if (refreshing || position < 0 || position >= mRecordsBeanList.size()) return;
            final QueryExpensePageResponse.DataBean.ExpenseRegisterPageBean.RecordsBean bean = mRecordsBeanList.get(position);
            if (view.getId() == R.id.tv_expense_delete) {
                new AlertDialog.Builder(this)
                        .setTitle("确定删除该数据?")
                        .setPositiveButton("确定", (dialog, which) -> {
                            // The delete result reaches the delete observer, which reloads the
                            // list on success.
                            mExpenseDetailViewModel.deleteExpense(bean.getId());
                        })
                        .setNegativeButton("取消", null)
                        .show();
            } else if (view.getId() == R.id.tv_preview) {
                ARouterManager.jump2Preview(bean.getBillImgUrl());
            }
        });
        mExpenseDetailAdapter.setNewInstance(mRecordsBeanList);
        loadMoreModule = mExpenseDetailAdapter.getLoadMoreModule();
        loadMoreModule.setAutoLoadMore(true);
        // Lets load-more fire even when the first page doesn't fill the screen.
        loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
        loadMoreModule.setOnLoadMoreListener(() -> {
            // Asks for the next page, which the observer then appends.
            pageNo = pageNo + 1;
            mParams.put("pageNo", pageNo);
            mExpenseDetailViewModel.queryExpenseDetail(mParams);
        });
        mRecycle.setAdapter(mExpenseDetailAdapter);
        // finishRefresh is called later, in the query observer, once a response arrives.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNo = 1;
            mParams.put("pageNo", pageNo);
            mRecordsBeanList.clear();
            mExpenseDetailAdapter.notifyDataSetChanged();
            mExpenseDetailViewModel.queryExpenseDetail(mParams);
        });
    }
}
