package com.dorritro.lms.sdk.utils;

import android.os.SystemClock;

/**
 * Server time: the last known server time carried forward by the time since boot, so a change of
 * the phone clock does not move it. Before the first initServerTime it is the phone time.
 */
public class TimeManager {
    private static volatile TimeManager instance;
    private long serverTime;
    private long elapsedAtServerTime;
    private boolean initialised;

    public static TimeManager getInstance() {
        if (instance == null) {
            synchronized (TimeManager.class) {
                if (instance == null) {
                    instance = new TimeManager();
                }
            }
        }
        return instance;
    }

    public synchronized void initServerTime(long serverTime) {
        this.serverTime = serverTime;
        this.elapsedAtServerTime = SystemClock.elapsedRealtime();
        this.initialised = true;
    }

    public synchronized long getServiceTime() {
        if (!initialised) {
            return System.currentTimeMillis();
        }
        return serverTime + SystemClock.elapsedRealtime() - elapsedAtServerTime;
    }
}
