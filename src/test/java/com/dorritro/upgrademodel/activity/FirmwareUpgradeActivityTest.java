package com.dorritro.upgrademodel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.dorritro.bluetooth.module.Constants;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.upgrademodel.R;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.upgrademodel.service.CheckVersionService;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** Me -> firmware upgrade: the connected VCI's firmware is checked against the server's list and the newer one offered. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class FirmwareUpgradeActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();
    private ServiceController<CheckVersionService> check;

    @Before
    public void up() throws Exception {
        rig.signIn("firmware@example.com");
        rig.bind("JV0001");
        // no diagnosis link left from an earlier test of this JVM: the test answers for the VCI
        ConnectDiagService.diagAidl = null;
        // the app's built-in VCI package, version 2.00, unpacked in the firmware folder
        File ini = new File(UpgradeManager.INSTANCE.getFirmwarePath(), "UpgradePack.ini");
        ini.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(ini)) {
            writer.write("[UpgradePack]\nversion=V2.00\n");
        }
    }

    @After
    public void down() {
        Constants.isVCIConnectDevice = false;
        if (check != null) {
            check.destroy();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMeEntryOffersTheNewerServerFirmware() {
        FirmwareUpgradeActivity upgrade = openWithVci(1094990080);
        assertNotNull("the firmware screen opens", upgrade);
        // issue 39 item 2: while the VCI is read, the checking tip with the VCI's current version under it, once
        MainScreenRig.screenshot(upgrade, "firmware-checking");
        MainScreenRig.assertReadingOrder(upgrade, new int[] {R.id.tv_version_tips, R.id.tv_version_no1},
                "Checking the firmware version...", "Current version: V2.01");
        assertFalse(upgrade.findViewById(R.id.tv_version_no).isShown());
        assertFalse("nothing to upgrade or retry yet", upgrade.findViewById(R.id.btn_upgrade).isShown()
                || upgrade.findViewById(R.id.btn_retry).isShown());
        // the VCI's answer to GetInfo, as the diagnosis service posts it
        EventBus.getDefault().post(message(9, "Data",
                "{\"ACTION\":\"GetInfo\",\"FwVersion\":\"VCI V2.01\",\"FwType\":\"1\",\"FwBoot\":0}"));
        TextView version = upgrade.findViewById(R.id.tv_firmware_version);
        for (int i = 0; i < 50 && !version.getText().toString().contains("2.10"); i++) {
            rig.idle(Duration.ofMillis(200));
        }
        assertTrue(version.getText().toString(), version.getText().toString().contains("2.10"));
        TextView name = upgrade.findViewById(R.id.tv_firmware_name);
        assertTrue(name.getText().toString(), name.getText().toString().contains("VCI main firmware"));
        // issue 35 item 12 and issue 39 item 2: the VCI's own version reads as such, once, above the offered firmware,
        // and the button under them starts the upgrade
        MainScreenRig.screenshot(upgrade, "firmware-upgrade");
        MainScreenRig.assertReadingOrder(upgrade, new int[] {R.id.tv_version_no, R.id.tv_firmware_version, R.id.btn_upgrade},
                "Current version: V2.01", null, "Upgrade");
        assertFalse(upgrade.findViewById(R.id.tv_version_no1).isShown());
    }

    @Test
    public void anAd500VciOpensTheFirmwareUpgrade() {
        // the VCI that comes up is of the AD500 type
        assertNotNull("the firmware screen opens", openWithVci(1094989139));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withoutAVciTheMeEntryAsksToConnectIt() {
        MainActivity main = rig.openMainWithoutGuide();
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_me).performClick();
        rig.idle(Duration.ofMillis(300));
        main.findViewById(com.dorritro.ble.R.id.item_firmware_update).performClick();
        rig.idle(Duration.ofMillis(500));

        // issue 43 point 3: the dialog says why it asks, and Connect opens the Bluetooth screen
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull("the app asks to connect the VCI", ask);
        MainScreenRig.screenshot(ask, "firmware-no-vci");
        MainScreenRig.assertReadingOrder(ask.getWindow().getDecorView(), new int[] {com.dorritro.diag.carpal.R.id.tv_content},
                "The firmware upgrade needs the VCI connected over Bluetooth.");
        ask.findViewById(com.dorritro.diag.carpal.R.id.tv_sure).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Bluetooth2Activity.class.getName(), next.getComponent().getClassName());
    }

    /** Starts the app and its firmware check, brings up a VCI of this firmware type at V2.01, then taps Me -> firmware upgrade. */
    private FirmwareUpgradeActivity openWithVci(int fwType) {
        MainActivity main = rig.openMainWithoutGuide();
        // the firmware check that the upgrade module starts with the app's first screen
        Intent started = shadowOf(rig.app).getNextStartedService();
        while (started != null && !CheckVersionService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(rig.app).getNextStartedService();
        }
        assertNotNull("the firmware check starts", started);
        check = Robolectric.buildService(CheckVersionService.class, started).create().startCommand(0, 1);
        // the link to the VCI is up, and the diagnosis service reports the VCI initialised
        Constants.isVCIConnectDevice = true;
        Constants.vciSn = "JV0001";
        EventBus.getDefault().post(message(200001, "UI",
                "{\"vciInitStatus\":3,\"fwType\":" + fwType + ",\"fwVersion\":\"V2.01\",\"isBoot\":0}"));
        rig.idle(Duration.ofMillis(300));

        main.findViewById(com.dorritro.diag.carpal.R.id.rb_me).performClick();
        main.findViewById(com.dorritro.ble.R.id.item_firmware_update).performClick();
        return rig.follow(main, FirmwareUpgradeActivity.class);
    }

    private static Message message(int type, String key, String json) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("TYPE", type);
        data.putString(key, json);
        msg.setData(data);
        return msg;
    }
}
