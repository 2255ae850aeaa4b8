package com.dorritro.diag.carpal;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorritro.commons.util.Dorritro;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.AppUtil;
import com.dorritro.logger.Logger;
import com.dorritro.logger.LoggerConfig;
import com.dorritro.logger.handler.DefaultFileLogHandler;
import com.dorritro.logger.handler.DefaultLogHandler;
import com.dorritro.logger.handler.DiagnosisFileLogHandler;
import com.tencent.mmkv.MMKV;

/**
 * The app's Application: sets up the shared context and the logger, and starts the diagnosis
 * connection service when it is not running.
 */
public class ArtiApp extends BaseApp {
    private static final String TAG = "ArtiApp";
    private static final String CONNECT_DIAG_SERVICE = "com.dorritro.diagnose.ConnectDiagService";

    public static Context appContext;
    public static Context mContext;
    /**
     * When true, the battery screens do not read the voltage over classic Bluetooth.
     */
    public static boolean forceFlag = false;
    /**
     * A JSON value one screen leaves for the next (the software list handed to the download
     * screen); the reader clears it.
     */
    public static String cachedValue;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        mContext = appContext;
        Dorritro.setContext(appContext);
        MMKV.initialize(appContext);
        Logger.addHandler(new DefaultLogHandler());
        LoggerConfig.setLogPath(FolderUtil.getLogPath());
        Logger.addHandler(new DefaultFileLogHandler(appContext));
        Logger.addHandler(new DiagnosisFileLogHandler(appContext));
    }

    /**
     * Work that needs the user's consent to the privacy policy; run once it is given.
     */
    public static void initAfterPrivacyAgreed() {
        LLog.logInfo(TAG, "initAfterPrivacyAgreed");
        checkDiagnoseServices();
    }

    /**
     * Starts the diagnosis connection service (which binds the diagnosis and Bluetooth services)
     * unless it is running or the app is in the background.
     */
    public static void checkDiagnoseServices() {
        Context context = appContext;
        if (context == null || !isAppInitialized) {
            return;
        }
        if (AppUtil.isServiceRunning(context, CONNECT_DIAG_SERVICE)) {
            return;
        }
        LLog.logInfo(TAG, "checkDiagnoseServices--start ConnectDiagService");
        Intent intent = new Intent().setClassName(context, CONNECT_DIAG_SERVICE);
        intent.putExtra("DIAG_HOST_TYPE", 2);
        intent.putExtra("DIAG_PRODUCT_NAME", 13);
        intent.putExtra("DIAG_ENTRY_APPNAME", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            LLog.logError(TAG, "checkDiagnoseServices--" + e.getMessage());
        }
    }
}
