/*
 * Lists the user's tracked devices for service renewal, lets them choose devices and renewal
 * periods, and pays for the order through Alipay or WeChat. The "待续费" tab loads one list, while
 * the "全部" tab pages through the server by plate number, and both feed mVehicleEntityList, which
 * backs the adapter, the totals and the order. Each list is rebuilt by clearing both lists, asking
 * the view model, and letting a LiveData observer convert the reply with initData. Paying runs as
 * a chain: book creates an order, its observer opens a pay-type dialog, the chosen type fetches
 * pay data, and PayUtil reports the result back through onWxRespListener or onAliListener.
 */
package com.lanroza.tuhu.navigation.mine.activity.renew;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.lanroza.lib_base.adapter.SpaceItemDecoration;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.PayMethodBean;
import com.lanroza.lib_base.interfaceIml.OnPayListener;
import com.lanroza.lib_base.manager.LoadingManager;
import com.lanroza.lib_base.pay.AliPayResult;
import com.lanroza.lib_base.pay.PayUtil;
import com.lanroza.lib_base.utils.BeanUtil;
import com.lanroza.lib_base.utils.LogUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.view.ClearEditText;
import com.lanroza.lib_base.view.TitleTextView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.utils.DialogUtil;
import com.lanroza.tuhu.http.request.BookRequest;
import com.lanroza.tuhu.http.response.AllRenewalVehicleResponse;
import com.lanroza.tuhu.http.response.BookResponse;
import com.lanroza.tuhu.http.response.PayDataResponse;
import com.lanroza.tuhu.http.response.RenewalVehicleResponse;
import com.lanroza.tuhu.navigation.mine.adapter.RenewalVehicleAdapter;
import com.lanroza.tuhu.navigation.mine.bean.VehicleEntity;
import com.lanroza.tuhu.navigation.mine.viewmodel.RenewalVehicleListViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备选择界面
 */
public class RenewalVehicleListActivity extends BaseFragmentActivity implements PayUtil.OnRespListener {

    /**
     * Loads lists, creates orders and fetches pay data; every result comes back through the
     * observers registered in setViewLiveData.
     */
    private RenewalVehicleListViewModel mRenewalVehicleListViewModel;
    private RenewalVehicleAdapter mRenewalVehicleAdapter;
    private RecyclerView mRecyclerViewVehicle;
    private CommonToolbar mSimpleToolbar;
    private TabLayout tabLayout;
    private Button mBtnPay;
    private SwipeRefreshLayout mRefreshLayout;

    private TitleTextView mTvTotalVehicleNumber, mTvTotalTotalPrice;
    private CheckBox mCbSelectAll;
    private CheckBox cb1,cb2,cb3;
    private List<BookRequest.GoodsDetailsBean> mGoodsDetailsBeanList;
    private BigDecimal mTotalPrice;
    /**
     * Number of selected devices, set by refreshTotalPrice or select-all and sent as renewNum when
     * booking.
     */
    private int carNum;//设备台次
    /**
     * Pay-button state kept by checkAllSelectedStatus; refreshTotalPrice uses its own local of the
     * same name instead.
     */
    private boolean isCanClick;
    /**
     * Raw server records; in the "全部" tab it keeps growing across pages so its size can be
     * compared with the server total.
     */
    private List<RenewalVehicleResponse.DataBean> mRenewalVehicleList = new ArrayList<>();
    /**
     * The row and selection model shared with the adapter; totals and the order are built from
     * this list, not from whatever filtered list is on screen.
     */
    private List<VehicleEntity> mVehicleEntityList = new ArrayList<>();
    private List<PayMethodBean> mPayMethodBeanList;
    private PayUtil mPayUtil;
    /**
     * Pay type chosen in the dialog; the pay-data observer reads it to pick the payment channel.
     */
    private int mPayType;
    /**
     * Trade number from the pay-data reply, passed to PaySuccessActivity when either channel
     * reports success.
     */
    private String mOutTradeNo;
    private int state = 0;//0待续费，1全部
    /**
     * One-based page for the "全部" query; resetQuery sets it back to 1 and the paging observer
     * advances it.
     */
    private int pageNo = 1;
    private int pageSize = 100;
    /**
     * Stays null until the first search, and the "全部" query sends whatever value it holds.
     */
    private String licensePlate;

    @Override
    protected void initViewId() {

        tabLayout=findViewById(R.id.tabLayout);
        mRecyclerViewVehicle = findViewById(R.id.recyclerViewVehicle);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mSimpleToolbar = findViewById(R.id.topBar);
        mTvTotalVehicleNumber = findViewById(R.id.tv_total_vehicle_number);
        mTvTotalTotalPrice = findViewById(R.id.tv_total_price);
        mBtnPay = findViewById(R.id.btn_pay);
        mCbSelectAll = findViewById(R.id.cb_select_all);
        cb1 = findViewById(R.id.cb1);
        cb2 = findViewById(R.id.cb2);
        cb3 = findViewById(R.id.cb3);
        ClearEditText editText = findViewById(R.id.et_search);
        TextView tvSearch = findViewById(R.id.tv_search);
        // In the "待续费" tab the search only filters rows already loaded, and empty text shows every
        // row because contains("") is true. The "全部" tab sends the plate to the server instead.
        // Filtering swaps only the displayed list, so mVehicleEntityList still holds every
        // vehicle.
        tvSearch.setOnClickListener(v -> {
            licensePlate = editText.getText() + "";
            if (state == 0) {
                List<VehicleEntity> list = new ArrayList<>();
                for (VehicleEntity vehicleEntity : mVehicleEntityList) {
                    if (vehicleEntity.getLicensePlate().contains(licensePlate)) {
                        list.add(vehicleEntity);
                    }
                }
                mRenewalVehicleAdapter.setNewInstance(list);
            } else {
                resetQuery();
            }
        });
        // Shows zero totals until the first list arrives; the button state is set later by the
        // observers.
        setCountAndPrice("0.00", "0台");
        initTopBar();
        initTabLayout();
        initRecyclerView();
        initBatchRenewal();
        setViewClickEvent();
    }

    @Override
    public void initViewModel() {
        mRenewalVehicleListViewModel = getViewModel(RenewalVehicleListViewModel.class, this);
        setViewLiveData();
    }

    /**
     * Reloads the active tab every time the screen returns, for example after viewing order
     * history, so selections and periods return to their defaults.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (state == 0) {
            getRenewalVehicleList();
        } else {
            resetQuery();
        }
    }

    /**
     * Empties both lists and redraws before the request, so stale rows disappear while loading;
     * the observer turns the refresh spinner off.
     */
    private void getRenewalVehicleList() {
        mRenewalVehicleList.clear();
        mVehicleEntityList.clear();
        mRenewalVehicleAdapter.notifyDataSetChanged();
        mRenewalVehicleListViewModel.getRenewalVehicleList();
    }

    /**
     * Starts the paged "全部" query from page 1 with the current plate filter. It shows the spinner
     * itself because this path has no loading dialog of its own.
     */
    private void resetQuery() {
        pageNo = 1;
        mRenewalVehicleList.clear();
        mVehicleEntityList.clear();
        mRenewalVehicleListViewModel.queryAllRenewVehicleList(licensePlate, pageNo, pageSize);
        mRefreshLayout.setRefreshing(true);
    }

    private void initTopBar() {
        mSimpleToolbar.setMainTitle("续费");
        mSimpleToolbar.setRightTitleText("历史订单");
        mSimpleToolbar.setRightTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RenewalVehicleListActivity.this, MyOrderListActivity.class));
            }
        });
        mSimpleToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText("待续费"));
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        // Tab position doubles as the state value, 0 for "待续费" and 1 for "全部", so tab order must
        // match those values.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                state = tab.getPosition();
                LoadingManager.getInstance().showLoading(RenewalVehicleListActivity.this);
                if (state == 0) {
                    getRenewalVehicleList();
                } else {
                    resetQuery();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the PayUtil singleton for payment results; onDestroy frees
        // it again.
        mPayUtil = PayUtil.getInstance(this).setOnRespListener(this);
    }

    /**
     * Sets every row's selection to isChecked and sums price × period over all rows, so the sum is
     * the same either way, and it is shown only when checking. For example, prices 30.00 and 45.00
     * with periods 1 and 2 give 120.00 and "2台". An empty list leaves the labels untouched and
     * reapplies the stored isCanClick.
     */
    private void checkAllSelectedStatus(boolean isChecked) {
        mTotalPrice = new BigDecimal("0.00");
        if (mVehicleEntityList != null && !mVehicleEntityList.isEmpty()) {
            for (VehicleEntity vehicleEntity : mVehicleEntityList) {
                vehicleEntity.setSelected(isChecked);
                int num = vehicleEntity.getGoodNumber();
                // setScale(2) has no rounding mode, so each product must need at most two decimals
                // or BigDecimal throws ArithmeticException.
                mTotalPrice = mTotalPrice.add(vehicleEntity.getPrice().multiply(new BigDecimal(vehicleEntity.getGoodNumber()))).setScale(2);
            }
            if (mRenewalVehicleAdapter != null) {
                mRenewalVehicleAdapter.notifyDataSetChanged();
            }
            if (isChecked) {
                carNum = mVehicleEntityList.size();
                setCountAndPrice(mTotalPrice.toString(), mVehicleEntityList.size() + "台");
                isCanClick = true;
            } else {
                isCanClick = false;
                setCountAndPrice("0.00", "0台");
            }
        }
        checkPayStatus(isCanClick);
    }

    /**
     * Enables or disables the pay button and swaps its background, so both always agree.
     */
    private void checkPayStatus(boolean isCanClick) {
        mBtnPay.setEnabled(isCanClick);
        Drawable drawable = null;
        if (isCanClick) {
            drawable = getDrawable(R.drawable.bg_21caff_216ff_20r);
        } else {
            drawable = getDrawable(R.drawable.bg_cbcbcb_20r);
        }
        mBtnPay.setBackground(drawable);
    }

    private void initRecyclerView() {
        // Pull-to-refresh reloads whichever tab is active, through the same paths the tabs use.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (state == 0) {
                getRenewalVehicleList();
            } else {
                resetQuery();
            }
        });
        mRecyclerViewVehicle.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewVehicle.addItemDecoration(new SpaceItemDecoration(10, 0));
        // The adapter shares mVehicleEntityList itself, so changes to the entities show after a
        // notify call. Its renew-change callback recomputes totals and checkbox states.
        mRenewalVehicleAdapter = new RenewalVehicleAdapter(R.layout.item_renewal_vechicle_list, mVehicleEntityList);
        mRenewalVehicleAdapter.setRenewChangeListener(() -> refreshTotalPrice());
        mRecyclerViewVehicle.setAdapter(mRenewalVehicleAdapter);
    }

    /**
     * cb1 to cb3 apply a renewal period of 1, 2 or 3 to every selected row. cb1 starts checked to
     * match the period 1 that initData gives new rows.
     */
    private void initBatchRenewal() {
        cb1.setChecked(true);
        cb1.setOnCheckedChangeListener((compoundButton, b) -> {
            // isPressed limits this to real taps, so setChecked calls from setCheckBox do not
            // rewrite periods. Unchecking a box by tapping changes no period and can leave all
            // three unchecked.
            if (b == true && compoundButton.isPressed()) {
                cb2.setChecked(false);
                cb3.setChecked(false);
                for (VehicleEntity vehicleEntity : mVehicleEntityList) {
                    if (vehicleEntity.isSelected()) {
                        vehicleEntity.setGoodNumber(1);
                    }
                }
                mRenewalVehicleAdapter.notifyDataSetChanged();
            }
        });
        cb2.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b == true && compoundButton.isPressed()) {
                cb1.setChecked(false);
                cb3.setChecked(false);
                for (VehicleEntity vehicleEntity : mVehicleEntityList) {
                    if (vehicleEntity.isSelected()) {
                        vehicleEntity.setGoodNumber(2);
                    }
                }
                mRenewalVehicleAdapter.notifyDataSetChanged();
            }
        });
        cb3.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b == true && compoundButton.isPressed()) {
                cb1.setChecked(false);
                cb2.setChecked(false);
                for (VehicleEntity vehicleEntity : mVehicleEntityList) {
                    if (vehicleEntity.isSelected()) {
                        vehicleEntity.setGoodNumber(3);
                    }
                }
                mRenewalVehicleAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Recomputes totals, selected count, select-all and period boxes from the rows. count sums
     * periods over all rows and chooseNum over selected rows, so they are equal only when every
     * row is selected. For example, with three rows of period 1 and two selected, chooseNum 2 ≠
     * count 3, so select-all is unchecked. An empty list gives 0 == 0, which checks select-all
     * while the button stays disabled.
     */
    private void refreshTotalPrice() {
        mTotalPrice = new BigDecimal("0.00");
        carNum = 0;
        boolean isCanClick = false;
        int chooseNum = 0, count = 0;
        // Despite its name, this flag means the first selected row has not yet been seen; type
        // takes that row's period.
        boolean isSelectAll = true;
        int type = -1;
        for (int i = 0; i < mVehicleEntityList.size(); i++) {
            boolean isSelected = mVehicleEntityList.get(i).isSelected();
            count += mVehicleEntityList.get(i).getGoodNumber();
            if (isSelected) {
                int num = mVehicleEntityList.get(i).getGoodNumber();
                mTotalPrice = mTotalPrice.add(mVehicleEntityList.get(i).getPrice().multiply(new BigDecimal(num))).setScale(2);
                chooseNum += mVehicleEntityList.get(i).getGoodNumber();
                if (isSelectAll) {
                    type = mVehicleEntityList.get(i).getGoodNumber();
                    isSelectAll = false;
                } else if (type != -1) {
                    if (num != type) {
                        type = -1;
                    }
                }
                carNum++;
            }
        }
        setCheckBox(type);
        if (chooseNum == count) {
            mCbSelectAll.setChecked(true);
        } else {
            mCbSelectAll.setChecked(false);
        }
        // The button is enabled only when at least one row is selected, since every selected row
        // adds a period of at least 1 here.
        if (chooseNum != 0) {
            isCanClick = true;
        }
        checkPayStatus(isCanClick);
        setCountAndPrice(mTotalPrice.toString(), carNum + "台");
    }

    /**
     * Checks the box matching a common period of 1, 2 or 3 and clears the others; any other value,
     * including -1, clears all three.
     */
    private void setCheckBox(int type) {
        switch (type) {
            case 1:
                cb1.setChecked(true);
                cb2.setChecked(false);
                cb3.setChecked(false);
                break;
            case 2:
                cb1.setChecked(false);
                cb2.setChecked(true);
                cb3.setChecked(false);
                break;
            case 3:
                cb1.setChecked(false);
                cb2.setChecked(false);
                cb3.setChecked(true);
                break;
            default:
                cb1.setChecked(false);
                cb2.setChecked(false);
                cb3.setChecked(false);
                break;
        }
    }

    /**
     * Takes the price first and the count second, the reverse of the label order in the field
     * list.
     */
    private void setCountAndPrice(String totalPrice, String vehicleNumber) {
        mTvTotalTotalPrice.setContent(totalPrice);
        mTvTotalVehicleNumber.setContent(vehicleNumber);
    }

    private void setViewLiveData() {
        mRenewalVehicleListViewModel.getRenewalVehicleResponseMutableLiveData().observe(this, new Observer<RenewalVehicleResponse>() {
            @Override
            public void onChanged(RenewalVehicleResponse renewalVehicleResponse) {
                LoadingManager.getInstance().dismiss();
                mRefreshLayout.setRefreshing(false);
                // A failed or empty reply disables paying and redraws the lists that
                // getRenewalVehicleList already cleared, so the screen shows no rows.
                if (renewalVehicleResponse == null || renewalVehicleResponse.getCode() != 200 || renewalVehicleResponse.getData() == null || renewalVehicleResponse.getData().isEmpty()) {
                    checkPayStatus(false);
                    mRenewalVehicleAdapter.notifyDataSetChanged();
                } else {
                    checkPayStatus(true);
                    // Replaces the raw list with the reply's list; initData then appends to the
                    // cleared entity list and selects everything.
                    mRenewalVehicleList = renewalVehicleResponse.getData();
                    initData(renewalVehicleResponse.getData());
                }
            }
        });
        mRenewalVehicleListViewModel.getAllRenewResponseLiveData().observe(this, allRenewalVehicleResponse -> {
            LoadingManager.getInstance().dismiss();
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            // An empty or missing page stops paging, since the next-page request below runs only
            // on a non-empty page.
            if (allRenewalVehicleResponse == null || allRenewalVehicleResponse.getData() == null || allRenewalVehicleResponse.getData().getRecords() == null || allRenewalVehicleResponse.getData().getRecords().isEmpty()) {
                checkPayStatus(false);
                mRenewalVehicleAdapter.notifyDataSetChanged();
            } else {
                List<RenewalVehicleResponse.DataBean> list = new ArrayList<>();
                for (AllRenewalVehicleResponse.DataBean.RecordsBean resp : allRenewalVehicleResponse.getData().getRecords()) {
                    RenewalVehicleResponse.DataBean bean = new RenewalVehicleResponse.DataBean();
                    BeanUtil.copyByName(resp, bean);
                    // Each page is appended to the running raw list, while initData receives only
                    // this page's beans so earlier pages are not added twice.
                    mRenewalVehicleList.add(bean);
                    list.add(bean);
                }
                initData(list);
                mRenewalVehicleAdapter.setNewInstance(mVehicleEntityList);
                mRenewalVehicleAdapter.notifyDataSetChanged();
                if (!mVehicleEntityList.isEmpty()) {
                    checkPayStatus(true);
                }
                // Keeps requesting until the collected count reaches the server total. With a
                // total of 250 and page size 100: 100 < 250 gives page 2, 200 < 250 gives page 3,
                // and 250 stops.
                if (mRenewalVehicleList.size() < allRenewalVehicleResponse.getData().getTotal().intValue()) {
                    pageNo++;
                    mRenewalVehicleListViewModel.queryAllRenewVehicleList(licensePlate, pageNo, pageSize);
                }
            }
        });
        mRenewalVehicleListViewModel.getOrderInfo().observe(this, new Observer<BookResponse>() {
            @Override
            public void onChanged(BookResponse response) {
                // On success it turns the server's pay methods into dialog entries. The listener
                // captures this order's outTradeNo, so the chosen type is requested for the order
                // just created.
                if (response.getCode() == 200) {
                    String outTradeNo = response.getData().getOutTradeNo();
                    List<BookResponse.DataBean.PayMethodListBean> payMethodList = response.getData().getPayMethodList();
                    mPayMethodBeanList = new ArrayList<>();
                    for (BookResponse.DataBean.PayMethodListBean payMethodListBean : payMethodList) {
                        PayMethodBean payMethodBean = new PayMethodBean();
                        payMethodBean.setPayCode(payMethodListBean.getPayCode());
                        payMethodBean.setPayTypeName(payMethodListBean.getPayTypeName());
                        mPayMethodBeanList.add(payMethodBean);
                    }
                    DialogUtil.getInstance().showPayTypeDialog(RenewalVehicleListActivity.this, mPayMethodBeanList);
                    DialogUtil.getInstance().setOnPayListener(new OnPayListener() {
                        @Override
                        public void goPay(int payType) {
                            mPayType = payType;
                            mRenewalVehicleListViewModel.queryPayData(outTradeNo, payType);
                        }
                    });
                } else {
                    // Any code other than 200 shows "订单创建失败" and no dialog opens.
                    ToastUtils.showByBackAtWhere(RenewalVehicleListActivity.this, "订单创建失败");
                }
            }
        });
        mRenewalVehicleListViewModel.getPayDataResponseMutableLiveData().observe(this, new Observer<PayDataResponse>() {
            @Override
            public void onChanged(PayDataResponse payDataResponse) {
                // With no data the pay-type dialog stays open and mOutTradeNo keeps its previous
                // value.
                if (payDataResponse.getData() == null) {
                    return;
                }
                mOutTradeNo = payDataResponse.getData().getOutTradeNo();
                //支付宝
                if (1 == mPayType) {
                    aliPay(payDataResponse.getData().getSubUrl());
                }
                //微信
                if (2 == mPayType) {
                    goWeChatPay(payDataResponse);
                }
                // The dialog is dismissed for every pay type, including types other than 1 and 2
                // that start no payment.
                DialogUtil.getInstance().dismiss();
            }
        });
    }

    /**
     * The result comes back asynchronously through onAliListener.
     */
    private void aliPay(String orderInfo) {
        mPayUtil.sendAliPay(orderInfo, this);
    }

    /**
     * initWxApi runs first because the install and support checks and the request go through the
     * API it sets up. The subUrl from the pay data is sent as the request, and the result arrives
     * in onWxRespListener.
     */
    private void goWeChatPay(PayDataResponse payDataResponse) {
        String url = payDataResponse.getData().getSubUrl();

        mPayUtil.initWxApi();
        if (mPayUtil.isWXAppInstalled()) {
            if (mPayUtil.isPaySupportedByWx()) {
                mPayUtil.sendWxRequest(url);
            } else {
                ToastUtils.showByBackAtWhere(this, "当前版本不支持微信支付");
            }
        } else {
            ToastUtils.showByBackAtWhere(this, "您没有安装微信");
        }
    }

    /**
     * Appends one entity per bean, selected and with period 1, then runs
     * checkAllSelectedStatus(true) over the whole list. On later pages this totals every page
     * loaded so far.
     */
    private void initData(List<RenewalVehicleResponse.DataBean> list) {
        for (RenewalVehicleResponse.DataBean dataBean : list) {
            VehicleEntity vehicleEntity = new VehicleEntity();
            vehicleEntity.setImei(dataBean.getImei());
            vehicleEntity.setLicensePlate(dataBean.getLicensePlate());
            vehicleEntity.setSaleExpireDate(dataBean.getSaleExpiration());
            vehicleEntity.setSelected(true);
            vehicleEntity.setGoodNumber(1);
            vehicleEntity.setPrice(dataBean.getRenewPrice());
            mVehicleEntityList.add(vehicleEntity);
        }
        checkAllSelectedStatus(true);
        if (mRenewalVehicleAdapter != null) {
            // Points the adapter back at the full list, which also undoes any earlier search
            // filter.
            mRenewalVehicleAdapter.setNewInstance(mVehicleEntityList);
            mRenewalVehicleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_renewal_vehicle_list;
    }

    private void setViewClickEvent() {
        mSimpleToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Books every selected row as one goods line with quantity 1 and its period as
        // renewalPeriod. Two selected rows give two lines. renewNum and totalAmount come from the
        // last totals computation rather than being recomputed here.
        setOnClickAndClickFilter(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookRequest bookRequest = new BookRequest();
                mGoodsDetailsBeanList = new ArrayList<>();
                for (VehicleEntity vehicleEntity : mVehicleEntityList) {
                    if (vehicleEntity.isSelected()) {
                        BookRequest.GoodsDetailsBean goodsDetailsBean = new BookRequest.GoodsDetailsBean();
                        goodsDetailsBean.setPrice(vehicleEntity.getPrice());
                        goodsDetailsBean.setGoodsId(vehicleEntity.getImei());
                        goodsDetailsBean.setGoodsName(vehicleEntity.getLicensePlate());
                        goodsDetailsBean.setRenewalPeriod(vehicleEntity.getGoodNumber());
                        goodsDetailsBean.setQuantity(1);
                        int num = vehicleEntity.getGoodNumber();
                        mGoodsDetailsBeanList.add(goodsDetailsBean);
                    }
                }
                bookRequest.setGoodsDetails(mGoodsDetailsBeanList);
                BookRequest.OrderInfoReqBean orderInfoReqBean = new BookRequest.OrderInfoReqBean();
                orderInfoReqBean.setRenewNum(carNum);
                orderInfoReqBean.setTotalAmount(mTotalPrice);
                orderInfoReqBean.setSubject("途狐管车设备续费");
                bookRequest.setOrderInfoReq(orderInfoReqBean);
                mRenewalVehicleListViewModel.book(bookRequest);
            }
        }, mBtnPay);

        mCbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so isChecked gives the new state to apply
                // to all rows.
                checkAllSelectedStatus(mCbSelectAll.isChecked());
            }
        });
    }

    /**
     * ERR_OK opens PaySuccessActivity with the trade number and finishes this screen. User cancel
     * and every other code only show a toast, which uses the application context so it does not
     * depend on this activity.
     */
    @Override
    public void onWxRespListener(BaseResp baseResp) {
        LogUtils.d("wechatPay", "" + baseResp.errCode);
        int code = baseResp.errCode;
        LogUtils.d("wechatPayCode", "" + code);
        String result;
        switch (code) {
            case BaseResp.ErrCode.ERR_OK:
                DialogUtil.getInstance().dismiss();
                Intent intent = new Intent();
                intent.putExtra("tradeNo", mOutTradeNo);
                intent.setClass(RenewalVehicleListActivity.this, PaySuccessActivity.class);
                startActivity(intent);
                finish();
                result = "微信支付成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "支付取消";
                break;
            default:
                result = "支付失败";
                break;
        }
        ToastUtils.showByBackAtWhere(getApplicationContext(), result);
    }

    /**
     * Any status other than the success and "6001" values falls through to the failure toast. Only
     * success opens PaySuccessActivity and finishes this screen.
     */
    @Override
    public void onAliListener(AliPayResult payResult) {
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            DialogUtil.getInstance().dismiss();
            Intent intent = new Intent();
            intent.putExtra("tradeNo", mOutTradeNo);
            intent.setClass(RenewalVehicleListActivity.this, PaySuccessActivity.class);
            startActivity(intent);
            finish();
        } else if (TextUtils.equals(resultStatus, "6001")) {
            ToastUtils.showByBackAtWhere(getApplicationContext(), "支付取消");
        } else {
            // 其他值就可以判断为支付失败
            ToastUtils.showByBackAtWhere(getApplicationContext(), "支付失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases PayUtil after the activity is gone, to match its registration in onCreate.
        mPayUtil.free();
    }
}
