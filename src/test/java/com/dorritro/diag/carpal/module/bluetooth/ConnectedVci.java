package com.dorritro.diag.carpal.module.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Message;

import com.dorritro.bluetooth.module.Connection;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.DiagnosisRig;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.standin.vci.VciStandIn;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The VCI as the app leaves it after the Bluetooth screen: connected over classic Bluetooth through the diagnosis
 * service (the auto-connect path), and bound to the signed-in account, the app keeping its serial number.
 */
public final class ConnectedVci {
    public static final String MAC = "78:5E:E8:90:12:34";
    private Thread vci;

    public ConnectedVci connect(DiagnosisRig diagnosis) throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ConnectDiagService.btAidl.connect(MAC, "CarPal_" + VciStandIn.sn);
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
                .createRfcommSocketToServiceRecord(Connection.SPP_UUID);
        answerOnTheLink(socket);
        diagnosis.await(() -> Constants.isVCIConnectDevice && Constants.mCurrentBTConnType == 0, "the VCI reported connected");
        return this;
    }

    /** Binds the VCI through the app's own call and keeps its serial number, as the Bluetooth screen does on success. */
    public ConnectedVci bind(DiagnosisRig diagnosis) {
        AtomicReference<String> answer = new AtomicReference<>();
        HttpUtils.bindDevice(VciStandIn.sn, VciStandIn.registerCode, 1, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                answer.set(response);
            }

            @Override
            public void onFail(Exception e) {
                answer.set(String.valueOf(e));
            }
        });
        diagnosis.await(() -> answer.get() != null, "the bind answer");
        if (!answer.get().contains("\"code\":2000")) {
            throw new AssertionError("bind refused: " + answer.get());
        }
        com.dorritro.diagnose.core.utils.DBUtils.setVciSn(VciStandIn.sn);
        return this;
    }

    /** The test's process ends: the link is gone and nothing of this VCI stays for the next test. */
    public void stop() {
        if (vci != null) {
            vci.interrupt();
        }
        // the app's classic links go with it (a link that ended on its own would be announced to the next test)
        com.dorritro.bluetooth.module.BTManager.getInstance().releaseAllConnections();
        Constants.isVCIConnectDevice = false;
        Constants.isBTBlueConnectDevice = false;
        Constants.mCurrentBTConnType = -1;
        Constants.mCurrentBtMac = "";
        Constants.mCurrentBtName = "";
        Constants.vciSn = "";
        Constants.vciCode = "";
        Constants.isBLEConnectDevice = false;
        Constants.mCurrentBleMac = "";
        Constants.mCurrentBleName = "";
    }

    /**
     * The VCI's end of the link: each frame the app writes is answered as the device answers it. When the app closes
     * the link (a VCI that restarts), the connection it opens again gets a socket of its own, as on a phone (the host's
     * Bluetooth device keeps one socket for all), and is answered on it.
     */
    public ConnectedVci answerOnTheLink(BluetoothSocket socket) {
        vci = new Thread(() -> {
            try {
                BluetoothSocket link = socket;
                boolean opened = false;
                byte[] buffer = new byte[256];
                while (true) {
                    InputStream fromApp = shadowOf(link).getOutputStreamSink();
                    if (fromApp.available() > 0) {
                        int n = fromApp.read(buffer);
                        OutputStream toApp = shadowOf(link).getInputStreamFeeder();
                        toApp.write(VciStandIn.answer(Arrays.copyOf(buffer, n)));
                        toApp.flush();
                    } else if (opened && !link.isConnected()) {
                        ShadowBluetoothDevice.reset();
                        link = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
                                .createRfcommSocketToServiceRecord(Connection.SPP_UUID);
                        opened = false;
                    } else {
                        opened |= link.isConnected();
                        Thread.sleep(5);
                    }
                }
            } catch (Exception e) {
                // the test ended
            }
        });
        vci.setDaemon(true);
        vci.start();
        return this;
    }

    /**
     * A BLE-only VCI that the Bluetooth screen's BLE search found, tapped: the screen posts what it posts, and the app
     * connects over the device's GATT.
     */
    public ConnectedVci connectOverBle(DiagnosisRig diagnosis, String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName("TD_" + VciStandIn.sn);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        answerOverGatt(device);
        Message tap = new Message();
        tap.what = 2002;
        tap.obj = mac;
        Bundle data = new Bundle();
        data.putParcelable("BLUETOOTHDEVICE", device);
        tap.setData(data);
        EventBus.getDefault().post(tap);
        diagnosis.await(() -> Constants.isBLEConnectDevice && Constants.isVCIConnectDevice, "the VCI reported connected over BLE");
        return this;
    }

    /**
     * The VCI's end of a BLE link: the GATT the app opens to the device connects a moment later and offers the VCI's
     * data service; each frame the app writes is answered as the device answers it, by a notification once the app
     * has switched them on.
     */
    public ConnectedVci answerOverGatt(BluetoothDevice device) {
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt radio = shadowOf(gatt);
            BluetoothGattService service = VciStandIn.gattService();
            BluetoothGattCharacteristic notify = service.getCharacteristic(VciStandIn.GATT_NOTIFY);
            radio.addDiscoverableService(service);
            radio.allowCharacteristicNotification(notify);
            BluetoothGattCallback app = radio.getGattCallback();
            radio.setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                    app.onConnectionStateChange(g, status, newState);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    app.onServicesDiscovered(g, status);
                }

                @Override
                public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                    app.onDescriptorWrite(g, descriptor, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
                    app.onCharacteristicWrite(g, written, status);
                    if (Arrays.equals(notify.getDescriptor(VciStandIn.GATT_CCCD).getValue(),
                            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                        byte[] answer = VciStandIn.answer(written.getValue());
                        notify.setValue(answer);
                        app.onCharacteristicChanged(g, notify, answer);
                    }
                }
            });
            vci = new Thread(() -> {
                try {
                    Thread.sleep(100);
                    radio.notifyConnection(device.getAddress());
                } catch (InterruptedException e) {
                    // the test ended first
                }
            });
            vci.setDaemon(true);
            vci.start();
        });
        return this;
    }
}
