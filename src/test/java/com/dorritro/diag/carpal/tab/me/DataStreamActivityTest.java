/*
 * Tests the saved live-data list and its file-based player. Each test writes a recording into the
 * data-stream folder and opens the list from the Me tab through the rig. Where playback is tested,
 * it taps the first item and follows into the player. Two recording formats are covered: lines of
 * JSON row arrays, one line per sample with the first line as a header, and a name|unit header
 * split by '$' with one value line per frame. Player checks read the first row's value text and
 * the control-bar labels. Real-time sleeps are mixed with rig idling because the player's frames
 * advance on a timer.
 */
package com.dorritro.diag.carpal.tab.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorritro.ble.R;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.framework.widget.dashboard.CircleDashboardView;
import com.github.mikephil.charting.charts.LineChart;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** Saved live data from the Me tab: a recorded file is listed and plays back its values under the header's names. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class DataStreamActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Before
    public void up() throws Exception {
        rig.signIn("player@example.com");
        // A bound device is in place before the Me tab is opened, alongside the signed-in user.
        rig.bind("JV0001");
    }

    // The fixed 411x891dp screen and native graphics give views real measured sizes, so the
    // height, on-screen and screenshot checks have something to measure.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRecordingPlaysBackItsValues() throws Exception {
        // a recording of the rows as beans: a header, then the rows once per sample; type 0 is text, 1 a chart, 2 a dial
        String rows = ("[{'name':'Intake air temp','conversion_after_unit':'C','conversion_after_min':'-40','conversion_after_max':'140','conversion_after_value':'%1$s','type':0},"
                + "{'name':'Fuel pressure','conversion_after_unit':'kPa','conversion_after_min':'250','conversion_after_max':'350','conversion_after_value':'%2$s','conversion_after_replaceValue':'%2$s','type':1},"
                + "{'name':'Battery voltage','conversion_after_unit':'V','conversion_after_min':'0','conversion_after_max':'16','conversion_after_value':'%3$s','type':2}]\n").replace('\'', '"');
        File recording = new File(FolderUtil.getDataStreamPath(), "Demo_Roadster_20240101.txt");
        // The first formatted line has empty values and serves as the header; the samples follow
        // as 31/302/12.6 and then 32/305/12.7. Fuel pressure fills both its value and replaceValue
        // from %2$s.
        Files.write(recording.toPath(), (String.format(rows, "", "", "") + String.format(rows, "31", "302", "12.6")
                + String.format(rows, "32", "305", "12.7")).getBytes(StandardCharsets.UTF_8));

        DataStreamActivity list = rig.tapMeEntry(rig.openMainWithoutGuide(), R.id.linear_data_stream, DataStreamActivity.class);
        assertNotNull(list);
        rig.idle(Duration.ofSeconds(1));
        // One file written gives one list item; the one-second idle lets the file scan land first.
        assertEquals(1, list.adapter.getItemCount());

        list.adapter.onItemClick(list.adapter.getItem(0), null);
        DataStreamPlayActivity player = rig.follow(list, DataStreamPlayActivity.class);
        // Waits for up to 150 × 200 ms = 30 s of clock until the progress bar reaches 100, so the
        // rows hold the last sample.
        for (int i = 0; i < 150 && player.progressBar.getProgress() < 100; i++) {
            rig.idle(Duration.ofMillis(200));
        }
        // Each line holds three beans, so there are three rows: one per channel, not one per line.
        assertEquals(3, player.adapter.getData().size());
        assertEquals("Intake air temp", player.adapter.getData().get(0).getName());
        MainScreenRig.screenshot(player, "datastream_play");
        View text = player.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        View chart = player.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        View dial = player.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        // The last sample shows: value 32 with unit C gives "32 C", and the range reads min, a
        // full-width dash, then max.
        MainScreenRig.assertReadingOrder(text, new int[]{R.id.tv_name, R.id.tv_value, R.id.tv_range}, "Intake air temp", "32 C", "-40 － 140");
        assertNull("a text row draws no chart, dial or empty hint", text.findViewById(R.id.tv_current_value));
        assertNull(text.findViewById(R.id.line_chart));
        assertNull(text.findViewById(R.id.cd_gauge));
        LineChart line = chart.findViewById(R.id.line_chart);
        MainScreenRig.assertOnScreen("the fuel pressure chart", line);
        // The 120dp height is converted to pixels, with a 1-pixel tolerance for rounding.
        assertEquals(120 * player.getResources().getDisplayMetrics().density, line.getHeight(), 1);
        assertTrue(line.getData().getEntryCount() > 0);
        CircleDashboardView gauge = dial.findViewById(R.id.cd_gauge);
        MainScreenRig.assertOnScreen("the battery voltage dial, under the other rows", gauge);
        assertEquals(160 * player.getResources().getDisplayMetrics().density, gauge.getHeight(), 1);
        // The dial's centre holds the last battery sample, 12.7.
        assertEquals(12.7f, gauge.getSpeedCenter(), 0.001f);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theControlBarPausesSpeedsUpAndStepsFrames() throws Exception {
        // name|unit columns split by '$', then one line a frame: the engine speed reads 810, 820, ... 920
        StringBuilder rows = new StringBuilder("Engine speed|rpm$Gear\n");
        // Frame n reads 800 + 10n rpm, so the frames run from 810 to 920; the gear column is
        // always 3.
        for (int frame = 1; frame <= 12; frame++) {
            rows.append(800 + 10 * frame).append("$3\n");
        }
        Files.write(new File(FolderUtil.getDataStreamPath(), "Demo_Coupe_20240405.txt").toPath(), rows.toString().getBytes(StandardCharsets.UTF_8));

        DataStreamActivity list = rig.tapMeEntry(rig.openMainWithoutGuide(), R.id.linear_data_stream, DataStreamActivity.class);
        rig.idle(Duration.ofSeconds(1));
        list.adapter.onItemClick(list.adapter.getItem(0), null);
        DataStreamPlayActivity player = rig.follow(list, DataStreamPlayActivity.class);
        TextView playType = player.findViewById(R.id.tv_play_type);
        TextView speed = player.findViewById(R.id.tv_triple_speed);
        TextView frame = player.findViewById(R.id.tv_frame);
        // The frame label stays empty until playback starts, so this polls for up to 100 × 200 ms.
        for (int i = 0; i < 100 && frame.getText().length() == 0; i++) {
            rig.idle(Duration.ofMillis(200));
        }
        assertEquals("Auto play", playType.getText().toString());
        assertEquals("X 1", speed.getText().toString());
        MainScreenRig.screenshot(player, "datastream_play_auto");
        MainScreenRig.assertTopToBottom(player.getWindow().getDecorView(), R.id.recyclerView, R.id.cons_bottom);
        MainScreenRig.assertOnScreen("the play type switch", player.findViewById(R.id.ll_play_type));
        // Each control must be on screen and 48dp tall, within a pixel.
        for (View control : new View[]{player.iv_fast_reverse, player.iv_play, player.iv_speed}) {
            MainScreenRig.assertOnScreen(player.getResources().getResourceEntryName(control.getId()), control);
            assertEquals(48 * player.getResources().getDisplayMetrics().density, control.getHeight(), 1);
        }

        // The first click pauses playback; the value read after 300 ms must equal the one read
        // after 2 s more.
        player.iv_play.performClick();
        String paused = playFor(player, 300);
        assertEquals("paused, the rows keep their values", paused, playFor(player, 2000));
        player.iv_play.performClick();
        // After resuming, this polls every 200 ms, up to 30 times, until the value changes. It
        // must then be exactly one frame on, e.g. "850 rpm" paused gives "860 rpm".
        String played = paused;
        for (int i = 0; i < 30 && played.equals(paused); i++) {
            played = playFor(player, 200);
        }
        assertEquals("played on, the next frame", valueOfFrame(paused, 1), played);
        player.iv_speed.performClick();
        // With 0 ms, playFor only idles, so the speed label redraws before it is read.
        playFor(player, 0);
        assertEquals("X 2", speed.getText().toString());

        // Switching to frame-by-frame mode hides the speed label and shows the frame count.
        player.mLlPlayType.performClick();
        String at = playFor(player, 300);
        assertEquals("Frame by frame", playType.getText().toString());
        MainScreenRig.assertOnScreen("the frame count", frame);
        assertFalse(speed.isShown());
        MainScreenRig.screenshot(player, "datastream_play_frame");
        // The frame number comes back from the shown rpm: "850 rpm" gives (850 − 800) / 10 = 5, so
        // the label must read "5/12".
        int shown = (Integer.parseInt(at.split(" ")[0]) - 800) / 10;
        assertEquals(shown + "/12", frame.getText().toString());
        // In frame mode the speed button steps forward one frame (5 to 6, 860 rpm), and fast
        // reverse steps back to 5.
        player.iv_speed.performClick();
        assertEquals("forward one frame", valueOfFrame(at, 1), playFor(player, 100));
        assertEquals((shown + 1) + "/12", frame.getText().toString());
        player.iv_fast_reverse.performClick();
        assertEquals("back one frame", at, playFor(player, 100));
        assertEquals(shown + "/12", frame.getText().toString());
    }

    /** Lets the player run for the given real time, its timer's frames drawn, and reads its first row's value. */
    private static String playFor(DataStreamPlayActivity player, long millis) throws InterruptedException {
        // The sleep gives the player's timer wall-clock time; the idle then runs the frames it
        // posted. Row 0 must be laid out, or the view-holder lookup returns null.
        Thread.sleep(millis);
        MainScreenRig.idle(Duration.ofMillis(300));
        return ((TextView) player.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_value)).getText().toString();
    }

    private static String valueOfFrame(String value, int later) {
        // Adds 10 rpm per later frame to the number before the space, matching the 10 rpm step of
        // the coupe recording: ("850 rpm", 1) gives "860 rpm".
        return (Integer.parseInt(value.split(" ")[0]) + 10 * later) + " rpm";
    }

    /** Issue 57 item 14: a reload (as after a delete) leaves the shown rows in the list's adapter until its list lands. */
    @Test
    public void aReloadKeepsTheShownRowsUntilItsListLands() throws Exception {
        Files.write(new File(FolderUtil.getDataStreamPath(), "Demo_Van_20240303.txt").toPath(), "Battery voltage|V\n12.4\n".getBytes(StandardCharsets.UTF_8));
        DataStreamActivity list = rig.tapMeEntry(rig.openMainWithoutGuide(), R.id.linear_data_stream, DataStreamActivity.class);
        rig.idle(Duration.ofSeconds(1));
        // The count is read right after the reload starts, while it is still in flight, and again
        // after it lands. Both reads must show the one file.
        list.refreshFileList();
        assertEquals(1, list.adapter.getItemCount());
        rig.idle(Duration.ofSeconds(1));
        assertEquals(1, list.adapter.getItemCount());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editModeShowsTheDeleteBarUnderTheList() throws Exception {
        File recording = new File(FolderUtil.getDataStreamPath(), "Demo_Wagon_20240302.txt");
        Files.write(recording.toPath(), "Battery voltage|V\n12.4\n".getBytes(StandardCharsets.UTF_8));

        DataStreamActivity list = rig.tapMeEntry(rig.openMainWithoutGuide(), R.id.linear_data_stream, DataStreamActivity.class);
        rig.idle(Duration.ofSeconds(1));
        // Before edit mode neither the delete bar nor the empty layout shows; the empty layout
        // would mean the file was not listed.
        assertFalse("no delete bar before edit mode", list.findViewById(R.id.tv_del).isShown());
        assertFalse(list.findViewById(R.id.emptyLay).isShown());

        // The title bar's right side toggles edit mode, which brings up select-all and delete
        // under the list.
        list.titleBar.getRightLinear().performClick();
        rig.idle(Duration.ofMillis(100));
        MainScreenRig.screenshot(list, "datastream_edit");
        MainScreenRig.assertOnScreen("the recording", list.recyclerView.getChildAt(0));
        MainScreenRig.assertOnScreen("select all", list.findViewById(R.id.tv_all_check));
        MainScreenRig.assertOnScreen("delete", list.findViewById(R.id.tv_del));
    }
}
