/*
 * Keeps one OkHttp WebSocket to a fixed URL, reconnects with growing delays and passes each socket
 * event to a WsStatusListener on the Android main thread. start() clears manualClose and calls
 * connect(), which sets status 0 and opens the socket; OkHttp then calls webSocketListener, whose
 * onOpen stores the socket and sets status 1. A failed send or onFailure calls tryReconnect(),
 * which sets status 2 and posts reconnectRunnable, and that runnable calls connect() again. stop()
 * sets manualClose and then disconnect() closes the socket and sets status -1.
 */
package com.dorritro.diagnose.sokect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.dorritro.commons.util.LLogNoWrite;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WsManager {
    public WebSocket webSocket;
    public Context context;
    public OkHttpClient client;
    public Request request;
    public String url;
    public boolean autoReconnect;
    public WsStatusListener statusListener;
    public Lock lock;
    /**
     * Connection state: -1 idle or closed, 0 while a socket is opening, 1 after onOpen, 2 while a
     * reconnect is pending. setStatus and getStatus are synchronized, but sendObject and
     * disconnect read the field directly.
     */
    public int status = -1;
    /**
     * Set only by start() and stop(); while it is true, tryReconnect gives up and sets status -1.
     */
    public boolean manualClose = false;
    /**
     * Bound to the main looper, so the reconnect runnable and the reposted listener calls run on
     * the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public WsManager(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.autoReconnect = builder.autoReconnect;
        this.client = builder.client;
        lock = new ReentrantLock();
    }

    public final synchronized void connect() {
        // With no active network the state drops to -1 and nothing is scheduled, so a reconnect
        // chain that reaches this point stops until connect() or start() is called again.
        if (!isNetworkAvailable(context)) {
            setStatus(-1);
            return;
        }
        // Status 0 or 1 means a socket is opening or open, so a second call does nothing. Status 2
        // passes this check, which is how reconnectRunnable gets through.
        if (getStatus() == 0 || getStatus() == 1) {
            return;
        }
        setStatus(0);
        openSocket();
    }

    public void setStatusListener(WsStatusListener listener) {
        this.statusListener = listener;
    }

    public void start() {
        manualClose = false;
        connect();
    }

    public void stop() {
        manualClose = true;
        disconnect();
    }

    // Reconnect delays in milliseconds, indexed by the number of attempts so far
    public static final int[] RECONNECT_DELAYS = {1000, 2000, 4000, 8000, 30000};

    public int reconnectCount = 0;

    public final void tryReconnect() {
        // Gives up, leaving status -1, when auto-reconnect is off or stop() asked for the close.
        if (!autoReconnect | manualClose) {
            setStatus(-1);
            return;
        }
        if (!isNetworkAvailable(context)) {
            setStatus(-1);
            return;
        }
        setStatus(2);
        // The count picks the delay and is clamped to the last index. Counts 0, 1, 2 and 3 give
        // 1000, 2000, 4000 and 8000 ms, and count 4 or more gives 30000 ms; for example, count 7
        // uses index min(7, 4) = 4.
        long delay = RECONNECT_DELAYS[Math.min(reconnectCount, RECONNECT_DELAYS.length - 1)];
        try {
            LLogNoWrite.logD("socket_log", "tryReconnect: delayTime=" + delay);
            handler.postDelayed(reconnectRunnable, delay);
        } catch (Exception e) {
            LLogNoWrite.logD("socket_log", "tryReconnect: " + e.getMessage());
        }

        // Incremented even when posting threw; only cancelReconnect, reached from onOpen or
        // disconnect, sets it back to 0.
        reconnectCount++;
    }

    public final void cancelReconnect() {
        handler.removeCallbacks(reconnectRunnable);
        reconnectCount = 0;
    }

    /**
     * cancelReconnect also zeroes the count. onOpen calls this so the next failure starts again at
     * the 1000 ms delay.
     */
    public final void resetReconnect() {
        reconnectCount = 0;
        cancelReconnect();
    }


    public final void disconnect() {
        // Returns early when already idle (-1); any other state, including a pending reconnect at
        // 2, is torn down below.
        if (status == -1) {
            return;
        }
        cancelReconnect();
        if (client != null) {
            client.dispatcher().cancelAll();
        }
        if (webSocket != null) {
            // OkHttp's close returns false when the socket is already closing or was cancelled. In
            // that case the listener is told directly with code 1001, on the calling thread rather
            // than through the handler.
            boolean isClosed = webSocket.close(1000, "normal close");
            if (!isClosed && statusListener != null) {
                statusListener.onClosing(1001, "abnormal close");
            }
        }

        setStatus(-1);
    }

    public synchronized int getStatus() {
        return status;
    }

    public final void openSocket() {
        if (client == null) {
            // Client and request are built on the first open and then reused, so the request keeps
            // the url that was in force at that first call.
            client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true).build();
        }

        if (request == null) {
            request = new Request.Builder()
                    .url(url).build();
        }

        client.dispatcher().cancelAll();
        try {
            lock.lockInterruptibly();
            try {
                // The returned socket is not stored; webSocket is assigned only in onOpen, so
                // sendObject sends nothing until the handshake completes.
                client.newWebSocket(request, webSocketListener);
            } finally {
                lock.unlock();
            }
        } catch (Exception ignored) {

        }
    }

    public final boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    public final boolean sendObject(Object o) {
        boolean isSend = false;
        // Sends only while status is 1 and a socket has been stored; in any other state it returns
        // false and does not reconnect.
        if (webSocket != null && status == 1) {
            if (o instanceof String) isSend = webSocket.send((String) o);
            else if (o instanceof ByteString) isSend = webSocket.send((ByteString) o);
            // OkHttp's send returns false when the socket is closing or its outgoing queue is
            // full, and that is treated as a broken link.
            if (!isSend) {
                tryReconnect();
            }
        }
        return isSend;
    }

    public boolean send(String json) {
        return sendObject(json);
    }

    public WebSocketListener webSocketListener = new WebSocketListener() {

        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            WsManager.this.webSocket = webSocket;
            setStatus(1);
            resetReconnect();
            if (statusListener != null) {
                // OkHttp calls these methods on its own threads, so each event is reposted to the
                // main-thread handler. If the call is already on the main thread, the listener is
                // called directly.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        public void run() {
                            statusListener.onOpen(response);
                        }
                    });
                } else {
                    statusListener.onOpen(response);
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {

            if (statusListener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            statusListener.onTextMessage(text);
                        }
                    });
                } else {
                    statusListener.onTextMessage(text);
                }

            }
        }

        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            if (statusListener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            statusListener.onBinaryMessage(bytes);
                        }
                    });
                } else {
                    statusListener.onBinaryMessage(bytes);
                }

            }
        }

        @Override
        public void onClosing(final WebSocket webSocket, final int code, final String reason) {
            if (statusListener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            statusListener.onClosing(code, reason);
                        }
                    });
                } else {
                    statusListener.onClosing(code, reason);
                }

            }
        }

        @Override
        public void onClosed(final WebSocket webSocket, final int code, final String reason) {
            if (statusListener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            statusListener.onClosed(code, reason);
                        }
                    });
                } else {
                    statusListener.onClosed(code, reason);
                }

            }
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            tryReconnect();
            if (statusListener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            statusListener.onFailure(t, response);
                        }
                    });
                } else {
                    statusListener.onFailure(t, response);
                }

            }
        }
    };

    public synchronized void setStatus(int status) {
        this.status = status;
    }


    public Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread after the delay. connect() then proceeds because status is
            // 2, or it finds no network and drops to -1.
            if (statusListener != null) {
                statusListener.onReconnecting();
            }
            connect();
        }
    };

    public static final class Builder {

        public Context context;
        public String url;
        /**
         * Reconnecting is on unless setAutoReconnect(false) is called; with no client set,
         * openSocket builds one with connection-failure retry enabled.
         */
        public boolean autoReconnect = true;
        public OkHttpClient client;

        public Builder(Context val) {
            context = val;
        }

        public Builder setUrl(String val) {
            url = val;
            return this;
        }

        public Builder setAutoReconnect(boolean val) {
            autoReconnect = val;
            return this;
        }

        public Builder setClient(OkHttpClient val) {
            client = val;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
