/*
 * Tests the head-up display reached from the main screen's HUD entry, with a ConnectedVciRule
 * supplying the rig and the diagnosis session. The first test picks the first scheme, waits for
 * speed and rpm from live data, then taps the mode view and checks that the display is flipped
 * upside down. The second opens the title bar's help screen, checks where the note sits and that
 * play hides its button, then opens the second scheme. layOut forces a 1080 by 1920 pixel measure
 * and layout, so rows and view positions exist before the test reads them.
 */
package com.dorritro.diag.carpal.module.headUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.module.bluetooth.ConnectedVciRule;
import com.dorritro.diag.carpal.service.DiagnosisHost;
import com.dorritro.diagnose.DiagnosisRig;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Job 7: from the home screen's HUD entry, the head-up display shows speed and RPM from the EOBD live data and mirrors. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class HeadShowActivityTest {
    @Rule
    public final ConnectedVciRule app = new ConnectedVciRule().screenLoadsTheCar();
    private final MainScreenRig rig = app.rig;
    private final DiagnosisRig diagnosis = app.diagnosis;

    @Test
    public void showsSpeedAndRpmFromLiveDataAndMirrors() {
        MainActivity main = rig.openMainWithoutGuide();
        // the bundled EOBD package is unpacked and recorded by the service the main screen started
        DiagnosisHost.runScanVehicleService(rig.app);
        main.findViewById(R.id.cons_hud).performClick();
        HeadShowListActivity list = rig.follow(main, HeadShowListActivity.class);
        assertNotNull("the HUD list opens", list);
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid out its
        // rows, so it is laid out here; without that the click on the next line would throw a
        // NullPointerException.
        layOut(list.getRecyclerView());
        list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();

        HeadShowActivity hud = null;
        // follow returns null until the HUD activity has been started, which happens only after
        // the program loads, so it is retried up to ten times.
        for (int i = 0; i < 10 && hud == null; i++) {
            hud = rig.follow(list, HeadShowActivity.class);
        }
        assertNotNull("the HUD screen opens once the EOBD program is loaded", hud);
        TextView speed = hud.findViewById(R.id.tvSpeed);
        TextView rpm = hud.findViewById(R.id.tvRatary);
        // EOBD's samples: 97 km/h at 2700 rpm is shown as 60 MPH (the default unit) and 2.7 (x1000 rpm)
        diagnosis.await(() -> "60".equals(speed.getText().toString()) && "2.7".equals(rpm.getText().toString()),
                "speed and rpm from live data");

        // This id comes from the ble library's R class rather than the app's, as the view belongs
        // to that module's layout.
        View flip = hud.findViewById(com.dorritro.ble.R.id.view);
        hud.findViewById(R.id.tv_model).performClick();
        // A scaleY of -1 is a vertical flip; with a delta of 0, only exactly -1 passes.
        assertEquals(-1f, flip.getScaleY(), 0f);
        rig.idle(Duration.ofMillis(100));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHelpExplainsAndTheSecondSchemeOpensItsScreen() {
        MainActivity main = rig.openMainWithoutGuide();
        DiagnosisHost.runScanVehicleService(rig.app);
        main.findViewById(R.id.cons_hud).performClick();
        HeadShowListActivity list = rig.follow(main, HeadShowListActivity.class);

        // the title bar's help: the explanation screen, its play button over the animation
        ((com.dorritro.diag.carpal.widget.TitleBar) list.findViewById(R.id.title_bar)).rightLayoutTwo.performClick();
        HeadShowExplainActivity explain = rig.follow(list, HeadShowExplainActivity.class);
        assertNotNull(explain);
        layOut(explain.getWindow().getDecorView());
        // the note under the video tells where the phone goes
        MainScreenRig.screenshot(explain, "hud-explain");
        TextView note = explain.getNoteView();
        assertEquals(explain.getString(R.string.app_note_tips), note.getText().toString());
        // getTop and getBottom are each relative to their own parent, so this comparison assumes
        // the note and the video's container share the same parent.
        assertTrue("the note under the video", note.getTop() >= ((View) explain.getVapView().getParent()).getBottom());
        MainScreenRig.assertOnScreen("the note", note);
        explain.getPlayView().performClick();
        // Tapping play hides the play view entirely (GONE, not INVISIBLE).
        assertEquals(View.GONE, explain.getPlayView().getVisibility());

        // the second scheme
        layOut(list.getRecyclerView());
        // Position 1 is the second row of the list; the list was laid out again just above so that
        // its view holder exists.
        list.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        HeadShowTwoActivity two = null;
        for (int i = 0; i < 10 && two == null; i++) {
            two = rig.follow(list, HeadShowTwoActivity.class);
        }
        assertNotNull("the second HUD screen opens", two);
        layOut(two.getWindow().getDecorView());
        rig.idle(Duration.ofMillis(100));
    }

    // Measures with EXACTLY specs and lays out from the origin, giving a fixed 1080 by 1920 pixel
    // frame whatever the test's qualifiers say.
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
