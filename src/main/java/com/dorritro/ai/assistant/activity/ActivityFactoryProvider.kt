/*
 * Each time it is invoked, it returns the activity's default ViewModelProvider.Factory, so the
 * factory can be passed along as a lambda.
 */
package com.dorritro.ai.assistant.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 描述：activity的factoryProvider
 */
class ActivityFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
