package com.dorritro.commons.util;

import android.util.Log;

/**
 * Writes a caught exception (often only its cause, which may be null) to the app log.
 */
public abstract class ExceptionHelper {
    private static final String TAG = "ExceptionHelper";

    public static void handleException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        LLog.logError(TAG, Log.getStackTraceString(throwable));
    }

    public static void handle(Throwable throwable) {
        handleException(throwable);
    }

    public static void record(Throwable throwable) {
        handleException(throwable);
    }
}
