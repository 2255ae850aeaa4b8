/*
 * Keeps a list of listeners of type T and delivers each event to all of them on the Android main
 * thread. Subclasses call dispatchCallback with a handler that invokes one listener method, and
 * the handler is wrapped in a CallbackRunnable. That runnable runs at once on the main thread, or
 * is posted to the main-looper handler from any other thread.
 */
package com.jieli.jl_bt_ota.tool.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * 被观察者
 * Base Callback Management Class
 *
 */
public abstract class BaseCallbackHelper<T> {
    //接口集合
    public final ArrayList callbacks;
    /**
     * Bound to the main looper, so posted deliveries always run on the UI thread.
     */
    public final Handler handler;

    public interface ICallbackHandler<T> {
        void handle(T callback);
    }

    public BaseCallbackHelper() {
        callbacks = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 添加回调
     *
     * @param callback Class
     * @return boolean
     */
    public boolean addCallback(Object callback) {
        if (callback == null) return false;
        // Returns true both when the listener was already registered and when it was just added,
        // and never stores a duplicate.
        boolean isExist = callbacks.contains(callback);
        if (!isExist) {
            isExist = callbacks.add(callback);
        }
        return isExist;
    }

    /**
     * 移除回调
     *
     * @param callback Class
     * @return boolean
     */
    public boolean removeCallback(Object callback) {
        if (callback == null || callbacks.isEmpty()) return false;
        return callbacks.remove(callback);
    }

    /**
     * 处理回调
     *
     * @param callback ICallbackHandler
     */
    public void dispatchCallback(ICallbackHandler<T> callback) {
        if (null == callback) return;
        Runnable runnable = new CallbackRunnable<>(callbacks, callback);
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            runnable.run();
            return;
        }
        handler.post(runnable);
    }

    public void clearCallbacks() {
        callbacks.clear();
        // Also drops deliveries posted by this helper that have not run yet.
        handler.removeCallbacksAndMessages(null);
    }

    public static class CallbackRunnable<T> implements Runnable {
        public final ArrayList callbacks;
        public final ICallbackHandler handler;

        public CallbackRunnable(ArrayList callbacks, ICallbackHandler handler) {
            this.callbacks = callbacks;
            this.handler = handler;
        }

        @Override
        public void run() {
            if (null == callbacks || callbacks.isEmpty() || null == handler) return;
            // Iterates over a copy taken at run time. A listener that adds or removes callbacks
            // inside handle does not disturb the loop, and listeners registered after posting but
            // before running still receive the event.
            ArrayList list = new ArrayList<>(callbacks);
            for (Object callback : list) {
                handler.handle(callback);
            }
        }
    }

}
