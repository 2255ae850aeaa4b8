package com.dorritro.diag.carpal.module.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.module.bluetooth.ConnectedVciRule;
import com.dorritro.diag.carpal.module.demo.DemoActivity;
import com.dorritro.diag.carpal.service.DiagnosisHost;
import com.dorritro.diagnose.DiagnosisRig;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The demo menu's engine check opens the engine screen on the EOBD program; its fault codes fill the code list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class EngineActivityTest {
    /** The engine screen asks for the program's load (TYPE 21) itself. */
    @Rule
    public final ConnectedVciRule app = new ConnectedVciRule().screenLoadsTheCar();
    private final MainScreenRig rig = app.rig;
    private final DiagnosisRig diagnosis = app.diagnosis;

    @Test
    public void theEngineCheckListsTheFaultCodes() {
        rig.openMainWithoutGuide();
        DiagnosisHost.runScanVehicleService(rig.app);

        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().visible().get();
        click(demo.findViewById(R.id.recycler), "发动机检测");
        EngineActivity screen = null;
        for (int i = 0; i < 10 && screen == null; i++) {
            screen = rig.follow(demo, EngineActivity.class);
        }
        assertNotNull("the engine check opens once the EOBD program is loaded", screen);

        // the program's first page is its menu: the user reads the fault codes
        EngineActivity shown = screen;
        RecyclerView[] list = new RecyclerView[1];
        diagnosis.await(() -> shows(list, shown.findViewById(R.id.recycler)), "the program's menu");
        list[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView[] codes = new RecyclerView[1];
        diagnosis.await(() -> shows(codes, shown.findViewById(R.id.engine_trouble_recycler)), "the fault codes");
        // the first code's row offers the repair guide that the server's fault-code rows hold
        for (int i = 0; i < 150 && !guide(codes[0]); i++) {
            rig.idle(Duration.ofMillis(100));
        }
        assertTrue("the code's repair guide", guide(codes[0]));
    }

    /** The list is on the screen with its two rows. */
    private static boolean shows(RecyclerView[] found, RecyclerView list) {
        found[0] = list;
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
    }

    private static boolean guide(RecyclerView codes) {
        return codes.getChildCount() > 0
                && codes.getChildAt(0).findViewById(R.id.item_trouble_more_image).getVisibility() == View.VISIBLE;
    }

    /** Taps the menu entry that shows this text. */
    private void click(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.button);
            if (label != null && text.contentEquals(label.getText())) {
                label.performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }
}
