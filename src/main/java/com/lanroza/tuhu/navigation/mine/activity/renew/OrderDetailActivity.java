/*
 * Shows one renewal order's details and drives its payment through Alipay or WeChat Pay. The trade
 * number from the launching Intent feeds the detail query. The detail observer fills the vehicle
 * list, totals and pay bar, and keeps the order state, the outer trade number and, for state 1,
 * the payment method. Paying runs in stages: goPay asks the view model for payable data, the
 * wait-pay observer either shows a method dialog (status 0) or pays at once (status 1), and the
 * pay-data observer launches the SDK chosen by mPayType. PayUtil reports results through the
 * OnRespListener callbacks, which reload the detail on success.
 */
package com.lanroza.tuhu.navigation.mine.activity.renew;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.lanroza.lib_base.adapter.SpaceItemDecoration;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.PayMethodBean;
import com.lanroza.lib_base.interfaceIml.OnPayListener;
import com.lanroza.lib_base.pay.AliPayResult;
import com.lanroza.lib_base.pay.PayUtil;
import com.lanroza.lib_base.utils.LogUtils;
import com.lanroza.lib_base.utils.SpannableStringUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.utils.DialogUtil;
import com.lanroza.tuhu.http.response.PayDataResponse;
import com.lanroza.tuhu.http.response.PayOrderDetailResponse;
import com.lanroza.tuhu.http.response.WaitPayResponse;
import com.lanroza.tuhu.navigation.mine.adapter.OrderDetailAdapter;
import com.lanroza.tuhu.navigation.mine.viewmodel.OrderDetailViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OrderDetailActivity extends BaseFragmentActivity implements PayUtil.OnRespListener {

    private CommonToolbar mSimpleToolbar;
    private RecyclerView mRecycleOrderDetail;
    private RelativeLayout mRelativePay;
    private TextView mTvTotalVehicleNumber;
    private TextView mTvTotalPrice;
    private Button mBtnPay;

    private OrderDetailAdapter mOrderDetailAdapter;
    private List<PayOrderDetailResponse.DataBean.GoodsDetailsBean> mGoodsDetailsBeanList;
    /**
     * Trade number from the launching Intent, used for the first detail query and by goPay to
     * start payment.
     */
    private String mTradeNo;
    private Integer mState;
    /**
     * Payment method code, where 1 selects Alipay and 2 WeChat Pay; it is set from the detail only
     * when the order state is 1, or from the dialog choice just before the pay-data query.
     */
    private Integer mPayType;
    /**
     * Outer trade number from the latest detail; both payment callbacks re-query the detail with
     * this value rather than mTradeNo.
     */
    private String mOutTradeNo;
    private OrderDetailViewModel mOrderDetailViewModel;
    private List<PayMethodBean> mPayMethodBeanList;
    private PayUtil mPayUtil;

    @Override
    protected void initViewId() {
        // getStringExtra yields null when the extra is absent, which leaves mTradeNo null for the
        // detail query and for goPay.
        Intent intent = getIntent();
        if (intent != null){
            mTradeNo = intent.getStringExtra("tradeNo");
        }
        initView();
        initRecyclerView();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // PayUtil is a shared instance; registering this activity routes Alipay and WeChat results
        // to onAliListener and onWxRespListener, and onDestroy later calls free on it.
        mPayUtil = PayUtil.getInstance(this).setOnRespListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleOrderDetail.setLayoutManager(layoutManager);
        mRecycleOrderDetail.addItemDecoration(new SpaceItemDecoration(10, 0));
        // mGoodsDetailsBeanList is only assigned in the detail observer, so the adapter may start
        // with a null list; the observer later swaps in the real list through setNewInstance.
        mOrderDetailAdapter = new OrderDetailAdapter(R.layout.item_renewal_vehicle, mGoodsDetailsBeanList);
        mRecycleOrderDetail.setAdapter(mOrderDetailAdapter);
        mOrderDetailAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initViewModel() {
        // The query is issued before observeUI registers observers, which works because LiveData
        // delivers its latest value to an observer when it starts observing.
        mOrderDetailViewModel = getViewModel(OrderDetailViewModel.class, this);
        // 查详情
        mOrderDetailViewModel.queryPayOrderDetailData(mTradeNo);
        observeUI();
    }

    private void observeUI() {
        mOrderDetailViewModel.getOrderDetailResponseLiveData().observe(this, new Observer<PayOrderDetailResponse>() {
            @Override
            public void onChanged(PayOrderDetailResponse response) {

                if (response != null && response.getData() != null) {
                    PayOrderDetailResponse.DataBean data = response.getData();
                    mGoodsDetailsBeanList = data.getGoodsDetails();
                    String totalAmount = data.getTotalAmount();
                    int renewNum = data.getRenewNum();
                    // The method is stored only for state 1, where initPayData pays at once with
                    // it instead of showing the method dialog.
                    if (data.getOrderState() == 1) {
                        mPayType = data.getPaymentMethod();
                    }
                    // 外层订单号
                    mOutTradeNo = data.getOutTradeNo();
                    // mState drives the pay-bar rule below: with a non-empty list the bar is
                    // hidden for any state other than 0 or 1 (state 2 gives GONE, state 0 gives
                    // VISIBLE), and an empty or null list always shows it.
                    mState = data.getOrderState();
                    mGoodsDetailsBeanList = response.getData().getGoodsDetails();
                    mOrderDetailAdapter.setNewInstance(mGoodsDetailsBeanList);
                    mOrderDetailAdapter.notifyDataSetChanged();
                    // 修改字体颜色
                    setTextFontColor(totalAmount, String.valueOf(renewNum));

                    // 设置是否可以进行支付
                    mRelativePay.setVisibility(mGoodsDetailsBeanList != null && !mGoodsDetailsBeanList.isEmpty() &&
                            mState != 0 && mState != 1 ? View.GONE : View.VISIBLE);

                }

            }
        });
        // 去支付
        mOrderDetailViewModel.getWaitPayResponseMutableLiveData().observe(this, new Observer<WaitPayResponse>() {
            @Override
            public void onChanged(WaitPayResponse response) {
                // Only a code of 200 with non-null data goes on; any other response is dropped
                // without a message.
                if (response != null && response.getCode() == 200) {
                    // 获取实体
                    if (response.getData() != null) {
                        // 获取支付信息
                        List<WaitPayResponse.DataBean.PayMethodListBean> payMethodList = response.getData().getPayMethodList();
                        if (payMethodList != null && !payMethodList.isEmpty()){
                            initPayData(response, payMethodList);
                        } else {
                            ToastUtils.show(OrderDetailActivity.this, "暂无可用支付方式");
                        }
                    }
                }
            }

        });
        // 拿到支付信息后去调后台的接口，取回支付相关的数据
        mOrderDetailViewModel.getPayDataResponseMutableLiveData().observe(this, new Observer<PayDataResponse>() {
            @Override
            public void onChanged(PayDataResponse response) {
                // mPayType holds the method chosen in the dialog's goPay callback just before
                // queryPayData, so the launched SDK matches the user's pick; a value other than 1
                // or 2 launches nothing.
                if (response != null && response.getCode() == 200) {
                    // 获取实体
                    if (response.getData() != null) {
                        // 拿到支付数据后按支付方式进行支付
                        if (1 == mPayType) {
                            // 支付宝支付
                            aliPay(response.getData().getSubUrl());
                        }
                        if (2 == mPayType) {
                            // 微信支付
                            goWeChatPay(response.getData().getSubUrl());
                        }
                    }
                }
            }
        });
    }

    // 吊起支付接口
    private void initPayData(WaitPayResponse response, List<WaitPayResponse.DataBean.PayMethodListBean> payMethodList) {
        // Each server method is copied, in server order, into a PayMethodBean with its pay code
        // and display name for the dialog.
        mPayMethodBeanList = new ArrayList<>();

        for (WaitPayResponse.DataBean.PayMethodListBean payMethodListBean : payMethodList) {
            PayMethodBean payMethodBean = new PayMethodBean();
            payMethodBean.setPayCode(payMethodListBean.getPayCode());
            payMethodBean.setPayTypeName(payMethodListBean.getPayTypeName());
            mPayMethodBeanList.add(payMethodBean);
        }

        // 订单状态
        int orderStatus = response.getData().getOrderStatus();
        // 外层订单号
        String outTradeNo = response.getData().getOutTradeNo();
        final String subUrl = response.getData().getSubUrl();
        // Status 0 means unpaid: the user picks a method, and that choice triggers the pay-data
        // query with the outer trade number from this response; the pay-data observer then
        // launches the payment.
        if (orderStatus == 0) {
            // 未支付状态
            DialogUtil.getInstance().showPayTypeDialog(this, mPayMethodBeanList);
            DialogUtil.getInstance().setOnPayListener(new OnPayListener() {
                @Override
                public void goPay(int payType) {
                    mPayType = payType;
                    // 按所选支付方式查询支付数据
                    mOrderDetailViewModel.queryPayData(outTradeNo, payType);
                }
            });
        }
        // Status 1 reuses the subUrl already in this response and the method stored from the
        // detail, so no dialog or second query happens; an empty subUrl, or an mPayType that is
        // null or not 1 or 2, does nothing.
        if (orderStatus == 1) {
            if (!TextUtils.isEmpty(subUrl)) {
                if (mPayType != null && mPayType == 1) {
                    // 支付宝支付
                    aliPay(subUrl);
                }
                if (mPayType != null && mPayType == 2) {
                    // 微信支付
                    goWeChatPay(subUrl);
                }
            }
        }
    }

    private void aliPay(String subUrl) {
        // The outcome arrives later through onAliListener.
        mPayUtil.sendAliPay(subUrl,this);
    }

    // 吊起微信支付接口并传入参数
    private void goWeChatPay(String subUrl) {

        // 将该app注册到微信
        mPayUtil.initWxApi();
        // 检测是否安装微信客户端
        if (mPayUtil.isWXAppInstalled()) {
            // Support is checked only after the installed check passes, so each failure gets its
            // own toast; a sent request reports back through onWxRespListener.
            if (mPayUtil.isPaySupportedByWx()){
                mPayUtil.sendWxRequest(subUrl);
            } else {
                ToastUtils.show(this, "当前版本不支持微信支付");
            }
        } else {
            ToastUtils.show(this, "您没有安装微信");
        }
    }


    private void setTextFontColor(String totalAmount, String renewNum) {
        // Labels are gray and values orange: for renewNum "3" the first view reads "总续费车: " in
        // gray followed by "3" in orange, and the price view works the same way.
        int colorGray = ContextCompat.getColor(Objects.requireNonNull(this), R.color.c_333333);
        int colorOrange = ContextCompat.getColor(Objects.requireNonNull(this), R.color.c_fe8f39);
        // 设置文字颜色
        String vehicleTitle = "总续费车: ";
        CharSequence vehicleSpannable = SpannableStringUtils.getBuilder(vehicleTitle)
                .setForegroundColor(colorGray).append(renewNum).setForegroundColor(colorOrange).create();
        mTvTotalVehicleNumber.setText(vehicleSpannable);
        String totalPriceTitle = "总金额: ";
        CharSequence priceSpannable = SpannableStringUtils.getBuilder(totalPriceTitle)
                .setForegroundColor(colorGray).append(totalAmount).setForegroundColor(colorOrange).create();

        mTvTotalPrice.setText(priceSpannable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activate_order_detail;
    }





    private void initView() {
        mSimpleToolbar = (CommonToolbar) findViewById(R.id.simpleToolbar);
        mRecycleOrderDetail = (RecyclerView) findViewById(R.id.recycle_order_detail);
        mRelativePay = (RelativeLayout) findViewById(R.id.relativePay);
        mTvTotalVehicleNumber = (TextView) findViewById(R.id.tv_total_vehicle_number);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mBtnPay = (Button) findViewById(R.id.btn_pay);

        initQMUITopBarLayout(mSimpleToolbar, "订单详情");
    }

    public void goPay(View view) {
        // Starts payment with the original trade number; the reply arrives at the wait-pay
        // observer.
        mOrderDetailViewModel.getPayData(mTradeNo);
    }

    @Override
    public void onWxRespListener(BaseResp resp) {
        LogUtils.d("wechatPay", "" + resp.errCode);
        String resultMessage = "支付失败";
        // Only ERR_OK counts as success, which closes the dialog and reloads the detail so the
        // state and pay bar update; any other code, including a user cancel, shows the failure
        // toast.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            DialogUtil.getInstance().dismiss();
            // 根据情况刷新界面
            mOrderDetailViewModel.queryPayOrderDetailData(mOutTradeNo);
            resultMessage = "微信支付成功";
        }
        ToastUtils.show(getApplicationContext(), resultMessage);
    }

    /**
     * Result status "9000" is treated as success, which closes the dialog and reloads the detail
     * with no toast; any other status also closes the dialog but reports failure.
     */
    @Override
    public void onAliListener(AliPayResult aliPayResult) {
        // 支付成功
        if (TextUtils.equals(aliPayResult.getResultStatus(), "9000")) {
            DialogUtil.getInstance().dismiss();
            // 根据情况刷新界面
            mOrderDetailViewModel.queryPayOrderDetailData(mOutTradeNo);
            return;
        }
        DialogUtil.getInstance().dismiss();
        ToastUtils.show(getApplicationContext(), "支付失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls free on the shared PayUtil when the activity is destroyed, pairing with the
        // listener setup in onCreate.
        mPayUtil.free();
    }
}
