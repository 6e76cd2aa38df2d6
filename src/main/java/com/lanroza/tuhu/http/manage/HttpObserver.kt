/*
 * Handles a single API call's RxJava stream for responses extending BaseResponse. It stores the
 * subscription under an optional task id and shows and hides a loading indicator through the
 * view-model service. It sends code 200 to onSuccess and every other code to onFailure. It also
 * turns stream errors into a BaseResponse passed to onFailure. Subclasses must implement onSuccess
 * and may override onFailure, whose default forwards the message to the service.
 */
package com.lanroza.tuhu.http.manage

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.lanroza.lib_base.base.IViewModelService
import com.lanroza.lib_base.utils.LogUtils
import com.lanroza.tuhu.base.BaseResponse
import com.lanroza.tuhu.consts.HttpTaskId
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONObject

abstract class HttpObserver<T : BaseResponse>(
    private val httpTaskId: HttpTaskId?,
    private val mIViewModelService: IViewModelService?,
    private var showErrorMessage: Boolean = true,
    private var showLoading: Boolean = true
) : Observer<T> {

    /**
     * While true, this flag stops every automatic finishLoading call in onNext, onComplete and
     * onError.
     */
    private var manuelFinishLoading = false

    /**
     * These fluent setters only change loading or error display if they are called before
     * subscribing, because onSubscribe reads showLoading.
     */
    fun setShowLoading(isShowLoading: Boolean): HttpObserver<T> {
        this.showLoading = isShowLoading
        return this
    }

    fun setShowErrorMsg(showErrorMessage: Boolean): HttpObserver<T> {
        this.showErrorMessage = showErrorMessage
        return this
    }

    override fun onSubscribe(d: Disposable) {
        if (httpTaskId != null) {
            RxApiManager.get().add(httpTaskId, d)
        }
        if (showLoading) {
            mIViewModelService?.preLoading()
        }
    }

    override fun onNext(t: T) {
        // Only exactly 200 counts as success; any other body code, even another 2xx, goes to
        // onFailure.
        if (200 == t.code) {
            onSuccess(t)
        } else {
            onFailure(t)
        }
        if (!manuelFinishLoading && showLoading) {
            mIViewModelService?.finishLoading()
        }
    }

    override fun onComplete() {
        // On completion the entry for this task id is cancelled through RxApiManager.
        if (httpTaskId != null) {
            RxApiManager.get().cancel(httpTaskId)
        }
        if (!manuelFinishLoading && showLoading) {
            mIViewModelService?.finishLoading()
        }
    }

    override fun onError(throwable: Throwable) {
        LogUtils.error(4, throwable.toString())
        if (!manuelFinishLoading && showLoading) {
            mIViewModelService?.finishLoading()
        }
        if (throwable is HttpException) {
            // The error body is parsed as JSON for its code and msg fields; if parsing or either
            // lookup throws, the HTTP status code and message are used instead, and the body is
            // closed in every case.
            val responseBody = throwable.response()!!.errorBody()
            // A missing error body leads to no onFailure call at all.
            if (responseBody == null) {
            } else {
                try {
                    val json = JSONObject(responseBody.string())
                    val errCode = json.getInt("code")
                    val errMsg = json.getString("msg")
                    onFailure(
                        BaseResponse(
                            errCode, errMsg
                        )
                    )
                } catch (e: Exception) {
                    onFailure(
                        BaseResponse(
                            throwable.code(), throwable.message()
                        )
                    )
                } finally {
                    responseBody.close()
                }
            }
        } else {
            // Errors that are not HTTP errors are reported with code 748 and the throwable's text.
            onFailure(
                BaseResponse(
                    748, throwable.toString()
                )
            )
        }
    }

    abstract fun onSuccess(response: T)

    open fun onFailure(response: BaseResponse) {
        // The showErrorMessage flag goes to the service together with the message, and the service
        // decides whether to display it.
        mIViewModelService?.onFailure(showErrorMessage, response.msg)
    }

}
