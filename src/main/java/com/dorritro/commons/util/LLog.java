package com.dorritro.commons.util;

import com.dorritro.logger.Logger;

public abstract class LLog {
    /**
     * Public and mutable; when false, every method here returns without logging.
     */
    public static boolean enabled = true;

    /**
     * Discards its arguments even when enabled is true.
     */
    public static void logVerbose(String str, String str2) {
    }

    public static void logTrace(String str, String str2) {
    }

    public static void logDebug(String str, String str2) {
        if (enabled) {
            Logger.debug(str, str2);
        }
    }

    public static void logInfo(String str, String str2) {
        if (enabled) {
            Logger.info(str, str2);
        }
    }

    public static void logWarn(String str, String str2) {
        if (enabled) {
            Logger.warn(str, str2);
        }
    }

    public static void logThrowable(int i, String str, String str2, Throwable th) {
        if (enabled) {
            Logger.log(i, str, str2, th);
        }
    }

    public static void logError(String str, String str2) {
        if (enabled) {
            Logger.error(str, str2);
        }
    }
}
