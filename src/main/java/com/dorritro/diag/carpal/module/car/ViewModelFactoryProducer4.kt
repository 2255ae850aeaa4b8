/*
 * Returns the activity's defaultViewModelProviderFactory whenever a view model factory is
 * requested.
 */
package com.dorritro.diag.carpal.module.car

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer4(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
