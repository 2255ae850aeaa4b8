package com.dorritro.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.alibaba.fastjson.JSON;
import com.dorritro.bluetooth.module.Connection;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.diag.carpal.module.bluetooth.ConnectedVci;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;
import com.dorritro.standin.vci.VciStandIn;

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
 * frame the car program sends goes out on the link and the VCI's answer comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class VciLinkTest {
    private static final String VCI_MAC = "34:81:F4:00:12:34";
    private static final String BLE_MAC = "78:5E:E8:D0:12:35";
    static final String VIN = "WVWZZZ1JZXW000001";
    private final DiagnosisRig rig = new DiagnosisRig();
    private final ConnectedVci vci = new ConnectedVci();

    @After
    public void stop() {
        rig.stop();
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

        assertEquals(vinAnswer(), readVin(rig));
        assertTrue(Constants.isBTBlueConnectDevice);
    }

    /** A car program asks the car for its VIN through the VCI; returns the answer it shows. */
    static String readVin(DiagnosisRig rig) throws Exception {
        VciStandIn.carAnswers.put("0902", VIN);
        File car = rig.vehicle("VIN", "{\"pages\":[{\"kind\":\"vci\",\"title\":\"Read VIN\",\"request\":\"09 02\"}]}");
        rig.startDiagnosis("VIN", car);
        return ((MsgBoxBean) rig.awaitPage(1)).content;
    }

    /** The VCI's positive answer to 09 02 (hex): the request + 0x40, then the car's VIN. */
    static String vinAnswer() {
        StringBuilder expected = new StringBuilder("49 02");
        for (byte b : VIN.getBytes(StandardCharsets.US_ASCII)) {
            expected.append(String.format(" %02X", b));
        }
        return expected.toString();
    }
}
