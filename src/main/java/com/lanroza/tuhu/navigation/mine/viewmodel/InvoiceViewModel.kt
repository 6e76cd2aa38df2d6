/*
 * Backs invoice management: pages of orders without receipts, pages of receipt applications, the
 * saved receipt-info list, and adding, editing, deleting and applying receipts. Each request goes
 * through requestApi, and successful responses are posted to one LiveData per kind of result,
 * exposed by getters. The two page queries and the list query subscribe with plain lambdas that
 * only print errors. The write operations use HttpObserver with iViewModelService.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lanroza.tuhu.base.BaseResponse
import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.consts.HttpTaskId
import com.lanroza.tuhu.http.manage.HttpObserver
import com.lanroza.tuhu.http.request.ApplyReceiptRequest
import com.lanroza.tuhu.http.request.ReceiptInfoRequest
import com.lanroza.tuhu.http.response.NoReceiptOrderResponse
import com.lanroza.tuhu.http.response.ReceiptApplyResponse
import com.lanroza.tuhu.http.response.ReceiptInfoResponse

/**
 * Describe: 发票管理的ViewModel
 */
class InvoiceViewModel(application: Application) : BaseVM(application) {

    /**
     * Holds the latest page of orders without receipts. It is replaced on each successful
     * queryNoReceiptOrderPage call.
     */
    private val noReceiptMLD = MutableLiveData<NoReceiptOrderResponse>()

    private val receiptApplyMLD = MutableLiveData<ReceiptApplyResponse>()

    /**
     * Holds only the data list, not the whole response, and is posted only when that list has
     * entries.
     */
    private val receiptInfoListMLD = MutableLiveData<MutableList<ReceiptInfoResponse.DataBean>>()

    private val applyResultMLD = MutableLiveData<BaseResponse>()

    /**
     * Shared by add, edit and delete, so an observer sees the same kind of result for all three
     * and cannot tell from the value which one finished.
     */
    private val operateReceiptInfoMLD = MutableLiveData<BaseResponse>()

    fun getNoReceiptMLD(): MutableLiveData<NoReceiptOrderResponse> {
        return noReceiptMLD
    }

    fun getReceiptApplyMLD(): MutableLiveData<ReceiptApplyResponse> {
        return receiptApplyMLD
    }

    fun getReceiptInfoListMLD(): MutableLiveData<MutableList<ReceiptInfoResponse.DataBean>> {
        return receiptInfoListMLD
    }

    fun getApplyResultMLD(): MutableLiveData<BaseResponse> {
        return applyResultMLD
    }

    fun getOperateReceiptInfoMLD(): MutableLiveData<BaseResponse> {
        return operateReceiptInfoMLD
    }

    fun queryNoReceiptOrderPage(
        startDate: String?,
        endDate: String?,
        orderType: Int?,
        pageNo: Int,
        pageSize: Int
    ) {
        // A failed request only prints the stack trace. The LiveData keeps its previous page, so
        // observers get no signal of the error.
        requestApi(
            api.queryNoReceiptOrderPage(
                startDate,
                endDate,
                orderType,
                pageNo,
                pageSize
            )
        ).subscribe({
            getNoReceiptMLD().postValue(it)
        }, { it.printStackTrace() })
    }

    fun queryReceiptApplyPage(
        startDate: String?,
        endDate: String?,
        outTradeNo: String?,
        receiptNo: String?,
        status: Int?,
        pageNo: Int,
        pageSize: Int
    ) {
        // All filters may be null and are passed through unchanged, while pageNo and pageSize are
        // required.
        requestApi(
            api.queryReceiptApplyPage(
                startDate,
                endDate,
                outTradeNo,
                receiptNo,
                status,
                pageNo,
                pageSize
            )
        ).subscribe({
            getReceiptApplyMLD().postValue(it)
        }, { it.printStackTrace() })


    }

    fun addReceiptInfo(request: ReceiptInfoRequest) {
        // Only this write passes a task id. Delete, edit and apply pass null to HttpObserver.
        requestApi(api.addReceiptInfo(request)).subscribe(object :
            HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_ADD_RECEIPT_INFO, iViewModelService, true, true) {
            override fun onSuccess(response: BaseResponse) {
                getOperateReceiptInfoMLD().postValue(response)
            }

        })
    }

    fun deleteReceiptInfo(id: String) {
        requestApi(api.deleteReceiptInfo(id)).subscribe(object :
            HttpObserver<BaseResponse>(null, iViewModelService, true, true) {
            override fun onSuccess(response: BaseResponse) {
                getOperateReceiptInfoMLD().postValue(response)
            }
        })
    }

    fun editReceiptInfo(request: ReceiptInfoRequest) {
        requestApi(api.editReceiptInfo(request)).subscribe(object :
            HttpObserver<BaseResponse>(null, iViewModelService, true, true) {
            override fun onSuccess(response: BaseResponse) {
                getOperateReceiptInfoMLD().postValue(response)
            }
        })
    }

    fun queryReceiptInfoList() {
        requestApi(api.queryReceiptInfoList()).subscribe({
            val receiptInfo = it
            // A null response or a null or empty data list posts nothing, so after the last entry
            // is deleted, observers still hold the old list.
            if (receiptInfo != null && !receiptInfo.data.isNullOrEmpty()) {
                getReceiptInfoListMLD().postValue(receiptInfo.data)
            }
        }, { it.printStackTrace() })
    }


    /**
     * The result goes to its own LiveData, separate from the receipt-info operations, so apply
     * results do not mix with add, edit or delete results.
     */
    fun applyReceiptInfo(request: ApplyReceiptRequest) {
        requestApi(api.applyReceiptInfo(request)).subscribe(object :
            HttpObserver<BaseResponse>(null, iViewModelService, true, true) {
            override fun onSuccess(response: BaseResponse) {
                getApplyResultMLD().postValue(response)
            }
        })
    }
}
