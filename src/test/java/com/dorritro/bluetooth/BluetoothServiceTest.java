package com.dorritro.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import androidx.test.core.app.ApplicationProvider;

import com.dorritro.bluetooth.module.Connection;
import com.dorritro.commons.util.Dorritro;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The link service opens the classic (SPP) link to the VCI, relays the client's commands to it and
 * the VCI's replies back to the client's Messenger.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothServiceTest {
    private static final String VCI_MAC = "34:81:F4:00:12:34";

    private final List<Bundle> events = new ArrayList<>();

    @Test
    public void connectsToTheVciAndRelaysCommandsAndReplies() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Dorritro.setContext(app);
        MMKV.initialize(app);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);

        BluetoothService service = Robolectric.buildService(BluetoothService.class).create().get();
        IBluetoothAidlInterface link = IBluetoothAidlInterface.Stub.asInterface(service.onBind(null));
        link.initBluetooth(new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                events.add(msg.getData());
            }
        }));

        link.connect(VCI_MAC, "JV0001");
        Bundle connected = awaitEvent(BluetoothService.BT_CONNECT_SUCCESS);
        assertEquals("BT", connected.getString("BLUETOOTH_TYPE"));
        assertEquals(VCI_MAC, connected.getString("MAC"));

        // The VCI end of the link: what the app writes, and what the VCI answers.
        BluetoothDevice vci = adapter.getRemoteDevice(VCI_MAC);
        BluetoothSocket socket = vci.createRfcommSocketToServiceRecord(Connection.SPP_UUID);
        ShadowBluetoothSocket vciEnd = shadowOf(socket);

        byte[] command = {0x55, (byte) 0xAA, 0x01, 0x02};
        link.sendBtCmd(command, 0);
        InputStream fromApp = vciEnd.getOutputStreamSink();
        byte[] received = new byte[command.length];
        int n = 0;
        while (n < received.length) {
            n += fromApp.read(received, n, received.length - n);
        }
        assertArrayEquals(command, received);

        byte[] reply = {0x55, (byte) 0xAA, (byte) 0x81, 0x00};
        vciEnd.getInputStreamFeeder().write(reply);
        vciEnd.getInputStreamFeeder().flush();
        Bundle data = awaitEvent(BluetoothService.BT_BYTE_CMD);
        assertArrayEquals(reply, data.getByteArray("CMD"));
    }

    private Bundle awaitEvent(int type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Bundle b : events) {
                if (b.getInt("TYPE") == type) {
                    return b;
                }
            }
            Thread.sleep(50);
        }
        assertNotNull("no event of type " + type, null);
        return null;
    }
}
