/*
 * Shows the user's value-added service orders as a paged list, filtered by one tab row for order
 * type and one for order state, and lets a pending order be paid from its row. Filter changes,
 * swipes, resumes and failed or cancelled payments all call refresh, which requests page 1;
 * scrolling calls loadMore for the next page. A single observer merges each returned page into
 * orderList and hands that list to the adapter. Paying a row first queries the order's pay data;
 * the response either opens a pay-method dialog that then requests prepayment, or goes straight to
 * Alipay or WeChat, and the payment callbacks open the success screen or reload the list.
 */
package com.lanroza.tuhu.navigation.mine.activity

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.bean.PayMethodBean
import com.lanroza.lib_base.entity.TabEntity
import com.lanroza.lib_base.interfaceIml.OnPayListener
import com.lanroza.lib_base.loadsir.LoadStatus
import com.lanroza.lib_base.pay.AliPayResult
import com.lanroza.lib_base.pay.PayUtil
import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.common.utils.DialogUtil
import com.lanroza.tuhu.http.response.AddValueOrderResponse
import com.lanroza.tuhu.navigation.mine.activity.renew.OrderPaySuccessActivity
import com.lanroza.tuhu.navigation.mine.adapter.AddValueOrderAdapter
import com.lanroza.tuhu.navigation.mine.viewmodel.AddValueOrderHistoryViewModel
import com.lanroza.tuhu.navigation.mine.viewmodel.PayViewModel

/**
 * 增值服务  历史订单  AddValueOrderHistoryActivity
 * 订单列表页
 * 订单类型：短信通知，数据存储
 * 订单状态：待支付，支付成功，支付失败
 */
class AddValueOrderHistoryActivity : BaseFragmentActivity(), PayUtil.OnRespListener {
    private lateinit var addValueOrderViewModel: AddValueOrderHistoryViewModel
    private lateinit var mTlTitleType: CommonTabLayout
    private lateinit var mTlTitleState: CommonTabLayout
    private lateinit var mRecycleOrder: RecyclerView
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var mEmptyView: View
    private lateinit var mErrorView: View
    private lateinit var mTopBar: CommonToolbar
    /**
     * This is a tab index, not the service type sent to the server; loadPage maps index 0 to 1 and
     * index 1 to 3.
     */
    private var selectType: Int = 0  //订单类型，0=短信通知；1=数据存储
    /**
     * Passed unchanged as the status filter, so the state tabs must stay in the same order as
     * these codes.
     */
    private var selectState: Int = 0   //订单状况 ，   0=待支付；1=支付成功；2=支付失败
    /**
     * Set from the tapped row, from the dialog choice, or from a single-entry method list. In the
     * prepay observer 1 means Alipay and 2 means WeChat; in the non-pending branch 1 means Alipay
     * and any other value means WeChat.
     */
    var payType = 0
    lateinit var payViewModel: PayViewModel //支付  ViewModel
    /**
     * On page 1 this reference is replaced, not cleared, so the adapter gets a new list instance;
     * later pages are appended to the same instance.
     */
    private var orderList: MutableList<AddValueOrderResponse.DataBean.PageInfosBean.RecordsBean> =
        ArrayList()//订单列表
    private var addValueOrderAdapter = AddValueOrderAdapter() //Adapter
    /**
     * Created while the activity is constructed, with this activity as the listener for both
     * payment callbacks; onDestroy calls free on it.
     */
    private val mPayUtil: PayUtil = PayUtil.getInstance(this)
            .setOnRespListener(this)  //支付工具
    /**
     * refresh resets this to 1 and loadMore increments it before sending, so it counts pages
     * requested, not pages received.
     */
    private var pageNo: Int = 1 //第几页
    /**
     * Tells the observer whether a refresh is in progress, so it can drop late non-first pages.
     */
    private var status = LoadStatus.LOAD_REFRESH //加载状态,初始化为加载第一页
    /**
     * Also passed as "orderNo" to the success screen by both payment callbacks, so it has to hold
     * the paid order before a callback arrives.
     */
    var outTradeNo = ""  //支付需要的订单ID
    var subject = "" //支付需要的订单名称

    /**
     * Assigns mSwipeRefreshLayout and mEmptyView, which the list observer uses when it handles
     * results.
     */
    override fun initViewId() {
        mTopBar = findViewById(R.id.topBar)
        initQMUITopBarLayout(mTopBar,"历史订单")
        initTabLayoutType()
        initTabLayoutState()
        initRecyclerView()
    }

    override fun initViewModel() {
        payViewModel = getViewModel(PayViewModel::class.java, this) //支付相关
        addValueOrderViewModel =
            getViewModel(AddValueOrderHistoryViewModel::class.java, this) //订单查询相关
        observe()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_value_order_history
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 every time the screen resumes, so order states are current after
        // returning from another screen; this also makes the first request.
        refresh()
    }

    /**
     * 观察
     */
    fun observe() {
        // A page-1 result replaces the list and stops the swipe spinner. A later page is appended,
        // and an empty later page turns off load-more and sets the empty view.
        addValueOrderViewModel.historyOrderMutableLiveData.observe(this) {  //观察接口结果
            var nextList = it?.data?.pageInfos?.records
            // A later page that arrives after a refresh was started belongs to the previous query.
            if (it.data.pageInfos.current?.toInt() != 1 && status == LoadStatus.LOAD_REFRESH) {
                return@observe
            }
            // Example: refresh sends page 1, the response has current 1, and the list is replaced;
            // loadMore sends page 2 with ten records, which are appended; page 3 with zero records
            // disables load-more.
            if (it.data.pageInfos.current?.toInt() == 1) {
                mSwipeRefreshLayout.isRefreshing = false
                if (nextList != null) {
                    orderList = nextList
                }
            }
            else {
                // This parses as (size ?: 0) > 0, so a null record list counts as empty and takes
                // the else branch.
                if (nextList?.size ?: 0 > 0) {
                    addValueOrderAdapter.loadMoreModule.isEnableLoadMore = true
                    orderList?.addAll(nextList!!)
                }
                else {
                    addValueOrderAdapter.loadMoreModule.isEnableLoadMore = false
                    addValueOrderAdapter.setEmptyView(mEmptyView)
                }
            }
            addValueOrderAdapter.setNewInstance(orderList)  //更新Adapter
        }
        // Receives the result of queryPayData. Status 0 shows a dialog built from the returned
        // methods; any other status pays at once with the returned subUrl.
        payViewModel.mWaitPayResponseMutableLiveData.observe(this) {  //观察接口结果
            outTradeNo = it.data.outTradeNo
            if (it.data.orderStatus == 0) { //待支付
                val payMethodList: MutableList<PayMethodBean> = ArrayList()
                for (payMethod in it.data.payMethodList!!) {
                    val methodBean = PayMethodBean()
                    methodBean.payCode = payMethod.payCode
                    methodBean.payTypeName = payMethod.payTypeName
                    payMethodList.add(methodBean)
                }
                DialogUtil.getInstance().showPayTypeDialog(this, payMethodList)
                // The listener captures this response, so the chosen method prepays the order that
                // opened the dialog.
                DialogUtil.getInstance().setOnPayListener(object : OnPayListener {
                    override fun goPay(type: Int) {
                        payType = type
                        outTradeNo = it.data.outTradeNo
                        payViewModel.prePay(
                            subject, //商品名称
                            outTradeNo,
                            payType  //类型
                        )
                    }
                })
            }
            else {
                val subUrl = it.data.subUrl
                // With exactly one method, its payCode replaces the payType taken from the row;
                // toInt throws NumberFormatException if payCode is not numeric.
                if(it.data.payMethodList.size==1){
                    payType = it.data.payMethodList[0].payCode.toInt()
                }
                when (payType) {  //类型
                    1 -> {
                        aliPay(subUrl)
                    }
                    else -> {
                        goWeChatPay(subUrl)
                    }
                }
            }
        }
        // Only a response with code 200 and non-null data starts a payment; a payType other than 1
        // or 2 starts nothing.
        payViewModel.mPayDataResponseMutableLiveData.observe(this) {  //观察接口结果
            if (it != null && it?.code == 200 && it.data != null) {
                when (payType) {  //类型
                    1 -> {
                        aliPay(it.data.subUrl)
                    }
                    2 -> {
                        goWeChatPay(it.data.subUrl)
                    }
                }
            }
        }
    }

    /**
     * 订单类型
     */
    private fun initTabLayoutType() {
        mTlTitleType = findViewById(R.id.tl_title_type)
        val tabEntities =
            arrayListOf<CustomTabEntity>(
                TabEntity(
                    "短信通知",
                    0,
                    0
                ),
                TabEntity("数据存储", 0, 0)
            )
        mTlTitleType.setTabData(tabEntities)
        // Starts on the first tab, which matches the initial selectType of 0.
        mTlTitleType.currentTab = 0
        mTlTitleType.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                selectType = position
                refresh()//刷新
            }

            // Reselecting the current tab does not reload.
            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * 订单状态
     */
    private fun initTabLayoutState() {
        mTlTitleState = findViewById(R.id.tl_title_state)
        val tabEntities =
            arrayListOf<CustomTabEntity>(
                TabEntity("待支付", 0, 0),
                TabEntity("支付成功", 0, 0)
                , TabEntity("支付失败", 0, 0)
            )
        mTlTitleState.setTabData(tabEntities)
        // Starts on the first tab, which matches the initial selectState of 0.
        mTlTitleState.currentTab = 0
        mTlTitleState.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                selectState = position
                refresh()//刷新
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * 初始化
     */
    private fun initRecyclerView() {
        // Inflated without a parent; the observer sets it as the adapter's empty view after an
        // empty later page.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_empty, null)
        (mEmptyView.findViewById(R.id.tv_content) as TextView).text = "暂无相关订单"
        mErrorView = LayoutInflater.from(this).inflate(R.layout.layout_load_sir_error, null)
        mRecycleOrder = findViewById(R.id.rv_order)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        mRecycleOrder.layoutManager = layoutManager
        addValueOrderAdapter.loadMoreModule.isAutoLoadMore = true
        // With auto load-more on, loadMore can fire even when page 1 does not fill the screen.
        addValueOrderAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        addValueOrderAdapter.loadMoreModule.setOnLoadMoreListener { loadMore() } //加载更多
        mRecycleOrder.adapter = addValueOrderAdapter
        mSwipeRefreshLayout = findViewById(R.id.swipeRefresh)
        mSwipeRefreshLayout.setOnRefreshListener {
            refresh()
        }
        addValueOrderAdapter.setOnBtnPayListener(object : AddValueOrderAdapter.OnBtnPayListener {
            override fun goPay(dataBean: AddValueOrderResponse.DataBean.PageInfosBean.RecordsBean) {
                if (dataBean != null) {
                    // A null method becomes 0. If the order is not pending and the response does
                    // not list exactly one method, 0 sends the payment to WeChat.
                    payType = dataBean.paymentMethod ?: 0
                    subject = dataBean.subject ?: ""
                    // subject is saved here because a later prepay call from the dialog reads it.
                    payViewModel.queryPayData(dataBean.outTradeNo)
                }
            }

            override fun onItemClick(dataBean: AddValueOrderResponse.DataBean.PageInfosBean.RecordsBean) {
                if (dataBean != null) {
                    // The detail screen gets the order number under the same "orderNo" key that
                    // the success screen uses.
                    val intent = Intent()
                        .putExtra("orderNo", dataBean.outTradeNo)
                        .setClass(this@AddValueOrderHistoryActivity, AddValueOrderDetailActivity::class.java)
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * 刷新
     */
    private fun refresh() {
        // The request is issued before the list is replaced. When page 1 arrives, the observer
        // replaces orderList with the returned records, or keeps this new empty list if the records
        // are null.
        status = LoadStatus.LOAD_REFRESH
        pageNo = 1
        loadPage(pageNo)
        orderList = ArrayList()
    }

    /**
     * 加载更多
     */
    private fun loadMore() {
        // Tells the observer to accept the non-first page that this call requests.
        status = LoadStatus.LOAD_MORE
        pageNo++
        loadPage(pageNo)
    }

    /**
     * 加载页面
     */
    private fun loadPage(pageNo: Int) {
        // Example: the "数据存储" tab has index 1, so serviceType becomes 3; any unexpected index
        // falls back to 1.
        val serviceType = when (selectType) {  //服务类型，1代表短信通知，3代表数据存储
            0 -> {
                1
            }
            1 -> {
                3
            }
            else -> {
                1
            }
        }
        // Always requests ten records per page, with null as the third argument.
        addValueOrderViewModel.getAllOrderInfoPage(
            selectState,//订单状态：0待支付 1支付成功 2支付失败
            serviceType,//服务类型，1代表短信通知，3代表数据存储
            null,
            pageNo,
            10
        )
    }

    private fun aliPay(orderInfo: String) {
        // The result comes back through onAliListener.
        mPayUtil.sendAliPay(orderInfo, this)
    }

    private fun goWeChatPay(subUrl: String) {
        // The API is set up before the checks. The order is installed, then version supported,
        // then send; a failed check only shows a toast.
        mPayUtil.initWxApi()
        if (mPayUtil.isWXAppInstalled()) {  //是否安装微信
            if (mPayUtil.isPaySupportedByWx()) {  //微信当前版本是否支持
                mPayUtil.sendWxRequest(subUrl)
            } else {
                ToastUtils.showByBackAtWhere(this, "当前版本不支持微信支付")
            }
        } else {
            ToastUtils.showByBackAtWhere(this, "您没有安装微信")
        }
    }

    //监听微信的回调
    override fun onWxRespListener(resp: BaseResp) {
        // Dismisses the dialog whatever the outcome, unlike the Alipay callback, which dismisses
        // it only on success.
        DialogUtil.getInstance().dismiss()
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                //支付成功，跳转结果页面
                val intent = Intent()
                    .putExtra("orderNo", outTradeNo)
                    .setClass(this, OrderPaySuccessActivity::class.java)
                startActivity(intent)
                // Finishing removes this list from the back stack, so going back does not show the
                // order as still pending.
                finish()
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                //支付取消
                ToastUtils.showByBackAtWhere(this.applicationContext, "支付取消")
                // Reloads page 1 so the state tabs show the order's current status.
                refresh()
            }
            else -> {
                //支付失败
                ToastUtils.showByBackAtWhere(this.applicationContext, "支付失败")
                refresh()
            }
        }
    }

    override fun onAliListener(data: AliPayResult) {
        // Only an exact match of the status string counts; any other value, including ones not
        // listed here, is treated as failure.
        if (TextUtils.equals(data.resultStatus, "9000")) {
            //判断resultStatus 为“9000”则代表支付成功
            DialogUtil.getInstance().dismiss()
            val intent = Intent()
                .putExtra("orderNo", outTradeNo)
                .setClass(this, OrderPaySuccessActivity::class.java)
            startActivity(intent)
            finish()
        } else if (TextUtils.equals(data.resultStatus, "6001")) {
            //支付取消
            ToastUtils.showByBackAtWhere(this.applicationContext, "支付取消")
            // Same as a WeChat cancel: toast, then reload page 1.
            refresh()
        } else {
            //支付失败
            ToastUtils.showByBackAtWhere(this.applicationContext, "支付失败")
            refresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the pay helper that was created with this activity as its listener.
        mPayUtil.free()
    }
}
