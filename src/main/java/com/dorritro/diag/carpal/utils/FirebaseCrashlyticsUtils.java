package com.dorritro.diag.carpal.utils;

import com.dorritro.commons.util.LLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Attaches context to crash reports. The crash-reporting service is not part of this build, so the keys and
 * log lines are kept here and written to the app log, where a crash report would read them.
 */
public class FirebaseCrashlyticsUtils {
    private static final String TAG = "FirebaseCrashlyticsUtils";
    private static final Map<String, String> customKeys = new LinkedHashMap<>();

    public static synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
        LLog.logInfo(TAG, "key " + key + "=" + value);
    }

    public static void recordLog(String message) {
        LLog.logInfo(TAG, "log " + message);
    }

    public static synchronized Map<String, String> getCustomKeys() {
        return new LinkedHashMap<>(customKeys);
    }
}
