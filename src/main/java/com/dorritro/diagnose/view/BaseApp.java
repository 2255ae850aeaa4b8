package com.dorritro.diagnose.view;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class BaseApp extends Application {

    /**
     * Static flags start false; this class never sets them.
     */
    public static boolean isAppInitialized = false;
    public static boolean isLogEnabled = false;
    public static boolean isDebugBuild = false;

    public static Context getContext() {
        return Utils.getApp();
    }
}
