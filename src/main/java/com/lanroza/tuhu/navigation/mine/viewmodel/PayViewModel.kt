/*
 * Runs three payment calls: it looks up a waiting payment by trade number, creates an order, and
 * requests prepay data. Each successful reply goes into its own LiveData for observers. All three
 * use an HttpObserver built with the same task id and iViewModelService. Only onSuccess is
 * overridden, so failures are left to HttpObserver. The calls share no state, and the shown code
 * does not require them to run in any order.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.consts.HttpTaskId
import com.lanroza.tuhu.http.manage.HttpObserver
import com.lanroza.tuhu.http.request.BookRequest
import com.lanroza.tuhu.http.request.PayDataRequest
import com.lanroza.tuhu.http.response.BookResponse
import com.lanroza.tuhu.http.response.PayDataResponse
import com.lanroza.tuhu.http.response.WaitPayResponse

class PayViewModel(application: Application) : BaseVM(application) {
	val mWaitPayResponseMutableLiveData: MutableLiveData<WaitPayResponse> =
		MutableLiveData<WaitPayResponse>()
	val mBookResponseMutableLiveData: MutableLiveData<BookResponse> =
		MutableLiveData<BookResponse>()
	val mPayDataResponseMutableLiveData: MutableLiveData<PayDataResponse> =
		MutableLiveData<PayDataResponse>()
	/**
	 * The second argument to getWaitPayData is always 1. Unlike book and prePay, this call
	 * subscribes to requestApi directly instead of going through request.
	 */
	fun queryPayData(tradeNo: String?) {
		requestApi(
			api.getWaitPayData(
				tradeNo,
				1
			)
		).subscribe(object : HttpObserver<WaitPayResponse>(
			HttpTaskId.TASK_ID_CREATE_PREPAY_CREATE_ORDER_INFO,
			iViewModelService, true, false
		) {
			override fun onSuccess(response: WaitPayResponse) {
				// postValue can be called from any thread. If several replies arrive before the
				// main thread runs, observers see only the last one.
				mWaitPayResponseMutableLiveData.postValue(response)
			}
		})
	}

	fun book(bookRequest: BookRequest?) {
		request(
			api.createOrderInfo(
				bookRequest
			),
			object : HttpObserver<BookResponse>(
				HttpTaskId.TASK_ID_CREATE_PREPAY_CREATE_ORDER_INFO,
				iViewModelService, true, false
			) {
				override fun onSuccess(bookResponse: BookResponse) {
					mBookResponseMutableLiveData.postValue(bookResponse)
				}
			})
	}

	/**
	 * The body, trade number and pay method come from the caller, while tradeType and androidOrIos
	 * are fixed. This observer's last flag is true, where the other two calls pass false.
	 */
	fun prePay(body: String?, tradeNo: String?, payMethod: Int) {
		val payDataRequest = PayDataRequest()
		payDataRequest.body = body
		payDataRequest.outTradeNo = tradeNo
		payDataRequest.payMethod = payMethod
		payDataRequest.tradeType = "APP"
		payDataRequest.androidOrIos = 1
		request(
			api.prePay(payDataRequest),
			object : HttpObserver<PayDataResponse>(
				HttpTaskId.TASK_ID_CREATE_PREPAY_CREATE_ORDER_INFO,
				iViewModelService, true, true
			) {
				override fun onSuccess(payDataResponse: PayDataResponse) {
					mPayDataResponseMutableLiveData.postValue(payDataResponse)
				}
			})
	}
}
