/*
 * Drives a full 0-100 km/h run with a connected VCI under a paused looper, so every wait is an
 * explicit idle inside a bounded loop. The test opens the main screen, runs the queued
 * ScanVehicleService jobs and follows the home entry into PerformanceActivity. It then confirms
 * the warning dialog, starts the run and polls until the result text reads finished. Finally it
 * reads the saved report back from the database and opens the report list from the title bar. Each
 * polling loop gives up quietly, and the assertion right after it reports the failure.
 */
package com.dorritro.diag.carpal.module.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.module.bluetooth.ConnectedVciRule;
import com.dorritro.diag.carpal.module.performance.bean.PerTestingReportBean;
import com.dorritro.diag.carpal.service.DiagnosisHost;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.utils.PerTestingReportDBBeanUtils;
import com.dorritro.framework.db.bean.PerTestingReportDBBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * Job 8: from the home screen's 0-100 entry, the acceleration test times the ACCSPEED live data's run from standstill
 * to 100 km/h, saves the report, and the report calendar shows it on today's date.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class PerformanceActivityTest {
    @Rule
    public final ConnectedVciRule app = new ConnectedVciRule().screenLoadsTheCar();
    // Taken from the rule so the test works on the same app and server state the rule set up.
    private final MainScreenRig rig = app.rig;

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void timesZeroToHundredAndShowsTheSavedReport() {
        MainActivity main = rig.openMainWithoutGuide();
        // Runs the ScanVehicleService work the main screen queued, so the bundled programs,
        // ACCSPEED among them, are in place before the home entry is tapped.
        DiagnosisHost.runScanVehicleService(rig.app);
        main.findViewById(R.id.cons_vp).performClick();
        PerformanceActivity test = null;
        // Up to ten tries, because follow can return null while the activity has not yet been
        // started.
        for (int i = 0; i < 10 && test == null; i++) {
            test = rig.follow(main, PerformanceActivity.class);
        }
        assertNotNull("the acceleration test opens once the ACCSPEED program is loaded", test);

        // the safety warning is confirmed, then the user starts the test while the car stands
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_success_btn).performClick();
        // the start button says so, under the dial and the time/speed tabs
        MainScreenRig.screenshot(test, "performance-test");
        TextView start = test.findViewById(R.id.bt_upload_data);
        assertEquals("Start test", start.getText().toString());
        MainScreenRig.assertOnScreen("the start button", start);
        // Index 1 of each location array is the y coordinate in the window, so a larger value for
        // the button means it sits lower than the tabs.
        int[] tabs = new int[2], button = new int[2];
        test.findViewById(R.id.tb_type_select).getLocationInWindow(tabs);
        start.getLocationInWindow(button);
        assertTrue("the start button under the tabs", button[1] > tabs[1]);
        start.performClick();
        TextView result = test.findViewById(R.id.tv_result);
        String finished = test.getString(R.string.test_finished);
        // Allows up to 100 × 300 ms = 30 s of simulated time for the run; contentEquals compares
        // the CharSequence without building a String.
        for (int i = 0; i < 100 && !finished.contentEquals(result.getText()); i++) {
            rig.idle(Duration.ofMillis(300));
        }
        assertEquals(finished, result.getText().toString());

        List<PerTestingReportDBBean> saved = null;
        // The report is saved after the finished text shows, so the database is polled for up to
        // 20 × 100 ms = 2 s.
        for (int i = 0; i < 20 && (saved == null || saved.isEmpty()); i++) {
            rig.idle(Duration.ofMillis(100));
            saved = PerTestingReportDBBeanUtils.getPerTestingReportDBBeanList();
        }
        assertEquals(1, saved.size());
        PerTestingReportBean report = JSON.parseObject(saved.get(0).getReportJson(), PerTestingReportBean.class);
        // the split to 100 km/h holds the time the run took
        String toHundred = report.getPerTestingSplitsBeans().get(report.getPerTestingSplitsBeans().size() - 1).getTime();
        // Two decimals and a trailing s are required: "7.42s" passes, while "12.3s" and "0.00s"
        // fail.
        assertTrue(toHundred, toHundred.matches("\\d+\\.\\d\\ds") && !"0.00s".equals(toHundred));

        ((TitleBar) test.findViewById(com.dorritro.ble.R.id.title_bar)).rightLayoutTwo.performClick();
        PerformanceReportActivity reports = rig.follow(test, PerformanceReportActivity.class);
        assertNotNull("the report calendar opens", reports);
        RecyclerView list = reports.findViewById(R.id.recyclerview);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Exactly one entry shows, the report saved above on today's date.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
