/*
 * Shows one vehicle's gas-up records as a paged list with running totals, driven by
 * GasUpDetailViewModel. queryRefuelInfo builds the shared request map mParams from the routed
 * mParamBean. refresh and the load-more listener send that map with different page numbers. One
 * observer writes the totals and appends each page, converted to the fuel adapter's item type, to
 * mGasBeanList. Deleting a row calls the view model, and a successful delete response triggers
 * refresh again; refresh needs both the adapter and the view model already created.
 */
package com.lanroza.tuhu.navigation.scene.addOilRegister.activity;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.ParamBean;
import com.lanroza.lib_base.utils.BeanUtil;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.QueryFuelGasUpInfoResponse;
import com.lanroza.tuhu.http.response.QueryFuelInfoResponse;
import com.lanroza.tuhu.navigation.scene.addOilRegister.adapter.FuelInfoAdapter;
import com.lanroza.tuhu.navigation.scene.addOilRegister.viewmodel.GasUpDetailViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path =ARouterManager.GAS_UP_DETAIL_ACTIVITY)
public class GasUpDetailActivity extends BaseFragmentActivity {
    private TextView mTvTotalGasNumber;
    private TextView mTvTotalGas;
    private TextView mTvTotalGasAmount;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecycle;
    private View mEmptyView;
    /**
     * Injected from the "PARAM_BEAN" extra; supplies the plate, vehicle id, type and optional date
     * range used below.
     */
    @Autowired(name = "PARAM_BEAN")
    ParamBean mParamBean;
    private GasUpDetailViewModel mGasUpDetailViewModel;
    /**
     * Request parameters reused by every query; after queryRefuelInfo fills it, only "pageNo"
     * changes.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    private FuelInfoAdapter mFuelInfoAdapter;
    /**
     * One-based page index, reset to 1 by refresh and raised by one per load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Items from all loaded pages in order; the adapter is handed this list, and click positions
     * index into it.
     */
    private List<QueryFuelInfoResponse.DataBean.RefuelingRegisterIPageBean.RecordsBean> mGasBeanList;
    private BaseLoadMoreModule loadMoreModule;
    @Override
    protected void initViewId() {
        CommonToolbar topBarLayout = findViewById(R.id.topBar);
        mTvTotalGasNumber = findViewById(R.id.tv_total_gas_number);
        mTvTotalGas = findViewById(R.id.tv_total_gas);
        mTvTotalGasAmount = findViewById(R.id.tv_total_gas_amount);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mRecycle = findViewById(R.id.recycle);

        // Uses the plate as the title, so mParamBean must already be injected here.
        initQMUITopBarLayout(topBarLayout, mParamBean.getLicensePlate());

        // Created before initRecyclerView and before any refresh, since both read or clear it.
        mGasBeanList = new ArrayList<>();

        initRecyclerView();
    }

    @Override
    protected void initViewModel() {
        mGasUpDetailViewModel = getViewModel(GasUpDetailViewModel.class,this);
        // Only fills mParams; no request is sent here, the first one comes from refresh.
        queryRefuelInfo();
        observe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground clears the list and reloads from page 1.
        refresh();
    }

    private void observe() {
        mGasUpDetailViewModel.getQueryFuelGasUpInfoResponseMutableLiveData().observe(this, new Observer<QueryFuelGasUpInfoResponse>() {
            @Override
            public void onChanged(QueryFuelGasUpInfoResponse queryFuelInfoResponse) {
                // Stops the pull-to-refresh spinner for every response, including empty ones.
                if(mSmartRefreshLayout.isRefreshing()){
                    mSmartRefreshLayout.finishRefresh();
                }
                // Without data there is nothing to page, so loading more ends with the footer
                // hidden (the true argument).
                if(queryFuelInfoResponse == null || queryFuelInfoResponse.getData() == null){
                    loadMoreModule.loadMoreEnd(true);
                    return;
                }

                QueryFuelGasUpInfoResponse.DataBean total = queryFuelInfoResponse.getData();
                // Totals are overwritten by each response, so the latest page's values stay on
                // screen.
                mTvTotalGasNumber.setText(total == null ? "0" :String.valueOf(total.getTotalNum()));
                mTvTotalGasAmount.setText(total == null ? "0" :String.valueOf(total.getTotalAmount()));
                mTvTotalGas.setText(total == null ? "0" :String.valueOf(total.getTotalRefuelingLiters()));
                QueryFuelGasUpInfoResponse.DataBean.RecordPageBean recordPageBean = total.getRecordPage();

                if(recordPageBean != null) {
                    List<QueryFuelGasUpInfoResponse.DataBean.RecordPageBean.ChildBean> mBeans = recordPageBean.getData();
                    // An empty page means no further pages; loading more ends and the footer stays
                    // visible.
                    if(mBeans.isEmpty()){
                        loadMoreModule.loadMoreEnd();
                    }else {
                        // Convert each gas-up record into the item type the fuel list adapter shows
                        for (int i = 0; i < mBeans.size(); i++) {
                            QueryFuelGasUpInfoResponse.DataBean.RecordPageBean.ChildBean bean = mBeans.get(i);
                            QueryFuelInfoResponse.DataBean.RefuelingRegisterIPageBean.RecordsBean item = new QueryFuelInfoResponse.DataBean.RefuelingRegisterIPageBean.RecordsBean();
                            // Copies same-named properties; fields whose names differ, and the
                            // vehicle details taken from mParamBean, are set after it.
                            BeanUtil.copyByName(bean,item);
                            item.setDate(bean.getRecordDate());
                            item.setDriver(bean.getDriverName());
                            item.setLicensePlate(mParamBean.getLicensePlate());
                            item.setVehicleId(mParamBean.getVehicleId());
                            // Appends rather than replaces, so pages build up until refresh clears
                            // the list.
                            mGasBeanList.add(item);
                        }
                        // Marks this load finished so the next scroll to the end can request the
                        // following page.
                        loadMoreModule.loadMoreComplete();
                    }
                    if(mFuelInfoAdapter != null) {
                        // Gives the adapter the same accumulated list and redraws every row.
                        mFuelInfoAdapter.setNewInstance(mGasBeanList);
                        mFuelInfoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        mGasUpDetailViewModel.getDeleteResultMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                int code = baseResponse.getCode();
                // Code 200 counts as success; refresh reloads from page 1 so the deleted row drops
                // out and a success toast follows, otherwise a retry toast.
                if(code == 200){
                    refresh();
                    ToastUtils.show(GasUpDetailActivity.this,"删除成功");
                }else {
                    ToastUtils.show(GasUpDetailActivity.this,"删除失败,请重试");
                }
            }
        });
    }

    private void queryRefuelInfo() {
        // Only the gas-up type fills mParams; any other type leaves the map empty, so queries go
        // out without filters.
        if(mParamBean.getType().equals(ParamBean.TYPE_GAS_UP)) {

            // Date bounds are optional and are sent only when set.
            if(mParamBean.getDate() != null){
                mParams.put("startDate",mParamBean.getDate());
            }

            if(mParamBean.getAfterDate() != null){
                mParams.put("endDate",mParamBean.getAfterDate());
            }
            mParams.put("vehicleId",mParamBean.getVehicleId());
            mParams.put("pageNo",pageNo);
            mParams.put("pageSize",pageSize);
        }
    }

    private void refresh() {
        // Empties the visible list at once, before the new first page arrives.
        mGasBeanList.clear();
        mFuelInfoAdapter.notifyDataSetChanged();
        pageNo = 1;
        // The map holds its own boxed page value, so it must be reset along with the field.
        mParams.put("pageNo",pageNo);
        mGasUpDetailViewModel.queryGasUpInfo(mParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gas_up_detail;
    }

    private void initRecyclerView(){
        LinearLayoutManager liearLayoutManager = new LinearLayoutManager(this);
        liearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycle.setLayoutManager(liearLayoutManager);
        mFuelInfoAdapter = new FuelInfoAdapter();
        loadMoreModule = mFuelInfoAdapter.getLoadMoreModule();
        // Loads the next page on reaching the end, even when the first page does not fill the
        // screen.
        loadMoreModule.setAutoLoadMore(true);
        loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
        loadMoreModule.setOnLoadMoreListener(() -> {
            // After the first page, pageNo goes from 1 to 2 and page 2 of size 10 is requested.
            pageNo = pageNo + 1 ;
            mParams.put("pageNo",pageNo);
            mGasUpDetailViewModel.queryGasUpInfo(mParams);
        });
        mRecycle.setAdapter(mFuelInfoAdapter);
        // Positions match mGasBeanList because the adapter shows that same list.
        mFuelInfoAdapter.setOnItemClickListener((adapter, view, position) -> ARouterManager.jump2GasUpRegisterActivity(mGasBeanList.get(position)));
        mFuelInfoAdapter.setDeleteItemListener(new FuelInfoAdapter.DeleteItemListener() {
            @Override
            public void delete(QueryFuelInfoResponse.DataBean.RefuelingRegisterIPageBean.RecordsBean item) {
                // Deletes by the record id; the outcome arrives through the delete observer.
                mGasUpDetailViewModel.deleteExpense(item.getId());
            }
        });

        // Pull-to-refresh follows the same reset-and-reload path as onResume.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh();
        });
    }

}
