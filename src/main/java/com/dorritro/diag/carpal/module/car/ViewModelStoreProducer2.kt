/*
 * Returns the activity's own ViewModelStore, so view models kept there live as long as the
 * activity's store.
 */
package com.dorritro.diag.carpal.module.car

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer2(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
