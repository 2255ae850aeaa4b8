/*
 * Static logging gate: each call forwards the tag and message to the pluggable logger only when
 * enabled is true and level is at or above that call's threshold (4 for error, 3 for warn, 2 for
 * info).
 */
package com.jieli.component;

/**
 * Log cat
 *
 */
public abstract class Logcat {
    public static AbsLogcat logger = new DefaultLogcat();
    /**
     * Starts false, so nothing is logged until a caller sets it.
     */
    public static boolean enabled;
    /**
     * The default of 4 meets every threshold, so all three levels pass once logging is enabled.
     */
    public static int level = 4;

    /**
     * log cat
     *
     * @param tag tag
     * @param content log message
     */
    public static void error(String tag, String content) {
        if (enabled && level >= 4) {
            logger.e(tag, content);
        }
    }

    public static void info(String tag, String content) {
        if (enabled && level >= 2) {
            logger.i(tag, content);
        }
    }

    public static void warn(String tag, String content) {
        if (enabled && level >= 3) {
            logger.w(tag, content);
        }
    }

    public interface AbsLogcat {
        void e(String tag, String content);

        void i(String tag, String content);

        void w(String tag, String content);
    }
}
