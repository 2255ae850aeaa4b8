/*
 * Application subclass that publishes itself and its application context through static fields.
 * Through activity lifecycle callbacks it also tracks whether any activity is started. It
 * initialises the utilcode Utils library, whose getApp() is the fallback while the static fields
 * are still null.
 */
package com.dorritro.diagnose.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

public class BaseApp extends Application {

    /**
     * True while one of the app's activities is started, i.e. the app is in the foreground; kept by
     * the activity callbacks registered in onCreate.
     */
    public static boolean isAppInitialized = false;
    /**
     * Set by the diagnosis screens; this class leaves them as they are.
     */
    public static boolean isLogEnabled = false;
    public static boolean isDebugBuild = false;

    public static BaseApp instance;
    public static Context context;

    /**
     * Count of activities started and not yet stopped; only the lifecycle callbacks change it.
     */
    private int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        Utils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                isAppInitialized = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clamped at 0 so an unmatched stop cannot make it negative. When one activity
                // opens another, the new one starts before the old one stops, so the count goes 1,
                // 2, 1 and isAppInitialized stays true.
                startedActivities = Math.max(0, startedActivities - 1);
                isAppInitialized = startedActivities > 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static Application getApp() {
        // Before onCreate has run, instance is null and Utils.getApp() is used instead.
        return instance != null ? instance : Utils.getApp();
    }

    public static Context getContext() {
        return context != null ? context : Utils.getApp();
    }
}
