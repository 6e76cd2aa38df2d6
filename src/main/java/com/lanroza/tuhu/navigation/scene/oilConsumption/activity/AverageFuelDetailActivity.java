/*
 * Screen for average-fuel detail. initViewId looks up the toolbar, the three total text views, the
 * refresh layout and the list, and initViewModel obtains the view model. The parameters arrive in
 * mParamBean, and the page counter with PAGE_SIZE sets up paging.
 */
package com.lanroza.tuhu.navigation.scene.oilConsumption.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.ParamBean;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.navigation.scene.oilConsumption.viewmodel.AverageFuelDetailViewModel;

import java.util.HashMap;

public class AverageFuelDetailActivity extends BaseFragmentActivity {
    private CommonToolbar mTopBar;
    private TextView mTvTotalGasNumber;
    private TextView mTvTotalGas;
    private TextView mTvTotalGasAmount;
    /**
     * ARouter fills this from the extra keyed PARAM_BEAN when injection runs, so it can be null if
     * the screen is opened without that extra.
     */
    @Autowired(name = "PARAM_BEAN")
    ParamBean mParamBean;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecycle;
    private AverageFuelDetailViewModel mAverageFuelDetailViewModel;
    private static final int PAGE_SIZE = 10;
    private HashMap<String,Object> mHashMap = new HashMap<>();

    /**
     * Page counter that starts at 1: nextPage adds one, reset goes back to 1, and isFirstPage is
     * true only while the page is 1.
     */
    class PageInfo{
        int page = 1;
        void nextPage(){
            page++;
        }

        void reset(){
            page = 1;
        }

        boolean isFirstPage(){
            return page == 1;
        }
    }


    @Override
    protected void initViewId() {
        // Only binds views; this method sets no listeners and loads no data.
        initView();
    }

    @Override
    protected void initViewModel() {
        mAverageFuelDetailViewModel = getViewModel(AverageFuelDetailViewModel.class, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_average_fuel_detail;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mTopBar = (CommonToolbar) findViewById(R.id.topBar);
        mTvTotalGasNumber = (TextView) findViewById(R.id.tv_total_gas_number);
        mTvTotalGas = (TextView) findViewById(R.id.tv_total_gas);
        mTvTotalGasAmount = (TextView) findViewById(R.id.tv_total_gas_amount);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
    }
}
