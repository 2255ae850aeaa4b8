package com.dorritro.diag.carpal;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.dorritro.commons.util.Dorritro;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.callback.PageAdaptLifecycleCallbacks;
import com.dorritro.diag.carpal.utils.CarPalFeedbackCallback;
import com.dorritro.diag.carpal.utils.PushFloatHelp;
import com.dorritro.diag.carpal.utils.ZoHoManager;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.manager.DiagManager;
import com.dorritro.diagnose.manager.DiagParamPoxy;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.AppUtil;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.listener.ICheckTimeCallback;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.logger.Logger;
import com.dorritro.logger.LoggerConfig;
import com.dorritro.logger.handler.DefaultFileLogHandler;
import com.dorritro.logger.handler.DefaultLogHandler;
import com.dorritro.logger.handler.DiagnosisFileLogHandler;
import com.dorritro.mall.TDMallAppPoxy;
import com.dorritro.mall.TDMallManager;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.upgrademodel.utils.DeviceType;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * The app's Application: sets up the shared context, the logger and the account SDK, starts the
 * services that need the privacy consent once it is given, and starts the diagnosis connection
 * service when it is not running. WorkManager takes its configuration from here on first use.
 */
public class ArtiApp extends BaseApp implements Configuration.Provider {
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
    /**
     * LMS.init's login type for this app.
     */
    private static final int LOGIN_TYPE_CARPAL = 11;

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
        isDebugBuild = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Starts the SDK's services itself when the consent is already stored.
        LMS.getInstance().init(this, LOGIN_TYPE_CARPAL, isDebugBuild, new CarPalLmsPoxy(this));
        LMS.setFeedbackListener(new CarPalFeedbackCallback());
        // The SDK's server-time check: a phone clock set back from the server's queues the main screen's dialog (1121).
        LMS.getInstance().setCheckTimeCallback(new ICheckTimeCallback() {
            @Override
            public void refreshTokenTimeCallback(boolean isExpired) {
            }

            @Override
            public void serverTimeCallback(boolean isAbnormal) {
                if (isAbnormal) {
                    EventBus.getDefault().post(new EBConstants(1121));
                }
            }
        });
        DiagManager.INSTANCE.setPoxy(new DiagParamPoxy());
        UpgradeManager.INSTANCE.init(DeviceType.DIAGNOSIS, isDebugBuild, new CarPalUpgradePoxy(this));
        registerActivityLifecycleCallbacks(new PageAdaptLifecycleCallbacks());
        // The in-app push float, placed on each screen that comes to the front (main process only).
        PushFloatHelp.Companion.getInstance().init(this);
        if ((boolean) SPUtils.getInstance(appContext).get(Config.KEY_PRIVACY_AGREEMENT, false)) {
            initConsentedServices();
        }
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * Work that needs the user's consent to the privacy policy; run once it is given.
     */
    public static void initAfterPrivacyAgreed() {
        LLog.logInfo(TAG, "initAfterPrivacyAgreed");
        // Stores the consent and starts the account SDK's services.
        LMS.getInstance().initApi();
        initConsentedServices();
        checkDiagnoseServices();
    }

    /**
     * The app's own services that may run only with the user's consent: the analytics collector.
     */
    private static void initConsentedServices() {
        Context context = appContext;
        DCApp.Companion.getInstant().init(context, "CarPal", CarPalLmsPoxy.SOFTWARE_CODE,
                SystemUtil.getMeteValue(context, "CHANNEL"), Locale.getDefault().getCountry(), isDebugBuild);
        DCApp.Companion.getInstant().start();
        TDMallManager.INSTANCE.init(new TDMallAppPoxy());
        // The live chat that the help screen's online service opens, with this build's chat account keys.
        ZoHoManager.INSTANCE.init((Application) context, context.getString(R.string.salesiq_app_key),
                context.getString(R.string.salesiq_access_key));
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
