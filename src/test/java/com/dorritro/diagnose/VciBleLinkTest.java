package com.dorritro.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dorritro.bluetooth.module.Constants;
import com.dorritro.diag.carpal.module.bluetooth.ConnectedVci;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * Job 3 over a BLE link: the app's GATT connection to a BLE-only device carries the car program's frames to the VCI
 * and its answers back. Its own process: the classic link of {@link VciLinkTest} stays up in the app's Bluetooth
 * service after that test, and the car program would send over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class VciBleLinkTest {
    private static final String BLE_MAC = "78:5E:E8:D0:12:35";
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
    public void bridgesTheVciOverBle() throws Exception {
        rig.installStdLibraries();
        rig.start();

        // the Bluetooth screen's BLE search found a BLE-only device, and the user tapped it
        vci.connectOverBle(rig, BLE_MAC);
        assertEquals(BLE_MAC, Constants.mCurrentBleMac);

        assertEquals(VciLinkTest.vinAnswer(), VciLinkTest.readVin(rig));
        assertFalse("the frames went over BLE", Constants.isBTBlueConnectDevice);
    }
}
