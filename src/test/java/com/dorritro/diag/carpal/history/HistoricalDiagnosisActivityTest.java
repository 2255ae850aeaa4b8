/*
 * Covers the diagnosis history screens for a signed-in user with a bound device. The @Before step
 * signs in, binds SN, posts one report-less record through post, and opens the history menu, which
 * every test then starts from. openRecords goes on from that menu to the record list and waits for
 * it to fill. post talks to the rig's server directly, so a test can also read the server's own
 * state, as the deletion test does when it queries the total. Dialogs are fetched with
 * ShadowDialog.getLatestDialog, so each check reads the dialog opened by the step just before it.
 */
package com.dorritro.diag.carpal.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.bean.tab.FunctionBean;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/**
 * Diagnosis history from the Me tab, for a signed-in user with a bound device: the server's records are listed, and
 * deleted when checked; going back into a record's diagnosis first asks for the VCI; maintenance history needs the
 * device's maintenance software.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class HistoricalDiagnosisActivityTest {
    // Used both for the bind and for the uploaded record's sn, so the record belongs to the bound
    // device.
    private static final String SN = "986010000123";
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    // Set anew by up before each test.
    private HistoricalDiagnosisMenuActivity menu;

    @Before
    public void up() throws IOException {
        rig.signIn("history@example.com");
        rig.bind(SN);
        // a diagnosis the device uploaded earlier
        post("api/v1/baseinfo/historyEnterCarInfo/saveOrUpdate", "{\"historyEnterCarInfoList\":[{\"appunikey\":\"k1\","
                + "\"sn\":\"" + SN + "\",\"historyRecordId\":\"R1\",\"brandName\":\"Ford\",\"modelName\":\"Focus\","
                + "\"year\":\"2015\",\"diagShowType\":0,\"title\":\"Ford Focus\",\"reportCreateTime\":"
                + System.currentTimeMillis() + "}]}");
        menu = rig.tapMeEntry(rig.openMainWithoutGuide(), R.id.linear_history_diagnostic, HistoricalDiagnosisMenuActivity.class);
        assertNotNull("a signed-in user with a device reaches the history menu", menu);
    }

    /** The server's answer's data. */
    private JSONObject post(String path, String json) throws IOException {
        Request request = new Request.Builder().url(rig.server.baseUrl() + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response answer = new OkHttpClient().newCall(request).execute()) {
            // Reads the whole body, parses it with fastjson and returns only its data object; the
            // try closes the response after the read.
            return JSON.parseObject(answer.body().string()).getJSONObject("data");
        }
    }

    private HistoricalDiagnosisActivity openRecords() {
        menu.findViewById(R.id.ll_history_record).performClick();
        HistoricalDiagnosisActivity history = rig.follow(menu, HistoricalDiagnosisActivity.class);
        // Gives 1.5 s of idle time before returning, so callers read allRecordList after the load
        // the tests expect has landed.
        rig.idle(Duration.ofMillis(1500));
        return history;
    }

    @Test
    public void theServersRecordsAreListed() {
        HistoricalDiagnosisActivity history = openRecords();

        assertEquals(1, history.allRecordList.size());
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // The adapter must agree with allRecordList: one row for the one record.
        assertEquals(1, list.getAdapter().getItemCount());
        // the record's row is drawn, with its check box
        list.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs; the layout then gives the list a 1080×1920 px
        // frame, so its single row is created as a child.
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkedRecordsAreDeletedOnTheServer() throws IOException {
        HistoricalDiagnosisActivity history = openRecords();
        // select-all and delete belong to the edit mode's bar alone
        assertFalse(history.findViewById(R.id.tv_all_check).isShown());
        // The title bar's right side switches the list into edit mode.
        history.titleBar.getRightLinear().performClick();
        rig.idle(Duration.ofMillis(300));
        MainScreenRig.screenshot(history, "history-edit");
        MainScreenRig.assertOnScreen("select all", history.findViewById(R.id.linear_left));
        MainScreenRig.assertOnScreen("delete", history.findViewById(R.id.linear_right));
        // linear_left selects all, then linear_right asks to delete, with idle time after each tap
        // so the UI settles.
        history.findViewById(R.id.linear_left).performClick();
        rig.idle(Duration.ofMillis(300));
        history.findViewById(R.id.linear_right).performClick();
        rig.idle(Duration.ofMillis(500));
        // Confirms the delete dialog; the 1.5 s idle lets the deletion and the list refresh
        // complete before the checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        rig.idle(Duration.ofMillis(1500));

        assertTrue(history.allRecordList.isEmpty());
        // the empty state takes the list's place
        MainScreenRig.assertOnScreen("the empty state", history.findViewById(R.id.tv_no_data));
        // Asks the server itself for the device's records; a total of 0 shows the delete reached
        // it, not only the local list.
        assertEquals(0, post("api/v1/baseinfo/historyEnterCarInfo/query", "{\"sn\":\"" + SN + "\"}").getIntValue("total"));
    }

    @Test
    public void goingBackIntoARecordAsksForTheVciFirst() {
        // the phone's Bluetooth is on, no VCI is connected
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        HistoricalDiagnosisActivity history = openRecords();
        // the record row's tap
        history.onItemClick(history.allRecordList.get(0));
        rig.idle(Duration.ofMillis(300));

        // Read after a 300 ms idle, so the latest dialog is the one the tap opened.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("no VCI is connected: the app asks to connect one", ask != null && ask.isShowing());
        ask.findViewById(R.id.dialog_tip_success_btn).performClick();
        // The dialog's confirm button must lead on to the Bluetooth connect screen.
        assertNotNull(rig.follow(history, Bluetooth2Activity.class));
    }

    @Test
    public void maintenanceHistoryOffersTheShopWithoutMaintenanceSoftware() {
        menu.findViewById(R.id.ll_history_maintenance).performClick();
        HidtorycalDiagnosisMaintenanceActivity functions = rig.follow(menu, HidtorycalDiagnosisMaintenanceActivity.class);
        rig.idle(Duration.ofMillis(500));
        // Tapped right after the list loads, with only up's setup behind it; the outcome checked
        // is a dialog rather than a new screen.
        functions.onItemClick((FunctionBean) functions.dataList.get(0));
        rig.idle(Duration.ofMillis(300));

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer != null && offer.isShowing());
        // The dialog's message must equal the string for the given id exactly.
        assertEquals(functions.getString(2132020865), ((TextView) offer.findViewById(R.id.dialog_tip_msg_text)).getText().toString());
    }

    @Test
    public void aRecordWithoutItsReportOpensNothingAndDoesNotCrash() {
        HistoricalDiagnosisActivity history = openRecords();
        // the record's report row's tap; the uploaded record carries no report JSON
        history.onChildClick(0, 0, history.allRecordList.get(0));
        rig.idle(Duration.ofMillis(300));

        // No activity may have been started by the tap: a record without a report opens nothing.
        assertNull(org.robolectric.Shadows.shadowOf(history).getNextStartedActivity());
    }
}
