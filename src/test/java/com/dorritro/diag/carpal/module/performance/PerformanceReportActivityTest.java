/*
 * Opens the report list straight from the main screen with no sign-in and checks that its
 * empty-state view shows.
 */
package com.dorritro.diag.carpal.module.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The report calendar opens for a user who is not signed in, with no reports on today's date. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class PerformanceReportActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void opensWithoutSignInShowingNoReports() {
        MainActivity main = rig.openMainWithoutGuide();
        // Started by an intent instead of a screen entry; follow then picks up the started
        // activity.
        main.startActivity(new Intent(main, PerformanceReportActivity.class));
        PerformanceReportActivity reports = rig.follow(main, PerformanceReportActivity.class);
        assertNotNull("the report calendar opens", reports);
        assertEquals(View.VISIBLE, reports.findViewById(R.id.no_data).getVisibility());
    }
}
