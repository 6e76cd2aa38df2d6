/*
 * Shows the user's renewal orders in three tabs (pending payment, renewal succeeded, renewal
 * failed), with pull-to-refresh and paged loading, and restarts payment for an order through
 * Alipay or WeChat. Tab selection, swipe refresh, load-more and onResume each set pageNo and call
 * getPayOrderList. The list observer appends each page to mDataList and clears the list only while
 * the swipe spinner is showing, so every reload must show the spinner before it sends its request.
 * Tapping an item's child view requests payment data; the observers then either open a pay-type
 * dialog whose choice calls queryPayData, or go straight to the pay channel. The channel callbacks
 * open the success screen with mOutTradeNo.
 */
package com.lanroza.tuhu.navigation.mine.activity.renew;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.PayMethodBean;
import com.lanroza.lib_base.entity.TabEntity;
import com.lanroza.lib_base.interfaceIml.OnPayListener;
import com.lanroza.lib_base.pay.AliPayResult;
import com.lanroza.lib_base.pay.PayUtil;
import com.lanroza.lib_base.utils.LogUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.utils.DialogUtil;
import com.lanroza.tuhu.http.response.PayDataResponse;
import com.lanroza.tuhu.http.response.PayOrderListResponse;
import com.lanroza.tuhu.http.response.WaitPayResponse;
import com.lanroza.tuhu.navigation.mine.adapter.MyOrderChildAdapter;
import com.lanroza.tuhu.navigation.mine.adapter.MyOrderListAdapter;
import com.lanroza.tuhu.navigation.mine.viewmodel.MyOrderViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderListActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, PayUtil.OnRespListener {
    private CommonToolbar mTopBar;
    private CommonTabLayout mTlTitle;
    private RecyclerView mRecycleOrder;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ArrayList<CustomTabEntity> mCustomTabEntityList;

    /**
     * Order-type codes, indexed by tab position: the tab listener maps position to code through
     * this array, and initTabLayout builds the tabs in the same order.
     */
    private String[] orderTypes = new String[]{"0", "1", "2"};
    private MyOrderViewModel mMyOrderViewModel;
    /**
     * The adapter is handed this same list instance, so adding to or clearing it changes what the
     * adapter shows once it is notified.
     */
    private List<PayOrderListResponse.DataBean.ChildBean> mDataList = new ArrayList<>();
    private MyOrderListAdapter mMyOrderListAdapter;
    /**
     * Starts as "1" to match setCurrentTab(1), so the first load fetches the succeeded tab.
     */
    private String orderType = "1";
    private View mEmptyView;
    private View mErrorView;

    ///第一页始终为 1
    private int pageNo = 1;
    private final int pageSize = 10;
    /**
     * Shared pay helper with this activity registered as its result listener; it is released in
     * onDestroy.
     */
    private PayUtil mPayUtil;
    //1=支付宝，2=微信支付
    private int mPayType;
    private List<PayMethodBean> mPayMethodBeanList;
    /**
     * Set from the wait-pay response in initPayData and passed as tradeNo to PaySuccessActivity
     * after a successful payment.
     */
    private String mOutTradeNo;

    @Override
    protected void initViewId() {
        mTopBar = findViewById(R.id.topBar);
        mTlTitle = findViewById(R.id.tl_title);
        mRecycleOrder = findViewById(R.id.recycle_order);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefresh);
        mPayMethodBeanList = new ArrayList<>();
        initQMUITopBarLayout(mTopBar, "我的订单");
        mTopBar.setRightTitleText("发票管理");
        mTopBar.setRightTitleClickListener(v -> {
            ARouterManager.jump2InvoiceRecordActivity();
        });
        initTabLayout();
        initSwipeRefreshLayout();
        initRecyclerView();
        mPayUtil = PayUtil.getInstance(this).setOnRespListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner is shown before the request so the list observer clears mDataList, which
        // makes returning to the screen replace the rows instead of appending page 1 again.
        mSwipeRefreshLayout.setRefreshing(true);
        pageNo = 1;
        mMyOrderViewModel.getPayOrderList(orderType, pageNo, pageSize);
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initTabLayout() {
        // Titles are looked up by code and added in orderTypes order. A code with no entry would
        // be skipped, which would shift the position-to-code mapping in onTabSelect.
        HashMap<String, CustomTabEntity> mTabList = new HashMap<>();
        mTabList.put("0", new TabEntity("待支付", 0, 0));
        mTabList.put("1", new TabEntity("续费成功", 0, 0));
        mTabList.put("2", new TabEntity("续费失败", 0, 0));
        mCustomTabEntityList = new ArrayList<>();
        for (String title : orderTypes) {
            if (mTabList.get(title) != null) {
                mCustomTabEntityList.add(mTabList.get(title));
            }
        }
        mTlTitle.setTabData(mCustomTabEntityList);
        mTlTitle.setCurrentTab(1);
        mTlTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Resetting to page 1 and showing the spinner makes the observer drop the previous
                // tab's rows before the new tab's first page arrives.
                pageNo = 1;
                mSwipeRefreshLayout.setRefreshing(true);
                orderType = orderTypes[position];
                getOrderList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void getOrderList() {
        mMyOrderViewModel.getPayOrderList(orderType, pageNo, pageSize);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleOrder.setLayoutManager(manager);
        // Inflated without a parent; the adapter shows this view when a load finishes with no rows
        // at all.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_empty, null);
        TextView tvContent = mEmptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无相关订单");
        mErrorView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_error, null);
        mMyOrderListAdapter = new MyOrderListAdapter();
        //设置加载更多相关
        mMyOrderListAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mMyOrderListAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Lets load-more fire even when the first page does not fill the screen.
        mMyOrderListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);

        mRecycleOrder.setAdapter(mMyOrderListAdapter);

        mMyOrderListAdapter.setNewInstance(mDataList);

        // mPayType is updated only for orders in state 1. For any other state it keeps the last
        // value, from an earlier state-1 order or from the pay-type dialog, and the pay-data
        // observer dispatches on that value.
        mMyOrderListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PayOrderListResponse.DataBean.ChildBean childBean = mDataList.get(position);
            String outTradeNo = childBean.getOutTradeNo();
            if (childBean.getOrderState() == 1) {
                mPayType = childBean.getPaymentMethod();
            }
            mMyOrderViewModel.getPayData(outTradeNo);
        });

        // Rows marked TYPE_SUCCESS (orderState 2) expand inline to show their goods; every other
        // row opens OrderDetailActivity with the order's trade number.
        mMyOrderListAdapter.setOnItemClickListener((adapter, view, position) -> {
            PayOrderListResponse.DataBean.ChildBean childBean = mDataList.get(position);
            int itemType = childBean.getItemType();
            if (itemType == PayOrderListResponse.TYPE_SUCCESS) {
                RecyclerView rvChild = view.findViewById(R.id.rv_child);
                ImageView ivArrow = view.findViewById(R.id.iv_arrow);
                boolean isVisible = rvChild.getVisibility() == View.VISIBLE;
                // The current visibility decides the direction: expanding rotates the arrow to -90
                // and shows the child list, collapsing rotates it back to 0 and hides it. The
                // expand flag is stored on the bean as well.
                if (isVisible) {

                    childBean.setExpand(false);
                    ivArrow.animate().rotation(0).setDuration(150);
                    rvChild.setVisibility(View.GONE);
                } else {
                    childBean.setExpand(true);
                    ivArrow.animate().rotation(-90).setDuration(150);
                    rvChild.setVisibility(View.VISIBLE);
                }
                // A new layout manager and adapter are attached on every tap, including a tap that
                // collapses the row.
                rvChild.setLayoutManager(new LinearLayoutManager(this));
                MyOrderChildAdapter childAdapter = new MyOrderChildAdapter(childBean.getGoodsDetails());
                rvChild.setAdapter(childAdapter);
            } else {
                Intent intent = new Intent();
                intent.putExtra("tradeNo",childBean.getOutTradeNo());
                intent.setClass(this, OrderDetailActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void initViewModel() {
        mMyOrderViewModel = getViewModel(MyOrderViewModel.class, this);
        observeViewDataChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_list;
    }

    private void observeViewDataChanged() {
        mMyOrderViewModel.getPayOrderListResponseMutableLiveData().observe(this, new Observer<PayOrderListResponse>() {
            @Override
            public void onChanged(PayOrderListResponse payOrderListResponse) {
                // A visible spinner marks a page-1 reload, so the old rows are cleared first.
                // Without the spinner, the response is a load-more page and is appended.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mDataList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // A null response or a non-200 code stops further load-more and shows the error
                // view over whatever rows are already present.
                if (payOrderListResponse == null || payOrderListResponse.getCode() != 200) {
                    mMyOrderListAdapter.getLoadMoreModule().loadMoreEnd();
                    mMyOrderListAdapter.setEmptyView(mErrorView);
                    mMyOrderListAdapter.notifyDataSetChanged();
                    return;
                }
                PayOrderListResponse.DataBean dataBean = payOrderListResponse.getData();
                // An empty page ends load-more. The empty view is set only if no rows exist, so if
                // page 3 comes back empty after 20 rows, those 20 rows stay.
                if (dataBean == null || dataBean.getData() == null || dataBean.getData().isEmpty()) {
                    mMyOrderListAdapter.getLoadMoreModule().loadMoreEnd();
                    if (mDataList.isEmpty()) {
                        mMyOrderListAdapter.setEmptyView(mEmptyView);
                    }
                    mMyOrderListAdapter.notifyDataSetChanged();
                    return;
                }
                for (PayOrderListResponse.DataBean.ChildBean childBean : dataBean.getData()) {
                    // Item type follows orderState: state 2 becomes TYPE_SUCCESS (expandable), any
                    // other state becomes TYPE_NORMAL (opens details).
                    if (childBean.getOrderState() == 2) {
                        childBean.setItemType(PayOrderListResponse.TYPE_SUCCESS);
                    } else {
                        childBean.setItemType(PayOrderListResponse.TYPE_NORMAL);
                    }
                    mDataList.add(childBean);
                }
                // The page size is not checked. A short page, for example 7 rows, still marks
                // loading complete, and the next page request ends load-more only when it returns
                // empty.
                mMyOrderListAdapter.getLoadMoreModule().loadMoreComplete();
                mMyOrderListAdapter.setNewInstance(mDataList);
                mMyOrderListAdapter.notifyDataSetChanged();
            }
        });

        mMyOrderViewModel.getWaitPayResponseMutableLiveData().observe(this, new Observer<WaitPayResponse>() {
            @Override
            public void onChanged(WaitPayResponse waitPayResponse) {
                // Failed or empty responses are ignored without feedback; only a missing or empty
                // pay-method list shows a toast.
                if (waitPayResponse == null || waitPayResponse.getCode() != 200) {
                    return;
                }
                if (waitPayResponse.getData() == null) {
                    return;
                }
                List<WaitPayResponse.DataBean.PayMethodListBean> payMethodList = waitPayResponse.getData().getPayMethodList();
                if (payMethodList == null || payMethodList.isEmpty()) {
                    ToastUtils.show(MyOrderListActivity.this, "暂无可用支付方式");
                    return;
                }
                initPayData(waitPayResponse, payMethodList);
            }
        });
        mMyOrderViewModel.getPayDataResponseMutableLiveData().observe(this, new Observer<PayDataResponse>() {
            @Override
            public void onChanged(PayDataResponse payDataResponse) {
                if (payDataResponse == null || payDataResponse.getCode() != 200) {
                    return;
                }
                if (payDataResponse.getData() == null) {
                    return;
                }
                // 1 selects Alipay and 2 selects WeChat; any other mPayType leaves the pay URL
                // unused.
                if (1 == mPayType) {
                    aliPay(payDataResponse.getData().getSubUrl());
                }
                if (2 == mPayType) {
                    goWeChatPay(payDataResponse.getData().getSubUrl());
                }
            }
        });
    }

    private void initPayData(WaitPayResponse waitPayResponse, List<WaitPayResponse.DataBean.PayMethodListBean> payMethodList) {
        // Cleared first so the dialog does not show duplicate methods when this runs more than
        // once.
        mPayMethodBeanList.clear();
        for (WaitPayResponse.DataBean.PayMethodListBean payMethodListBean : payMethodList) {
            PayMethodBean payMethodBean = new PayMethodBean();
            payMethodBean.setPayCode(payMethodListBean.getPayCode());
            payMethodBean.setPayTypeName(payMethodListBean.getPayTypeName());
            mPayMethodBeanList.add(payMethodBean);
        }
        //订单状态 0 未支付 1 正在支付
        int orderStatus = waitPayResponse.getData().getOrderStatus();
        mOutTradeNo = waitPayResponse.getData().getOutTradeNo();
        String subUrl = waitPayResponse.getData().getSubUrl();
        // State 0 (unpaid) opens the pay-type dialog. The chosen type is stored in mPayType before
        // queryPayData, and the pay-data observer later uses it to pick the channel.
        if (orderStatus == 0) {
            DialogUtil.getInstance().showPayTypeDialog(this, mPayMethodBeanList);
            DialogUtil.getInstance().setOnPayListener(new OnPayListener() {
                @Override
                public void goPay(int payType) {
                    mPayType = payType;
                    mMyOrderViewModel.queryPayData(mOutTradeNo, payType);
                }
            });
        }
        //正在支付时，直接跳转支付渠道支付
        if (orderStatus == 1 && !TextUtils.isEmpty(subUrl)) {
            // This path uses the mPayType left by the last child click or dialog choice, since the
            // wait-pay response is not read for a pay type here.
            if (mPayType == 1) {
                aliPay(subUrl);
            }
            if (mPayType == 2) {
                goWeChatPay(subUrl);
            }
        }
    }

    private void aliPay(String subUrl) {
        mPayUtil.sendAliPay(subUrl, this);
    }

    private void goWeChatPay(String subUrl) {
        // The WeChat API is initialised before the checks that use it. A missing app and an
        // unsupported version each produce their own toast, and no request is sent in either case.
        mPayUtil.initWxApi();
        if (mPayUtil.isWXAppInstalled()) {
            if (mPayUtil.isPaySupportedByWx()) {
                mPayUtil.sendWxRequest(subUrl);
            } else {
                ToastUtils.show(this, "当前版本不支持微信支付");
            }
        } else {
            ToastUtils.show(this, "您没有安装微信");
        }
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already shown the spinner, so the observer clears the list when
        // page 1 returns.
        pageNo = 1;
        getOrderList();
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request is sent and is not rolled back if that load
        // fails.
        pageNo++;
        getOrderList();
    }

    @Override
    public void onWxRespListener(BaseResp baseResp) {
        LogUtils.d("wechatPay", baseResp.errCode + "");
        String result = "";
        // Only ERR_OK counts as success: it closes the pay dialog, opens the success screen with
        // the trade number and finishes this screen. Every other code shows a failure toast.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            result = "微信支付成功";
            DialogUtil.getInstance().dismiss();
            Intent intent = new Intent();
            intent.putExtra("tradeNo", mOutTradeNo);
            intent.setClass(this, PaySuccessActivity.class);
            startActivity(intent);
            finish();
        } else {
            result = "支付失败";
        }
        ToastUtils.show(getApplicationContext(), result);
    }

    @Override
    public void onAliListener(AliPayResult aliPayResult) {
        String resultStatus = aliPayResult.getResultStatus();
        // resultStatus 为9000代表支付成功，为6001代表用户取消支付，其他值为支付失败
        if (TextUtils.equals(resultStatus, "9000")) {
            DialogUtil.getInstance().dismiss();
            Intent intent = new Intent();
            intent.putExtra("tradeNo", mOutTradeNo);
            intent.setClass(this, PaySuccessActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        String result = "";
        // A user cancel and every other non-success status show the same failure text.
        if (TextUtils.equals(resultStatus, "6001")) {
            result = "支付失败";
            ToastUtils.show(getApplicationContext(), result);
            return;
        }
        result = "支付失败";
        ToastUtils.show(getApplicationContext(), result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared pay helper once the activity is gone.
        mPayUtil.free();
    }

}
