/*
 * Sells add-on services for a device identified by imei. The screen switches between a
 * message-notification fragment and a data-storage fragment. It prices the order request that
 * arrives through AddValueViewModel and runs an order-then-pay flow. The pay button validates
 * `request` and books it through PayViewModel. The book response opens a pay-type dialog, the
 * chosen type triggers prePay, and the prepay response launches either the Ali or the WeChat path
 * through PayUtil. PayUtil's callbacks open the success screen. The shared state that ties these
 * steps together is `request`, `nowFragment`, `mPayType` and `mOutTradeNo`.
 */
package com.lanroza.tuhu.navigation.mine.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.bean.PayMethodBean
import com.lanroza.lib_base.interfaceIml.OnPayListener
import com.lanroza.lib_base.pay.AliPayResult
import com.lanroza.lib_base.pay.PayUtil
import com.lanroza.lib_base.utils.BackgroundUtil
import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.lib_base.utils.UiUtils
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.common.manager.ARouterManager
import com.lanroza.tuhu.common.utils.DialogUtil
import com.lanroza.tuhu.http.request.BookRequest
import com.lanroza.tuhu.navigation.mine.activity.renew.OrderPaySuccessActivity
import com.lanroza.tuhu.navigation.mine.dialog.BasePopupWindow
import com.lanroza.tuhu.navigation.mine.fragment.DataStorageFragment
import com.lanroza.tuhu.navigation.mine.fragment.MsgNotifyFragment
import com.lanroza.tuhu.navigation.mine.viewmodel.AddValueViewModel
import com.lanroza.tuhu.navigation.mine.viewmodel.PayViewModel

import java.math.BigDecimal
import java.math.RoundingMode

class AddValueActivity : BaseFragmentActivity(),PayUtil.OnRespListener {

    internal lateinit var mLayoutPrice:RelativeLayout
    private lateinit var mTvPrice:TextView
    private lateinit var mTvMoreInfo:TextView
    private lateinit var mBtPay:Button

    private lateinit var mLayoutSms:RelativeLayout
    private lateinit var mIvSms:ImageView
    private lateinit var mLayoutStorage:RelativeLayout
    private lateinit var mIvStorage:ImageView
    private lateinit var topBar : CommonToolbar
    /**
     * Holds the fragment last committed by replaceFragment. Pay validation and price calculation
     * compare its simple class name with MsgNotifyFragment to choose their rule.
     */
    private var nowFragment: Fragment? = null
    /**
     * Stays false here, so the bottom tel row is hidden and the tel sections are removed from the
     * intro popup.
     */
    private var showTelLayout = false
    internal lateinit var payViewModel: PayViewModel
    private lateinit var addValueViewModel: AddValueViewModel
    /**
     * Set only by the orderInfoRequestLiveData observer. The pay button reads goodsDetails[0], so
     * it expects that observer to have run and the list to be non-empty.
     */
    internal lateinit var request:BookRequest
    private var popupWindow: BasePopupWindow? = null

    //添加参数imei用来标识是哪台车
    @JvmField
    var imei: String? = null

    //添加参数type，为1时显示数据存储页面
    @JvmField
    var type = 0

    override fun getLayoutId() = R.layout.activity_add_value

    override fun initViewId() {
        initTopBar()
        mLayoutPrice = findViewById(R.id.layout_msg_price)
        mTvPrice = findViewById(R.id.tv_msg_price)
        mTvMoreInfo = findViewById(R.id.tv_more_info)
        mBtPay = findViewById(R.id.bt_msg_pay)

        mLayoutSms = findViewById(R.id.layout_sms)
        mIvSms = findViewById(R.id.iv_sms)
        mLayoutStorage = findViewById(R.id.layout_storage)
        mIvStorage = findViewById(R.id.iv_storage)

        // The storage tab starts grayed. Whichever tab initViewId then selects restyles both tabs.
        mIvStorage.setImageBitmap(photoDim(R.drawable.icon_storage))
        mLayoutStorage.setBackgroundResource(R.drawable.bg_c3c3c3_ffffff)

        mTvMoreInfo.setOnClickListener { popIntroduce() }

        showOrHideTelNotify(showTelLayout)

        clickListener()

        // For example, imei null with type 0 opens the notification tab, while a set imei or type
        // 1 opens the storage tab.
        if (TextUtils.isEmpty(imei) && type != 1){
            selMsgNotifyFragment()
        }else{
            selDataStorageFragment()
        }
    }

    private fun clickListener() {
        mLayoutSms.setOnClickListener { selMsgNotifyFragment() }
        mLayoutStorage.setOnClickListener { selDataStorageFragment() }
        mBtPay.setOnClickListener {
            // The notification tab needs only a category. The storage tab also needs a goodsId,
            // which the toast calls the vehicle.
            if (MsgNotifyFragment::class.simpleName.equals(nowFragment?.javaClass?.simpleName)){
                if (request.goodsDetails[0].goodsCategory.isNullOrBlank()){
                    ToastUtils.show(this, "请选择通知内容")
                    return@setOnClickListener
                }
            }else{
                if (request.goodsDetails[0].goodsCategory.isNullOrBlank()){
                    ToastUtils.show(this, "请选择服务规格")
                    return@setOnClickListener
                }
                if (request.goodsDetails[0].goodsId.isNullOrBlank()){
                    ToastUtils.show(this, "请选择车辆")
                    return@setOnClickListener
                }
            }

            // The result arrives through mBookResponseMutableLiveData in observe.
            payViewModel.book(request)
        }
    }

    private fun selDataStorageFragment() {
        // replaceFragment skips a fragment of the same class, so repeated taps keep the current
        // fragment, though the icons are still restyled.
        replaceFragment(DataStorageFragment())
        mIvSms.setImageBitmap(photoDim(R.drawable.icon_sms))
        mLayoutSms.setBackgroundResource(R.drawable.bg_c3c3c3_ffffff)

        mIvStorage.setImageResource(R.drawable.icon_storage)
        mLayoutStorage.setBackgroundResource(R.drawable.bg_b0fcda_ffffff)
    }

    private fun selMsgNotifyFragment() {
        replaceFragment(MsgNotifyFragment())
        mIvSms.setImageResource(R.drawable.icon_sms)
        mLayoutSms.setBackgroundResource(R.drawable.bg_fde0be_ffffff)

        mIvStorage.setImageBitmap(photoDim(R.drawable.icon_storage))
        mLayoutStorage.setBackgroundResource(R.drawable.bg_c3c3c3_ffffff)
    }

    /***
     * 照片去色（灰度）处理*/
    private fun photoDim(drawableId: Int): Bitmap{

        // Decodes the resource and draws it onto a new ARGB_8888 bitmap of the same size through a
        // zero-saturation colour matrix, which yields a grayscale copy. Each call decodes the
        // resource again.
        val bmSrc = BitmapFactory.decodeResource(resources, drawableId)
        val bmDest = Bitmap.createBitmap(bmSrc.width, bmSrc.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmDest)
        val paint = Paint()
        val cm = ColorMatrix()
        cm.setSaturation(0f)
        paint.colorFilter = ColorMatrixColorFilter(cm)
        canvas.drawBitmap(bmSrc, 0f, 0f, paint)
        return bmDest
    }

    override fun initViewModel() {
        payViewModel = getViewModel(PayViewModel::class.java, this)
        addValueViewModel = getViewModel(AddValueViewModel::class.java, this)
        observe()
    }

    /**
     * Registers the keyboard layout listener and three LiveData observers. It runs from
     * initViewModel.
     */
    fun observe() {
        /**键盘弹出时上移页面，避免遮挡价格栏*/
        val activityRoot: View = window.decorView.findViewById(android.R.id.content)
        activityRoot.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{

            var rect = Rect()
            // Starts at 0, so the first layout pass counts as a height increase and just resets
            // the translation to 0.
            var oldHeight = 0

            override fun onGlobalLayout() {
                // 获取当前窗口底部隐藏状态栏可视区域的坐标区域
                activityRoot.getWindowVisibleDisplayFrame(rect)
                // 获取当前窗口可视部分高度
                val newHeight = rect.height()
                if (newHeight < oldHeight) {// 说明键盘弹出
                    val location = intArrayOf(0, 0)
                    mLayoutPrice.getLocationOnScreen(location)
                    val y = location[1]
                    // This shifts only when the price bar's bottom would sit below the visible area.
                    // For example, a visible height of 1200 and a 100-high bar at y 1500 gives
                    // translationY of -400.
                    if (y + mLayoutPrice.height > newHeight){
                        // Duration 0 moves the page at once. When the keyboard closes, the page
                        // slides back over 100 ms.
                        activityRoot.animate().translationY((newHeight - y - mLayoutPrice.height).toFloat()).setDuration(0).start()
                    }
                } else {
                    if (newHeight > oldHeight) {// 说明键盘关闭
                        activityRoot.animate().translationY(0f).setDuration(100).start()
                    }
                }
                // Saved so the next pass can tell a shrink (keyboard shown) from growth (keyboard
                // hidden).
                oldHeight = newHeight
            }
        })

        addValueViewModel.orderInfoRequestLiveData.observe(this){
            request = it
            if (MsgNotifyFragment::class.simpleName.equals(nowFragment?.javaClass?.simpleName)){
                // Notification pricing is price times quantity times the number of details. For
                // example, 9.90 × 2 × 3 details gives 59.40. A null price counts as 0 and a null
                // quantity as 1.
                it.orderInfoReq.totalAmount = (it.goodsDetails[0].price ?: BigDecimal(0)).multiply(BigDecimal(it.goodsDetails[0].quantity ?: 1)).multiply(BigDecimal(request.goodsDetails.size)).setScale(2, RoundingMode.HALF_UP)
            }else{
                // Storage pricing ignores quantity. For example, price 30 with 2 details gives
                // 60.00, but a null first goodsId gives 0.00.
                it.orderInfoReq.totalAmount = (it.goodsDetails[0].price ?: BigDecimal(0)).multiply(if (it.goodsDetails[0].goodsId == null) BigDecimal(0) else BigDecimal(request.goodsDetails.size)).setScale(2, RoundingMode.HALF_UP)

            }
            // `request` and `it` are the same object here, so the label shows the amount that was
            // just scaled.
            mTvPrice.text = "￥" + request.orderInfoReq.totalAmount
        }

        payViewModel.mBookResponseMutableLiveData.observe(this, Observer{
            // Copies only payCode and payTypeName from each returned method into the dialog's
            // list.
            if (it.code == 200){
                val payMethodList = arrayListOf<PayMethodBean>()
                for (item in it.data.payMethodList){
                    val pay = PayMethodBean()
                    pay.payCode = item.payCode
                    pay.payTypeName = item.payTypeName
                    payMethodList.add(pay)
                }
                DialogUtil.getInstance().showPayTypeDialog(this, payMethodList)
                DialogUtil.getInstance().setOnPayListener(object : OnPayListener {
                    override fun goPay(payType: Int) {
                        // Saves the chosen type and the trade number for the prepay observer and
                        // for the success screen's orderNo extra.
                        mPayType = payType
                        mOutTradeNo = it.data.outTradeNo
                        payViewModel.prePay(request.orderInfoReq.subject, mOutTradeNo, payType)
                        DialogUtil.getInstance().dismiss()
                    }
                })
            }else{
                ToastUtils.showByBackAtWhere(this, "订单创建失败")
            }
        })
        payViewModel.mPayDataResponseMutableLiveData.observe(this, Observer {
            if (it != null) {
                if (it.code == 200 && it.data != null) {
                    // mPayType picks the path: 1 goes to aliPay and 2 to goWeChatPay. Any other
                    // value, a non-200 code or null data does nothing.
                    if (mPayType == 1) {
                        aliPay(it.data.subUrl)
                    } else if (mPayType == 2) {
                        goWeChatPay(it.data.subUrl)
                    }
                }
            }
        })
    }

    /**
     * 加载fragment
     * @param fragment
     */
    private fun replaceFragment(fragment:Fragment){
        // Compares full class names, so a fresh instance of the current tab's class is dropped
        // without a transaction.
        val fragmentName = fragment.javaClass.name
        val nowFragmentName = nowFragment?.javaClass?.name
        if (fragmentName != nowFragmentName){
            val changeFragment = this.supportFragmentManager.beginTransaction()
            // nowFragment changes before commit, so the later class-name checks see the new tab
            // right away.
            nowFragment = fragment
            changeFragment.replace(R.id.fragment_container, fragment).commit()
        }
    }

    /**
     * 显示或隐藏最下方的拨打电话的布局
     */
    private fun showOrHideTelNotify(isShow:Boolean){
        val layoutTel = findViewById<RelativeLayout>(R.id.layout_tel)
        if (isShow){
            layoutTel.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layout_tel).setOnClickListener {
            }
        }else{
            layoutTel.visibility = View.GONE
        }
    }

    private fun initTopBar() {
        // Turns light status-bar appearance off for this window.
        val insetsController = ViewCompat.getWindowInsetsController(window.decorView)
        insetsController?.isAppearanceLightStatusBars = false

        topBar = findViewById(R.id.topBar)
        topBar.setLeftTitleClickListener { finish() }
        topBar.setRightTitleText("历史订单")
        topBar.setRightTitleClickListener { ARouterManager.jump2AddValueOrderHistoryActivity() }
    }

    fun popIntroduce() {
        // Dims the window before showing the popup.
        BackgroundUtil.setBackgroundAlpha(this, 0.55f)
        // The popup is built once and reused on later taps, so the tel sections are hidden only at
        // first build.
        if (popupWindow == null) {
            val contentView: View = layoutInflater.inflate(R.layout.layout_addvalue_introduce, null)
            if (!showTelLayout){
                contentView.findViewById<TextView>(R.id.tv_tel_title).visibility = View.GONE
                contentView.findViewById<TextView>(R.id.tv_tel_introduce).visibility = View.GONE
            }
            val width = UiUtils.dp2px(this, 328)
            popupWindow = BasePopupWindow(this, contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT)
            contentView.findViewById<TextView>(R.id.bt_sure).setOnClickListener {
                popupWindow?.dismiss()
            }
            popupWindow?.isFocusable = true
        }
        // Shows it centred in the window, using topBar as the anchor, only when it is not already
        // showing.
        if (popupWindow != null && !popupWindow!!.isShowing) popupWindow!!.showAtLocation(
            topBar,
            Gravity.CENTER, 0, 0
        )
    }

    internal var mPayType = 0//1，支付宝    2，微信
    internal var mOutTradeNo = ""
    /**
     * Created with the activity as context and response listener, and released in onDestroy.
     */
    private val mPayUtil = PayUtil.getInstance(this)
        .setOnRespListener(this)

    private fun aliPay(subUrl: String) {
        mPayUtil.sendAliPay(subUrl, this)
    }

    private fun goWeChatPay(subUrl: String) {
        mPayUtil.initWxApi()
        // Shows a toast and stops when the app is missing or does not support pay. Only after both
        // checks does it send the request.
        if (!mPayUtil.isWXAppInstalled()) {
            ToastUtils.showByBackAtWhere(this, "您没有安装微信")
            return
        }
        if (!mPayUtil.isPaySupportedByWx()) {
            ToastUtils.showByBackAtWhere(this, "当前版本不支持微信支付")
            return
        }
        mPayUtil.sendWxRequest(subUrl)
    }


    override fun onWxRespListener(resp: BaseResp) {
        when (resp.errCode) {
            // ERR_OK opens OrderPaySuccessActivity with the saved orderNo and finishes. A cancel
            // or any other code leaves the user here with a toast.
            BaseResp.ErrCode.ERR_OK -> {
                val intent = Intent()
                intent.putExtra("orderNo", mOutTradeNo)
                intent.setClass(this, OrderPaySuccessActivity::class.java)
                startActivity(intent)

                finish()
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                ToastUtils.showByBackAtWhere(applicationContext, "支付取消")
            }
            else -> {
                ToastUtils.showByBackAtWhere(applicationContext, "支付失败")
            }
        }
    }

    override fun onAliListener(data: AliPayResult) {
        val resultStatus = data.resultStatus
        // Only resultStatus "9000" is taken as success. "6001" shows the cancel toast, and every
        // other status shows the failure toast.
        if (TextUtils.equals(resultStatus, "9000")) {
            // Follows the same success path as onWxRespListener.
            val intent = Intent()
            intent.putExtra("orderNo", mOutTradeNo)
            intent.setClass(this, OrderPaySuccessActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            if (TextUtils.equals(resultStatus, "6001")) {
                ToastUtils.showByBackAtWhere(applicationContext, "支付取消")
            } else {
                ToastUtils.showByBackAtWhere(applicationContext, "支付失败")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the PayUtil instance after the base teardown.
        mPayUtil.free()
    }
}
