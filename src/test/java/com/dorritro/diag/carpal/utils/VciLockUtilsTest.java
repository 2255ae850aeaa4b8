package com.dorritro.diag.carpal.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Message;

import com.dorritro.bluetooth.module.Constants;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.time.Duration;

/** The VCI's answer to the lock query: an unlocked VCI goes on to the server check, a locked one gets the lock dialog. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class VciLockUtilsTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @After
    public void down() {

        Constants.isVCIConnectDevice = false;
        Constants.vciSn = "";
    }

    @Test
    public void onlyALockedVciGetsTheLockDialog() throws IOException {
        rig.signIn("lock@example.com");
        rig.bind("98765004");
        rig.openMain();
        rig.idle(Duration.ofSeconds(1));
        Constants.vciSn = "98765004";
        Constants.isVCIConnectDevice = true;

        EventBus.getDefault().post(lockAnswer(0));
        rig.idle(Duration.ofMillis(500));
        assertNull("an unlocked VCI is not locked", VciLockUtils.getInstance().lockDialog);

        EventBus.getDefault().post(lockAnswer(2));
        rig.idle(Duration.ofMillis(500));
        assertNotNull(VciLockUtils.getInstance().lockDialog);
        assertTrue(VciLockUtils.getInstance().lockDialog.isShow());
    }

    /** Issue 31 job 7: a device the server's admin locked is locked, though the VCI itself answers unlocked. */
    @Test
    public void aDeviceTheServerLockedGetsTheLockDialog() throws IOException {
        rig.signIn("locked@example.com");
        rig.bind("98765031");
        rig.server.lockDevice("98765031", true, "magic-31");
        rig.openMain();
        rig.idle(Duration.ofSeconds(1));
        Constants.vciSn = "98765031";
        Constants.isVCIConnectDevice = true;

        EventBus.getDefault().post(lockAnswer(0));
        // the server's device info says locked: the app sends the lock command and, without its answer, locks after a minute
        rig.idle(Duration.ofSeconds(61));
        assertNotNull(VciLockUtils.getInstance().lockDialog);
        assertTrue(VciLockUtils.getInstance().lockDialog.isShow());
    }

    /** The diagnosis service's answer to GetVciLock, as the service connection hands it on. */
    private static Message lockAnswer(int result) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        bundle.putInt("TYPE", 11202);
        message.setData(bundle);
        return message;
    }
}
