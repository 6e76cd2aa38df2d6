/*
 * Shows invoice records under two tabs of a CustomTitleView. The left tab puts
 * InvoiceApplyFragment into the container and the right tab puts InvoiceFinishFragment there.
 */
package com.lanroza.tuhu.navigation.mine.activity.renew

import android.widget.ImageView
import com.lanroza.lib_base.view.CustomTitleView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.navigation.mine.fragment.InvoiceApplyFragment
import com.lanroza.tuhu.navigation.mine.fragment.InvoiceFinishFragment

class InvoiceRecordActivity : BaseFragmentActivity() {

    private lateinit var ivBack: ImageView
    private lateinit var ctv: CustomTitleView

    override fun getLayoutId(): Int {
        return R.layout.activity_invoice_record
    }

    override fun initViewId() {
        ivBack = findViewById(R.id.iv_back)
        ctv = findViewById(R.id.ctv)

        ivBack.setOnClickListener { finish() }
        ctv.setTitle("可开票", "已开票")
        ctv.setOnItemSelectedListener(object : CustomTitleView.OnItemSelectedListener {
            override fun onLeftClick() {
                selFragment(0)
            }

            override fun onRightClick() {
                selFragment(1)
            }
        })
        // Starts on the left tab. The container itself is only filled through selFragment.
        ctv.selectPage(0)
    }

    /**
     * Each call builds a new fragment, and replace removes whatever the container held, so
     * switching tabs does not keep the previous fragment's state. Any position other than 0 gives
     * the finished-invoice fragment.
     */
    private fun selFragment(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.container,
            if (position == 0) InvoiceApplyFragment() else InvoiceFinishFragment()
        )
        transaction.commit()
    }

    /**
     * Left empty because this screen loads no data itself.
     */
    override fun initViewModel() {

    }

}
