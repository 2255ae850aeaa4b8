// Stand-in for the Realsil (RTK) Bluetooth SDK's core: remembers the context and configuration it was started with.
package com.realsil.sdk.core;

import android.content.Context;

public final class RtkCore {
    private static Context context;
    private static RtkConfigure configure;

    private RtkCore() {
    }

    public static void initialize(Context ctx, RtkConfigure config) {
        context = ctx == null ? null : ctx.getApplicationContext();
        configure = config;
    }

    public static Context getContext() {
        return context;
    }

    public static RtkConfigure getConfigure() {
        return configure;
    }
}
