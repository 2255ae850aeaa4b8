package com.dorritro.diag.carpal.diagnose;

import static com.dorritro.diag.carpal.diagnose.DiagnosisSessionTest.clickRow;
import static com.dorritro.diag.carpal.diagnose.DiagnosisSessionTest.openSetting;
import static com.dorritro.diag.carpal.diagnose.DiagnosisSessionTest.shows;
import static com.dorritro.diag.carpal.diagnose.DiagnosisSessionTest.textsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataFragment;
import com.dorritro.diagnose.core.module.diagnose.menu.MenuFragment;
import com.dorritro.diagnose.core.module.diagnose.msgbox.StdShowMsgBoxDsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** Issue 57: pages of the diagnosis screen shown again keep to what they show now. Set up as DiagnosisSessionTest does. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class DiagnosisPageStateTest {
    final DiagnosisSessionTest session = new DiagnosisSessionTest();
    @Rule
    public final MainScreenRig rig = session.rig;

    @Before
    public void up() throws Exception {
        session.up();
    }

    @After
    public void down() {
        session.down();
    }

    /** Find 21: a data-stream report the car program shows again lists its header and rows once. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dataStreamReportShownAgainListsItsRowsOnce() throws Exception {
        CarPalDiagnoseFragmentActivity screen = session.open("DEMO", "{\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"DEMO\",\"items\":[\"Idle report\"],\"next\":[1]},"
                + "{\"kind\":\"ds\",\"system\":\"Engine\",\"type\":0,"
                + "\"items\":[[\"Intake air temperature\",\"31\",\"deg.C\",\"-40\",\"120\",\"\"]]}]}");
        clickRow(session.await(screen, MenuFragment.class, null), 0);
        StdShowMsgBoxDsFragment ds = session.await(screen, StdShowMsgBoxDsFragment.class, null);
        session.diagnosis.await(() -> shows(screen, ds, "Intake air temperature"), "the report's row");

        // the car program shows the box again: the screen's page callback hears it as a refresh of the page
        ConnectDiagService.uiView.showStdMsgBoxDs(ds.msgBox);
        MainScreenRig.idle(Duration.ofMillis(200));
        assertEquals("the rows", 1, ds.adapter.getData().size());
        assertEquals("the headers", 1, ds.adapter.getHeaderLayout().getChildCount());
    }

    /** Find 20: an item's settings show no range for bounds that are no numbers. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void liveDataSettingShowsNoRangeForNamedBounds() throws Exception {
        LiveDataFragment live = openLiveData("Gear", "{\"name\":\"Gear\",\"unit\":\"\",\"min\":\"P\",\"max\":\"D\",\"values\":[\"3\"]}");
        assertFalse("the range of named bounds", openSetting(live, 0).intervalText.isShown());
    }

    /** The settings page is kept for the next item: a number's settings opened after a switch's show its seek bar. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void liveDataSettingOfANumberAfterASwitchShowsItsSeekBar() throws Exception {
        LiveDataFragment live = openLiveData("Throttle position", "{\"name\":\"A/C clutch\",\"unit\":\"\",\"min\":\"Off\",\"max\":\"On\",\"values\":[\"On\"]},"
                + "{\"name\":\"Throttle position\",\"unit\":\"%\",\"min\":\"0\",\"max\":\"100\",\"values\":[\"14\"]}");
        openSetting(live, 0);
        live.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        MainScreenRig.idle(Duration.ofMillis(300));
        assertTrue("the throttle's range", openSetting(live, 1).rangeSeekBar.isShown());
    }

    private LiveDataFragment openLiveData(String shown, String items) throws Exception {
        CarPalDiagnoseFragmentActivity screen = session.open("DEMO",
                "{\"pages\":[{\"kind\":\"livedata\",\"title\":\"Live data\",\"items\":[" + items + "]}]}");
        LiveDataFragment live = session.await(screen, LiveDataFragment.class, null);
        session.diagnosis.await(() -> textsOf(live.requireView()).contains(shown), shown);
        return live;
    }
}
