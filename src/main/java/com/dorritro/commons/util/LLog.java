/*
 * Forwards debug, info, warn, error and throwable calls to the shared Logger only while the public
 * enabled flag is true, so any code can silence them at run time.
 */
package com.dorritro.commons.util;

import com.dorritro.logger.Logger;

public abstract class LLog {
    public static boolean enabled = true;

    /**
     * Verbose and trace calls are dropped whatever enabled holds.
     */
    public static void logVerbose(String tag, String msg) {
    }

    public static void logTrace(String tag, String msg) {
    }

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

    /**
     * level reaches Logger.log unchanged.
     */
    public static void logThrowable(int level, String tag, String msg, Throwable e) {
        if (enabled) {
            Logger.log(level, tag, msg, e);
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            Logger.error(tag, msg);
        }
    }
}
