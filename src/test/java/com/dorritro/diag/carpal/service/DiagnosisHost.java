package com.dorritro.diag.carpal.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dorritro.diag.carpal.tab.download.DownLoadService;
import com.dorritro.diagnose.ConnectDiagService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    /**
     * Runs each ScanVehicleService action the app started, one after another as the IntentService does; answers the
     * other services the app started, which are left to the caller.
     */
    public static List<Intent> runScanVehicleService(Application app) {
        List<Intent> others = new ArrayList<>();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (ScanVehicleService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(ScanVehicleService.class, started).create().get().onHandleIntent(started);
            } else {
                others.add(started);
            }
        }
        return others;
    }

    /**
     * The host's part of startService for the download services among the started ones: they run, and the system
     * lists them as running beside the services it already lists (the app checks before it hands a package on).
     */
    public static List<ServiceController<? extends Service>> runDownloadServices(Application app, List<Intent> started) {
        List<ServiceController<? extends Service>> services = new ArrayList<>();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>(am.getRunningServices(Integer.MAX_VALUE));
        for (Intent intent : started) {
            String name = intent.getComponent().getClassName();
            if (name.equals(DownLoadService.class.getName()) || name.equals(SoftDownloadService.class.getName())) {
                Class<? extends Service> type = name.equals(DownLoadService.class.getName())
                        ? DownLoadService.class : SoftDownloadService.class;
                services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = intent.getComponent();
                running.add(info);
            }
        }
        shadowOf(am).setServices(running);
        return services;
    }
}
