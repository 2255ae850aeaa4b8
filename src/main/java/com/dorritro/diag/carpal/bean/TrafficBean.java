package com.dorritro.diag.carpal.bean;

import android.app.Activity;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

/**
 * Measures the app's download speed once a second while started and hands it to the handler as a
 * message with what 4 and the speed in KB/s (a Double) as obj.
 */
public class TrafficBean {
    private static final int MSG_SPEED = 4;
    private static final long PERIOD_MS = 1000;

    private final Handler handler;
    private final int uid;
    private long lastBytes;
    private long lastTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long bytes = receivedBytes();
            long now = System.currentTimeMillis();
            double kbPerSecond = now > lastTime ? (bytes - lastBytes) * 1000.0 / (now - lastTime) / 1024.0 : 0;
            lastBytes = bytes;
            lastTime = now;
            Message message = handler.obtainMessage(MSG_SPEED, Math.max(0, kbPerSecond));
            handler.sendMessage(message);
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    /** Counts the traffic of the activity's app; tag only names the monitor in the caller. */
    public TrafficBean(Activity activity, Handler handler, int tag) {
        this.handler = handler;
        this.uid = activity.getApplicationInfo().uid;
    }

    private long receivedBytes() {
        long bytes = TrafficStats.getUidRxBytes(uid);
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    public void startCalculateNetSpeed() {
        if (running) {
            return;
        }
        running = true;
        lastBytes = receivedBytes();
        lastTime = System.currentTimeMillis();
        handler.postDelayed(tick, PERIOD_MS);
    }

    public void stopCalculateNetSpeed() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
