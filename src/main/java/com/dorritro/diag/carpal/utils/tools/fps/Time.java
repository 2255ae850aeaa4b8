package com.dorritro.diag.carpal.utils.tools.fps;

import android.annotation.SuppressLint;
import android.os.SystemClock;

/**
 * Time utility class which uses either {@link System#nanoTime()} or
 * {@link SystemClock#elapsedRealtimeNanos()} as time source depending on API level.
 */
public class Time {
    /**
     * While this is true, System.nanoTime is used. The other source is chosen only if the flag is
     * cleared and selectImplementation runs again.
     */
    public static boolean forceFallback = true;

    public static Time instance;

    static {
        selectImplementation();
    }

    /**
     * The time in nanoseconds using with the correct implementation.
     *
     * @return the time in nanoseconds as long.
     */
    public static long now() {
        // Only differences between values are meaningful. elapsedRealtimeNanos keeps counting
        // during deep sleep.
        return instance.currentNanos();
    }

    /**
     * Replaces the shared instance; the static initializer calls it once.
     */
    public static void selectImplementation() {
        if (forceFallback || !BuildCheck.isJellyBeanMr1OrLater()) {
            instance = new Time();
        } else {
            instance = new TimeJellyBeanMr1();
        }
    }

    /**
     * This is the base implementation which uses System#nanotime (used for backwards compatilibity
     * and as fallback if {@link SystemClock#elapsedRealtimeNanos()} is not available.
     */
    private Time() {
    }

    public long currentNanos() {
        return System.nanoTime();
    }

    /**
     * Implementation which uses {@link SystemClock#elapsedRealtimeNanos()}.
     */
    @SuppressLint("NewApi")
    public static class TimeJellyBeanMr1 extends Time {
        private TimeJellyBeanMr1() {
        }

        @Override
        public long currentNanos() {
            return SystemClock.elapsedRealtimeNanos();
        }
    }
}
