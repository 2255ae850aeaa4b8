/*
 * Closes the given CarStartActivity when invoked as a no-argument callback.
 */
package com.dorritro.diag.carpal.module.car

internal class ReplaceDeviceCancelHandler(private val activity: CarStartActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
