/*
 * Answers Bluetooth pairing requests automatically for devices whose MAC passes
 * BluetoothService.isCompanyMac, setting a fixed PIN through PairUtil and confirming the pairing.
 * Other actions, other devices and requests that arrive before the app is initialized return
 * without any answer.
 */
package com.dorritro.diag.carpal.service;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorritro.bluetooth.BluetoothService;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diag.carpal.utils.PairUtil;
import com.dorritro.diagnose.view.BaseApp;

import java.lang.reflect.Method;

public class BluetoothConnectReceive extends BroadcastReceiver {
    /**
     * The same PIN is sent to every matching device.
     */
    public String pairingPin = "1234";
    
    @Override
    public void onReceive(Context context, Intent intent) {

        //配对请求广播
        if (intent.getAction() == null) return;
        if (intent.getAction().equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null) return;
            String mac = device.getAddress();
            if (BluetoothService.isCompanyMac(mac)) {
                if (!BaseApp.isAppInitialized) return;
                try {
                    //设置配对码并确认配对
                    PairUtil.setPin(device.getClass(), device, pairingPin);
                    // The confirmation method is looked up by name through reflection; any failure
                    // here or in setPin is only logged, which leaves the request unanswered.
                    Method setPairingConfirmation =  device.getClass().getMethod("setPairingConfirmation", boolean.class);
                    setPairingConfirmation.invoke(device,true);
                } catch (Exception e) {
                    LLog.logError("bcf", "pair err: "+e.getMessage());
                }
            }
        }
    }
}
