package com.dorritro.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.dorritro.bluetooth.module.Connection;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.diag.carpal.module.bluetooth.ConnectedVci;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;
import com.dorritro.standin.vci.VciStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Job 3: the VCI on the classic Bluetooth link. Once the app connects it, the communication
 * library reports the VCI connected; VCI init and the Wi-Fi module's init report their status; a
 * frame the car program sends goes out on the link and the VCI's answer comes back to it. The same
 * over a BLE link: the app's GATT connection to a BLE-only device carries the frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class VciLinkTest {
    private static final String VCI_MAC = "34:81:F4:00:12:34";
    private static final String BLE_MAC = "78:5E:E8:D0:12:35";
    private static final String VIN = "WVWZZZ1JZXW000001";
    private final DiagnosisRig rig = new DiagnosisRig();
    private final ConnectedVci vci = new ConnectedVci();

    @After
    public void stop() {
        rig.stop();
        // the app's Bluetooth process ends with the test: its service hears no more events, its BLE links go
        if (rig.bluetooth != null && EventBus.getDefault().isRegistered(rig.bluetooth)) {
            EventBus.getDefault().unregister(rig.bluetooth);
        }
        com.dorritro.ble.EasyBLE.getInstance().releaseAllConnections();
        vci.stop();
    }

    @Test
    public void bridgesTheVciLink() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        rig.installStdLibraries();
        rig.start();

        ConnectDiagService.btAidl.connect(VCI_MAC, VciStandIn.sn);
        BluetoothSocket socket = adapter.getRemoteDevice(VCI_MAC).createRfcommSocketToServiceRecord(Connection.SPP_UUID);
        vci.answerOnTheLink(socket);
        rig.await(() -> Constants.isVCIConnectDevice && Constants.mVciVolt > 0, "the VCI reported connected with its voltage");
        assertEquals(12.6f, Constants.mVciVolt, 0.01f);

        rig.command("{\"Firmware\":\"VciInit\"}", 200001);
        rig.await(() -> rig.events.stream().anyMatch(b -> b.getInt("TYPE") == 200001
                && JSON.parseObject(b.getString("UI")).getIntValue("vciInitStatus") == 3), "VCI init done");
        rig.await(() -> rig.events.stream().anyMatch(b -> b.getInt("TYPE") == 200002
                && JSON.parseObject(b.getString("UI")).getIntValue("initStatus") == 3), "Wi-Fi module init done");

        assertEquals(vinAnswer(), readVin());
        assertTrue(Constants.isBTBlueConnectDevice);
    }

    @Test
    public void bridgesTheVciOverBle() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        rig.installStdLibraries();
        rig.start();

        // the Bluetooth screen's BLE search found a BLE-only device; tapping it posts what the screen posts
        BluetoothDevice device = adapter.getRemoteDevice(BLE_MAC);
        shadowOf(device).setName("TD_" + VciStandIn.sn);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        vci.answerOverGatt(device);
        Message tap = new Message();
        tap.what = 2002;
        tap.obj = BLE_MAC;
        Bundle data = new Bundle();
        data.putParcelable("BLUETOOTHDEVICE", device);
        tap.setData(data);
        EventBus.getDefault().post(tap);
        rig.await(() -> Constants.isBLEConnectDevice, "the BLE link reported connected");
        assertEquals(BLE_MAC, Constants.mCurrentBleMac);

        assertEquals(vinAnswer(), readVin());
        assertFalse("the frames went over BLE", Constants.isBTBlueConnectDevice);
    }

    /** A car program asks the car for its VIN through the VCI; returns the answer it shows. */
    private String readVin() throws Exception {
        VciStandIn.carAnswers.put("0902", VIN);
        File car = rig.vehicle("VIN", "{\"pages\":[{\"kind\":\"vci\",\"title\":\"Read VIN\",\"request\":\"09 02\"}]}");
        rig.startDiagnosis("VIN", car);
        return ((MsgBoxBean) rig.awaitPage(1)).content;
    }

    /** The VCI's positive answer to 09 02 (hex): the request + 0x40, then the car's VIN. */
    private static String vinAnswer() {
        StringBuilder expected = new StringBuilder("49 02");
        for (byte b : VIN.getBytes(StandardCharsets.US_ASCII)) {
            expected.append(String.format(" %02X", b));
        }
        return expected.toString();
    }
}
