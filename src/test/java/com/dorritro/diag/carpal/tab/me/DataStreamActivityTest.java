package com.dorritro.diag.carpal.tab.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorritro.ble.R;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;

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
import java.util.Arrays;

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
        rig.bind("JV0001");
    }

    @Test
    public void aRecordingPlaysBackItsValues() throws Exception {
        // a recording as the live-data screen writes it: a header of name|unit columns, then one line per sample
        File recording = new File(FolderUtil.getDataStreamPath(), "Demo_Roadster_20240101.txt");
        Files.write(recording.toPath(), "Engine speed|rpm$Coolant temperature|C\n800$90\n850$91\n".getBytes(StandardCharsets.UTF_8));

        MainActivity main = rig.openMainWithoutGuide();
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_me).performClick();
        main.findViewById(R.id.linear_data_stream).performClick();
        DataStreamActivity list = rig.follow(main, DataStreamActivity.class);
        assertNotNull(list);
        rig.idle(Duration.ofSeconds(1));
        assertEquals(1, list.adapter.getItemCount());

        list.adapter.onItemClick(list.adapter.getItem(0), null);
        DataStreamPlayActivity player = rig.follow(list, DataStreamPlayActivity.class);
        for (int i = 0; i < 50 && (player.adapter.getData().isEmpty() || player.adapter.getData().get(0).getConversion_after_value() == null); i++) {
            rig.idle(Duration.ofMillis(200));
        }
        assertEquals(2, player.adapter.getData().size());
        assertEquals("Engine speed", player.adapter.getData().get(0).getName());
        assertTrue(Arrays.asList("800", "850").contains(player.adapter.getData().get(0).getConversion_after_value()));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editModeShowsTheDeleteBarUnderTheList() throws Exception {
        File recording = new File(FolderUtil.getDataStreamPath(), "Demo_Wagon_20240302.txt");
        Files.write(recording.toPath(), "Battery voltage|V\n12.4\n".getBytes(StandardCharsets.UTF_8));

        MainActivity main = rig.openMainWithoutGuide();
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_me).performClick();
        main.findViewById(R.id.linear_data_stream).performClick();
        DataStreamActivity list = rig.follow(main, DataStreamActivity.class);
        rig.idle(Duration.ofSeconds(1));
        assertFalse("no delete bar before edit mode", list.findViewById(R.id.tv_del).isShown());
        assertFalse(list.findViewById(R.id.emptyLay).isShown());

        list.titleBar.getRightLinear().performClick();
        rig.idle(Duration.ofMillis(100));
        MainScreenRig.screenshot(list, "datastream_edit");
        MainScreenRig.assertOnScreen("the recording", list.recyclerView.getChildAt(0));
        MainScreenRig.assertOnScreen("select all", list.findViewById(R.id.tv_all_check));
        MainScreenRig.assertOnScreen("delete", list.findViewById(R.id.tv_del));
    }
}
