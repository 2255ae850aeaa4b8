/*
 * Supplies CreationExtras for view model creation: the optional producer's extras when it exists
 * and returns non-null, otherwise the activity's defaultViewModelCreationExtras.
 */
package com.dorritro.diag.carpal.module.car

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer3(private val extrasProducer: Function0<CreationExtras?>?, private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        if (extrasProducer != null) {
            val extras = extrasProducer.invoke();
            if (extras != null) {
                return extras
            }
        }
        return activity.defaultViewModelCreationExtras
    }
}
