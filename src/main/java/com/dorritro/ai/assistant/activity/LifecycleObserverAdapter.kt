/*
 * Adapts a Kotlin lambda into a LiveData Observer. It hands each new value straight to the lambda.
 */
package com.dorritro.ai.assistant.activity

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class LifecycleObserverAdapter<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) =
        function.invoke(value)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters that wrap the same lambda compare equal and share a hash code, so they match
     * when compared or used as map keys.
     */
    override fun equals(other: Any?) =
        other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}
