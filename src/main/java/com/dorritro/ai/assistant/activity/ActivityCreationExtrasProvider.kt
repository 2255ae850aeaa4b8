/*
 * Supplies the CreationExtras used to build a ViewModel, taking the producer's result when it
 * gives one and otherwise the activity's default extras.
 */
package com.dorritro.ai.assistant.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 描述：activity的CreationExtrasProvider
 */
class ActivityCreationExtrasProvider(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
