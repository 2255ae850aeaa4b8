/*
 * When invoked, it returns the activity's ViewModelStore, so ViewModels looked up through it are
 * scoped to that activity.
 */
package com.dorritro.ai.assistant.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 描述：activity的viewStoreProvider
 */
class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
