/*
 * Opens Maintenance from the Home tab with a bound device marked as connected, and checks two ends
 * of a reset. A listed function whose software the device lacks leads, through its explanation
 * screen, to a purchase dialog and starts nothing. A car program that answers with code -1 leads
 * to the error page. The static connection flag is set before each test and cleared after it, and
 * shows searches a dialog's view tree for an exact text.
 */
package com.dorritro.diag.carpal.tab.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Maintenance from the Home tab: the reset functions are listed; one that the device has not bought offers the purchase. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class MaintenanceActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Before
    public void up() throws Exception {
        rig.signIn("mechanic@example.com");
        // a bound device whose link is up, as the Bluetooth screen leaves it; it holds no bought software
        rig.bind("JV0001");
        // Constants.isVCIConnectDevice is static, so it outlives the test and is reset in down;
        // otherwise later tests in the same process would see a connected device.
        Constants.isVCIConnectDevice = true;
    }

    @After
    public void down() {
        Constants.isVCIConnectDevice = false;
    }

    // Depth-first search of a view tree for a TextView whose text equals the given string;
    // contentEquals compares characters, so a styled CharSequence still matches plain text.
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anUnboughtResetOffersThePurchase() {
        MainActivity main = rig.openMainWithoutGuide();
        main.findViewById(R.id.cons_mt).performClick();
        MaintenanceActivity functions = rig.follow(main, MaintenanceActivity.class);
        assertNotNull(functions);
        RecyclerView rows = functions.findViewById(R.id.recyclerView);
        assertTrue(rows.getAdapter().getItemCount() > 0);
        // Measuring with spec 0 (UNSPECIFIED) and laying out at 1080 by 1920 creates the row
        // views, so child 0 can be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();

        MaintenanceExplainActivity explain = rig.follow(functions, MaintenanceExplainActivity.class);
        explain.findViewById(R.id.bt_next).performClick();
        rig.idle(Duration.ofMillis(300));

        // The dialog is taken as the newest one Robolectric recorded; it must be showing and
        // contain the purchase text from the assistant module's strings.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(shows(offer.getWindow().getDecorView(), explain.getString(com.dorritro.ai.assistant.R.string.buy_car)));
        // An empty started-activity queue on the explanation screen shows that no reset screen was
        // launched.
        assertNull("nothing starts the reset unbought", shadowOf(explain).getNextStartedActivity());
    }

    // Calls the result handler directly, as the car program's answer would, so no engine run is
    // needed; only the final -1 code selects the error path here.
    @Test
    public void aResetWhoseCarProgramFailsToStartShowsTheErrorPage() {
        MainActivity main = rig.openMainWithoutGuide();
        // what the start of a reset does when the car program answers that it could not start (code -1)
        com.dorritro.diag.carpal.utils.StartDiagnosePrepareUtil.handleDiagnoseResult(main,
                new com.dorritro.commons.bean.VehicleInfoBean(), 0, "OIL_RESET", false, null, null, -1);
        MaintenanceErrorActivity error = rig.follow(main, MaintenanceErrorActivity.class);
        assertNotNull(error);
        // its title bar's back closes it
        ((com.dorritro.diag.carpal.widget.TitleBar) error.findViewById(R.id.title_bar)).leftLayout.performClick();
        // isFinishing is true once finish has been called, so the back tap is proven without the
        // activity being destroyed.
        assertTrue(error.isFinishing());
    }
}
