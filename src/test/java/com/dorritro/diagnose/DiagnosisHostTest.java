/*
 * Starts the diagnosis services through DiagnosisRig with the standard libraries. It checks that
 * both the foreground notification's tap intent and NotificationClickReceiver open SplashActivity.
 * It then starts a one-page car, throws an uncaught exception on a new thread and reads the single
 * crash log written. stop() ends the rig after each test.
 */
package com.dorritro.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.dorritro.commons.util.FolderUtil;
import com.dorritro.diagnose.notificationservice.NotificationClickReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Job 6, the diagnosis services' host side: the foreground notification, whose tap reopens the
 * app (directly, or through NotificationClickReceiver below Android 12), and the crash log the
 * diagnosis process writes with the VCI and car versions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class DiagnosisHostTest {
    // JUnit makes a new instance for each test, so each test gets its own rig, which stop() below
    // shuts down.
    private final DiagnosisRig rig = new DiagnosisRig();

    @After
    public void stop() {
        rig.stop();
    }

    @Test
    public void notificationTapReopensTheAppAndCrashesAreLogged() throws Exception {
        rig.installStdLibraries();
        rig.start();

        // The last foreground notification posted by the rig's connect service; the test fails if
        // none was posted.
        Notification notification = shadowOf(rig.connect).getLastForegroundNotification();
        assertNotNull("no foreground notification", notification);
        // The PendingIntent's saved intent names the activity that a tap would open.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.dorritro.diag.carpal.SplashActivity", tap.getComponent().getClassName());
        // The receiver is called directly with an explicit intent, so the next activity started on
        // the app must also be SplashActivity.
        new NotificationClickReceiver().onReceive(rig.app, new Intent(rig.app, NotificationClickReceiver.class));
        assertEquals("com.dorritro.diag.carpal.SplashActivity",
                shadowOf(rig.app).getNextStartedActivity().getComponent().getClassName());

        // a car is started, then the diagnosis process crashes
        rig.startDiagnosis("DEMO", rig.vehicle("DEMO", "{\"pages\":[{\"kind\":\"msgbox\",\"title\":\"DEMO\",\"text\":\"Ready\"}]}"));
        // The crash is raised only after the car's first page is up.
        rig.awaitPage(1);
        // The exception is not caught on its own thread, so it reaches the process's
        // uncaught-exception handling, and join() waits for that thread to end.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("engine fault");
        });
        crashing.start();
        crashing.join();
        // Exactly one ".java.xcrash" file is expected, so a log left over from earlier in the same
        // folder would fail the check.
        File[] logs = new File(FolderUtil.getCrashLogPath()).listFiles((d, n) -> n.endsWith(".java.xcrash"));
        assertTrue("no crash log", logs != null && logs.length == 1);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        // The log must name the exception's message and "V1.00"; the whole log is given as the
        // failure message.
        assertTrue(log, log.contains("engine fault") && log.contains("V1.00"));
    }
}
