/*
 * Throttles repeated clicks per call site. Each call stores the current time under that site's key
 * and returns true when the previous call from the same site came 1 ms to thresholdMs earlier.
 */
package com.dorritro.diag.carpal.utils.tools;

import java.util.HashMap;
import java.util.Map;

public final class CheckDoubleClick {
    public static final CheckDoubleClick instance = new CheckDoubleClick();
    public static final Map<String, Long> lastClickTimes;

    static {
        lastClickTimes = new HashMap<>();
    }

    public static final boolean isDoubleClick(long thresholdMs){
        // Once the map holds more than 1000 sites it is emptied, which also forgets any recent
        // clicks.
        if (lastClickTimes.size() > 1000)
            lastClickTimes.clear();

        // The caller's file name and line number identify the click site
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StackTraceElement element = trace[1];
        // Calls through the default-argument bridge are attributed to the bridge's caller
        if (CheckDoubleClick.class.getName().equals(element.getClassName()) && trace.length > 2)
            element = trace[2];
        String lineInfo = element.getFileName() + element.getLineNumber();
        Long lastClickTime = lastClickTimes.get(lineInfo);
        // A site's first click is compared against 0, which gives a huge gap, so it never counts
        // as a double click.
        if (lastClickTime == null)
            lastClickTime = 0L;

        long currentClickTime = System.currentTimeMillis();
        // The time is stored even when the result is true, so during rapid tapping each tap is
        // measured against the one before it.
        lastClickTimes.put(lineInfo, currentClickTime);
        long clickDuration = currentClickTime - lastClickTime.longValue();

        // Example with the 1000 ms default: taps at t and t+400 give 400, so the result is true. A
        // repeat within the same millisecond gives 0, so the result is false.
        return 1L <= clickDuration && clickDuration <= thresholdMs;
    }

    /**
     * When bit 0 of mask is set, thresholdMs was left out by the caller and becomes 1000 ms.
     */
    public static boolean isDoubleClick$default(long thresholdMs, int mask, Object marker) {
        if ((mask & 1) != 0) {
            thresholdMs = 1000L;
        }

        return isDoubleClick(thresholdMs);
    }

 private CheckDoubleClick(){}
}
