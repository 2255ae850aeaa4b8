package com.dorritro.diag.carpal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.lms.sdk.activity.LmsUpdateDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.time.Duration;

/** The app's self-update: the server offers a newer release, the main screen queues its dialog, the package is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class AppVersionUtilTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aNewerReleaseIsDownloadedAndHandedToTheInstaller() {
        MainActivity main = rig.openMain();
        // the store's own check has no answer here and gives up after ten seconds; the server's release then counts
        rig.idle(Duration.ofSeconds(11));
        Dialog offer = LmsUpdateDialog.Build.INSTANCE.getDialog();
        assertTrue("the update dialog shows", offer != null && offer.isShowing());

        // what it offers, then later and update now side by side
        MainScreenRig.screenshot(offer, "update-offer");
        MainScreenRig.assertReadingOrder(offer.getWindow().getDecorView(),
                new int[] {R.id.tv_update_title, R.id.tv_update_title_1, R.id.tv_update_content, R.id.tv_update_sure},
                "New version available", "Update to get the latest features and fixes.", null, "Update now");
        assertEquals("Later", ((android.widget.TextView) offer.findViewById(R.id.tv_update_cancel)).getText().toString());
        MainScreenRig.assertOnScreen("later", offer.findViewById(R.id.tv_update_cancel));
        assertFalse("the download's progress", offer.findViewById(R.id.upgrade_progress).isShown());
        offer.findViewById(R.id.tv_update_sure).performClick();
        // the choice gives way to the download's progress
        assertFalse("update now", offer.findViewById(R.id.tv_update_sure).isShown());
        assertTrue("the download's progress", offer.findViewById(R.id.upgrade_progress).isShown());
        Intent install = null;
        for (int i = 0; i < 50 && install == null; i++) {
            rig.idle(Duration.ofMillis(200));
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install = next;
            }
        }
        assertNotNull("the installer is asked to install the package", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
