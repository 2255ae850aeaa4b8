// Stand-in for GeekThread (com.geek.thread:thread-pool), a thread-pool library no registry here serves; pools over java.util.concurrent.
package com.geek.thread;

/** The kind of work a task is; each kind runs on its own pool. */
public enum ThreadType {
    NORMAL_THREAD
}
