/*
 * Shows orders that have no receipt yet in a paged, pull-to-refresh list, keeps a running total of
 * the orders the user checks, and submits a receipt application against a chosen receipt-info
 * entry. InvoiceViewModel LiveData observers fill noReceiptOrderList, and the adapter displays
 * that same list object. The amount field is kept in step with the checked records by selectAll,
 * by item clicks and by the page observer. Tapping apply opens a bottom sheet built from
 * receiptInfoList, and picking an entry leads to a read-only confirm dialog. Adding, editing or
 * deleting an entry makes the observers re-fetch the receipt-info list and push it into any open
 * sheet.
 */
package com.lanroza.tuhu.navigation.mine.fragment

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanroza.lib_base.entity.CommonEntity
import com.lanroza.lib_base.utils.StringUtils
import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.lib_base.view.CommonBottomSheetDialog
import com.lanroza.lib_base.view.TitleTextView
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragment
import com.lanroza.tuhu.common.view.EditView
import com.lanroza.tuhu.http.request.ApplyReceiptRequest
import com.lanroza.tuhu.http.request.ReceiptInfoRequest
import com.lanroza.tuhu.http.response.NoReceiptOrderResponse
import com.lanroza.tuhu.http.response.ReceiptInfoResponse
import com.lanroza.tuhu.navigation.mine.adapter.ApplyInvoiceAdapter
import com.lanroza.tuhu.navigation.mine.viewmodel.InvoiceViewModel
import java.math.BigDecimal

class InvoiceApplyFragment : BaseFragment() {
    private lateinit var arv: AutoRecyclerView
    private lateinit var cbSelectAll: CheckBox
    private lateinit var ttvTotalPrice: TitleTextView
    private lateinit var tvToApply: TextView
    private lateinit var tvTitleAll: TextView
    /**
     * Kept as a field so the receipt-info list observer can refresh an open sheet through
     * notifyData.
     */
    private var dialog: CommonBottomSheetDialog? = null
    private lateinit var invoiceVM: InvoiceViewModel
    /**
     * Starts at 1, loadMore increments it and refreshQuery resets it to 1.
     */
    private var pageNo = 1
    private var pageSize = 10
    private val adapter = ApplyInvoiceAdapter()
    /**
     * The same instance is handed to the adapter in initRecycler, so changes here followed by
     * notifyDataSetChanged are what the list shows.
     */
    private val noReceiptOrderList = java.util.ArrayList<NoReceiptOrderResponse.DataBean.RecordsBean>()
    private val receiptInfoList = java.util.ArrayList<CommonEntity>()
    /**
     * Sum of totalAmount over checked records, recomputed or adjusted whenever a check state
     * changes.
     */
    private var amount = BigDecimal(0.00)

    override fun getLayoutId() = R.layout.fragment_invoice_apply

    override fun initViewId(view: View) {
        arv = view.findViewById(R.id.arv)
        cbSelectAll = view.findViewById(R.id.cb_select_all)
        ttvTotalPrice = view.findViewById(R.id.ttv_total_price)
        tvToApply = view.findViewById(R.id.tv_to_apply)
        tvTitleAll = view.findViewById(R.id.tv_title_all)

        initRecycler()

        // The label toggles the box in code, which does not fire the box's click listener, so
        // selectAll is called explicitly.
        tvTitleAll.setOnClickListener {
            cbSelectAll.isChecked = !cbSelectAll.isChecked
            selectAll()
        }

        // The click listener runs after the box has toggled itself, so selectAll reads the new
        // state.
        cbSelectAll.setOnClickListener {
            selectAll()
        }

        tvToApply.setOnClickListener {
            // A zero total blocks applying, for example when nothing is checked.
            if (amount.signum() == 0) {
                ToastUtils.show(context, "请至少选择一项")
                return@setOnClickListener
            }
            // A new sheet is built on every tap from the current receiptInfoList.
            dialog = CommonBottomSheetDialog(context, "选择抬头", receiptInfoList)
            dialog?.setLeftTitle(true, "新增") {
                addOrEditReceiptInfoPop()
            }
            dialog?.setOnItemClickListener { _, _, position ->
                chooseTip(receiptInfoList[position])
                dialog?.dismiss()
            }
            dialog?.setOnExtraItemClickListener(object : CommonBottomSheetDialog.ExtraItemClickListener {
                override fun onExtraStyle(
                    entity: CommonEntity?, tvExtra1: TextView, tvExtra2: TextView
                ) {
                    tvExtra1.setText("编辑")
                    tvExtra1.setPadding(10, 10, 10, 10)
                    tvExtra1.setVisibility(View.VISIBLE)
                    tvExtra2.setText("删除")
                    tvExtra2.setPadding(10, 10, 10, 10)
                    tvExtra2.setVisibility(View.VISIBLE)
                }

                // 0 edits the entry, any other position deletes it
                override fun onExtraItemClick(selection: Int, entity: CommonEntity) {
                    if (selection == 0) {
                        // entity.obj holds the DataBean stored when the entities were built in the
                        // receipt-info list observer.
                        addOrEditReceiptInfoPop(false, entity.obj as ReceiptInfoResponse.DataBean)
                    } else {
                        deleteTip(entity.id)
                    }
                }
            })
            dialog?.show()
        }
    }

    override fun initViewModel() {
        invoiceVM = getViewModel(InvoiceViewModel::class.java, this)
        query()
        invoiceVM.queryReceiptInfoList()

        invoiceVM.getNoReceiptMLD().observe(this) {
            arv.finishRefresh()
            // A null response or null data counts as a total of 0, which takes the finish branch
            // and never reaches it.data.records.
            val total = it?.data?.total ?: 0
            // Pages are appended only while fewer rows are loaded than the server total. With a
            // total of 23 and pageSize 10, pages of 10, 10 and 3 are appended. The next response
            // sees 23 rows against a total of 23 and finishes loading.
            if (noReceiptOrderList.size < total) {
                for (record in it.data.records) {
                    // New rows follow the select-all state, so the box stays accurate. Rows that
                    // arrive checked add to amount.
                    if (cbSelectAll.isChecked) {
                        record.check = true
                        amount = amount.add(BigDecimal(record.totalAmount))
                    } else {
                        record.check = false
                    }
                    noReceiptOrderList.add(record)
                }
                ttvTotalPrice.content = "$amount" + "元"
                arv.loadMore()
            } else {
                arv.finishLoad()
                if (noReceiptOrderList.isEmpty()) {
                    arv.setEmptyView()
                }
            }
        }

        // After a successful application the list reloads from page 1, which also clears the
        // selection and the total.
        invoiceVM.getApplyResultMLD().observe(this) {
            ToastUtils.showByBackAtWhere(context, "申请成功")
            refreshQuery()
        }

        // Any add, edit or delete result re-fetches the receipt-info list.
        invoiceVM.getOperateReceiptInfoMLD().observe(this) {
            invoiceVM.queryReceiptInfoList()
        }

        // The list is rebuilt in place. Each entity gets buyerName as its label, the id as a
        // string and the bean as obj for later casts. A null value throws at it!!.
        invoiceVM.getReceiptInfoListMLD().observe(this) {
            receiptInfoList.clear()
            for (dataBean in it!!) {
                receiptInfoList.add(
                    CommonEntity(
                        dataBean.buyerName, dataBean.id.toString(), dataBean
                    )
                )
            }
            dialog?.notifyData(receiptInfoList)
        }
    }

    /**
     * Recomputes the total from zero instead of adjusting it, so the previous state does not
     * matter. With records of 30 and 20, checking gives 50 and unchecking gives 0.
     */
    private fun selectAll() {
        amount = BigDecimal(0.0)
        for (record in noReceiptOrderList) {
            record.check = cbSelectAll.isChecked
            if (record.check) amount = amount.add(BigDecimal(record.totalAmount))
        }
        ttvTotalPrice.content = "$amount" + "元"
        adapter.notifyDataSetChanged()
    }

    private fun initRecycler() {
        // check holds the state before the toggle. A record that was unchecked is added and a
        // checked one is subtracted. For example, amount 50 plus tapping an unchecked 20 gives 70.
        adapter.setOnItemClickListener { adapter, view, position ->
            val check = noReceiptOrderList[position].check
            noReceiptOrderList[position].check = !check
            adapter.notifyDataSetChanged()
            val totalAmount = BigDecimal(noReceiptOrderList[position].totalAmount)
            amount = if (!check) amount.add(totalAmount) else amount.subtract(totalAmount)
            ttvTotalPrice.content = "$amount" + "元"

            // Re-syncs the select-all box after each single toggle.
            updateTotalCheckBox()
        }
        // Pull-to-refresh restarts from page 1, and load-more asks for the next page.
        arv.instance(adapter, object : AutoRecyclerView.Listener {
            override fun refresh() {
                refreshQuery()
            }

            override fun loadMore() {
                pageNo++
                query()
            }

        })
        adapter.setNewInstance(noReceiptOrderList)
    }

    /**
     * Clears the list and the total before querying, so the page observer's size-versus-total
     * check starts from zero.
     */
    private fun refreshQuery() {
        noReceiptOrderList.clear()
        adapter.notifyDataSetChanged()
        amount = BigDecimal(0.0)
        ttvTotalPrice.content = "$amount" + "元"
        pageNo = 1
        query()
    }

    /**
     * The box ends checked only when no record is unchecked. An empty list therefore leaves it
     * checked.
     */
    private fun updateTotalCheckBox() {
        for (record in noReceiptOrderList) {
            if (!record.check) {
                cbSelectAll.isChecked = false
                return
            }
        }
        cbSelectAll.isChecked = true
    }

    /**
     * Only the page number and size vary between calls; the other arguments are always the same.
     */
    private fun query() {
        invoiceVM.queryNoReceiptOrderPage(
            null, null, 0, pageNo, pageSize
        )
    }

    /**
     * Deletion happens only after confirmation. Its result reaches the operate observer, which
     * reloads the entries.
     */
    fun deleteTip(id:String) {
        AlertDialog.Builder(requireContext()).apply {
            setTitle("是否确认删除该抬头")
            setPositiveButton("确认") { _, _ ->
                invoiceVM.deleteReceiptInfo(id)
            }
            setNegativeButton("取消", null)
            show()
        }
    }

    /**
     * Displays the chosen entry read-only. Confirming sends the checked orders together with the
     * entry's id.
     */
    private fun chooseTip(entity: CommonEntity) {
        val builder = AlertDialog.Builder(requireContext())
        val inflate = layoutInflater.inflate(R.layout.view_operate_receipt_info, null)
        builder.setView(inflate)
        val pop = builder.create()
        val tvTitle = inflate.findViewById<TextView>(R.id.tv_title)
        val evEmail = inflate.findViewById<EditView>(R.id.ev_email)
        val evTelephone = inflate.findViewById<EditView>(R.id.ev_telephone)
        val evName = inflate.findViewById<EditView>(R.id.ev_name)
        val evTaxNumber = inflate.findViewById<EditView>(R.id.ev_tax_number)
        val evAddress = inflate.findViewById<EditView>(R.id.ev_address)
        val evBankAccount = inflate.findViewById<EditView>(R.id.ev_bank_account)
        val evContacts = inflate.findViewById<EditView>(R.id.ev_contacts)
        val evCall = inflate.findViewById<EditView>(R.id.ev_call)
        val evOpeningBank = inflate.findViewById<EditView>(R.id.ev_opening_bank)
        val btnSure = inflate.findViewById<Button>(R.id.btn_sure)
        val btnCancel = inflate.findViewById<Button>(R.id.btn_cancel)

        val bean = entity.obj as ReceiptInfoResponse.DataBean
        // Shows a read-only value in the field
        fun setContent(view: EditView, content: String) {
            view.setCenterTextEditable(false)
            view.setCenterTextHint("")
            view.setCenterText(content)
        }
        tvTitle.text = "开票申请"
        setContent(evEmail, bean.email)
        setContent(evTelephone, bean.phoneNum)
        setContent(evName, bean.buyerName)
        setContent(evTaxNumber, bean.buyerTaxId)
        setContent(evAddress, bean.orgAddr)
        setContent(evBankAccount, bean.bankCardNo)
        setContent(evContacts, bean.contacts)
        setContent(evCall, bean.orgTel)
        setContent(evOpeningBank, bean.openingBank)
        btnSure.text = "申请"

        btnCancel.setOnClickListener {
            pop.dismiss()
        }
        btnSure.setOnClickListener {
            val request = ApplyReceiptRequest()
            // Order numbers are gathered when the user confirms, so they reflect checks made after
            // the sheet opened.
            for (record in noReceiptOrderList) {
                if (record.check) {
                    request.outTradeNoList.add(record.outTradeNo)
                }
            }
            request.receiptInfoId = entity.id
            invoiceVM.applyReceiptInfo(request)
            pop.dismiss()
        }
        pop.show()
    }

    /**
     * Add and edit share one layout. isAdd decides which ViewModel call is made, and the fields
     * are prefilled only when editing with a non-null bean.
     */
    fun addOrEditReceiptInfoPop(
        isAdd: Boolean = true, bean: ReceiptInfoResponse.DataBean? = null
    ) {
        val builder = AlertDialog.Builder(requireContext())
        val inflate = layoutInflater.inflate(R.layout.view_operate_receipt_info, null)
        builder.setView(inflate)
        val pop = builder.create()
        val evEmail = inflate.findViewById<EditView>(R.id.ev_email)
        val evTelephone = inflate.findViewById<EditView>(R.id.ev_telephone)
        val evName = inflate.findViewById<EditView>(R.id.ev_name)
        val evTaxNumber = inflate.findViewById<EditView>(R.id.ev_tax_number)
        val evAddress = inflate.findViewById<EditView>(R.id.ev_address)
        val evBankAccount = inflate.findViewById<EditView>(R.id.ev_bank_account)
        val evContacts = inflate.findViewById<EditView>(R.id.ev_contacts)
        val evCall = inflate.findViewById<EditView>(R.id.ev_call)
        val evOpeningBank = inflate.findViewById<EditView>(R.id.ev_opening_bank)
        val btnSure = inflate.findViewById<Button>(R.id.btn_sure)
        val btnCancel = inflate.findViewById<Button>(R.id.btn_cancel)

        if (!isAdd && bean != null) {
            evEmail.setCenterText(bean.email)
            evTelephone.setCenterText(bean.phoneNum)
            evName.setCenterText(bean.buyerName)
            evTaxNumber.setCenterText(bean.buyerTaxId)
            evAddress.setCenterText(bean.orgAddr)
            evBankAccount.setCenterText(bean.bankCardNo)
            evContacts.setCenterText(bean.contacts)
            evCall.setCenterText(bean.orgTel)
            evOpeningBank.setCenterText(bean.openingBank)
        }

        btnCancel.setOnClickListener {
            pop.dismiss()
        }
        btnSure.setOnClickListener {
            // Email must be non-empty and pass checkEmail, and name must be non-empty. All other
            // fields are optional.
            if (evEmail.text.isEmpty() || !StringUtils.checkEmail(evEmail.text)) {
                ToastUtils.show(context, "邮箱不能为空或邮箱地址无效")
                return@setOnClickListener
            }
            if (evName.text.isEmpty()) {
                ToastUtils.show(context, "名称不能为空")
                return@setOnClickListener
            }
            val request = ReceiptInfoRequest()
            request.email = evEmail.text
            request.buyerName = evName.text
            // Empty optional fields are sent as null instead of empty strings.
            request.contacts = evContacts.text.takeIf { it.isNotEmpty() }
            request.phoneNum = evTelephone.text.takeIf { it.isNotEmpty() }
            request.orgTel = evCall.text.takeIf { it.isNotEmpty() }
            request.buyerTaxId = evTaxNumber.text.takeIf { it.isNotEmpty() }
            request.orgAddr = evAddress.text.takeIf { it.isNotEmpty() }
            request.bankCardNo = evBankAccount.text.takeIf { it.isNotEmpty() }
            request.openingBank = evOpeningBank.text.takeIf { it.isNotEmpty() }
            when (isAdd) {
                true -> invoiceVM.addReceiptInfo(request)
                false -> {
                    // The edit request carries the original entry's id, which is null when no bean
                    // was passed.
                    request.id = bean?.id
                    invoiceVM.editReceiptInfo(request)
                }
            }
            // Reached only after validation passes. A failed check returns early and leaves the
            // dialog open for correction.
            pop.dismiss()
        }
        pop.show()
    }

}
