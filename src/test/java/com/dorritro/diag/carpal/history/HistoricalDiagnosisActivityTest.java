package com.dorritro.diag.carpal.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.SignIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Diagnosis history from the Me tab, for a signed-in user with a bound device: the server's records are listed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class HistoricalDiagnosisActivityTest {
    private static final String SN = "986010000123";
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Before
    public void up() throws IOException {
        String email = "history@example.com";
        post("api/v1/user/captcha/send", "{\"contactWay\":\"" + email + "\",\"operationType\":2}");
        AtomicInteger code = new AtomicInteger();
        LMS.getInstance().quickLogin(rig.server.lastCode(email), 4, email, true, bean -> code.set(bean.code));
        SignIn.waitFor(() -> code.get() != 0);
        assertEquals(2000, code.get());
        AtomicInteger bound = new AtomicInteger();
        LMS.getInstance().bindDevice(SN, "1234", "", "", bean -> bound.set(bean.code));
        SignIn.waitFor(() -> bound.get() != 0);
        assertEquals(2000, bound.get());
        DBUtils.setVciSn(SN);
        // a diagnosis the device uploaded earlier
        post("api/v1/baseinfo/historyEnterCarInfo/saveOrUpdate", "{\"historyEnterCarInfoList\":[{\"appunikey\":\"k1\","
                + "\"sn\":\"" + SN + "\",\"historyRecordId\":\"R1\",\"brandName\":\"Ford\",\"modelName\":\"Focus\","
                + "\"year\":\"2015\",\"diagShowType\":0,\"title\":\"Ford Focus\",\"reportCreateTime\":"
                + System.currentTimeMillis() + "}]}");
    }

    private void post(String path, String json) throws IOException {
        Request request = new Request.Builder().url(rig.server.baseUrl() + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response ignored = new OkHttpClient().newCall(request).execute()) {
            // the answer is not needed
        }
    }

    @Test
    public void theServersRecordsAreListed() {
        MainActivity main = rig.openMain();
        main.findViewById(R.id.rb_me).performClick();
        rig.idle(Duration.ofMillis(300));
        main.findViewById(R.id.linear_history_diagnostic).performClick();
        HistoricalDiagnosisMenuActivity menu = rig.follow(main, HistoricalDiagnosisMenuActivity.class);
        assertNotNull("a signed-in user with a device reaches the history menu", menu);
        menu.findViewById(R.id.ll_history_record).performClick();
        HistoricalDiagnosisActivity history = rig.follow(menu, HistoricalDiagnosisActivity.class);
        rig.idle(Duration.ofMillis(1500));

        assertEquals(1, history.allRecordList.size());
        RecyclerView list = history.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
