/*
 * Queues actions for starting ScanVehicleService and starts them once the app is initialized,
 * keeping all queue access on the main thread by reposting calls from other threads. The
 * LinkedHashSet keeps actions in arrival order and drops duplicates. When startService throws
 * IllegalStateException, the failed action and those behind it stay queued until flushOnMainThread
 * or another added action tries again.
 */
package com.dorritro.diag.carpal.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dorritro.commons.util.LLog;
import com.dorritro.diagnose.view.BaseApp;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ScanVehicleServiceStarter {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Set<String> pendingActions = new LinkedHashSet<>();

    public static void enqueueAction(String action) {
        addAction(action);
    }

    public static void flushOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(ScanVehicleServiceStarter::flushOnMainThread);
            return;
        }
        startPendingServices();
    }

    public static void addAction(String action) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> enqueueAction(action));
            return;
        }
        pendingActions.add(action);
        startPendingServices();
    }

    public static void startPendingServices() {
        // Before initialization, actions just wait in the set.
        if (!BaseApp.isAppInitialized || pendingActions.isEmpty()) return;
        Context context = BaseApp.getContext();
        while (!pendingActions.isEmpty()) {
            // Takes the oldest action and removes it only after its start succeeds, so a failed
            // one is retried first.
            String action = pendingActions.iterator().next();
            Intent intent = new Intent(context, ScanVehicleService.class);
            intent.setAction(action);
            try {
                context.startService(intent);
                pendingActions.remove(action);
            } catch (IllegalStateException e) {
                LLog.logError(
                        "ScanVehicleServiceStarter",
                        "Service start deferred until the next resume: " + action + ", " + e
                );
                return;
            }
        }
    }
}
