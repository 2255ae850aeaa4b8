package com.dorritro.bluetooth.commons.util;

import com.dorritro.logger.Logger;

/**
 * Log wrapper of the Bluetooth side; hands each line to the app's Logger at its level.
 */
public abstract class LLog {
    public static boolean enabled = true;

    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Logger.debug(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Logger.info(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (enabled) {
            Logger.warn(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            Logger.error(tag, msg);
        }
    }
}
