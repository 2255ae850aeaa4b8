package com.dorritro.upgrademodel.activity;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dorritro.bluetooth.module.Constants;
import com.dorritro.diag.carpal.CarPalUpgradePoxy;
import com.dorritro.lms.sdk.SignIn;
import com.dorritro.standin.server.StandInServer;
import com.dorritro.upgrademodel.R;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.upgrademodel.utils.DeviceType;

import java.io.File;
import java.io.FileWriter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The VCI's firmware is checked against the server's firmware list, and the newer server firmware is offered. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeActivityTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        SignIn.asNewUser(server, "firmware@example.com");
        Context app = ApplicationProvider.getApplicationContext();
        // what the app hands the upgrade module at its start
        UpgradeManager.INSTANCE.init(DeviceType.DIAGNOSIS, false, new CarPalUpgradePoxy(app));
        // the app's built-in VCI package, version 2.00, unpacked in the firmware folder
        File ini = new File(UpgradeManager.INSTANCE.getFirmwarePath(), "UpgradePack.ini");
        ini.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(ini)) {
            writer.write("[UpgradePack]\nversion=V2.00\n");
        }
        Constants.isVCIConnectDevice = true;
        Constants.vciSn = "JV0001";
    }

    @After
    public void stop() {
        Constants.isVCIConnectDevice = false;
        server.stop();
    }

    @Test
    public void aNewerServerFirmwareIsOffered() {
        // opened as the Me screen opens it
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), FirmwareUpgradeActivity.class).putExtra("main_enter", 0);
        ActivityController<FirmwareUpgradeActivity> controller = Robolectric.buildActivity(FirmwareUpgradeActivity.class, open).setup().visible();
        // the VCI's answer to GetInfo, as the diagnosis service posts it
        Message reply = new Message();
        Bundle data = new Bundle();
        data.putInt("TYPE", 9);
        data.putString("Data", "{\"ACTION\":\"GetInfo\",\"FwVersion\":\"VCI V2.01\",\"FwType\":\"1\",\"FwBoot\":0}");
        reply.setData(data);
        EventBus.getDefault().post(reply);
        TextView version = controller.get().findViewById(R.id.tv_firmware_version);
        SignIn.waitFor(() -> version.getText().toString().contains("2.10"));
        assertTrue(version.getText().toString(), version.getText().toString().contains("2.10"));
        TextView name = controller.get().findViewById(R.id.tv_firmware_name);
        assertTrue(name.getText().toString(), name.getText().toString().contains("VCI main firmware"));
        controller.pause().stop().destroy();
    }
}
