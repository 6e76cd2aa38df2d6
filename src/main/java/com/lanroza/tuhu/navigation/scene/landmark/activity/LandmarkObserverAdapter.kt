/*
 * Wraps a function as a LiveData Observer that forwards each change to it. Equality and hash code
 * follow the wrapped function, so two adapters over the same function count as one observer.
 */
package com.lanroza.tuhu.navigation.scene.landmark.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class LandmarkObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate = function

    override fun equals(other: Any?): Boolean {
        // Only another Observer that is also a FunctionAdapter can be equal to this one.
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode() = functionDelegate.hashCode()

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
