/*
 * Exercises a history record's report screen end to end against the rig's server. Setup signs in,
 * binds its own SN and uploads record R2, whose report field carries a nested JSON document with
 * one Engine system and two codes. It then walks from the history menu through the record list to
 * the report, which it keeps in report for each test. The PDF tests capture the intent the report
 * sends, build CreatorPdfActivity from it and hand its result back by hand. The edit tests do the
 * same with the edit screen, then check the record the server stored. inRows lets the edit tests
 * reach inputs in rows that are not yet laid out.
 */
package com.dorritro.diag.carpal.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.activity.CreatorPdfActivity;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.utils.tools.ReportCacheTool;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemDiagnoseInfoBean;
import com.dorritro.pdfcreator.views.PDFTableView;
import com.dorritro.pdfcreator.views.basic.PDFView;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/** A history record's report: shown, edited (mileage, note, a photo from the album), made into a PDF by the PDF screen, then shared. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class HistoricalDiagnosisReportActivityTest {
    // Used both for the bind and for the uploaded record's sn.
    private static final String SN = "986010000124";
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    // The report screen reached in up; every test starts from it.
    private HistoricalDiagnosisReportActivity report;

    @Before
    public void up() throws IOException {
        rig.signIn("report@example.com");
        rig.bind(SN);
        // a diagnosis the device uploaded earlier, with its report
        String reportJson = "{\\\"brand\\\":\\\"Ford\\\",\\\"model\\\":\\\"Focus\\\",\\\"carYear\\\":\\\"2015\\\",\\\"mileage\\\":\\\"42000\\\","
                + "\\\"vin\\\":\\\"1FADP3F20FL000001\\\",\\\"reportName\\\":\\\"Ford Focus\\\",\\\"note\\\":\\\"rough idle\\\","
                // the engine system read two codes
                + "\\\"systemList\\\":[{\\\"itemID\\\":\\\"1\\\",\\\"itemName\\\":\\\"Engine\\\",\\\"vctNodeList\\\":["
                + "{\\\"nodeCode\\\":\\\"P0300\\\",\\\"nodeDescription\\\":\\\"Random misfire detected\\\",\\\"nodeStatus\\\":\\\"Current\\\",\\\"status\\\":128},"
                + "{\\\"nodeCode\\\":\\\"P0171\\\",\\\"nodeDescription\\\":\\\"System too lean, bank 1\\\",\\\"nodeStatus\\\":\\\"History\\\",\\\"status\\\":64}]}]}";
        // The report travels as a string inside the outer body: each \\\" in the Java source
        // becomes \" in the sent text, so the server's parser reads "brand" and the rest as quotes
        // within the report string, not as new fields.
        Request request = new Request.Builder().url(rig.server.baseUrl() + "api/v1/baseinfo/historyEnterCarInfo/saveOrUpdate")
                .post(RequestBody.create("{\"historyEnterCarInfoList\":[{\"appunikey\":\"k2\",\"sn\":\"" + SN + "\","
                        + "\"historyRecordId\":\"R2\",\"brandName\":\"Ford\",\"modelName\":\"Focus\",\"year\":\"2015\","
                        + "\"diagShowType\":0,\"title\":\"Ford Focus\",\"report\":\"" + reportJson + "\",\"reportCreateTime\":"
                        + System.currentTimeMillis() + "}]}", MediaType.get("application/json"))).build();
        // The synchronous call finishes before the menu is opened, so the record is on the server
        // when the list loads.
        try (Response ignored = new OkHttpClient().newCall(request).execute()) {
            // the answer is not needed
        }
        HistoricalDiagnosisMenuActivity menu = rig.tapMeEntry(rig.openMainWithoutGuide(), R.id.linear_history_diagnostic, HistoricalDiagnosisMenuActivity.class);
        menu.findViewById(R.id.ll_history_record).performClick();
        HistoricalDiagnosisActivity history = rig.follow(menu, HistoricalDiagnosisActivity.class);
        rig.idle(Duration.ofMillis(1500));
        // the record's report button
        history.onChildClick(0, 0, history.allRecordList.get(0));
        // onChildClick with group and child 0 on the only record is the report-button tap; the 500
        // ms idle lets the report fill.
        report = rig.follow(history, HistoricalDiagnosisReportActivity.class);
        rig.idle(Duration.ofMillis(500));
    }

    @Test
    public void theReportIsMadeIntoAPdfAndShared() {
        // More than one item is needed, because position 1 is checked next.
        assertTrue("the report's parts are shown", report.reportItems.size() > 1);
        // each part is a row of its own height, so on a phone's screen the one after the head is laid out too
        report.mRvReport.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        // The exact 1080×1920 measure and layout attach the rows; findViewHolderForAdapterPosition
        // returns null for a position with no laid-out holder, and on failure the message prints
        // that item.
        report.mRvReport.layout(0, 0, 1080, 1920);
        assertNotNull(report.reportItems.get(1).toString(), report.mRvReport.findViewHolderForAdapterPosition(1));

        report.btnCreatePdf.performClick();
        // Under Robolectric the PDF screen is not launched: its intent is recorded, checked for
        // the target class, and used to build the activity by hand.
        ShadowActivity.IntentForResult sent = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(CreatorPdfActivity.class.getName(), sent.intent.getComponent().getClassName());
        CreatorPdfActivity creator = Robolectric.buildActivity(CreatorPdfActivity.class, sent.intent).setup().get();
        // Three seconds of idle time let the PDF be written before the screen's state is read.
        rig.idle(Duration.ofSeconds(3));
        assertTrue(creator.isFinishing());
        ShadowActivity made = shadowOf(creator);
        assertEquals(Activity.RESULT_OK, made.getResultCode());
        // The creator's result intent carries the file path in its "path" extra; a non-empty file
        // proves the PDF was written.
        File pdf = new File(made.getResultIntent().getStringExtra("path"));
        assertTrue("the PDF is written", pdf.length() > 0);

        // Delivers the creator's result to the report as if it had come back from
        // startActivityForResult; the report should then open a share chooser.
        shadowOf(report).receiveResult(sent.intent, Activity.RESULT_OK, made.getResultIntent());
        rig.idle(Duration.ofMillis(500));
        Intent share = shadowOf(report).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    }

    /** A before-and-after system report with history data: each of the four columns of the PDF's system table gets its share. */
    @Test
    public void aSystemReportWithHistoryGivesEachOfItsFourColumnsItsShare() {
        // The cached report is turned into a bean, edited and written back, all before the
        // create-PDF tap; the test expects the PDF screen to read this edited copy.
        ReportJsonBean cached = new Gson().fromJson(ReportCacheTool.readReportCache(report), ReportJsonBean.class);
        SystemDiagnoseInfoBean systems = cached.getSystemDiagnoseInfoBean();
        systems.setSystemType(2);
        systems.setIsHistoryData(1);
        ReportCacheTool.writeReportCache(report, new Gson().toJson(cached));

        report.btnCreatePdf.performClick();
        CreatorPdfActivity creator = Robolectric.buildActivity(CreatorPdfActivity.class,
                shadowOf(report).getNextStartedActivityForResult().intent).setup().get();
        rig.idle(Duration.ofSeconds(3));
        LinearLayout table = null;
        // Searches the PDF body's parts for the system table: a table whose layout has a row at
        // index 2 that begins with a TextView reading "Engine". If several parts match, the last
        // one is kept.
        for (PDFView part : creator.body.getChildViewList()) {
            if (part instanceof PDFTableView && ((LinearLayout) part.getView()).getChildCount() > 2) {
                android.view.View first = ((LinearLayout) ((LinearLayout) part.getView()).getChildAt(2)).getChildAt(0);
                if (first instanceof TextView && "Engine".equals(((TextView) first).getText().toString())) {
                    table = (LinearLayout) part.getView();
                }
            }
        }
        assertNotNull("the system table", table);
        // Row 2 is the engine's row, as the search required; its first four children are the
        // columns.
        LinearLayout engine = (LinearLayout) table.getChildAt(2);
        for (int column = 0; column < 4; column++) {
            assertTrue("column " + column + " has its share", engine.getChildAt(column).getWidth() > 0);
        }
        // the history and current counts get columns alike
        assertTrue(Math.abs(engine.getChildAt(2).getWidth() - engine.getChildAt(3).getWidth()) <= 1);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhoneShowsTheSystemsUnderTheirColumnTitles() {
        MainScreenRig.screenshot(report, "history-report");
        MainScreenRig.assertOnScreen("the edit button", report.findViewById(R.id.linear_right));
        MainScreenRig.assertOnScreen("the make-PDF button", report.btnCreatePdf);
        assertFalse("no PDF is being made", report.findViewById(R.id.ll_loading).isShown());

        // The list's first child is the head row, which holds the diagnose-again button and the
        // column titles.
        android.view.View head = report.mRvReport.getChildAt(0);
        MainScreenRig.assertOnScreen("the diagnose-again button", head.findViewById(R.id.iv_start_diagnose));
        MainScreenRig.assertOnScreen("the system and status column titles", head.findViewById(R.id.ll_dtc));
        // The uploaded report carries no history data, so the history and current columns stay
        // hidden.
        assertFalse("no history/current columns for a plain scan", head.findViewById(R.id.ll_system).isShown());
        // the engine's row: its name, then its status on the same line
        android.view.View engine = report.mRvReport.getChildAt(1);
        TextView name = engine.findViewById(R.id.tv_system_name);
        TextView status = engine.findViewById(R.id.tv_diagnosis_status);
        assertEquals("Engine", name.getText().toString());
        // The uploaded Engine system carries two codes, P0300 and P0171, so its status text ends
        // in 2.
        assertTrue(status.getText().toString(), status.getText().toString().endsWith("2"));
        // Equal tops put the status on the name's line, not wrapped beneath it.
        assertEquals("status beside the name", name.getTop(), status.getTop());
        MainScreenRig.assertOnScreen("the engine's status", status);
    }

    /** A report edited without adding a photo reaches the server too. */
    @Test
    public void anEditedNoteWithoutAPhotoIsSavedToTheServer() throws IOException {
        // The same id is clicked on the report, where it opens the edit screen for a result, and
        // on the edit screen, where it saves.
        report.findViewById(2131363300).performClick();
        // The edit screen is built from the captured intent, as the PDF screen is.
        ShadowActivity.IntentForResult sent = shadowOf(report).getNextStartedActivityForResult();
        HistoricalDiagnosisReportEidtActivity edit = Robolectric.buildActivity(HistoricalDiagnosisReportEidtActivity.class, sent.intent)
                .setup().get();
        rig.idle(Duration.ofMillis(500));
        ((android.widget.EditText) inRows(edit.findViewById(R.id.rv_report), R.id.note_edit)).setText("plugs replaced");
        edit.findViewById(2131363300).performClick();
        // Two seconds let the save's requests finish; a finishing screen shows the save ran
        // through.
        rig.idle(Duration.ofSeconds(2));
        assertTrue("saved, the edit screen closes", edit.isFinishing());

        // Queries the device's first page of up to ten records; the raw body is searched, so the
        // note can be found inside the escaped report string.
        Request query = new Request.Builder().url(rig.server.baseUrl() + "api/v1/baseinfo/historyEnterCarInfo/query")
                .post(RequestBody.create("{\"sn\":\"" + SN + "\",\"current\":1,\"size\":10}", MediaType.get("application/json"))).build();
        try (Response answer = new OkHttpClient().newCall(query).execute()) {
            String kept = answer.body().string();
            assertTrue(kept, kept.contains("plugs replaced"));
        }
    }

    /** The first shown view with this id in the list's rows, each row scrolled to as the user would. */
    private static <V extends android.view.View> V inRows(androidx.recyclerview.widget.RecyclerView rows, int id) {
        // Scrolls to each position and gives the list an exact 1080×1920 layout so that row is
        // attached, then searches every attached child. Returns the first match whose own
        // visibility is VISIBLE, or null after the last position.
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            rows.scrollToPosition(p);
            rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rows.getChildCount(); i++) {
                V found = rows.getChildAt(i).findViewById(id);
                // Only the found view's own visibility is checked, not its parents'.
                if (found != null && found.getVisibility() == android.view.View.VISIBLE) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEditedMileageNoteAndPhotoAreSavedToTheServer() throws IOException {
        report.findViewById(2131363300).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(report).getNextStartedActivityForResult();
        HistoricalDiagnosisReportEidtActivity edit = Robolectric.buildActivity(HistoricalDiagnosisReportEidtActivity.class, sent.intent)
                .setup().get();
        rig.idle(Duration.ofMillis(500));
        MainScreenRig.screenshot(edit, "history-report-edit");
        MainScreenRig.assertOnScreen("Save", edit.findViewById(R.id.linear_right));
        androidx.recyclerview.widget.RecyclerView rows = edit.findViewById(R.id.rv_report);
        // each input under its label; the mileage's unit (a tap switches it) beside the mileage
        android.view.View mileage = rows.getChildAt(0).findViewById(R.id.mileage_edit);
        android.view.View unit = rows.getChildAt(0).findViewById(R.id.mileage_unit_text);
        MainScreenRig.assertOnScreen("the mileage unit", unit);
        int[] m = new int[2], u = new int[2];
        mileage.getLocationInWindow(m);
        unit.getLocationInWindow(u);
        // The unit's left edge must be at or right of the input's right edge, and its top above
        // the input's bottom, so both sit on one line.
        assertTrue("the unit beside the mileage", u[0] >= m[0] + mileage.getWidth() && u[1] < m[1] + mileage.getHeight());
        ((android.widget.EditText) inRows(rows, R.id.mileage_edit)).setText("43210");
        ((android.widget.EditText) inRows(rows, R.id.note_edit)).setText("plugs replaced");

        // a photo from the album: the add tile, the gallery choice, the system picker's answer
        androidx.recyclerview.widget.RecyclerView pictures = inRows(rows, R.id.pictures_recycler);
        // An unspecified measure, then a 1080×400 layout, attach the picture list's first child,
        // the add tile.
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1080, 400);
        pictures.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        rig.idle(Duration.ofMillis(300));
        android.app.Dialog choose = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The gallery choice starts the system picker, which is captured instead of launched.
        choose.findViewById(R.id.tv_lms_gallery).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        // A small 64×48 px bitmap is compressed as a JPEG at quality 90 into the app's cache,
        // giving a real file for the picker's answer.
        File photo = new File(rig.app.getCacheDir(), "engine-bay.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the picker with the file's Uri as the result data, as the album would.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));

        edit.findViewById(2131363300).performClick();
        rig.idle(Duration.ofSeconds(2));
        assertTrue("saved, the edit screen closes", edit.isFinishing());
        // Besides closing, the edit screen must set RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        Request query = new Request.Builder().url(rig.server.baseUrl() + "api/v1/baseinfo/historyEnterCarInfo/query")
                .post(RequestBody.create("{\"sn\":\"" + SN + "\",\"current\":1,\"size\":10}", MediaType.get("application/json"))).build();
        try (Response answer = new OkHttpClient().newCall(query).execute()) {
            String kept = answer.body().string();
            assertTrue(kept, kept.contains("43210"));
            assertTrue(kept, kept.contains("plugs replaced"));
            // the photo, compressed, was uploaded and the record names it by its server address
            assertTrue(kept, kept.contains("\\\"imageUrlList\\\":[\\\"" + rig.server.baseUrl() + "files/oss/"));
        }
    }
}
