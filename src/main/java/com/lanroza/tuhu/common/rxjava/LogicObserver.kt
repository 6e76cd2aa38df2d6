package com.lanroza.tuhu.common.rxjava

import com.lanroza.lib_base.utils.LogUtils
import com.lanroza.tuhu.consts.LogicTaskId
import com.lanroza.tuhu.http.manage.RxApiManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of a local task (countdown, permission request): kept in RxApiManager under its id, so
 * a new task with the same id cancels the running one.
 */
abstract class LogicObserver<T : Any>(private val logicTaskId: LogicTaskId?) : Observer<T> {

    override fun onSubscribe(d: Disposable) {
        if (logicTaskId != null) {
            RxApiManager.get().add(logicTaskId, d)
        }
    }

    override fun onNext(t: T) {
        success(t)
    }

    override fun onComplete() {
        if (logicTaskId != null) {
            RxApiManager.get().cancel(logicTaskId)
        }
    }

    override fun onError(e: Throwable) {
        LogUtils.error(4, e.toString())
        if (logicTaskId != null) {
            RxApiManager.get().cancel(logicTaskId)
        }
    }

    abstract fun success(t: T)
}
