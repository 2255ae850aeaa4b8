/*
 * Authentication listener bound to one RcspOpImpl. On success it marks the device authenticated in
 * the store and hands it to the impl's success handler. On failure it marks the device
 * unauthenticated, reports an OTAError built with code 20481 and the raw result, and signals a
 * failed connect. The single result code checked below is routed down the success path instead.
 */
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.model.OTAError;
import com.jieli.jl_bt_ota.util.JL_Log;

/**
 * rcsp op impl
 */
class RcspOpImpl$1 implements RcspAuth.OnRcspAuthListener {
    public final RcspOpImpl rcspOpImpl;

    public RcspOpImpl$1(RcspOpImpl rcspOpImpl) {
        this.rcspOpImpl = rcspOpImpl;
    }

    @Override
    public void onAuthFailed(BluetoothDevice bluetoothDevice, int result, String msg) {
        // this result code counts as a passed auth
        if (result == 40977) {
            onAuthSuccess(bluetoothDevice);
        } else {
            // The failed state is stored before either callback fires, so listeners are notified
            // only after the store already marks the device unauthenticated.
            RcspOpImpl.getAuthStateStore(rcspOpImpl).updateAuthState(bluetoothDevice, false);
            RcspOpImpl.getCallbackManager(rcspOpImpl).notifyError(bluetoothDevice, OTAError.buildError(20481, result, msg));
            RcspOpImpl.getCallbackManager(rcspOpImpl).notifyConnectResult(bluetoothDevice, false);
        }
    }

    @Override
    public void onAuthSuccess(BluetoothDevice bluetoothDevice) {
        // The state is recorded before handleAuthSuccess runs, so that handler sees the device as
        // authenticated.
        RcspOpImpl.getAuthStateStore(rcspOpImpl).updateAuthState(bluetoothDevice, true);
        RcspOpImpl.handleAuthSuccess(rcspOpImpl, bluetoothDevice);

    }

    @Override
    public void onInitResult(boolean b) {
        // The init result is only logged and changes no state.
        JL_Log.info(RcspOpImpl.getTag(rcspOpImpl), "onInitResult", b + "");

    }
}
