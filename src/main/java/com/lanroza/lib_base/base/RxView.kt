/*
 * A FrameLayout base class that acts as an RxLifecycle provider tied to window attachment, and
 * gives default handling for the IViewModelService callbacks. Attaching and detaching push
 * ATTACHED and DETACHED into a BehaviorSubject, and bindUntilEvent ends a stream when the chosen
 * event arrives. Failure and success messages become toasts, and the loading hooks do nothing.
 * Subclasses wire click listeners and ClickFilter through the protected helpers.
 */
package com.lanroza.lib_base.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lanroza.lib_base.click.ClickFilter
import com.lanroza.lib_base.consts.ViewEvent
import com.lanroza.lib_base.utils.ToastUtils
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

abstract class RxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleProvider<ViewEvent>,
    IViewModelService {

    /**
     * A BehaviorSubject replays its latest event, so a stream subscribed after attach sees
     * ATTACHED at once.
     */
    private val lifecycleSubject = BehaviorSubject.create<ViewEvent>()
    override fun preLoading() {

    }

    override fun finishLoading() {

    }

    override fun lifecycle(): Observable<ViewEvent> = lifecycleSubject.hide()

    /**
     * For example, bindUntilEvent(DETACHED) ends the upstream at the next detach.
     */
    override fun <T : Any?> bindUntilEvent(event: ViewEvent): LifecycleTransformer<T> =
        RxLifecycle.bindUntilEvent(lifecycleSubject, event)

    /**
     * This goes through RxLifecycleAndroid's view binding, not through lifecycleSubject.
     */
    override fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T> =
        RxLifecycleAndroid.bindView<T>(this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The event fires after super, so subscribers react to a view that is already attached.
        lifecycleSubject.onNext(ViewEvent.ATTACHED)
    }

    override fun onDetachedFromWindow() {
        // The event fires before super, so bound streams end while the view is still attached.
        lifecycleSubject.onNext(ViewEvent.DETACHED)
        super.onDetachedFromWindow()
    }

    override fun onFailure(
        showErrorMessage: Boolean,
        errorMessage: String,
    ) {
        if (showErrorMessage) {
            ToastUtils.show(context, errorMessage)
        }
    }

    override fun showSuccessMessage(message: String?) {
        ToastUtils.show(context, message)
    }

    /**
     * Null entries get no listener, but the whole array, nulls included, is still handed to
     * ClickFilter.
     */
    protected fun setOnClickAndClickFilter(l: OnClickListener, vararg views: View?) {
        for (i in views.indices) {
            views[i]?.setOnClickListener(l)
        }
        ClickFilter.setFilter(*views)
    }

    protected fun setClickFilter(vararg views: View?) {
        ClickFilter.setFilter(*views)
    }
}
