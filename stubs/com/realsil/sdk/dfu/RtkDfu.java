// Stand-in for the Realsil (RTK) DFU library's entry: remembers that it was started and whether it logs.
package com.realsil.sdk.dfu;

import android.content.Context;

public final class RtkDfu {
    private static boolean initialized;
    private static boolean debugEnabled;

    private RtkDfu() {
    }

    public static void initialize(Context context, boolean debug) {
        initialized = context != null;
        debugEnabled = debug;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
