/*
 * Finishes the given CarStartActivity when invoked as a no-argument callback.
 */
package com.dorritro.diag.carpal.module.car

internal class ShowCarErrorCloseHandler(private val activity: CarStartActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
