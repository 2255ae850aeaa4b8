// Stand-in for GeekThread (com.geek.thread:thread-pool), a thread-pool library no registry here serves; pools over java.util.concurrent.
package com.geek.thread.task;

import com.geek.thread.ThreadPriority;

/** A Runnable that carries its priority; callers override run(). */
public abstract class GeekRunnable implements Runnable, Comparable<GeekRunnable> {
    private ThreadPriority geekPriority;

    public GeekRunnable(ThreadPriority priority) {
        this.geekPriority = priority != null ? priority : ThreadPriority.NORMAL;
    }

    public ThreadPriority getGeekPriority() {
        return geekPriority;
    }

    public void setGeekPriority(ThreadPriority priority) {
        this.geekPriority = priority;
    }

    @Override
    public int compareTo(GeekRunnable other) {
        // the enum lists priorities from low to high: a higher one sorts first
        return other.geekPriority.compareTo(geekPriority);
    }
}
