/*
 * Wraps a one-argument function as a LiveData Observer that hands each changed value to it.
 * Equality and hash code both come from the wrapped function, so two adapters around the same
 * function compare equal and hash alike.
 */
package com.dorritro.diag.carpal.module.car

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        val adapter: FunctionAdapter
        val matched = 1
        var result = 0
        // Equal only when other is both an Observer and a FunctionAdapter whose delegate matches.
        if (!(other !is Observer<*> || other !is FunctionAdapter)) {
            adapter = other as FunctionAdapter
            if (getFunctionDelegate() == adapter.getFunctionDelegate()) {
                result = matched
            } else {
                result = 0
            }
        }
        return result != 0
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
