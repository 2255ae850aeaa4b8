// Stand-in for GeekThread (com.geek.thread:thread-pool), a thread-pool library no registry here serves; pools over java.util.concurrent.
package com.geek.thread;

import com.geek.thread.task.GeekRunnable;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** One pool per thread type; queued tasks wait in priority order. */
public class GeekThreadManager {
    private static final int POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

    private final Map<ThreadType, ExecutorService> executors = new EnumMap<>(ThreadType.class);

    private GeekThreadManager() {
    }

    private static final class InstanceHolder {
        private static final GeekThreadManager INSTANCE = new GeekThreadManager();
    }

    public static GeekThreadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void execute(GeekRunnable runnable, ThreadType threadType) {
        if (runnable == null) {
            throw new NullPointerException("GeekRunnable should not be null");
        }
        executor(threadType != null ? threadType : ThreadType.NORMAL_THREAD).execute(runnable);
    }

    synchronized ExecutorService executor(ThreadType type) {
        ExecutorService executor = executors.get(type);
        if (executor == null) {
            AtomicInteger count = new AtomicInteger();
            ThreadFactory factory = r -> {
                Thread thread = new Thread(r, "geek-" + type.name().toLowerCase() + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            };
            ThreadPoolExecutor pool = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 60, TimeUnit.SECONDS,
                    new PriorityBlockingQueue<>(), factory);
            pool.allowCoreThreadTimeOut(true);
            executor = pool;
            executors.put(type, executor);
        }
        return executor;
    }
}
