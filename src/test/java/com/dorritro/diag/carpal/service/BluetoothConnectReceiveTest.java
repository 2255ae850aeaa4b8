/*
 * Sends a pairing-request broadcast for the VCI's address and for another device, then idles so
 * the registered receiver handles both. The VCI must get the PIN bytes of "1234" and a positive
 * confirmation. The other device must be left with neither.
 */
package com.dorritro.diag.carpal.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.module.bluetooth.ConnectedVci;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The system asks the app to pair: the app's VCI is paired with its PIN and confirmed, another device is left to the system. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class BluetoothConnectReceiveTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void theVciIsPairedWithItsPin() {
        rig.openMainWithoutGuide();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice vci = adapter.getRemoteDevice(ConnectedVci.MAC);
        // Any address other than ConnectedVci.MAC serves as the device the app must ignore.
        BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:55");

        for (BluetoothDevice device : new BluetoothDevice[]{vci, other}) {
            rig.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
        // The paused looper delivers the broadcasts only while it idles.
        MainScreenRig.idle(Duration.ofMillis(300));

        assertArrayEquals("1234".getBytes(), shadowOf(vci).getPin());
        assertEquals(Boolean.TRUE, shadowOf(vci).getPairingConfirmation());
        // Both values are null for this device, which shows the app set nothing on it.
        assertNull(shadowOf(other).getPin());
        assertNull(shadowOf(other).getPairingConfirmation());
    }
}
