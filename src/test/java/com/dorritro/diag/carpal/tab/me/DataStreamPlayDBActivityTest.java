package com.dorritro.diag.carpal.tab.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.LiveDataRecordDB;
import com.dorritro.framework.db.bean.LiveDataRecordFileNameTagDB;
import com.dorritro.framework.widget.dashboard.CircleDashboardView;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** A live-data recording kept in the app's database plays back its channels as a line chart, a gauge and text. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class DataStreamPlayDBActivityTest {
    private static final String TAG = "1704067200000";
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Before
    public void up() throws Exception {
        rig.signIn("charts@example.com");
        rig.bind("JV0001");
        // a recording as the live-data screen keeps it: its tag, then one row per frame with every channel
        LiveDataRecordFileNameTagDB tag = new LiveDataRecordFileNameTagDB();
        tag.setShowName("Demo Roadster");
        tag.setTagName(TAG);
        tag.setSn(DBUtils.getVciSn());
        DbHelper.getInstance().getDaoSession().getLiveDataRecordFileNameTagDBDao().insert(tag);
        for (int frame = 1; frame <= 2; frame++) {
            LiveDataRecordDB record = new LiveDataRecordDB();
            record.setFileName(TAG);
            record.setSort(frame);
            record.setJsonListStr("[{\"index\":0,\"name\":\"Engine speed\",\"conversion_after_value\":\"" + (780 + frame * 10)
                    + "\",\"conversion_after_unit\":\"rpm\",\"currentTime\":" + frame + ",\"type\":1},"
                    + "{\"index\":1,\"name\":\"Vehicle speed\",\"conversion_after_value\":\"" + (40 + frame)
                    + "\",\"conversion_after_unit\":\"km/h\",\"conversion_after_min\":\"0\",\"conversion_after_max\":\"240\",\"currentTime\":" + frame + ",\"type\":2},"
                    + "{\"index\":2,\"name\":\"Intake air temp\",\"conversion_after_value\":\"31\",\"conversion_after_unit\":\"C\",\"currentTime\":" + frame + ",\"type\":0}]");
            DbHelper.getInstance().getDaoSession().getLiveDataRecordDBDao().insert(record);
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aRecordingPlaysBackAsChartAndGauge() {
        DataStreamActivity list = rig.tapMeEntry(rig.openMainWithoutGuide(), R.id.linear_data_stream, DataStreamActivity.class);
        rig.idle(Duration.ofSeconds(1));
        assertEquals(1, list.adapter.getItemCount());

        list.adapter.onItemClick(list.adapter.getItem(0), null);
        DataStreamPlayDBActivity player = rig.follow(list, DataStreamPlayDBActivity.class);
        rig.idle(Duration.ofSeconds(3));
        MainScreenRig.screenshot(player, "datastream_play_db");
        RecyclerView rows = player.findViewById(R.id.recyclerView);
        float dp = player.getResources().getDisplayMetrics().density;

        View chartRow = rows.getChildAt(0);
        LineChart chart = chartRow.findViewById(R.id.chart);
        assertNotNull("the engine speed is drawn as a chart", chart);
        assertNotNull(chart.getData());
        MainScreenRig.assertOnScreen("the engine speed's chart", chart);
        assertEquals(Math.round(120 * dp), chart.getHeight());
        assertNull("a chart row has no dial", chartRow.findViewById(R.id.view_speedometer));

        View dialRow = rows.getChildAt(1);
        CircleDashboardView gauge = dialRow.findViewById(R.id.view_speedometer);
        assertNotNull("the vehicle speed is shown on a gauge", gauge);
        MainScreenRig.assertOnScreen("the vehicle speed's dial", gauge);
        String shown = ((TextView) dialRow.findViewById(R.id.tv_value)).getText().toString();
        assertEquals(true, shown.startsWith("41") || shown.startsWith("42"));
        assertEquals("the dial reads the value shown", shown, (int) gauge.getSpeedCenter() + " km/h");
        assertEquals(240f, gauge.getMaxSpeed(), 0f);
        assertNull("a dial row has no chart", dialRow.findViewById(R.id.chart));

        View textRow = rows.getChildAt(2);
        MainScreenRig.assertReadingOrder(textRow, new int[]{R.id.tv_name, R.id.tv_value}, "Intake air temp", "31 C");
        assertNull("a text row has no dial", textRow.findViewById(R.id.view_speedometer));
        assertNull("a text row has no chart", textRow.findViewById(R.id.chart));
    }
}
