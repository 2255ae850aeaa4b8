// Stand-in for GeekThread (com.geek.thread:thread-pool), a thread-pool library no registry here serves; pools over java.util.concurrent.
package com.geek.thread;

import com.geek.thread.task.GeekRunnable;

import java.util.concurrent.atomic.AtomicInteger;

public class GeekThreadPools {
    private static final AtomicInteger KEYS = new AtomicInteger();

    /** Runs a plain Runnable on the normal pool at normal priority; returns the task's key, or -1 for a null one. */
    public static int executeWithGeekThreadPool(Runnable runnable) {
        if (runnable == null) {
            return -1;
        }
        GeekThreadManager.getInstance().execute(new GeekRunnable(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                runnable.run();
            }
        }, ThreadType.NORMAL_THREAD);
        return KEYS.getAndIncrement() & Integer.MAX_VALUE;
    }
}
