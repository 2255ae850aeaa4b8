/*
 * Runs onTick repeatedly on a java.util.Timer thread, optionally passing each tick to the Android
 * main thread. start and stop are synchronized and keyed on the timer field. start does nothing
 * while a timer exists, and stop cancels it and clears the field, so a later start creates a fresh
 * Timer.
 */
package com.dorritro.commons.base.entity;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public abstract class AbstractTimer {
    /**
     * Bound to the main looper when the object is built, so ticks reach the main thread whichever
     * thread created the timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Timer timer;
    private final boolean callbackOnMainThread;

    public AbstractTimer(boolean callbackOnMainThread) {
        this.callbackOnMainThread = callbackOnMainThread;
    }

    public boolean isRunning() {
        return timer != null;
    }

    /**
     * @param initialDelay 第一次生效前的延时时长，单位毫秒
     * @param period       循环间隔时长，单位毫秒
     */
    public final synchronized void start(long initialDelay, final long period) {
        if (timer == null) {
            timer = new Timer();
            // Timer throws IllegalArgumentException for a negative initialDelay or for a period of
            // zero or less.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (callbackOnMainThread) {
                        // Posting only queues the tick. stop does not remove queued posts, so one
                        // posted just before stop can still run afterwards.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onTick();
                            }
                        });
                    } else {
                        onTick();
                    }
                }
            }, initialDelay, period);
        }
    }


    public final synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 抽象方法，到了设定的时间，执行该方法。
     */
    public abstract void onTick();

}
