/*
 * Tests the database-backed player. Setup inserts a tag row and frame rows, all keyed by TAG, and
 * each frame row lists three channels, one per display type. The list in the Me tab shows the
 * recording, and tapping it starts DataStreamPlayDBActivity. The tests check each row's widget,
 * the pause, speed and frame-step controls, and releasing the seek-bar thumb. speedShown reads the
 * second row's value as the frame probe, since vehicle speed changes every frame.
 */
package com.dorritro.diag.carpal.tab.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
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
    // TAG is stored as the tag row's tag name and as every record row's file name, which ties them
    // together.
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
        // The serial is whatever DBUtils.getVciSn() returns after bind("JV0001"), not a literal.
        tag.setSn(DBUtils.getVciSn());
        DbHelper.getInstance().getDaoSession().getLiveDataRecordFileNameTagDBDao().insert(tag);
        // Only frames 1 and 2 exist here; the control tests add frames 3 to 30 through playFromMe.
        record(1, 2);
    }

    /** Frames from..to of the recording, each with every channel; the vehicle speed reads 40 + the frame's number. */
    private static void record(int from, int to) {
        // Frame n carries engine speed 780 + 10n rpm as a chart (type 1), vehicle speed 40 + n
        // km/h with range 0 to 240 as a dial (type 2), and 31 C as text (type 0). Frame 2 gives
        // 800 rpm and 42 km/h, and setSort numbers the rows in frame order.
        for (int frame = from; frame <= to; frame++) {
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
        // Three seconds of clock let playback reach frame 1 or 2 before the rows are read.
        rig.idle(Duration.ofSeconds(3));
        MainScreenRig.screenshot(player, "datastream_play_db");
        RecyclerView rows = player.findViewById(R.id.recyclerView);
        float dp = player.getResources().getDisplayMetrics().density;

        View chartRow = rows.getChildAt(0);
        LineChart chart = chartRow.findViewById(R.id.chart);
        assertNotNull("the engine speed is drawn as a chart", chart);
        assertNotNull(chart.getData());
        MainScreenRig.assertOnScreen("the engine speed's chart", chart);
        // 120dp is rounded to whole pixels and compared exactly.
        assertEquals(Math.round(120 * dp), chart.getHeight());
        assertNull("a chart row has no dial", chartRow.findViewById(R.id.view_speedometer));

        View dialRow = rows.getChildAt(1);
        CircleDashboardView gauge = dialRow.findViewById(R.id.view_speedometer);
        assertNotNull("the vehicle speed is shown on a gauge", gauge);
        MainScreenRig.assertOnScreen("the vehicle speed's dial", gauge);
        String shown = ((TextView) dialRow.findViewById(R.id.tv_value)).getText().toString();
        // With only two frames recorded, the speed shown is 41 or 42, depending on how far
        // playback has got.
        assertEquals(true, shown.startsWith("41") || shown.startsWith("42"));
        // The gauge centre cut to an int, plus " km/h", must equal the text; a centre of 42.0
        // gives "42 km/h".
        assertEquals("the dial reads the value shown", shown, (int) gauge.getSpeedCenter() + " km/h");
        // The dial's maximum comes from the channel's conversion_after_max of "240".
        assertEquals(240f, gauge.getMaxSpeed(), 0f);
        assertNull("a dial row has no chart", dialRow.findViewById(R.id.chart));

        View textRow = rows.getChildAt(2);
        MainScreenRig.assertReadingOrder(textRow, new int[]{R.id.tv_name, R.id.tv_value}, "Intake air temp", "31 C");
        assertNull("a text row has no dial", textRow.findViewById(R.id.view_speedometer));
        assertNull("a text row has no chart", textRow.findViewById(R.id.chart));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theControlBarPausesSpeedsUpAndStepsFrameByFrame() {
        DataStreamPlayDBActivity player = playFromMe();
        MainScreenRig.screenshot(player, "datastream_play_db_controls");
        TextView playType = player.findViewById(R.id.tv_play_type);
        TextView speed = player.findViewById(R.id.tv_triple_speed);
        TextView frames = player.findViewById(R.id.tv_frame);
        ImageView slower = player.findViewById(R.id.iv_fast_reverse);
        ImageView play = player.findViewById(R.id.iv_play);
        ImageView faster = player.findViewById(R.id.iv_speed);
        assertEquals("Auto play", playType.getText().toString());
        assertEquals("X 1", speed.getText().toString());
        MainScreenRig.assertOnScreen("the play-type switch", player.findViewById(R.id.ll_play_type));
        MainScreenRig.assertOnScreen("the speed", speed);
        // Each control must be on screen with a drawable set.
        for (ImageView control : new ImageView[]{slower, play, faster}) {
            MainScreenRig.assertOnScreen(player.getResources().getResourceEntryName(control.getId()), control);
            assertNotNull("an image shows on " + player.getResources().getResourceEntryName(control.getId()), control.getDrawable());
        }

        // Pauses, lets one second settle, then checks that ten more seconds change nothing.
        play.performClick();
        rig.idle(Duration.ofSeconds(1));
        String paused = speedShown(player);
        rig.idle(Duration.ofSeconds(10));
        assertEquals("paused, the rows keep their values", paused, speedShown(player));
        play.performClick();
        // After resuming, this polls once a second for up to 20 s until the speed moves.
        for (int wait = 0; wait < 20 && paused.equals(speedShown(player)); wait++) {
            rig.idle(Duration.ofSeconds(1));
        }
        assertNotEquals("playing again, the rows go on", paused, speedShown(player));

        faster.performClick();
        rig.idle(Duration.ofMillis(300));
        assertEquals("X 2", speed.getText().toString());

        // Frame mode shows "n/30", since frames 1 to 30 are recorded.
        player.findViewById(R.id.ll_play_type).performClick();
        rig.idle(Duration.ofSeconds(1));
        MainScreenRig.screenshot(player, "datastream_play_db_frames");
        assertEquals("Frame by frame", playType.getText().toString());
        MainScreenRig.assertOnScreen("the frame count", frames);
        // Strips "/30" to get the current frame; frame 12, for example, must show 52 km/h.
        int frame = Integer.parseInt(frames.getText().toString().replace("/30", ""));
        assertEquals((40 + frame) + " km/h", speedShown(player));
        // In frame mode the faster button steps forward (12 to 13/30, 53 km/h), and the slower one
        // steps back.
        faster.performClick();
        rig.idle(Duration.ofSeconds(1));
        assertEquals((frame + 1) + "/30", frames.getText().toString());
        assertEquals((41 + frame) + " km/h", speedShown(player));
        slower.performClick();
        rig.idle(Duration.ofSeconds(1));
        assertEquals(frame + "/30", frames.getText().toString());
        assertEquals((40 + frame) + " km/h", speedShown(player));
    }

    @Test
    public void releasingTheThumbWhereItWasTakenPlaysOn() {
        DataStreamPlayDBActivity player = playFromMe();

        // The listener is taken from the shadow, and tracking starts and stops with the thumb
        // unmoved, as a tap-and-release in place would.
        SeekBar.OnSeekBarChangeListener thumb = shadowOf(player.seekBar).getOnSeekBarChangeListener();
        thumb.onStartTrackingTouch(player.seekBar);
        thumb.onStopTrackingTouch(player.seekBar);
        String released = speedShown(player);
        for (int wait = 0; wait < 20 && released.equals(speedShown(player)); wait++) {
            rig.idle(Duration.ofSeconds(1));
        }
        assertNotEquals("still playing, the rows go on", released, speedShown(player));
        player.findViewById(R.id.iv_play).performClick(); // paused, so no timer outlives the test
    }

    /** Frames 3 to 30 recorded, then the recording opened from Me -> Saved live data. */
    private DataStreamPlayDBActivity playFromMe() {
        // Adds frames 3 to 30 to the two inserted by up(), making 30 frames.
        record(3, 30);
        DataStreamActivity list = rig.tapMeEntry(rig.openMainWithoutGuide(), R.id.linear_data_stream, DataStreamActivity.class);
        rig.idle(Duration.ofSeconds(1));
        list.adapter.onItemClick(list.adapter.getItem(0), null);
        DataStreamPlayDBActivity player = rig.follow(list, DataStreamPlayDBActivity.class);
        rig.idle(Duration.ofSeconds(1));
        return player;
    }

    private static String speedShown(DataStreamPlayDBActivity player) {
        RecyclerView rows = player.findViewById(R.id.recyclerView);
        // Child 1 is the vehicle-speed dial row, whose value changes every frame; getChildAt
        // counts laid-out children, so that row must be on screen.
        return ((TextView) rows.getChildAt(1).findViewById(R.id.tv_value)).getText().toString();
    }
}
