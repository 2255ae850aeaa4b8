/*
 * Runs submitted tasks on a fixed pool of worker threads whose waiting queue is a deque. Tasks
 * wait only once every core thread is busy, and the fifo flag then decides whether a new task goes
 * to the tail of the queue and runs after older ones, or goes to the head and runs next.
 * HttpManager uses one shared five-thread FIFO instance as its default executor.
 */
package com.dorritro.lms.sdk.xutils.common.task;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executor of the requests: poolSize threads; with fifo the tasks run in the order they came, else
 * the newest first.
 */
public class PriorityExecutor implements Executor {
    /**
     * Shared by every instance, so thread names stay unique across pools: xTID#1, xTID#2 and so
     * on.
     */
    private static final AtomicInteger COUNT = new AtomicInteger(1);
    private final ThreadPoolExecutor mThreadPoolExecutor;
    private final LinkedBlockingDeque<Runnable> mQueue = new LinkedBlockingDeque<>();
    private final boolean fifo;

    public PriorityExecutor(boolean fifo) {
        this(5, fifo);
    }

    public PriorityExecutor(int poolSize, boolean fifo) {
        this.fifo = fifo;
        ThreadFactory factory = r -> new Thread(r, "xTID#" + COUNT.getAndIncrement());
        mThreadPoolExecutor = new ThreadPoolExecutor(poolSize, poolSize, 30, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>() {
                    @Override
                    public boolean offer(Runnable runnable) {
                        // ThreadPoolExecutor queues through offer, so this override alone decides
                        // the order of waiting tasks; with fifo false, of tasks A then B both
                        // waiting, B runs first.
                        return PriorityExecutor.this.fifo ? super.offerLast(runnable) : super.offerFirst(runnable);
                    }
                }, factory);
        // Idle core threads exit after 30 seconds, so an unused pool holds no threads.
        mThreadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    public boolean isBusy() {
        // True when running tasks fill every core thread, meaning a new task would wait in the
        // queue.
        return mThreadPoolExecutor.getActiveCount() >= mThreadPoolExecutor.getCorePoolSize();
    }

    @Override
    public void execute(Runnable runnable) {
        mThreadPoolExecutor.execute(runnable);
    }
}
