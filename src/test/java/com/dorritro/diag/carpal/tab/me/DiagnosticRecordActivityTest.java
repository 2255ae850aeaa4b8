/*
 * Tests the diagnosis report list opened from the Me tab. saveReport writes a small PDF file into
 * the report directory and inserts a ReportDBBean row pointing to it, with serial JV0001 and the
 * current language id. One test adds a row with no report path and expects only the other report
 * listed. The other test checks every report, deletes and confirms, then expects the files, table
 * rows and list items gone and the empty layout shown.
 */
package com.dorritro.diag.carpal.tab.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.dorritro.ble.R;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.ReportDBBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** Saved diagnosis reports from the Me tab: the device's reports are listed, and the ones checked are deleted with their files. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class DiagnosticRecordActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Before
    public void up() throws Exception {
        rig.signIn("records@example.com");
        // JV0001 is the serial saveReport puts on every row.
        rig.bind("JV0001");
    }

    private File saveReport(String name, long time) throws Exception {
        // what the report screen keeps when a diagnosis report is saved: the PDF and its row
        File pdf = new File(FolderUtil.getReportPdfDir(), name + "_" + time + "000000000.pdf");
        Files.write(pdf.toPath(), new byte[]{'%', 'P', 'D', 'F'});
        ReportDBBean row = new ReportDBBean();
        row.setSn("JV0001");
        // The language is stored as the current language id in string form, matching the language
        // the app runs in.
        row.setSoftLanguage(String.valueOf(LanguageUtil.getCurrentLanguageId()));
        row.setBrand("Demo Motors");
        row.setVehicleVIN("VIN" + time);
        row.setDiagnosisTime(String.valueOf(time));
        row.setReportPath(pdf.getPath());
        DbHelper.getInstance().getDaoSession().getReportDBBeanDao().insert(row);
        return pdf;
    }

    @Test
    public void aRowWithoutAReportPathLeavesTheOthersListed() throws Exception {
        saveReport("Demo Roadster", 1700000000L);
        // This row has a serial, language and time but no brand, VIN or report path, and the list
        // must still show the one saved report.
        ReportDBBean row = new ReportDBBean();
        row.setSn("JV0001");
        row.setSoftLanguage(String.valueOf(LanguageUtil.getCurrentLanguageId()));
        row.setDiagnosisTime("1700000100");
        DbHelper.getInstance().getDaoSession().getReportDBBeanDao().insert(row);

        MainActivity main = rig.openMainWithoutGuide();
        // rb_me comes from the app module's R, while the Me tab entries come from
        // com.dorritro.ble.R.
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_me).performClick();
        main.findViewById(R.id.linear_diagnostic_record).performClick();
        DiagnosticRecordActivity records = rig.follow(main, DiagnosticRecordActivity.class);
        rig.idle(Duration.ofSeconds(1));
        assertEquals(1, records.adapter.getItemCount());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkedReportsAreDeletedWithTheirFiles() throws Exception {
        File first = saveReport("Demo Roadster", 1700000000L);
        File second = saveReport("Demo Wagon", 1700000100L);

        MainActivity main = rig.openMainWithoutGuide();
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_me).performClick();
        main.findViewById(R.id.linear_diagnostic_record).performClick();
        DiagnosticRecordActivity records = rig.follow(main, DiagnosticRecordActivity.class);
        assertNotNull(records);
        rig.idle(Duration.ofSeconds(1));
        assertEquals(2, records.adapter.getItemCount());
        assertFalse("no delete bar before edit mode", records.findViewById(R.id.tv_del).isShown());

        // edit mode, check all, delete, confirm
        records.titleBar.getRightLinear().performClick();
        rig.idle(Duration.ofMillis(100));
        MainScreenRig.screenshot(records, "diagnostic_record_edit");
        MainScreenRig.assertOnScreen("select all", records.findViewById(R.id.tv_all_check));
        MainScreenRig.assertOnScreen("delete", records.findViewById(R.id.tv_del));
        MainScreenRig.assertOnScreen("the second report", records.recyclerView.getChildAt(1));
        // linear_left checks every report and linear_right asks to delete them, each followed by
        // an idle so its dialog or state lands.
        records.linear_left.performClick();
        rig.idle(Duration.ofMillis(100));
        records.linear_right.performClick();
        rig.idle(Duration.ofMillis(300));
        // Confirms each still-showing dialog that has a confirm button, scanning a copy of the
        // shown list.
        for (Dialog shown : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (shown.isShowing() && shown.findViewById(R.id.tv_sure) != null) {
                shown.findViewById(R.id.tv_sure).performClick();
            }
        }
        rig.idle(Duration.ofSeconds(1));

        assertEquals(0, records.adapter.getItemCount());
        // Both PDF files must be removed and the report table left empty, not just the list
        // cleared.
        assertFalse(first.exists() || second.exists());
        assertTrue(DbHelper.getInstance().getDaoSession().getReportDBBeanDao().loadAll().isEmpty());
        assertTrue(records.emptyLay.isShown());
        assertFalse(records.findViewById(R.id.tv_del).isShown());
    }
}
