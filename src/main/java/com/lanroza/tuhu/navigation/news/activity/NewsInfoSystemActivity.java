/*
 * Shows a paged list of system messages and opens a vehicle's add/edit screen when a row is
 * tapped. `initViewId` reads the title and `appSign` extras and sets up the toolbar, list,
 * pull-to-refresh and load-more. `initViewModel` requests page 1 and registers three LiveData
 * observers: one for the message list, one for delete results and one for vehicle details.
 * `refresh` and `loadMore` set `loadStatus` and `pageNo` before each request. The list observer
 * reads these fields to decide whether a response replaces the rows or is appended to them.
 */
package com.lanroza.tuhu.navigation.news.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.VehicleDetailInfoBean;
import com.lanroza.lib_base.loadsir.LoadStatus;
import com.lanroza.lib_base.utils.BeanUtil;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.QueryMessageListResponse;
import com.lanroza.tuhu.navigation.news.adapter.NewsInfoSystemAdapter;
import com.lanroza.tuhu.navigation.news.bean.NewsInfoListBean;
import com.lanroza.tuhu.navigation.news.viewmodel.NewsInfoViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class NewsInfoSystemActivity extends BaseFragmentActivity {

    private CommonToolbar mTopBar;
    private RecyclerView mRecyclerView;
    private NewsInfoSystemAdapter mNewsInfoSystemAdapter;
    private View mEmptyView;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * One-based number of the page last requested; `loadMore` raises it before its request and a
     * failed load-more response lowers it back.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    List<NewsInfoListBean> mNewsInfoList = new ArrayList<>();
    private NewsInfoViewModel mNewsInfoViewModel;
    private String mAppSign;
    /**
     * Read by the list observer: `LOAD_REFRESH` clears the rows before filling them, and
     * `LOAD_MORE` appends. It starts as refresh so the first response from `initViewModel` is
     * treated as a fresh load.
     */
    private Enum loadStatus = LoadStatus.LOAD_REFRESH;
    private View mErrorView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_info;
    }

    @Override
    protected void initViewId() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Passed unchanged to every `queryMessageList` call.
        mAppSign = intent.getStringExtra("appSign");

        mTopBar = findViewById(R.id.topBar);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSwipeRefresh = findViewById(R.id.swipeRefresh);

        initQMUITopBarLayout(mTopBar, title);
        initRecyclerView();
        initRefreshLayout();
        initLoadMore();
    }

    @Override
    protected void initViewModel() {
        mNewsInfoViewModel = getViewModel(NewsInfoViewModel.class, this);

        // The first page request uses the `mAppSign` read in `initViewId`.
        mNewsInfoViewModel.queryMessageList(mAppSign, pageNo, pageSize);

        //注册数据任务变化的观察者
        observeDataChanged();
    }

    private void observeDataChanged() {
        mNewsInfoViewModel.getQueryMessageListResponseMutableLiveData().observe(this, response -> {
            if (mNewsInfoSystemAdapter == null) {
                return;
            }
            // A refresh response always empties the list and turns load-more back on, which
            // `refresh` switched off. A failed or empty reply then shows the error or empty view
            // and stops here.
            if (loadStatus == LoadStatus.LOAD_REFRESH) {
                mNewsInfoSystemAdapter.getLoadMoreModule().setEnableLoadMore(true);
                mNewsInfoList.clear();
                mNewsInfoSystemAdapter.notifyDataSetChanged();
                if (response == null || response.getCode() != 200 || response.getCode() != 200 || response.getData() == null) {
                    //网络出错时，的空布局，显示的是加载出错页面
                    mNewsInfoSystemAdapter.setEmptyView(mErrorView);
                    return;
                }
                if (response.getData().getRecords() == null || response.getData().getRecords().isEmpty()) {
                    //无数据时，显示空布局
                    mNewsInfoSystemAdapter.setEmptyView(mEmptyView);
                    return;
                }
            }
            // Reached on any load-more response, and on a refresh that passed the checks above.
            // When there is no records list, `pageNo` steps back so the next load-more asks for
            // the same page: a failed request for page 3 leaves `pageNo` at 2.
            if (response == null || response.getData() == null || response.getData().getRecords() == null) {
                pageNo--;
                mNewsInfoSystemAdapter.getLoadMoreModule().loadMoreFail();
                return;
            }
            // Each record becomes a row holding plate, alarm time and vehicle id, appended after
            // the rows of earlier pages.
            for (QueryMessageListResponse.DataBean.RecordsBean recordsBean : response.getData().getRecords()) {
                mNewsInfoList.add(new NewsInfoListBean(recordsBean.getLicensePlate(), recordsBean.getAlarmTime(),
                        recordsBean.getVehicleId()));
            }
            // The adapter gets the activity's own `mNewsInfoList`, so the positions the click
            // listener receives index this list.
            mNewsInfoSystemAdapter.setNewInstance(mNewsInfoList);
            mNewsInfoSystemAdapter.notifyDataSetChanged();

            // The number of records just received decides whether more pages remain.
            loadMoreListener(response.getData().getRecords().size());
        });

        mNewsInfoViewModel.getDeleteResponseMutableLiveData().observe(this, response -> {
            // On success the rows are cleared locally and the empty view shown, without requesting
            // the list again.
            if (response.getCode() == 200) {
                mNewsInfoList.clear();
                mNewsInfoSystemAdapter.setEmptyView(mEmptyView);
                mNewsInfoSystemAdapter.notifyDataSetChanged();
                ToastUtils.showByBackAtWhere(this,"删除成功");
            } else {
                ToastUtils.showByBackAtWhere(this,"删除失败");
            }
        });

        mNewsInfoViewModel.getQueryVehicleInfoResponseMutableLiveData().observe(this, response -> {
            // Fields of the response data are copied by name into a `VehicleDetailInfoBean`, which
            // is then passed to the add/edit vehicle screen.
            VehicleDetailInfoBean vehicleInfo = new VehicleDetailInfoBean();
            BeanUtil.copyByName(response.getData(), vehicleInfo);
            ARouterManager.jump2AddOrEditVehicleActivity(vehicleInfo, true, false);
        });
    }

    private void initRefreshLayout() {
        mSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefresh.setOnRefreshListener(() -> refresh());
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both views are inflated once here; the list observer swaps them in as the adapter's
        // empty view.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_news, null);
        mErrorView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_error, null);
        mNewsInfoSystemAdapter = new NewsInfoSystemAdapter();
        mRecyclerView.setAdapter(mNewsInfoSystemAdapter);
        mNewsInfoSystemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position is looked up in `mNewsInfoList` for its vehicle id. The answer arrives
            // through the vehicle-info observer, which opens the vehicle screen.
            mNewsInfoViewModel.queryVehicleInfo(mNewsInfoList.get(position).getVehicleId());
        });
    }

    /**
     * 加载更多的回调
     *
     * @param size 本次返回的条数
     */
    private void loadMoreListener(int size) {
        // With `pageSize` 20, a page of 7 records ends load-more, while a full page of 20 marks
        // the load complete so the next one can be requested.
        if (size < pageSize) {
            mNewsInfoSystemAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mNewsInfoSystemAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 加载更多
     */
    private void initLoadMore() {
        //设置加载更多监听
        mNewsInfoSystemAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        //开启自动加载更多
        mNewsInfoSystemAdapter.getLoadMoreModule().setAutoLoadMore(true);

        //当自动加载开启，同时数据不满一屏时，继续执行自动加载更多
        mNewsInfoSystemAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        loadStatus = LoadStatus.LOAD_MORE;
        // The pre-increment sends the next page: after page 1, this asks for page 2.
        mNewsInfoViewModel.queryMessageList(mAppSign, ++pageNo, pageSize);
    }


    /**
     * 刷新
     */
    private void refresh() {

        loadStatus = LoadStatus.LOAD_REFRESH;
        // Load-more is turned off until the refresh response arrives; the list observer turns it
        // back on.
        mNewsInfoSystemAdapter.getLoadMoreModule().setEnableLoadMore(false);
        // The spinner is hidden at once rather than when the data comes back.
        mSwipeRefresh.setRefreshing(false);
        pageNo = 1;
        mNewsInfoViewModel.queryMessageList(mAppSign, pageNo, pageSize);

        // Load-more is marked as ended after the request is sent. The refresh response then
        // re-enables it and sets its state through `loadMoreListener`.
        mNewsInfoSystemAdapter.getLoadMoreModule().loadMoreEnd();

    }
}
