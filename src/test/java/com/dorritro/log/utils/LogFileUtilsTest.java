/*
 * Robolectric test on a paused looper, using the EngineHost shadows named in @Config. It signs in,
 * binds a device serial, writes a 4096-byte crash file into the so-log folder, and opens the main
 * screen. It then polls the services started so far for one with the UploadOldLog action and runs
 * ScanVehicleService with that intent by hand, because Robolectric records started services
 * without running them. Finally, it polls the rig's server until a log file arrives, and expects
 * one upload tagged with the serial and the file gone from the phone.
 */
package com.dorritro.log.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.service.ScanVehicleService;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;

/** At the start of a signed-in user with a device, the native crash logs left on the phone are zipped and uploaded. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class LogFileUtilsTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void crashLogsAreZippedAndUploadedAtTheStart() throws Exception {
        rig.signIn("crash@example.com");
        rig.bind("JV0001");
        byte[] dump = new byte[4096];
        // Seed 7 gives the same 4096 bytes on every run.
        new Random(7).nextBytes(dump);
        Files.write(new File(FolderUtil.getSoLogPath(), "tombstone_00001.native.xcrash").toPath(), dump);

        rig.openMainWithoutGuide();
        // the main screen asks for the log upload; the system runs the service it starts
        Intent upload = null;
        // At most 20 rounds of 250 ms, five seconds of looper time; the loop ends after the round
        // in which the intent is seen.
        for (int i = 0; i < 20 && upload == null; i++) {
            rig.idle(Duration.ofMillis(250));
            for (Intent started : shadowOf(rig.app).getAllStartedServices()) {
                if ("UploadOldLog".equals(started.getAction())) {
                    upload = started;
                }
            }
        }
        assertNotNull("the start asks for the log upload", upload);
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(ScanVehicleService.class, upload).create().startCommand(0, 1);

        List<JSONObject> logs = rig.server.logFiles();
        // Up to 40 rounds of 250 ms, ten seconds, until the server holds any log file.
        for (int i = 0; i < 40 && logs.isEmpty(); i++) {
            rig.idle(Duration.ofMillis(250));
            logs = rig.server.logFiles();
        }
        // Exactly one file must arrive, and its "sn" field must carry the bound serial.
        assertEquals(1, logs.size());
        assertEquals("JV0001", logs.get(0).getString("sn"));
        assertFalse("the crash log is gone from the phone", new File(FolderUtil.getSoLogPath(), "tombstone_00001.native.xcrash").exists());
    }
}
