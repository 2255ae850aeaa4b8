/*
 * Keeps one Context in a public static field; getContext returns null until setContext has run.
 */
package com.dorritro.commons.util;

import android.content.Context;

public abstract class Dorritro {

    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        Dorritro.context = context;
    }
}
