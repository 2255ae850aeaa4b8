/*
 * Runs one RFCOMM link. connect starts a thread for doConnect, which opens the socket, keeps its
 * output stream and starts a reader thread before reporting to the manager and the callback. The
 * reader passes each chunk to the observer through dispatch and announces a drop when the stream
 * ends without a local disconnect. The closing flag tells a local disconnect apart from a drop,
 * and released blocks any later connect.
 */
package com.dorritro.bluetooth.module;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.dorritro.bluetooth.commons.util.LLog;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * One classic Bluetooth (RFCOMM/SPP) link to a VCI. What it reads goes to the {@link EventObserver};
 * a link that drops without {@link #disconnect()} is announced on EventBus as {@code Boolean.FALSE}.
 */
public class Connection {
    private static final String TAG = "BTConnection";
    /** Serial Port Profile, the service the VCI offers. */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Outcome of one {@link #write}.
     */
    public interface WriteCallback {
        void onWrite(boolean success);
    }

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 4;

    private final BTManager manager;
    private final BluetoothDevice device;
    private final EventObserver observer;
    /**
     * Written by the connect and reader threads and read by callers, hence volatile.
     */
    private volatile BluetoothSocket socket;
    private volatile OutputStream out;
    private volatile boolean closing;
    private volatile boolean released;

    Connection(BTManager manager, BluetoothDevice device, EventObserver observer) {
        this.manager = manager;
        this.device = device;
        this.observer = observer;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean isConnected() {
        return socket != null && out != null && !closing;
    }

    /**
     * Opens the link on a new thread; uuid null means SPP.
     */
    public void connect(final UUID uuid, final ConnectCallback callback) {
        // A released connection fails at once on the caller's thread, and no thread is started.
        if (released) {
            if (callback != null) {
                callback.onFail("connection released", null);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                doConnect(uuid == null ? SPP_UUID : uuid, callback);
            }
        }, "BT-connect-" + device.getAddress()).start();
    }

    @SuppressLint("MissingPermission")
    private void doConnect(UUID uuid, ConnectCallback callback) {
        // Cleared first so a connection that was disconnected earlier can be opened again.
        closing = false;
        BluetoothSocket s = null;
        try {
            BluetoothAdapter adapter = manager.getAdapter();
            // Discovery slows a connection attempt, so it is cancelled before connecting.
            if (adapter != null && adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
            s = device.createRfcommSocketToServiceRecord(uuid);
            // Stored before the blocking connect so a disconnect from another thread can close it,
            // which makes s.connect throw and ends the attempt.
            socket = s;
            s.connect();
            out = s.getOutputStream();
            startReading(s.getInputStream());
            // A disconnect during the connect sets closing, and the throw sends this case through
            // the failure path, which closes the socket and reports state 0.
            if (closing) {
                throw new IOException("connection closed");
            }
        } catch (IOException | SecurityException e) {
            closeQuietly(s);
            socket = null;
            out = null;
            manager.notifyConnectionState(device, STATE_DISCONNECTED);
            if (callback != null) {
                callback.onFail("connect failed: " + e.getMessage(), e);
            }
            return;
        }
        manager.notifyConnectionState(device, STATE_CONNECTED);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void startReading(final InputStream in) {
        // The reader keeps its own socket; after a reconnect the field holds a new one, so an old
        // reader that ends cannot tear down the new link.
        final BluetoothSocket own = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (n > 0) {
                            // Copied because the next read overwrites buffer before the dispatched
                            // call may run; a read can return any part of a message.
                            final byte[] data = Arrays.copyOf(buffer, n);
                            manager.dispatch(new Runnable() {
                                @Override
                                public void run() {
                                    observer.onRead(device, data);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    LLog.logWarn(TAG, "read ended: " + e.getMessage());
                }
                // Example: disconnect sets closing, the read then fails and nothing is announced.
                // A remote drop leaves closing false with the same socket, so observers get state
                // 0 and EventBus gets FALSE. closing stays true, so isConnected is false until the
                // next connect.
                if (!closing && socket == own) {
                    // The link dropped by itself.
                    closing = true;
                    closeQuietly(own);
                    socket = null;
                    out = null;
                    manager.notifyConnectionState(device, STATE_DISCONNECTED);
                    EventBus.getDefault().post(Boolean.FALSE);
                }
            }
        }, "BT-read-" + device.getAddress()).start();
    }

    /**
     * Writes value to the link; tag names the write in the observer's onWrite.
     */
    public void write(final String tag, final byte[] value, final WriteCallback callback) {
        boolean ok = false;
        // Read once, so a disconnect that nulls the field mid-call cannot cause a
        // NullPointerException; with no link or a null value the write reports false.
        OutputStream o = out;
        if (o != null && value != null) {
            try {
                // Writes from several threads are serialized here so their bytes do not
                // interleave.
                synchronized (this) {
                    o.write(value);
                    o.flush();
                }
                ok = true;
            } catch (IOException e) {
                LLog.logWarn(TAG, "write failed: " + e.getMessage());
            }
        }
        final boolean result = ok;
        // The callback runs on the calling thread, while the observer gets the same result through
        // dispatch.
        if (callback != null) {
            callback.onWrite(result);
        }
        manager.dispatch(new Runnable() {
            @Override
            public void run() {
                observer.onWrite(device, tag, value, result);
            }
        });
    }

    public void disconnect() {
        // Set before the socket closes so the reader, whose read then fails, takes it as a local
        // close; observers are not told.
        closing = true;
        closeQuietly(socket);
        socket = null;
        out = null;
    }

    public void release() {
        // This is permanent: later connect calls fail, and the manager forgets this connection.
        released = true;
        disconnect();
        manager.removeConnection(this);
    }

    private static void closeQuietly(BluetoothSocket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
