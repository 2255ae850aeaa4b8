// Stand-in for GeekThread (com.geek.thread:thread-pool), a thread-pool library no registry here serves; pools over java.util.concurrent.
package com.geek.thread;

/** A task's priority: a waiting task with a higher one runs first. */
public enum ThreadPriority {
    NORMAL
}
