/*
 * Shows the payment-success screen for one order and links to AddValueOrderDetailActivity for the
 * same order number. Before opening the detail screen it closes itself, so pressing back from the
 * detail screen does not return here.
 */
package com.lanroza.tuhu.navigation.mine.activity.renew

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.tuhu.R
import com.lanroza.tuhu.navigation.mine.activity.AddValueOrderDetailActivity

class OrderPaySuccessActivity : AppCompatActivity() {
    /**
     * Filled from the launching intent in onCreate. It stays empty only before that.
     */
    var orderNo: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_pay_success)
        // The "orderNo" extra is required. The !! throws a NullPointerException if the launching
        // Intent does not carry it.
        orderNo = intent.getStringExtra("orderNo")!!
        val windowInsetsController: WindowInsetsControllerCompat? =
            ViewCompat.getWindowInsetsController(window.decorView)
        // Setting this to false makes the status bar icons draw light instead of dark.
        windowInsetsController?.isAppearanceLightStatusBars = false
        val toolbar = findViewById<CommonToolbar>(R.id.topbar)
        toolbar.setMainTitle("支付成功")
        toolbar.setLeftTitleClickListener { finish() }
        toolbar.setTopBarBackground(getDrawable(R.drawable.shape_gradient_topbar_background))
        val tv = findViewById<TextView>(R.id.tv_to_detail)
        tv.setOnClickListener {
            val intent = Intent()
            intent.putExtra("orderNo", orderNo)
            intent.setClass(this, AddValueOrderDetailActivity::class.java)
            startActivity(intent)
            // Called right after startActivity, so back from the detail screen skips this success
            // page.
            finish()
        }
    }


}
