/*
 * Keeps one shared instance whose start() hands the refresh to a single background thread. The
 * running flag turns overlapping starts into no-ops until the current refresh ends.
 */
package com.dorritro.lms.sdk.helper;

import android.text.TextUtils;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.network.HttpProxyRe;
import com.dorritro.lms.sdk.utils.TLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Refreshes the login token once, off the main thread (HttpProxyRe.refreshToken blocks). A start
 * while a refresh is running does nothing.
 */
public class RefreshTokenTask {
    /**
     * volatile, so that the double-checked creation below publishes a fully built instance.
     */
    private static volatile RefreshTokenTask instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final AtomicBoolean running = new AtomicBoolean(false);

    public static RefreshTokenTask getInstance() {
        if (instance == null) {
            synchronized (RefreshTokenTask.class) {
                if (instance == null) {
                    instance = new RefreshTokenTask();
                }
            }
        }
        return instance;
    }

    public void start() {
        if (!running.compareAndSet(false, true)) {
            return;
        }
        executor.execute(() -> {
            try {
                String refreshToken = LMS.getInstance().getRefreshToken();
                // With no stored refresh token, nothing is sent.
                if (!TextUtils.isEmpty(refreshToken)) {
                    HttpProxyRe.INSTANCE.refreshToken(refreshToken);
                }
            } catch (Exception e) {
                TLog.w("bcf", "RefreshTokenTask--error=" + e.getMessage());
            } finally {
                // Cleared in finally, so a refresh that failed or threw still lets the next start
                // run.
                running.set(false);
            }
        });
    }
}
