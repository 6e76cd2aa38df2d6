/*
 * Wraps Observables so their work subscribes on a background scheduler and their results arrive on
 * the Android main thread. Most variants also bind the stream to a lifecycle, so it ends when the
 * lifecycle finishes or reaches a chosen event. The countdown variants build a one-second
 * interval. The interval and timer variants re-run or delay a source through flatMap, and the
 * merge and concat variants combine several sources. Nothing runs until the caller subscribes to
 * the returned Observable.
 */
package com.lanroza.tuhu.common.rxjava

import com.lanroza.lib_base.base.RxView
import com.lanroza.lib_base.consts.ViewEvent
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object RxObservable {
    /**
     * 倒计时，每秒发射一次剩余值
     * @param delay 首次发射前的延迟，时间单位为秒
     * @param cuntDownTime 倒计时起始值，依次发射 cuntDownTime 到 0
     */
    fun countDown(delay: Long, cuntDownTime: Long): Observable<Long> {
        // Interval ticks count up from 0, so taking cuntDownTime + 1 ticks and subtracting each
        // from cuntDownTime counts down and then completes. For example, 3 gives ticks 0 to 3,
        // which emit 3, 2, 1, 0.
        return Observable.interval(delay, 1, TimeUnit.SECONDS)
            .take(cuntDownTime + 1)
            .map { cuntDownTime-it}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * 倒计时，每秒发射一次剩余值
     * @param delay 首次发射前的延迟，时间单位为秒
     * @param cuntDownTime 倒计时起始值，依次发射 cuntDownTime 到 0
     * @param lifecycle 管理Activity的生命周期，用于在 event 发生时取消任务
     * @param event 取消任务的生命周期事件
     */
    fun countDown(
        delay: Long,
        cuntDownTime: Long,
        lifecycle:LifecycleProvider<ActivityEvent>,
        event:ActivityEvent,
    ): Observable<Long> {
        return Observable.interval(delay, 1, TimeUnit.SECONDS)
            .take(cuntDownTime + 1)
            .map {
                cuntDownTime-it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycle.bindUntilEvent(event))
    }


    /**
     * Has no lifecycle binding, so the caller must dispose the subscription itself.
     */
    fun <T> getObservable(apiObservable: Observable<T>): Observable<T> {
        return apiObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * mergeArray subscribes to all sources at once and interleaves their items. bindToLifecycle
     * ends the stream at the lifecycle event that matches the current state.
     */
    fun <T> getMergeObservable(lifecycle: LifecycleProvider<*>, vararg observables:Observable<T>): Observable<T> {
        return Observable.mergeArray(
            *observables).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycle.bindToLifecycle())

    }
    /**
     * concatArray subscribes to each source only after the previous one completes, so items keep
     * the argument order.
     */
    fun <T> getConcatObservables(lifecycle: LifecycleProvider<*>, vararg observables:Observable<T>): Observable<T> {
        return Observable.concatArray(
            *observables).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycle.bindToLifecycle())

    }
    fun <T> getIntervalObservable(
        apiObservable: Observable<T>,
        lifecycle: LifecycleProvider<*>,
        delayTime: Long, periodTime: Long,
        timeUnit: TimeUnit
    ): Observable<T> {
        // Each tick subscribes to apiObservable again. Because flatMap does not wait, a run that
        // is slower than periodTime overlaps the next one, and an error from any run ends the
        // whole stream.
        return Observable.interval(delayTime, periodTime,timeUnit)
            .flatMap {apiObservable }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycle.bindToLifecycle())
    }
    fun <T> getIntervalObservable(
        apiObservable: Observable<T>,
        lifecycle: LifecycleProvider<*>,
        periodTime: Long,
        timeUnit: TimeUnit
    ): Observable<T> {
        // Uses periodTime as both the initial delay and the spacing, so the first run starts one
        // period after subscription.
        return Observable.interval(periodTime,timeUnit)
            .flatMap {apiObservable }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycle.bindToLifecycle())
    }
    fun <T> getTimerObservable(
        apiObservable: Observable<T>,
        lifecycle: LifecycleProvider<*>,
        delayTime: Long,
        timeUnit: TimeUnit
    ):Observable<T>{
        // timer emits once after delayTime, so apiObservable is subscribed exactly once, after
        // that delay.
        return Observable.timer(delayTime,timeUnit)
            .flatMap { apiObservable }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycle.bindToLifecycle())
    }

    fun <T> getObservable(
        apiObservable: Observable<T>,
        lifecycle:LifecycleProvider<*>
    ): Observable<T> {
        return apiObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycle.bindToLifecycle())
    }
    /**
     * Each subscription builds its own single-thread executor, shut down when that subscription
     * ends. Subscription work within one subscription is serialized, but separate calls never
     * share that thread.
     */
    fun <T> getObservableBySingleThreadExecutor(
        apiObservable: Observable<T>,
        lifecycle: LifecycleProvider<*>
    ): Observable<T> {
        return Observable.defer {
            val executor = Executors.newSingleThreadExecutor()
            apiObservable
                .subscribeOn(Schedulers.from(executor))
                .doFinally { executor.shutdown() }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycle.bindToLifecycle())
    }



    fun <T> getObservable(
        apiObservable: Observable<T>,
        lifecycle:LifecycleProvider<ActivityEvent>,
        event:ActivityEvent
    ): Observable<T> {
        // Same as the lifecycle-bound variant, but it ends at the given activity event instead of
        // the matching one.
        return apiObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycle.bindUntilEvent(event))
    }



    fun <T> getObservable(
        apiObservable: Observable<T>,
        lifecycle: LifecycleProvider<FragmentEvent>,
        event: FragmentEvent
    ): Observable<T> {
        // The fragment counterpart, which ends when the given fragment event fires.
        return apiObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycle.bindUntilEvent(event))
    }


    fun <T> getObservable(
        apiObservable: Observable<T>,
        view: RxView
    ): Observable<T> {
        // Ends the stream when the view reports ViewEvent.DETACHED through its own bindUntilEvent.
        return apiObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(view.bindUntilEvent(ViewEvent.DETACHED))
    }


}
