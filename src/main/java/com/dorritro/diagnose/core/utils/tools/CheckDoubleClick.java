/*
 * Debounces clicks per call site. The stack frame above the method identifies each caller, so
 * separate click handlers get separate timers without passing an id. Each method keeps the last
 * times in its own static map, and a map is emptied once it grows past 1000 entries.
 */
package com.dorritro.diagnose.core.utils.tools;

import java.util.HashMap;
import java.util.Map;

public final class CheckDoubleClick {
    public static final CheckDoubleClick INSTANCE = new CheckDoubleClick();
    public static final Map callSiteTimes = new HashMap();
    public static final Map callSiteTimesPeek = new HashMap();

    private CheckDoubleClick() {
    }

    /**
     * Keyed by the caller's file name and line number; always records the current click time.
     */
    public static final boolean isDoubleClick(long intervalMillis) {
        Map times = callSiteTimes;
        if (times.size() > 1000) {
            times.clear();
        }

        // Index 1 is the direct caller; the key joins its file name and line, e.g. "Foo.java42".
        StackTraceElement caller = (new Throwable()).getStackTrace()[1];
        String key = caller.getFileName() + caller.getLineNumber();
        Long lastTime = (Long) times.get(key);
        long now = System.currentTimeMillis();
        times.put(key, now);
        // A first click has no stored time and counts from 0, so elapsed is huge and the result is
        // false. With interval 500, clicks at 1000 and 1300 give 300, a double click. Elapsed 0
        // within one millisecond is not a double click.
        long elapsed = now - (lastTime == null ? 0L : lastTime);
        return 1L <= elapsed && elapsed <= intervalMillis;
    }

    /**
     * Like {@link #isDoubleClick(long)}, but only records the click time when it is not a double click.
     */
    public static final boolean isDoubleClickPeek(long intervalMillis) {
        Map times = callSiteTimesPeek;
        if (times.size() > 1000) {
            times.clear();
        }

        StackTraceElement caller = (new Throwable()).getStackTrace()[1];
        String key = caller.getFileName() + caller.getLineNumber();
        Long lastTime = (Long) times.get(key);
        long now = System.currentTimeMillis();
        long elapsed = now - (lastTime == null ? 0L : lastTime);

        // The time is not updated on a double click, so clicks are measured against the last
        // accepted one. With interval 500 and clicks at 1000, 1400 and 1800: 1400 is rejected, and
        // 1800 is accepted because it is 800 after 1000.
        if (1L <= elapsed && elapsed <= intervalMillis) {
            return true;
        }
        times.put(key, now);
        return false;
    }
}
