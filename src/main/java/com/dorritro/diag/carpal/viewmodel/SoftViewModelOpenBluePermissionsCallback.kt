/*
 * Adapts a no-argument lambda into a function object that runs it on each invoke.
 */
package com.dorritro.diag.carpal.viewmodel

class SoftViewModelOpenBluePermissionsCallback(private val callback:()->Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
