/*
 * Shows the details of one value-added order. The order number from the launching intent is sent
 * to the view model, and the observed response fills two text views: one with the first record's
 * body and one with every record's goodsId.
 */
package com.lanroza.tuhu.navigation.mine.activity

import android.widget.TextView
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.navigation.mine.viewmodel.AddValueOrderDetailViewModel

class AddValueOrderDetailActivity : BaseFragmentActivity() {

    private lateinit var mOrderDetailViewModel: AddValueOrderDetailViewModel
    private lateinit var mTvOrderContent: TextView
    private lateinit var mTvOrderImei: TextView
    var orderNo: String = ""

    override fun getLayoutId(): Int = R.layout.activity_add_value_order_detail

    override fun initViewId() {
        // The orderNo extra is required; if it is absent, the not-null assertion throws and the
        // screen cannot open.
        orderNo = intent.getStringExtra("orderNo")!!
        val commonToolbar = findViewById<CommonToolbar>(R.id.topBar)
        commonToolbar.setLeftTitleClickListener { finish() }
        commonToolbar.setMainTitle("订单详情")
        mTvOrderContent = findViewById(R.id.tv_order_content)
        mTvOrderImei = findViewById(R.id.tv_order_imei)
    }

    override fun initViewModel() {
        mOrderDetailViewModel =
            getViewModel(AddValueOrderDetailViewModel::class.java, this)
        mOrderDetailViewModel.getOrderDetail(orderNo)
        mOrderDetailViewModel.orderInfoObserver(this) { beans ->
            var imeiStr = ""
            // Each record adds a line of five spaces plus its goodsId, so records with goodsIds A
            // and B give two indented lines. With null data or no records the string stays empty
            // and the view shows 无.
            beans.data?.records?.forEach {
                imeiStr += "     " + it.goodsId + "\n"
            }
            val content = beans.data?.records?.firstOrNull()?.body
            mTvOrderContent.text = "     " + (content ?: "无")
            mTvOrderImei.text = if (imeiStr.isNotEmpty()) imeiStr else "无"
        }
    }

}
