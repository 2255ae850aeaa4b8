package com.dorritro.diag.carpal.tab.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** A live-data recording kept in the app's database plays back its channels as text, a line chart and a gauge. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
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
                    + "\",\"conversion_after_unit\":\"km/h\",\"conversion_after_min\":\"0\",\"conversion_after_max\":\"240\",\"currentTime\":" + frame + ",\"type\":2}]");
            DbHelper.getInstance().getDaoSession().getLiveDataRecordDBDao().insert(record);
        }
    }

    @Test
    public void aRecordingPlaysBackAsChartAndGauge() {
        DataStreamActivity list = rig.tapMeEntry(rig.openMainWithoutGuide(), R.id.linear_data_stream, DataStreamActivity.class);
        rig.idle(Duration.ofSeconds(1));
        assertEquals(1, list.adapter.getItemCount());

        list.adapter.onItemClick(list.adapter.getItem(0), null);
        DataStreamPlayDBActivity player = rig.follow(list, DataStreamPlayDBActivity.class);
        rig.idle(Duration.ofSeconds(3));
        RecyclerView rows = player.findViewById(R.id.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);

        LineChart chart = rows.getChildAt(0).findViewById(R.id.chart);
        assertNotNull("the engine speed is drawn as a chart", chart);
        assertNotNull(chart.getData());
        View gauge = rows.getChildAt(1).findViewById(R.id.view_speedometer);
        assertNotNull("the vehicle speed is shown on a gauge", gauge);
        String shown = ((TextView) rows.getChildAt(1).findViewById(R.id.tv_value)).getText().toString();
        assertEquals(true, shown.startsWith("41") || shown.startsWith("42"));
    }
}
