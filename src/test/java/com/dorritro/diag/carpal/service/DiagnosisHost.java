package com.dorritro.diag.carpal.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dorritro.diagnose.ConnectDiagService;

import org.robolectric.Robolectric;

import java.util.Collections;

/**
 * The device's part around the app's diagnosis jobs: the diagnosis service app is installed and
 * its connection service runs (what the app checks before a start), and the services the app
 * started in the background (ScanVehicleService: the bundled public packages) run.
 */
public final class DiagnosisHost {
    private DiagnosisHost() {
    }

    public static void diagnosisServiceUp(Application app) {
        PackageInfo serviceApp = new PackageInfo();
        serviceApp.packageName = "com.dorritro.diagnose.servicecarpal";
        shadowOf(app.getPackageManager()).installPackage(serviceApp);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ConnectDiagService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(running));
    }

    /** Runs each ScanVehicleService action the app started, one after another as the IntentService does. */
    public static void runScanVehicleService(Application app) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (ScanVehicleService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(ScanVehicleService.class, started).create().get().onHandleIntent(started);
            }
        }
    }
}
