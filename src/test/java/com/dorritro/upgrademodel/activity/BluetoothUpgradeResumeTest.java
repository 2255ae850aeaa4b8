package com.dorritro.upgrademodel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.TextView;

import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.upgrademodel.UpgradeManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen at start: a Bluetooth module upgrade that was cut off is offered again, and continuing it sends the
 * module's image from the app's firmware package to the VCI over BLE.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class BluetoothUpgradeResumeTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @After
    public void down() {
        Constants.vciSn = "";
    }

    @Test
    public void anInterruptedBluetoothUpgradeIsContinued() throws Exception {
        rig.signIn("module@example.com");
        rig.bind("JV0003");
        Constants.vciSn = "JV0003";
        // the step the Bluetooth upgrade saved when it was cut off (in the app's key-value store "dorritro"), and the
        // firmware package with the module's image
        PreUtil.getInstance(rig.app).put("bluetooth_upgrade_step", 1);
        File folder = new File(UpgradeManager.INSTANCE.getFirmwarePath());
        folder.mkdirs();
        Files.write(new File(folder, "UpgradePack.ini").toPath(),
                "[UpgradePack]\nversion=V2.10\n\n[carpalbt.bin]\nhwtype=36333231\n".getBytes(StandardCharsets.US_ASCII));
        Files.write(new File(folder, "carpalbt.bin").toPath(), new byte[512]);
        // the phone's Bluetooth is on and knows the VCI, which advertises its serial number
        shadowOf(rig.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice vci = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(vci).setName("JV0003");
        shadowOf(adapter).setBondedDevices(Collections.singleton(vci));

        MainActivity main = rig.openMainWithoutGuide();
        Dialog ask = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView message = shown.findViewById(com.dorritro.lms.sdk.R.id.tv_message);
            if (shown.isShowing() && message != null && message.getText().toString()
                    .equals(main.getString(com.dorritro.diag.carpal.R.string.ble_connect_not_finish))) {
                ask = shown;
            }
        }
        assertNotNull("the cut-off upgrade offered", ask);
        ask.findViewById(com.dorritro.lms.sdk.R.id.tv_right_btn).performClick();

        FirmwareUpgradeActivity upgrade = rig.follow(main, FirmwareUpgradeActivity.class);
        assertNotNull("the firmware screen opens", upgrade);
        assertEquals("in its Bluetooth-upgrade mode", 3, upgrade.enterMode);
        for (int i = 0; i < 40 && !upgrade.isFinishing(); i++) {
            rig.idle(Duration.ofMillis(500));
        }
        assertTrue("the module upgrade finished", upgrade.isFinishing());
        assertEquals(FirmwareUpgradeSuccessActivity.class.getName(),
                shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());
        // the wait for the VCI's return, armed as the transfer ended, outlives the screen: it goes with this test
        upgrade.scheduler.shutdownNow();
    }
}
