package com.dorritro.upgrademodel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.module.bluetooth.ConnectedVci;
import com.dorritro.diag.carpal.service.FirmvareDownloadService;
import com.dorritro.diagnose.DiagnosisRig;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.standin.vci.VciStandIn;
import com.dorritro.upgrademodel.R;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.upgrademodel.service.CheckVersionService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Me -> firmware upgrade -> upgrade: the server's firmware is downloaded, checked and written to the VCI over the classic
 * link; a VCI older than the app's own firmware is made to upgrade; a failed download keeps the app's own package; a
 * BLE-only VCI opens the upgrade too.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class FirmwareSendTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();
    private final DiagnosisRig diagnosis = new DiagnosisRig();
    private final ConnectedVci vci = new ConnectedVci();

    @Before
    public void up() throws Exception {
        diagnosis.baseUrl = rig.server.baseUrl();
        diagnosis.installStdLibraries();
        diagnosis.start();
        rig.pointAtServer();
        rig.signIn("flasher@example.com");
        // the phone's battery is charged
        shadowOf((BatteryManager) rig.app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        // and on WiFi, so the download needs no confirmation
        shadowOf((ConnectivityManager) rig.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    @After
    public void down() {
        vci.stop();
        diagnosis.stop();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theServerFirmwareIsWrittenToTheVci() throws Exception {
        VciStandIn.fwVersion = "V2.04";
        MainActivity main = rig.openMainWithoutGuide();
        vciReadByTheFirmwareCheck(false);
        // what the app reads of the VCI on connecting is read before the upgrade
        rig.idle(Duration.ofSeconds(6));

        FirmwareUpgradeActivity upgrade = openFromMe(main);
        download(upgrade);

        // the image goes to the VCI in boot mode, is checked, and the VCI restarts running it: the app closes the link
        // and opens it again
        until(() -> VciStandIn.fwVersion.contains("V2.10"), "the VCI running the new firmware");
        byte[] bin = Files.readAllBytes(new File(UpgradeManager.INSTANCE.getFirmwarePath(), "carpalvci.bin").toPath());
        assertTrue("the VCI holds the image", Arrays.equals(Arrays.copyOfRange(bin, 64, bin.length), VciStandIn.firmware.toByteArray()));
        // the app reads the VCI's new version back and, with nothing else to upgrade, shows the result
        until(upgrade::isFinishing, "the upgrade finished");
        assertEquals("V2.10", UpgradeManager.vciInfo.fwVersion);
        assertEquals(FirmwareUpgradeSuccessActivity.class.getName(),
                shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVciOlderThanTheAppsFirmwareMustBeUpgraded() throws Exception {
        // the app's own firmware package (V2.10), unpacked in the firmware folder as the app's start leaves it
        File folder = new File(UpgradeManager.INSTANCE.getFirmwarePath());
        folder.mkdirs();
        for (String name : new String[]{"UpgradePack.ini", "carpalvci.bin"}) {
            Files.copy(new File("stubs/server-data/software/VCI_FirmwareSW", name).toPath(), new File(folder, name).toPath());
        }
        MainActivity main = rig.openMainWithoutGuide();
        vciReadByTheFirmwareCheck(false);

        // the VCI's V2.01 is older than the app's own firmware: the main screen asks for the upgrade
        Dialog ask = null;
        for (int i = 0; i < 40 && ask == null; i++) {
            rig.idle(Duration.ofMillis(200));
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                TextView content = shown.findViewById(com.dorritro.ble.R.id.tv_content);
                if (shown.isShowing() && content != null
                        && content.getText().toString().equals(main.getString(com.dorritro.ble.R.string.dialog_vci_firmware_warn_des))) {
                    ask = shown;
                }
            }
        }
        assertNotNull("the upgrade asked for", ask);
        ask.findViewById(com.dorritro.ble.R.id.tv_sure).performClick();
        FirmwareUpgradeActivity upgrade = rig.follow(main, FirmwareUpgradeActivity.class);
        assertNotNull("the firmware screen opens", upgrade);

        // and it cannot be left while the VCI runs the old firmware
        upgrade.onBackPressed();
        rig.idle(Duration.ofMillis(300));
        assertFalse(upgrade.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.dorritro.lms.sdk.R.id.toast_message);
        assertEquals(upgrade.getString(R.string.firmware_version_low), toast.getText().toString());
    }

    @Test
    public void aFailedDownloadKeepsTheAppsOwnFirmware() throws Exception {
        // the app's own package (V2.00), older than the server's V2.10
        File ini = new File(UpgradeManager.INSTANCE.getFirmwarePath(), "UpgradePack.ini");
        Files.write(ini.toPath(), "[UpgradePack]\nversion=V2.00\n".getBytes(StandardCharsets.US_ASCII));
        MainActivity main = rig.openMainWithoutGuide();
        vciReadByTheFirmwareCheck(false);
        FirmwareUpgradeActivity upgrade = openFromMe(main);
        TextView version = upgrade.findViewById(R.id.tv_firmware_version);
        diagnosis.await(() -> version.getText().toString().contains("2.10"), "the server's firmware offered");
        // the server is gone when the download starts
        rig.server.stop();
        download(upgrade);

        Button button = upgrade.findViewById(R.id.btn_upgrade);
        until(() -> button.getText().toString().equals(upgrade.getString(R.string.firmware_update_retry)), "a retry offered");
        assertTrue("the app's own package kept", ini.exists());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aBleOnlyVciOpensTheFirmwareUpgrade() throws Exception {
        String deliveredSn = VciStandIn.sn;
        VciStandIn.sn = "JV0730";
        try {
            MainActivity main = rig.openMainWithoutGuide();
            vciReadByTheFirmwareCheck(true);
            openFromMe(main);
        } finally {
            VciStandIn.sn = deliveredSn;
            // the app's Bluetooth process ends with the test: its BLE links go
            com.dorritro.ble.EasyBLE.getInstance().releaseAllConnections();
        }
    }

    /** Me -> firmware upgrade, until the upgrade is offered. */
    private FirmwareUpgradeActivity openFromMe(MainActivity main) {
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_me).performClick();
        main.findViewById(com.dorritro.ble.R.id.item_firmware_update).performClick();
        FirmwareUpgradeActivity upgrade = rig.follow(main, FirmwareUpgradeActivity.class);
        assertNotNull("the firmware screen opens", upgrade);
        View button = upgrade.findViewById(R.id.btn_upgrade);
        diagnosis.await(() -> button.getVisibility() == View.VISIBLE, "the upgrade offered");
        return upgrade;
    }

    /** Upgrade, with the download run in the app's download service, until it ends. */
    private void download(FirmwareUpgradeActivity upgrade) {
        upgrade.findViewById(R.id.btn_upgrade).performClick();
        Intent download = shadowOf(rig.app).getNextStartedService();
        while (download != null && !FirmvareDownloadService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(rig.app).getNextStartedService();
        }
        assertNotNull("the download starts", download);
        Robolectric.buildService(FirmvareDownloadService.class, download).create().startCommand(0, 2);
        // the download and unzip run on the service's own threads, in real time: the app's clock keeps their pace
        View downloading = upgrade.findViewById(R.id.cl_download);
        long end = System.currentTimeMillis() + 60000;
        while (downloading.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            rig.idle(Duration.ofMillis(100));
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertEquals("the download ended", View.GONE, downloading.getVisibility());
    }

    /** The firmware check that the upgrade module starts with the app's first screen hears the VCI come up (classic or BLE-only). */
    private void vciReadByTheFirmwareCheck(boolean bleOnly) throws Exception {
        Intent check = shadowOf(rig.app).getNextStartedService();
        while (check != null && !CheckVersionService.class.getName().equals(check.getComponent().getClassName())) {
            check = shadowOf(rig.app).getNextStartedService();
        }
        assertNotNull("the firmware check starts", check);
        Robolectric.buildService(CheckVersionService.class, check).create().startCommand(0, 1);
        (bleOnly ? vci.connectOverBle(diagnosis, "78:5E:E8:D0:07:30") : vci.connect(diagnosis)).bind(diagnosis);
        // the app has the diagnosis service read the VCI, which reports what it told of itself
        diagnosis.command("{\"Firmware\":\"VciInit\"}", 200001);
        diagnosis.awaitEvent(b -> b.getInt("TYPE") == 200001
                && JSON.parseObject(b.getString("UI")).getIntValue("vciInitStatus") == 3, "the VCI read");
    }

    /**
     * Lets the app's clock run (its boot checks and timeouts are delayed posts) until done, for at most a minute of it;
     * the VCI stand-in answers on its own threads, in real time, so the app's clock keeps their pace.
     */
    private void until(java.util.function.BooleanSupplier done, String what) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            rig.idle(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(what, done.getAsBoolean());
    }
}
