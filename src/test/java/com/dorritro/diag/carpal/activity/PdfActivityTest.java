package com.dorritro.diag.carpal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diagnose.EngineHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.time.Duration;

/** The user manual from the Me tab: the manual the server names is fetched and shown in the PDF view. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class PdfActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Before
    public void up() throws IOException {
        // the device has free storage for the download
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 50_000, 50_000);
    }

    @Test
    public void theUserManualIsShown() {
        // the Me tab's manual entry (MeViewModel.openPdf) sends this intent; the tab's binding does not wire it yet
        Intent entry = new Intent(rig.app, PdfActivity.class).putExtra("id", 1773);
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, entry).setup().get();
        rig.idle(Duration.ofMillis(3000));

        assertNotNull(pdf.getSupportFragmentManager().findFragmentByTag("pdf"));
        assertEquals(View.GONE, pdf.findViewById(R.id.rl_error).getVisibility());
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.pdfView).getVisibility());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aManualTheServerLacksIsReportedOnTheScreen() {
        // the manual screen's intent for a product whose manual the server does not hold
        Intent entry = new Intent(rig.app, PdfActivity.class).putExtra("id", 1801);
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, entry).setup().get();
        rig.idle(Duration.ofMillis(3000));
        MainScreenRig.screenshot(pdf, "manual-error");

        assertEquals(View.GONE, pdf.findViewById(R.id.pdfView).getVisibility());
        MainScreenRig.assertOnScreen("the error", pdf.findViewById(R.id.rl_error));
    }
}
