/*
 * Builds a storage-service order on top of the shared AddValueViewModel. initRequest seeds one
 * goods entry, and the host IMEI fills its goodsId when present. observe then fills in the
 * recommended price plans. Taps on the plan list recompute the totals across every selected plan
 * and copy them into each goods entry. The vehicle-picker result rebuilds the entries, one per
 * chosen IMEI. After every change the whole orderInfoRequest is sent through sendOrderInfoRequest.
 * goodsDetails must keep at least one entry, because both observe and the picker result read index
 * 0.
 */
package com.lanroza.tuhu.navigation.mine.fragment

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lanroza.lib_base.utils.BeanUtil
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragment
import com.lanroza.tuhu.http.request.BookRequest
import com.lanroza.tuhu.http.response.StoragePriceResponse
import com.lanroza.tuhu.navigation.mine.activity.AddValueActivity
import com.lanroza.tuhu.navigation.mine.activity.ChooseVehicleActivity
import com.lanroza.tuhu.navigation.mine.adapter.DataStorageAdapter
import com.lanroza.tuhu.navigation.mine.viewmodel.AddValueViewModel
import java.math.BigDecimal
import java.util.ArrayList

const val BUNDLE_IMEIS = "IMEIS"
const val RENEWAL_PERIOD = "RENEWAL_PERIOD" //套餐年限，整型

class DataStorageFragment : BaseFragment() {
    /**
     * Sum of years for the selected plans; it is also passed to the vehicle picker.
     */
    private var renewalPeriod = 0
    private var popupWindow: PopupWindow? = null
    private val subjectName = "星驰车助-数据存储服务"
    private lateinit var addValueViewModel: AddValueViewModel
    private lateinit var rvDataStorage: RecyclerView
    /**
     * Replaced wholesale by observe; the click listener indexes it by adapter position, so it must
     * be the same list the adapter holds.
     */
    private var storageList = mutableListOf<StoragePriceResponse.DataBean>()
    /**
     * IMEIs of the chosen vehicles; it becomes null when the picker returns no data.
     */
    private var carList: ArrayList<String>? = arrayListOf()
    private lateinit var tvCarNum: TextView
    private lateinit var ivTip: ImageView
    private lateinit var layoutChooseCar: LinearLayout
    private val storageAdapter = DataStorageAdapter()
    /**
     * The single order object that every path mutates and resends.
     */
    private val orderInfoRequest = BookRequest()

    override fun getLayoutId() = R.layout.fragment_data_storage

    override fun initViewId(view: View) {
        tvCarNum = view.findViewById(R.id.tv_car_num)
        ivTip = view.findViewById(R.id.iv_tip)
        layoutChooseCar = view.findViewById(R.id.layout_choose_car)
        // Runs before initStorageRV and before any callback, so goodsDetails[0] exists by the time
        // observe or the picker result reads it.
        initRequest()

        layoutChooseCar.setOnClickListener {
            Intent().apply {
                putStringArrayListExtra(BUNDLE_IMEIS, carList)
                putExtra(RENEWAL_PERIOD, renewalPeriod)
                setClass(requireContext(), ChooseVehicleActivity::class.java)
                activityResult.launch(this)
            }
        }
        ivTip.setOnClickListener {
            AlertDialog.Builder(context)
                .setTitle("服务介绍")
                .setMessage("购买服务后即从购买之日起可以对轨迹、出车、停车数据向前查询指定年限的数据，一次购买终身享受（包含免费的180天数据）")
                .setPositiveButton("确定", null).show()
        }
        initStorageRV(view)
    }

    private fun initRequest() {
        orderInfoRequest.goodsDetails = arrayListOf()
        val goodsDetailsBean = BookRequest.GoodsDetailsBean()
        // The cast means this fragment must be hosted by AddValueActivity.
        val imei = (activity as AddValueActivity).imei
        if (!imei.isNullOrEmpty()) {
            tvCarNum.text = "1"
            goodsDetailsBean.goodsId = imei
            carList?.add(imei)
        }
        // Added even without an IMEI, leaving goodsId unset, so index 0 always exists.
        orderInfoRequest.goodsDetails.add(goodsDetailsBean)
        orderInfoRequest.orderInfoReq = BookRequest.OrderInfoReqBean()
        orderInfoRequest.orderInfoReq.subject = subjectName
        orderInfoRequest.orderInfoReq.type = 3
    }

    override fun initViewModel() {
        addValueViewModel = getActivityViewModel(AddValueViewModel::class.java)
        addValueViewModel.getStoragePrice()
        observe()
    }

    fun observe() {
        addValueViewModel.storagePriceObserve(this) {
            // Responses with any other code leave the list and the order untouched.
            if (it.code == 200) {
                storageList = it.data
                storageList.forEach { item ->
                    item.isSel = item.recommendFlag == 1
                    if (item.recommendFlag == 1) {
                        // Only entry 0 is written here, and the request is sent once for each
                        // recommended item.
                        orderInfoRequest.goodsDetails[0].goodsCategory = item.id
                        orderInfoRequest.goodsDetails[0].price = BigDecimal(item.price)
                        orderInfoRequest.goodsDetails[0].goodsName = item.name
                        orderInfoRequest.goodsDetails[0].renewalPeriod = item.years
                        renewalPeriod = item.years
                        addValueViewModel.sendOrderInfoRequest(orderInfoRequest)
                    }
                }
                storageAdapter.setNewInstance(storageList)
            }
        }
    }

    override fun onDestroy() {
        popupWindow = null
        super.onDestroy()
    }

    /*初始化数据存储服务的rv*/
    private fun initStorageRV(view: View) {
        rvDataStorage = view.findViewById(R.id.rv_storage)
        rvDataStorage.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        // Toggles the tapped plan, then rebuilds the totals from every selected plan rather than
        // adjusting the old values.
        storageAdapter.setOnItemClickListener { adapter, _, position ->
            val item = storageList[position]
            item.isSel = !item.isSel
            storageAdapter.notifyDataSetChanged()

            var price = BigDecimal(0)
            var ids = ""/*订单商品分类*/
            var names = ""/*订单商品名称列表*/
            renewalPeriod = 0/*订单商品续费年限*/

            // With plans of id 3 (1 year) and 5 (2 years) selected, ids becomes "3|5|" and
            // renewalPeriod becomes 3; price adds up both prices.
            storageList.forEach {
                if (it.isSel) {
                    ids = ids + it.id + "|"
                    price += BigDecimal(it.price.toString())
                    names = names + it.name + "|"
                    renewalPeriod += it.years
                }
            }
            // Every per-vehicle entry gets the same plan totals.
            orderInfoRequest.goodsDetails.forEach {
                it.goodsCategory = delStrLastChar(ids, '|')
                it.price = price
                it.goodsName = delStrLastChar(names, '|')
                it.renewalPeriod = renewalPeriod
            }
            addValueViewModel.sendOrderInfoRequest(orderInfoRequest)
        }
        rvDataStorage.adapter = storageAdapter
    }

    /**
     * Drops one trailing separator, so "3|5|" becomes "3|5"; an empty string is returned
     * unchanged.
     */
    private fun delStrLastChar(str: String, last: Char) = if (str.isNotEmpty() && str.last() == last) {
        str.substring(0, str.length - 1)
    } else str

    //接收车辆列表的intent
    private val activityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val intent = it.data
            // The result code is not checked; a missing intent turns carList into null.
            carList = intent?.getStringArrayListExtra(BUNDLE_IMEIS)
            //保存原始Goods
            val firstBean = orderInfoRequest.goodsDetails[0]
            orderInfoRequest.goodsDetails.clear()
            if (carList != null && carList!!.size > 0) {
                tvCarNum.text = carList!!.size.toString()
                carList!!.forEach { carImei ->
                    val goodsDetailsBean = BookRequest.GoodsDetailsBean()
                    // Each new entry is seeded from the template via BeanUtil.copyByName before
                    // its own goodsId is set.
                    BeanUtil.copyByName(firstBean, goodsDetailsBean)
                    goodsDetailsBean.goodsId = carImei
                    orderInfoRequest.goodsDetails.add(goodsDetailsBean)
                }
            } else {/*没选择车辆*/
                tvCarNum.text = "0"
                // With no vehicles the template stays as the only entry, with its goodsId cleared.
                firstBean.goodsId = null
                orderInfoRequest.goodsDetails.add(firstBean)
            }
            addValueViewModel.sendOrderInfoRequest(orderInfoRequest)
        }
}
