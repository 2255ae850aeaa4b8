package com.dorritro.diag.carpal.tab.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.service.DiagnosisHost;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diag.carpal.module.bluetooth.ConnectedVciRule;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/** The emission pre-check from the home screen's IM entry: the bundled IM program runs on the engine stand-in to its result. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class IMPreCheckActivityTest {
    @Rule
    public final ConnectedVciRule app = new ConnectedVciRule().screenLoadsTheCar();
    private final MainScreenRig rig = app.rig;

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePreCheckListsTheMonitorsAndTheVerdict() {
        MainActivity main = rig.openMainWithoutGuide();
        DiagnosisHost.runScanVehicleService(rig.app);
        main.findViewById(R.id.cons_im).performClick();
        IMPreCheckActivity check = null;
        for (int i = 0; i < 10 && check == null; i++) {
            check = rig.follow(main, IMPreCheckActivity.class);
        }
        assertNotNull("the pre-check opens once the bundled IM package is loaded", check);

        // the program reads the car, then reports each monitor; the catalyst and the evaporative system are not ready
        TextView verdict = check.findViewById(com.dorritro.diag.carpal.R.id.tv_content);
        String notReady = check.getString(R.string.emission_pre_check_not_pass_tips);
        for (int i = 0; i < 60 && !notReady.contentEquals(verdict.getText()); i++) {
            rig.idle(Duration.ofMillis(300));
        }
        assertEquals(notReady, verdict.getText().toString());
        MainScreenRig.screenshot(check, "im-precheck-result");
        assertEquals(View.VISIBLE, check.findViewById(com.dorritro.diag.carpal.R.id.linear_qus).getVisibility());
        RecyclerView rows = check.recyclerView;
        assertEquals(9, rows.getAdapter().getItemCount());
        rig.idle(Duration.ofMillis(300));
        assertEquals("Catalyst", ((TextView) rows.findViewHolderForAdapterPosition(3).itemView
                .findViewById(com.dorritro.diag.carpal.R.id.tv_content)).getText().toString());
        // issue 35 item 9: a ready monitor's mark (the misfire's) is green, a not-ready one's (the catalyst's) red
        assertEquals(0xFF43A047, mark(rows, 0));
        assertEquals(0xFFE53935, mark(rows, 3));

        // the readings go on while the result shows: it stays
        rig.idle(Duration.ofMillis(1500));
        assertEquals(notReady, verdict.getText().toString());
        assertEquals(View.GONE, check.findViewById(com.dorritro.diag.carpal.R.id.cons_loading).getVisibility());
        // issue 29: the verdict, the advice for a car not ready and the monitors show on a phone; the loading words do not
        MainScreenRig.assertOnScreen("the verdict", verdict);
        MainScreenRig.assertOnScreen("the advice for a car not ready", check.findViewById(com.dorritro.diag.carpal.R.id.tv_qus));
        MainScreenRig.assertOnScreen("the catalyst's row", rows.findViewHolderForAdapterPosition(3).itemView);
        assertFalse("the loading words", check.findViewById(com.dorritro.diag.carpal.R.id.tv_agreement).isShown());
        // one title bar, at the top: the bottom of the screen holds the diagnosis bar only
        int shownTitleBars = 0;
        Deque<View> views = new ArrayDeque<>(List.of(check.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View view = views.pop();
            if (view instanceof TitleBar && view.isShown()) shownTitleBars++;
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.push(((ViewGroup) view).getChildAt(i));
            }
        }
        assertEquals(1, shownTitleBars);
    }

    private static int mark(RecyclerView rows, int row) {
        ImageView icon = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(com.dorritro.diag.carpal.R.id.iv_img);
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(4, 4);
    }
}
