/*
 * Forwards the host's lifecycle events to an optional HMS scan RemoteView so that the camera
 * scanner starts, pauses and is released together with its screen. The view's onCreate is called
 * directly when the observer is bound, because this class does not override onCreate. After that,
 * the registered observer relays start, resume, pause, stop and destroy to the view. Each call is
 * skipped when the view is null.
 */
package com.dorritro.diag.carpal.tab.scan

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.huawei.hms.hmsscankit.RemoteView

/**
 * 管理 RemoteView 的生命周期
 *
 */
class RemoteViewManager(private val remoteView: RemoteView?) : DefaultLifecycleObserver {
    fun attach(activity: AppCompatActivity, savedInstanceState: Bundle?) {
        val lifecycle = activity.lifecycle
        bindLifecycle(lifecycle, savedInstanceState)
    }

    /**
     * Call this once per view; a second call would run the view's onCreate again.
     */
    fun bindLifecycle(lifecycle: Lifecycle, savedInstanceState: Bundle?) {
        lifecycle.addObserver(this)
        remoteView?.onCreate(savedInstanceState)
    }

    override fun onStart(owner: LifecycleOwner) {
        remoteView?.onStart()
    }

    override fun onResume(owner: LifecycleOwner) {
        remoteView?.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        remoteView?.onPause()
    }

    override fun onStop(owner: LifecycleOwner) {
        remoteView?.onStop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        remoteView?.onDestroy()
    }
}
