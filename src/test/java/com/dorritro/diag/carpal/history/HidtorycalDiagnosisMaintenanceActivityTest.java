/*
 * Checks that picking a maintenance function narrows the diagnosis history to that function's
 * records. The test reaches the function list through the Me tab and the history menu, takes the
 * first function, then posts two records straight to the rig's server with upload: one with
 * secondary type 0, and one carrying the id derived from that function's maintenance value. The
 * list must load before the uploads, because the second record's id comes from it. Both uploads
 * must finish before the tap, so the history screen's load can see them.
 */
package com.dorritro.diag.carpal.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.bean.tab.FunctionBean;
import com.dorritro.diagnose.core.utils.HistoricalEnterCarConverTool;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.time.Duration;

/** Maintenance history: a device that holds diagnosis software lists only the picked function's records. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class HidtorycalDiagnosisMaintenanceActivityTest {
    private static final String SN = "986010000123";
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    // Sends one record in a saveOrUpdate body; key fills both appunikey and historyRecordId, and
    // function goes into diagShowSecondaryTypeEx.
    private void upload(String key, long function) throws IOException {
        String json = "{\"historyEnterCarInfoList\":[{\"appunikey\":\"" + key + "\",\"sn\":\"" + SN + "\",\"historyRecordId\":\""
                + key + "\",\"brandName\":\"Ford\",\"modelName\":\"Focus\",\"year\":\"2015\",\"diagShowType\":0,"
                + "\"diagShowSecondaryTypeEx\":" + function + ",\"title\":\"Ford Focus\",\"reportCreateTime\":"
                + System.currentTimeMillis() + "}]}";
        Request request = new Request.Builder().url(rig.server.baseUrl() + "api/v1/baseinfo/historyEnterCarInfo/saveOrUpdate")
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        // execute is synchronous, so the record has been posted before upload returns; the try
        // only closes the response.
        try (Response ignored = new OkHttpClient().newCall(request).execute()) {
            // the answer is not needed
        }
    }

    @Test
    public void onlyThePickedFunctionsRecordsAreListed() throws IOException {
        rig.signIn("history@example.com");
        rig.bind(SN);
        rig.chooseBrand(SN, 1);
        HistoricalDiagnosisMenuActivity menu = rig.tapMeEntry(rig.openMainWithoutGuide(), R.id.linear_history_diagnostic, HistoricalDiagnosisMenuActivity.class);
        menu.findViewById(R.id.ll_history_maintenance).performClick();
        HidtorycalDiagnosisMaintenanceActivity functions = rig.follow(menu, HidtorycalDiagnosisMaintenanceActivity.class);
        // Lets the function list load; dataList must hold at least one entry, or the get(0) below
        // throws.
        rig.idle(Duration.ofMillis(500));
        FunctionBean picked = (FunctionBean) functions.dataList.get(0);
        // an earlier diagnosis and an earlier run of the picked function
        upload("plain", 0);
        // Only this record's type is tied to the picked function; the "plain" record uses 0.
        upload("reset", HistoricalEnterCarConverTool.getFunctionIdByMaintenanceValue(picked.getMaintenanceValue()));

        functions.onItemClick(picked);
        HistoricalDiagnosisActivity history = rig.follow(functions, HistoricalDiagnosisActivity.class);
        assertNotNull(history);
        rig.idle(Duration.ofMillis(1500));
        // Of the two uploads, one row is expected: the record for the picked function.
        assertEquals(1, history.allRecordList.size());
    }
}
