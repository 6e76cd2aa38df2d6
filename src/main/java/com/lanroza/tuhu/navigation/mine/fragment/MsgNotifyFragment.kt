/*
 * Builds a one-item order request for the SMS notification service and keeps it in step with what
 * the user picks on screen. initViewId creates the request and the views, then initViewModel asks
 * the activity-scoped view model for SMS prices. When the prices arrive, the first price option
 * becomes the default goods. After that, each change to the price option, the quantity stepper or
 * the service-content selection rewrites goodsDetails[0] and resends the whole request to the view
 * model.
 */
package com.lanroza.tuhu.navigation.mine.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lanroza.lib_base.view.addsubtractView.AddSubtractView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragment
import com.lanroza.tuhu.http.request.BookRequest
import com.lanroza.tuhu.http.response.SmsPriceResponse
import com.lanroza.tuhu.navigation.mine.adapter.MsgContentAdapter
import com.lanroza.tuhu.navigation.mine.adapter.MsgNotifyAdapter
import com.lanroza.tuhu.navigation.mine.viewmodel.AddValueViewModel

class MsgNotifyFragment : BaseFragment() {

    private lateinit var rvMsgNotify: RecyclerView
    private lateinit var rvNotifyContent: RecyclerView
    private lateinit var addSubtractView: AddSubtractView

    /**
     * Kept next to the adapter so that click handlers can look up the option at the clicked
     * position.
     */
    private var msgList: List<SmsPriceResponse.DataBean.ServicePriceSmsVoListBean> = arrayListOf()
    private var contentList: List<SmsPriceResponse.DataBean.ServiceContentVoListBean> = arrayListOf()

    private var msgAdapter: MsgNotifyAdapter = MsgNotifyAdapter()
    private val rvContentAdapter = MsgContentAdapter()

    private lateinit var addValueViewModel: AddValueViewModel

    private val orderInfoRequest = BookRequest()

    override fun getLayoutId(): Int {
        return R.layout.fragment_msg_notify
    }

    override fun initViewId(view: View) {
        // The request carries exactly one goods entry, and every handler in this class writes to
        // index 0.
        orderInfoRequest.goodsDetails = arrayListOf()
        orderInfoRequest.goodsDetails.add(BookRequest.GoodsDetailsBean())

        orderInfoRequest.orderInfoReq = BookRequest.OrderInfoReqBean()
        orderInfoRequest.orderInfoReq.subject = "示例应用-短信通知服务"
        orderInfoRequest.orderInfoReq.type = 1

        initMsgNotifyRV()
        initNotifyContentRV()

        addSubtractView = view.findViewById(R.id.add_subtract_view)
        // Quantity is bounded to 1–999 and starts at 1, the same quantity the price observer sets.
        addSubtractView.setMinNum(1)
        addSubtractView.setMaxNum(999)
        addSubtractView.setNum(1)
    }

    override fun initViewModel() {
        addValueViewModel = getActivityViewModel(AddValueViewModel::class.java)
        addValueViewModel.getSmsPrice()
        observe()
    }

    /**
     * Reads addSubtractView, which is lateinit and set in initViewId, so calling this before
     * initViewId throws UninitializedPropertyAccessException.
     */
    fun observe() {
        addSubtractView.setNumListener {
            // Only the quantity changes here; goods id, price, name and category keep whatever the
            // last selection set.
            orderInfoRequest.goodsDetails[0].quantity = it
            addValueViewModel.sendOrderInfoRequest(orderInfoRequest)
        }
        addValueViewModel.smsPriceObserve(this, {
            msgList = it.data.servicePriceSmsVoList
            msgAdapter.setNewInstance(it.data.servicePriceSmsVoList)

            contentList = it.data.serviceContentVoList
            rvContentAdapter.setNewInstance(it.data.serviceContentVoList)

            // Index 0 is read, so the first price option is the default selection and the response
            // must contain at least one option.
            orderInfoRequest.goodsDetails[0].goodsId = msgList[0].id
            // The price passes through its string form, so a value that prints as 9.9 becomes
            // BigDecimal 9.9 with that exact scale.
            orderInfoRequest.goodsDetails[0].price = msgList[0].price.toString().toBigDecimal()
            orderInfoRequest.goodsDetails[0].goodsName = msgList[0].name
            orderInfoRequest.goodsDetails[0].quantity = 1
            addValueViewModel.sendOrderInfoRequest(orderInfoRequest)
        })
    }

    /**
     * 初始化短信通知数量RecyclerView
     */
    private fun initMsgNotifyRV() {
        rvMsgNotify = requireView().findViewById(R.id.rv_msg_notify)
        rvMsgNotify.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        msgAdapter.setOnItemClickListener { adapter, view, position ->
            msgAdapter.selected(position)

            // Quantity is left unchanged; only the chosen option's id, price and name replace the
            // previous ones.
            orderInfoRequest.goodsDetails[0].goodsId = msgList[position].id
            orderInfoRequest.goodsDetails[0].price = msgList[position].price.toString().toBigDecimal()
            orderInfoRequest.goodsDetails[0].goodsName = msgList[position].name
            addValueViewModel.sendOrderInfoRequest(orderInfoRequest)
            msgAdapter.notifyDataSetChanged()
        }
        rvMsgNotify.adapter = msgAdapter
    }

    /**
     * 初始化短信通知的服务内容RecyclerView
     */
    private fun initNotifyContentRV() {
        rvNotifyContent = requireView().findViewById(R.id.rv_notify_content)
        rvNotifyContent.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        rvContentAdapter.setOnItemClickListener { adapter, view, position ->
            var goodsCategory = ""
            // Joins every value of the adapter's map at the time of the click, each followed by |;
            // the keys are ignored.
            rvContentAdapter.map.forEach { (t, u) ->
                goodsCategory += "$u|"
            }
            // Drops the trailing separator: values A and B give A|B| and then A|B, while an empty
            // map leaves the category empty.
            if (goodsCategory.isNotEmpty()) goodsCategory = goodsCategory.substring(0, goodsCategory.length.run { if (this == 0) 0 else this - 1 })
            orderInfoRequest.goodsDetails[0].goodsCategory = goodsCategory
            addValueViewModel.sendOrderInfoRequest(orderInfoRequest)
        }
        rvNotifyContent.adapter = rvContentAdapter
    }
}
