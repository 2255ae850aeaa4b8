/*
 * Shared base for the Bluetooth helpers. The constructor resolves the adapter, creates a
 * main-thread handler and a callback manager, loads the default OTA configure and registers a
 * receiver that turns adapter on and off broadcasts into callbacks. Subclasses schedule work with
 * sendMessage and handle it by overriding handleMessage. release undoes the receiver, the pending
 * messages and the callbacks, so it should be called when the helper is no longer needed.
 */
package com.jieli.jl_bt_ota.impl.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jieli.jl_bt_ota.interfaces.bt.OnBtAssistantCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.tool.callback.BtAssistantCallbackManager;
import com.jieli.jl_bt_ota.util.BluetoothUtil;
import com.jieli.jl_bt_ota.util.CommonUtil;
import com.jieli.jl_bt_ota.util.JL_Log;

/**
 * bluetooth base class
 *
 */
abstract class BluetoothBase {
    /**
     * Uses the runtime class's simple name, so logs show the concrete subclass rather than this
     * base.
     */
    public String tag = getClass().getSimpleName();
    public final Context context;
    public final BluetoothAdapter adapter;
    public final BtAssistantCallbackManager callbackManager;
    public final boolean bleSupported;
    public final Handler handler;
    /**
     * This field is never set to null after construction, because setConfigure ignores null.
     */
    public BluetoothOTAConfigure configure;

    public BluetoothBase(Context context) {
        this.context = (Context) CommonUtil.checkNotNull(context, "Context can not be null.");
        CommonUtil.setContext(context);
        bleSupported = BluetoothUtil.isBleSupported(context);
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread
        // called sendMessage.
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        callbackManager = new BtAssistantCallbackManager();
        this.configure = BluetoothOTAConfigure.defaultConfigure();
        BluetoothManager bluetoothManager = (BluetoothManager) (this.context.getSystemService(Context.BLUETOOTH_SERVICE));
        BluetoothAdapter adapter = null;
        if (bluetoothManager != null) {
            adapter = bluetoothManager.getAdapter();
        }
        // Falls back to the default adapter when the system service or its adapter is unavailable.
        // On hardware without Bluetooth that fallback can also be null.
        if (adapter == null) {
            this.adapter = BluetoothAdapter.getDefaultAdapter();
        } else {
            this.adapter = adapter;
        }
        // Registered last, after the handler and callback manager exist, because a state broadcast
        // calls notifyAdapterState, which needs the callback manager.
        registerReceiver();
        JL_Log.w(tag, "init", "clazz : " + this);
    }

    public BluetoothAdapterReceiver adapterReceiver;

    public class BluetoothAdapterReceiver extends BroadcastReceiver {
        private BluetoothAdapterReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int prevState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1);
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // A state of -1 means the extra was missing, and such intents are dropped. A
                // repeat of the previous state is also dropped. Only STATE_OFF and STATE_ON
                // produce a callback, so turning-on and turning-off states are skipped.
                if (state != -1) {
                    JL_Log.w(tag, "ACTION_STATE_CHANGED", "state : " + state + ", prevState : " + prevState);
                    if (prevState == state) return;
                    if (BluetoothAdapter.STATE_OFF == state) {
                        notifyAdapterState(false);
                    } else if (BluetoothAdapter.STATE_ON == state) {
                        notifyAdapterState(true);
                    }
                }
            }
        }
    }


    private void registerReceiver() {
        // The guard makes a second registration a no-op.
        if (adapterReceiver == null && context != null) {
            adapterReceiver = new BluetoothAdapterReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(adapterReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        if (adapterReceiver != null && context != null) {
            context.unregisterReceiver(adapterReceiver);
            // Nulling the field makes a second unregister a no-op and lets registerReceiver
            // register again later.
            adapterReceiver = null;
        }
    }

    public void addCallback(OnBtAssistantCallback callback) {
        callbackManager.addCallback(callback);
    }

    public void removeCallback(OnBtAssistantCallback callback) {
        callbackManager.removeCallback(callback);
    }

    /**
     * Pending messages with the same what are removed first, so only the latest schedule fires.
     * For example, sendMessage(5, device, 3000) followed by sendMessage(5, null, 100) delivers one
     * empty message after 100 ms. A negative delay is clamped to 0, and a non-null device travels
     * as the message's obj.
     */
    public void sendMessage(int what, BluetoothDevice device, long delay) {
        removeMessages(what);
        if (delay < 0) {
            delay = 0;
        }
        if (device == null) {
            handler.sendEmptyMessageDelayed(what, delay);
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(what, device), delay);
        }
    }

    /**
     * Removes every queued message with this what, whatever its obj.
     */
    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public void setConfigure(BluetoothOTAConfigure configure) {
        if (configure == null) return;
        this.configure = configure;
    }

    public BluetoothOTAConfigure getConfigure() {
        return configure;
    }

    public boolean hasMessage(int what) {
        return handler.hasMessages(what);
    }

    /**
     * By default every message is consumed with no action; subclasses override this to act on what
     * they scheduled.
     */
    public boolean handleMessage(Message msg) {
        return true;
    }

    /**
     * Returns true when a precondition fails. The checks run in order (permission, then device,
     * then Bluetooth on) and only the first failure is logged.
     */
    public boolean checkConnectPrecondition(String method, BluetoothDevice device) {
        boolean errorCondition = true;
        if (!CommonUtil.hasConnectPermission(context)) {
            JL_Log.error(tag, method, "Missing connect permissions.");
        } else if (device == null) {
            JL_Log.error(tag, method, "Device is null.");
        } else if (!BluetoothUtil.isBluetoothEnabled()) {
            JL_Log.error(tag, method, "Bluetooth is off.");
        } else {
            errorCondition = false;
        }
        return errorCondition;
    }

    public void notifyAdapterState(boolean isOn) {
        // The BLE support flag found at construction goes out with every adapter state change.
        callbackManager.notifyFlagsChanged(isOn, bleSupported);
    }

    public String getDeviceDisplayName(BluetoothDevice device) {
        // Defaults to asking BluetoothUtil for the real device name.
        return getDeviceDisplayName(device, true);
    }

    public String getDeviceDisplayName(BluetoothDevice device, boolean isRealName) {
        return BluetoothUtil.getDeviceName(context, device, isRealName);
    }


    public void release() {
        // The receiver goes first so no new state callbacks arrive. Queued messages are dropped
        // next, and the callbacks are cleared last.
        unregisterReceiver();
        handler.removeCallbacksAndMessages(null);
        callbackManager.clearCallbacks();
        JL_Log.w(tag, "release", "clazz : " + this);
    }

}
