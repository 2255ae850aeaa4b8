/*
 * Process-wide manager of classic Bluetooth. initialize takes the adapter and registers one
 * receiver that turns system broadcasts into discovery, unpair and switch callbacks, while
 * startDiscovery and stopDiscovery drive the adapter. Connections made here are kept in a list for
 * the bulk disconnect and release calls, and each reports its state back through
 * notifyConnectionState. Observer calls go through dispatch onto the thread mode the builder
 * chose; listener calls do not, and run on the receiver's or the caller's thread. A builder's
 * settings only count when build runs before the first getInstance.
 */
package com.dorritro.bluetooth.module;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.dorritro.bluetooth.commons.poster.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Classic Bluetooth for the VCI link: discovery, the switch state, pairing loss and SPP connections.
 */
public class BTManager {
    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built manager.
     */
    private static volatile BTManager instance;

    private final ThreadMode methodDefaultThreadMode;
    private final boolean observeAnnotationRequired;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so in BACKGROUND mode observer calls run one after another in the order
     * they were dispatched.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final List<DiscoveryListener> discoveryListeners = new ArrayList<>();
    private final List<SwitchStatusListener> switchStatusListeners = new ArrayList<>();
    /**
     * A connection created here stays listed until it is released; disconnecting it alone keeps it
     * in the list.
     */
    private final List<Connection> connections = new ArrayList<>();
    private final List<EventObserver> observers = new ArrayList<>();
    private Application application;
    private BluetoothAdapter adapter;
    /**
     * Set only from the discovery broadcasts and from the adapter turning off, never by
     * startDiscovery itself, so it lags that call until the system reports.
     */
    private boolean discovering;

    private BTManager(Builder builder) {
        this.methodDefaultThreadMode = builder.methodDefaultThreadMode;
        this.observeAnnotationRequired = builder.observeAnnotationRequired;
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static BTManager getInstance() {
        if (instance == null) {
            synchronized (BTManager.class) {
                if (instance == null) {
                    // With no builder run first, the defaults apply, so observer calls go to the
                    // main thread.
                    instance = new Builder().build();
                }
            }
        }
        return instance;
    }

    public static class Builder {
        private ThreadMode methodDefaultThreadMode = ThreadMode.MAIN;
        private boolean observeAnnotationRequired = true;

        public Builder setObserveAnnotationRequired(boolean required) {
            this.observeAnnotationRequired = required;
            return this;
        }

        public Builder setMethodDefaultThreadMode(ThreadMode mode) {
            this.methodDefaultThreadMode = mode;
            return this;
        }

        /** Builds the manager that {@link #getInstance()} returns from now on. */
        public BTManager build() {
            // Takes the same lock as getInstance; when a manager already exists, this builder's
            // settings are dropped. Example: getInstance() followed by
            // getBuilder().setMethodDefaultThreadMode(BACKGROUND).build() still returns the
            // MAIN-mode manager.
            synchronized (BTManager.class) {
                if (instance == null) {
                    instance = new BTManager(this);
                }
                return instance;
            }
        }
    }

    /**
     * Takes hold of the Bluetooth adapter and listens for discovery, switch and pairing broadcasts.
     */
    public synchronized void initialize(Application application) {
        // Only the first call counts; later calls, even with another Application, neither register
        // a second receiver nor change the adapter.
        if (this.application != null) {
            return;
        }
        this.application = application;
        BluetoothManager bm = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter when the system service is missing; both can leave
        // adapter null on hardware without Bluetooth, which isBluetoothOn reports as off.
        adapter = bm != null ? bm.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        application.registerReceiver(receiver, filter);
    }

    BluetoothAdapter getAdapter() {
        return adapter;
    }

    /** Runs an observer call on the thread the builder chose. */
    void dispatch(Runnable r) {
        // MAIN posts the call and returns before the observer runs; POSTING runs it at once on the
        // posting thread, such as a connection's reader thread.
        if (methodDefaultThreadMode == ThreadMode.MAIN) {
            mainHandler.post(r);
        } else if (methodDefaultThreadMode == ThreadMode.BACKGROUND) {
            background.execute(r);
        } else {
            r.run();
        }
    }

    public boolean isBluetoothOn() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean isDiscovering() {
        return discovering;
    }

    @SuppressLint("MissingPermission")
    public void startDiscovery() {
        // Returns without telling any listener when Bluetooth is off or the manager has not been
        // initialized.
        if (!isBluetoothOn()) {
            return;
        }
        try {
            // A discovery that is already running is cancelled first, so this call restarts it.
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
            if (!adapter.startDiscovery()) {
                // Error listeners are called directly on the caller's thread, not through
                // dispatch; a SecurityException is reported with the missing-permission code and
                // its message.
                notifyDiscoveryError(DiscoveryListener.ERROR_SCAN_FAILED, "discovery did not start");
            }
        } catch (SecurityException e) {
            notifyDiscoveryError(DiscoveryListener.ERROR_LACK_LOCATION_PERMISSION, e.getMessage());
        }
    }

    @SuppressLint("MissingPermission")
    public void stopDiscovery() {
        if (adapter != null) {
            try {
                // Stopping is best effort, and a SecurityException is dropped.
                adapter.cancelDiscovery();
            } catch (SecurityException ignored) {
            }
        }
    }

    public synchronized void addDiscoveryListener(DiscoveryListener listener) {
        // Null and a listener already present are ignored, so adding one twice still gives one
        // callback per event.
        if (listener != null && !discoveryListeners.contains(listener)) {
            discoveryListeners.add(listener);
        }
    }

    public synchronized void removeDiscoveryListener(DiscoveryListener listener) {
        discoveryListeners.remove(listener);
    }

    public synchronized void addSwitchStatusListener(SwitchStatusListener listener) {
        if (listener != null && !switchStatusListeners.contains(listener)) {
            switchStatusListeners.add(listener);
        }
    }

    public synchronized void removeSwitchStatusListener(SwitchStatusListener listener) {
        switchStatusListeners.remove(listener);
    }

    /**
     * A new, not yet opened, SPP connection to address; null when the address is not valid.
     */
    public synchronized Connection createConnection(String address, EventObserver observer) {
        // checkBluetoothAddress wants upper-case hex pairs joined by colons, so
        // "00:11:22:AA:BB:CC" passes while the same address in lower case gives null; null also
        // comes back before initialize.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        Connection connection = new Connection(this, adapter.getRemoteDevice(address), observer);
        connections.add(connection);
        return connection;
    }

    /**
     * A new, not yet opened, SPP connection to device.
     */
    public synchronized Connection createConnection(BluetoothDevice device, EventObserver observer) {
        // Needs no adapter, so unlike the address form it works before initialize.
        Connection connection = new Connection(this, device, observer);
        connections.add(connection);
        return connection;
    }

    /**
     * observer hears the state changes of every connection.
     */
    public synchronized void registerObserver(EventObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    void notifyConnectionState(final BluetoothDevice device, final int state) {
        final List<EventObserver> targets;
        // Observers are copied under the lock when the state is reported, so one registered later
        // hears only later changes, and the dispatched loop never walks a list that is changing.
        synchronized (this) {
            targets = new ArrayList<>(observers);
        }
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (EventObserver o : targets) {
                    o.onConnectionStateChanged(device, state);
                }
            }
        });
    }

    public synchronized void disconnectAllConnections() {
        // A copy is walked so the list can change meanwhile; disconnected connections stay listed
        // and can be opened again.
        for (Connection c : new ArrayList<>(connections)) {
            c.disconnect();
        }
    }

    public synchronized void releaseAllConnections() {
        // release calls removeConnection on this list, so walking the list itself would throw
        // ConcurrentModificationException; the lock is reentrant, so that nested call does not
        // block.
        for (Connection c : new ArrayList<>(connections)) {
            c.release();
        }
        connections.clear();
    }

    synchronized void removeConnection(Connection connection) {
        connections.remove(connection);
    }

    /**
     * A snapshot, so a listener may add or remove listeners while it is being notified.
     */
    private synchronized List<DiscoveryListener> discoveryListeners() {
        return new ArrayList<>(discoveryListeners);
    }

    private void notifyDiscoveryError(int code, String msg) {
        for (DiscoveryListener l : discoveryListeners()) {
            l.onDiscoveryError(code, msg);
        }
    }

    /**
     * Registered without a handler, so onReceive and every listener call below run on the main
     * thread.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                discovering = true;
                for (DiscoveryListener l : discoveryListeners()) {
                    l.onDiscoveryStart();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                discovering = false;
                for (DiscoveryListener l : discoveryListeners()) {
                    l.onDiscoveryStop();
                }
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // When the RSSI extra is missing, the value arrives as Short.MIN_VALUE, -32768.
                int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                if (device != null) {
                    for (DiscoveryListener l : discoveryListeners()) {
                        l.onDeviceFound(device, rssi);
                    }
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                int previous = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE);
                // Only a change from BONDED to NONE counts as losing a pairing; a failed attempt,
                // BONDING to NONE, is ignored.
                if (state == BluetoothDevice.BOND_NONE && previous == BluetoothDevice.BOND_BONDED) {
                    for (DiscoveryListener l : discoveryListeners()) {
                        l.onDeviceUnpair();
                    }
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                List<SwitchStatusListener> listeners;
                synchronized (BTManager.this) {
                    listeners = new ArrayList<>(switchStatusListeners);
                }
                // The turning-on and turning-off states, and ERROR when the extra is missing,
                // reach no listener.
                if (state == BluetoothAdapter.STATE_ON) {
                    for (SwitchStatusListener l : listeners) {
                        l.statusOn();
                    }
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    // Cleared here too, so isDiscovering reads false once the adapter is off.
                    discovering = false;
                    for (SwitchStatusListener l : listeners) {
                        l.statusOff();
                    }
                }
            }
        }
    };
}
