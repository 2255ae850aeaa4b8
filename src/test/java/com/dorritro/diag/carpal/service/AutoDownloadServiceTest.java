/*
 * Signs in, binds a device and opens the main screen, which starts background services. The loop
 * drains them, running ScanVehicleService inline to unpack the bundled V1.00 programs and
 * collecting each AutoDownloadService intent. The collected updates then run in start order. The
 * test waits until all four programs are registered at V1.10 and a publish time is stored. Last,
 * it checks the platform libraries and version on disk.
 */
package com.dorritro.diag.carpal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.IniUtil;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The silent updates the main screen starts for a bound device: the public components are downloaded into the
 * platform folder, and the public programs bundled with the app (V1.00) are replaced by the server's newer ones.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoDownloadServiceTest {
    /**
     * The public programs expected at V1.10 both in the local table and through VehicleUtils once
     * the updates run.
     */
    private static final String[] PROGRAMS = {"AUTOVIN", "ACCSPEED", "IM_PRECHECK", "EOBD"};
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void thePublicSoftwareIsDownloadedAndInstalled() throws Exception {
        rig.signIn("autodl@example.com");
        rig.bind("98765107");
        rig.openMainWithoutGuide();
        // the host's part of startService: the bundled programs are unpacked first, then the updates run
        List<Intent> updates = new ArrayList<>();
        List<String> actions = new ArrayList<>();
        // Up to 40 × 200 ms, ending as soon as an EOBD update has been queued; each round empties
        // the started-service queue.
        for (int i = 0; i < 40 && !actions.contains("EOBD"); i++) {
            rig.idle(Duration.ofMillis(200));
            Intent started;
            while ((started = shadowOf(rig.app).getNextStartedService()) != null) {
                if (ScanVehicleService.class.getName().equals(started.getComponent().getClassName())) {
                    Robolectric.buildService(ScanVehicleService.class, started).create().get().onHandleIntent(started);
                } else if (AutoDownloadService.class.getName().equals(started.getComponent().getClassName())) {
                    updates.add(started);
                    actions.add(started.getAction());
                }
            }
        }
        assertTrue(actions.toString(), actions.containsAll(List.of("PUBLICSW", "AUTOVIN", "ACCSPEED", "IM_PRECHECK", "EOBD")));
        // Before any update runs, AUTOVIN is still the bundled V1.00, so the later V1.10 shows it
        // was replaced.
        assertEquals("V1.00", LocalVehicleInfoUtils.getPublicVehicle(-1, "AUTOVIN").getVersion());
        for (Intent update : updates) {
            Robolectric.buildService(AutoDownloadService.class, update).create().get().onHandleIntent(update);
        }

        // Waits up to 100 × 200 ms = 20 s for both the program versions and a non-empty stored
        // publish time for the components.
        for (int i = 0; i < 100 && !(updated() && PreUtil.getInstance(rig.app).getString("AD900_PublicSW_Std_Adr_soft_publishtime").length() > 0); i++) {
            rig.idle(Duration.ofMillis(200));
        }
        File libs = new File(rig.app.getDir("platform", 0), "libs");
        assertEquals("V1.00", IniUtil.getDiagVersion(libs.getPath(), "PublicSW"));
        for (String lib : new String[]{"libStd.so", "libstdshow.so", "libstdcomm.so"}) {
            assertTrue(lib, new File(libs, lib).isFile());
        }
        for (String program : PROGRAMS) {
            assertEquals(program, "V1.10", LocalVehicleInfoUtils.getPublicVehicle(-1, program).getVersion());
            assertEquals(program, "V1.10", VehicleUtils.findVehicleByName(program).getVersion());
        }
    }

    /**
     * True only when each of the four programs is registered with version V1.10; a missing
     * registration counts as not updated.
     */
    private static boolean updated() {
        for (String program : PROGRAMS) {
            VehicleInfoBean registered = LocalVehicleInfoUtils.getPublicVehicle(-1, program);
            if (registered == null || !"V1.10".equals(registered.getVersion())) {
                return false;
            }
        }
        return true;
    }
}
