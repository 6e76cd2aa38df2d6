/*
 * Shows one category of alarm messages, chosen by mAppSign, as a paged list with pull-to-refresh,
 * load-more, a clear-all action and tap-to-open-map. initViewId builds the toolbar, list, refresh
 * and load-more wiring, and initViewModel requests page 1 and starts observing. The list observer
 * either rebuilds mNewsInfoList or appends to it, depending on loadStatus, which refresh and
 * loadMore set before each request. pageNo and pageSize are shared between the request methods and
 * loadMoreListener, which decides from each page's size whether more pages exist.
 */
package com.lanroza.tuhu.navigation.news.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.dialog.CommonPop;
import com.lanroza.lib_base.loadsir.LoadStatus;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.QueryMessageListResponse;
import com.lanroza.tuhu.navigation.news.adapter.NewsInfoAlarmAdapter;
import com.lanroza.tuhu.navigation.news.bean.NewsInfoListBean;
import com.lanroza.tuhu.navigation.news.viewmodel.NewsInfoViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息提醒列表（电子围栏、SOS报警、超速报警 、震动报警、打火报警）
 */
public class NewsInfoAlarmActivity extends BaseFragmentActivity {


    /**
     * Package-private rather than private so the injector in the same package can assign it. It is
     * used as the toolbar title and in the delete prompt.
     */
    String mTitle;

    /**
     * Injected from the "appSign" extra. It selects which messages are queried and deleted and the
     * badge colour in getDrawableId. It must be non-null by then, because switching on a null
     * String throws.
     */
    String mAppSign;

    private CommonToolbar mTopBar;

    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout mSwipeRefresh;

    private NewsInfoViewModel mNewsInfoViewModel;

    private NewsInfoAlarmAdapter mNewsInfoAlarmAdapter;

    private View mEmptyView, mErrorView;

    /**
     * pageNo is the page last requested and starts at 1. pageSize is both the request size and the
     * threshold loadMoreListener uses to detect the last page.
     */
    private int pageNo = 1, pageSize = 20;

    /**
     * Rebuilt on refresh and appended to on load-more before being handed to the adapter. Item
     * clicks read from this list by position.
     */
    List<NewsInfoListBean> mNewsInfoList = new ArrayList<>();

    //初始化加载状态为刷新
    private Enum loadStatus = LoadStatus.LOAD_REFRESH;

    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected void initViewModel() {
        mNewsInfoViewModel = getViewModel(NewsInfoViewModel.class, this);
        // loadStatus starts as LOAD_REFRESH, so the reply to this first request takes the refresh
        // branch in the observer.
        mNewsInfoViewModel.queryMessageList(mAppSign, pageNo, pageSize);
        observeDataChanged();
    }

    private void observeDataChanged() {
        mNewsInfoViewModel.getQueryMessageListResponseMutableLiveData().observe(this, new Observer<QueryMessageListResponse>() {
            @Override
            public void onChanged(QueryMessageListResponse response) {
                // Replies that arrive before initRecyclerView has created the adapter are dropped.
                if (mNewsInfoAlarmAdapter == null) {
                    return;
                }
                // On refresh, load-more is re-enabled and the list emptied before the reply is
                // checked, so a failed refresh shows the error view over an empty list. On
                // load-more this block is skipped and records are appended to the existing pages.
                if (loadStatus == LoadStatus.LOAD_REFRESH) {
                    mNewsInfoAlarmAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    mNewsInfoList.clear();
                    mNewsInfoAlarmAdapter.notifyDataSetChanged();
                    //返回状态非200时，显示加载失败
                    if (response == null || response.getCode() != 200 || response.getCode() != 200 || response.getData() == null) {
                        mNewsInfoAlarmAdapter.setEmptyView(mErrorView);
                        return;
                    }
                    //200，但是没有加载到数据
                    if (response.getData().getRecords() == null || response.getData().getRecords().isEmpty()) {
                        mNewsInfoAlarmAdapter.setEmptyView(mEmptyView);
                        return;
                    }
                }
                // Each record becomes a NewsInfoListBean with a badge drawable from getDrawableId.
                // After a load-more, page 2's records follow page 1's in mNewsInfoList.
                for (QueryMessageListResponse.DataBean.RecordsBean record : response.getData().getRecords()) {
                    mNewsInfoList.add(new NewsInfoListBean(record.getLicensePlate(), record.getAddress(), record.getAlarmTime(), record.getAlarmInfo(), getDrawableId(record.getAlarmInfo()), record.getLatBd(), record.getLngBd()));
                }
                mNewsInfoAlarmAdapter.setNewInstance(mNewsInfoList);
                mNewsInfoAlarmAdapter.notifyDataSetChanged();
                // The size of this page, not of the whole list, decides whether another page is
                // fetched.
                loadMoreListener(response.getData().getRecords().size());
            }
        });
        mNewsInfoViewModel.getDeleteResponseMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse response) {
                // A 200 reply empties the local list and shows the empty view without re-querying.
                // Any other code only shows a failure toast and keeps the list.
                if (response.getCode() == 200) {
                    mNewsInfoList.clear();
                    mNewsInfoAlarmAdapter.setEmptyView(mEmptyView);
                    mNewsInfoAlarmAdapter.notifyDataSetChanged();
                    ToastUtils.showByBackAtWhere(NewsInfoAlarmActivity.this, "删除成功");
                } else {
                    ToastUtils.showByBackAtWhere(NewsInfoAlarmActivity.this, "删除失败");
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_info;
    }

    private void initView() {
        mTopBar = findViewById(R.id.topBar);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSwipeRefresh = findViewById(R.id.swipeRefresh);

        initQMUITopBarLayout(mTopBar, mTitle);
        mTopBar.setRightImg(R.mipmap.icon_clear_all);
        mTopBar.setRightImgVisibility(View.VISIBLE);
        mTopBar.setRightImgClickListener(view -> warnAndClear());

        //RecyclerView
        initRecyclerView();

        //Refresh
        initRefreshLayout();

        //LoadMore
        initLoadMore();
    }

    private void warnAndClear() {
        final CommonPop pop = new CommonPop(this, R.mipmap.icon_warning_tip, "是否确认永久删除" + mTitle + "数据", R.string.btn_cancel_text, R.string.btn_confirm_text);
        pop.setPopupGravity(Gravity.CENTER)
                .setMaxWidth(UiUtils.dp2px(this, 300))
                .showPopupWindow();
        // Only the right (confirm) button triggers the delete. The left button just closes the
        // popup.
        pop.setOnBtnClickListener(new CommonPop.OnBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
                pop.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                clearAll();
                pop.dismiss();
            }
        });
    }

    private void clearAll() {
        // Only mAppSign is sent, with no message ids, so the request is not limited to the rows
        // loaded here.
        mNewsInfoViewModel.deleteMessageList(mAppSign);
    }

    /**
     * The colour is chosen by mAppSign. The first four cases give red. The fifth gives blue when
     * alarmInfo contains 入围 and red otherwise. The sixth gives orange, and any other sign gives
     * green. alarmInfo is read only in the fifth case, where a null value would throw.
     */
    private int getDrawableId(String alarmInfo) {
        switch (mAppSign) {
            case "tuhuSOS":
            case "tuhuShake":
            case "tuhuElectrician":
            case "tuhuFatigueDriving":
                return R.drawable.shape_red_bg;
            case "tuhuFence":
                if (alarmInfo.contains("入围")) {
                    return R.drawable.shape_blue_bg;
                }
                return R.drawable.shape_red_bg;
            case "tuhuSpeed":
                return R.drawable.shape_orange_bg;
            default:
                return R.drawable.shape_green_bg;
        }
    }

    private void initRefreshLayout() {
        mSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both state views are inflated once here, and the observers swap them in with
        // setEmptyView.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_news, null);
        mErrorView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_error, null);
        mNewsInfoAlarmAdapter = new NewsInfoAlarmAdapter();
        mRecyclerView.setAdapter(mNewsInfoAlarmAdapter);
        mNewsInfoAlarmAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes mNewsInfoList, the list last handed to the adapter. A record
                // with a null latitude opens nothing.
                NewsInfoListBean newsInfoListBean = mNewsInfoList.get(position);
                if (newsInfoListBean.getLatBd() == null) {
                    return;
                }
                ARouterManager.jump2ParkingMapActivity(new LatLng(newsInfoListBean.getLatBd(), newsInfoListBean.getLngBd()), mNewsInfoList.get(position).getAddress());
            }
        });
    }

    /**
     * 加载更多监听设置
     *
     * @param size 根据分页大小判断是否加载完所有数据
     */
    private void loadMoreListener(int size) {
        // With pageSize 20, a page of 20 records calls loadMoreComplete, so the next scroll to the
        // end fetches pageNo + 1. A page of 13 calls loadMoreEnd and stops further loads until a
        // refresh.
        if (size < pageSize) {
            mNewsInfoAlarmAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mNewsInfoAlarmAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 设置加载更多
     */
    private void initLoadMore() {
        mNewsInfoAlarmAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Auto load-more calls onLoadMore when the list reaches its end. The not-full-page setting
        // lets that happen even when one page does not fill the screen.
        mNewsInfoAlarmAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mNewsInfoAlarmAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        loadStatus = LoadStatus.LOAD_MORE;
        // pageNo is incremented before the request, so the first load-more asks for page 2.
        // Because loadStatus is LOAD_MORE, its reply is appended.
        pageNo++;
        mNewsInfoViewModel.queryMessageList(mAppSign, pageNo, pageSize);
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        loadStatus = LoadStatus.LOAD_REFRESH;
        // Load-more stays disabled while the refresh is in flight, so a scroll cannot move pageNo
        // meanwhile. The observer re-enables it when the refresh reply arrives.
        mNewsInfoAlarmAdapter.getLoadMoreModule().setEnableLoadMore(false);
        // The spinner is hidden immediately rather than when the reply arrives.
        mSwipeRefresh.setRefreshing(false);
        pageNo = 1;
        mNewsInfoViewModel.queryMessageList(mAppSign, pageNo, pageSize);
        // This marks loading as ended right after the request is sent. The reply's
        // loadMoreListener call then sets the real state from the page size.
        mNewsInfoAlarmAdapter.getLoadMoreModule().loadMoreEnd();

    }
}
