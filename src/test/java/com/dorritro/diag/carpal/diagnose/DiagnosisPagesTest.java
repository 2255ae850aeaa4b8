package com.dorritro.diag.carpal.diagnose;

import static com.dorritro.diag.carpal.diagnose.DiagnosisSessionTest.clickRow;
import static com.dorritro.diag.carpal.diagnose.DiagnosisSessionTest.openSetting;
import static com.dorritro.diag.carpal.diagnose.DiagnosisSessionTest.shows;
import static com.dorritro.diag.carpal.diagnose.DiagnosisSessionTest.textsOf;
import static com.dorritro.diag.carpal.diagnose.DiagnosisSessionTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.bluetooth.module.Constants;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.module.diagnose.coilreader.CoilReaderFragment;
import com.dorritro.diagnose.core.module.diagnose.filedialog.FileDialogFragment;
import com.dorritro.diagnose.core.module.diagnose.freeze.FreezeFragment;
import com.dorritro.diagnose.core.module.diagnose.freqwave.FreqWaveFragment;
import com.dorritro.diagnose.core.module.diagnose.fuellevel.FuelLevelFragment;
import com.dorritro.diagnose.core.module.diagnose.list.ListFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataFragment;
import com.dorritro.diagnose.core.module.diagnose.menu.MenuFragment;
import com.dorritro.diagnose.core.module.diagnose.msgbox.MsgBoxFragment;
import com.dorritro.diagnose.core.module.diagnose.msgbox.StdShowMsgBoxDsFragment;
import com.dorritro.diagnose.core.module.diagnose.msgbox.StdShowMsgBoxGroupFragment;
import com.dorritro.diagnose.core.module.diagnose.picture.ArtiPictureFragment;
import com.dorritro.diagnose.core.module.diagnose.webview.WebViewsFragment;
import com.dorritro.diagnose.core.module.diagnose.wheelbrow.WheelBrowFragment;
import com.dorritro.diagnose.service.jni.diagnostic.controler.FreezeControler;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiFreeze;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiList;
import com.dorritro.diagnose.view.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Issue 11 job 1, the page kinds beyond DiagnosisSessionTest's: each is shown by its page in the app's diagnosis
 * screen, and the user's answer there takes the car program on. Set up as DiagnosisSessionTest does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class DiagnosisPagesTest {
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

    /** A message box of titled paragraphs, a small box over the menu, a data-stream report and Back from a list after it, each answered. */
    @Test
    // the list's rows take their texts precomputed for their paint, which only the native graphics measure (the
    // legacy ones take no paint as equal): the list laid out on the screen needs them
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messageBoxesShowAndAnswerTheCarProgram() throws Exception {
        CarPalDiagnoseFragmentActivity screen = session.open("DEMO", "{\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"DEMO\",\"items\":[\"Preparation\",\"Idle report\",\"Notice\",\"Coding\"],\"next\":[1,2,3,4]},"
                + "{\"kind\":\"group\",\"title\":\"Preparation\",\"items\":[[\"Step 1\",\"Turn the ignition on\"]]},"
                + "{\"kind\":\"ds\",\"system\":\"Engine\",\"type\":0,"
                + "\"items\":[[\"Engine speed\",\"820\",\"rpm\",\"780\",\"860\",\"800 +/- 50\"]]},"
                + "{\"kind\":\"mini\",\"title\":\"Notice\",\"text\":\"Keep the engine running\",\"buttons\":[\"Continue\"]},"
                + "{\"kind\":\"list\",\"title\":\"Coding\",\"heads\":[\"Option\"],\"rows\":[[\"Rain sensor\"]]}]}");
        MenuFragment menu = session.await(screen, MenuFragment.class, null);

        clickRow(menu, 0);
        StdShowMsgBoxGroupFragment group = session.await(screen, StdShowMsgBoxGroupFragment.class, null);
        session.diagnosis.await(() -> shows(screen, group, "Step 1", "Turn the ignition on"), "the group's paragraphs");
        viewWithText(screen.getWindow().getDecorView(), screen.getString(R.string.app_confirm)).performClick();
        menu = session.await(screen, MenuFragment.class, menu);

        // the small box over the menu, closed by its own button: the car program is back at its menu
        clickRow(menu, 2);
        session.diagnosis.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Keep the engine running"),
                "the small box over the menu");
        Dialog mini = ShadowDialog.getLatestDialog();
        // the box is not busy: its spinner (in the busy layer) is not shown
        assertFalse("the busy spinner", mini.findViewById(R.id.pb_circle).isShown());
        Thread.sleep(1100);
        viewWithText(mini.getWindow().getDecorView(), "Continue").performClick();
        session.diagnosis.await(() -> !mini.isShowing(), "the small box closed");

        // the data-stream report: its system, its rows and its buttons; Done takes the car program back to its menu
        clickRow(menu, 1);
        StdShowMsgBoxDsFragment ds = session.await(screen, StdShowMsgBoxDsFragment.class, null);
        session.diagnosis.await(() -> shows(screen, ds, "Engine", "Engine speed", "820 rpm", "780 － 860",
                screen.getString(R.string.generate_report)), "the report's rows and buttons");
        Thread.sleep(1100);
        viewWithText(screen.getWindow().getDecorView(), screen.getString(R.string.mine_device_connect_done)).performClick();
        menu = session.await(screen, MenuFragment.class, menu);

        // back from a list after the report (whose buttons leave the bar), which the car program shows again while
        // the user does nothing, returns to the menu
        clickRow(menu, 3);
        ListFragment list = session.await(screen, ListFragment.class, null);
        session.diagnosis.await(() -> shows(screen, list, "Rain sensor"), "the list's row");
        screen.getOnBackPressedDispatcher().onBackPressed();
        session.await(screen, MenuFragment.class, menu);
    }

    /** A web page, a picture with its text, the fuel level input and the file dialog, each answered by its own buttons. */
    @Test
    public void webPictureFuelLevelAndFileDialogShowAndAnswerTheCarProgram() throws Exception {
        CarPalDiagnoseFragmentActivity screen = session.open("DEMO", "{\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"DEMO\",\"items\":[\"Guide\",\"Sensor position\",\"Fuel level\",\"Open a log\"],\"next\":[1,2,3,4]},"
                + "{\"kind\":\"web\",\"title\":\"Guide\",\"html\":\"<p>Open the bonnet</p>\",\"buttons\":[\"Done\"]},"
                + "{\"kind\":\"picture\",\"title\":\"Sensor position\",\"picture\":\"sensor.png\","
                + "\"text\":\"The sensor sits behind the bumper\",\"buttons\":[\"Next\"]},"
                + "{\"kind\":\"fuel\",\"tip\":\"Fuel level\",\"default\":7},"
                + "{\"kind\":\"file\",\"filter\":\"*.txt\"}]}");
        File picture = new File(rig.app.getFilesDir(), "DorriTro/Diagnosis/Car/DEMO/sensor.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File log = new File(picture.getParentFile(), "idle.txt");
        Files.write(log.toPath(), "idle".getBytes(StandardCharsets.UTF_8));
        MenuFragment menu = session.await(screen, MenuFragment.class, null);

        clickRow(menu, 0);
        WebViewsFragment web = session.await(screen, WebViewsFragment.class, null);
        session.diagnosis.await(() -> shows(screen, web, "Guide", "Done"), "the web page's title and button");
        assertTrue(shadowOf(web.webView).getLastLoadDataWithBaseURL().data.contains("Open the bonnet"));
        Thread.sleep(1100);
        viewWithText(screen.getWindow().getDecorView(), "Done").performClick();
        menu = session.await(screen, MenuFragment.class, menu);

        clickRow(menu, 1);
        ArtiPictureFragment shown = session.await(screen, ArtiPictureFragment.class, null);
        session.diagnosis.await(() -> shows(screen, shown, "The sensor sits behind the bumper", "Next"), "the picture's text");
        viewWithText(screen.getWindow().getDecorView(), "Next").performClick();
        menu = session.await(screen, MenuFragment.class, menu);

        clickRow(menu, 2);
        FuelLevelFragment fuel = session.await(screen, FuelLevelFragment.class, null);
        session.diagnosis.await(() -> shows(screen, fuel, "70%"), "the default level");
        viewWithText(screen.getWindow().getDecorView(), screen.getString(R.string.app_confirm)).performClick();
        // the car program reads the confirmed level back
        MsgBoxFragment box = session.await(screen, MsgBoxFragment.class, null);
        session.diagnosis.await(() -> textsOf(box.requireView()).contains("Fuel level: 7"), "the level at the car program");
        Thread.sleep(400);
        viewWithText(screen.findViewById(android.R.id.content), screen.getString(R.string.app_confirm)).performClick();
        menu = session.await(screen, MenuFragment.class, menu);

        // the file dialog lists the vehicle folder's log; the chosen file's path reaches the car program
        clickRow(menu, 3);
        FileDialogFragment files = session.await(screen, FileDialogFragment.class, null);
        session.diagnosis.await(() -> shows(screen, files, "idle.txt"), "the vehicle folder's log");
        // the car program's filter leaves out the folder's picture
        assertFalse(shows(screen, files, "sensor.png"));
        View row = viewWithText(files.requireView(), "idle.txt");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Thread.sleep(1100);
        viewWithText(screen.getWindow().getDecorView(), screen.getString(R.string.app_confirm)).performClick();
        MsgBoxFragment chosen = session.await(screen, MsgBoxFragment.class, null);
        session.diagnosis.await(() -> textsOf(chosen.requireView()).contains(log.getPath()), "the chosen path at the car program");
    }
    /** A frequency wave, a coil reader and a banner floating over a message box, each shown until the user leaves it. */
    @Test
    public void waveCoilReaderAndBannerShowOverTheCarProgram() throws Exception {
        // the host plays the coil reader's clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        CarPalDiagnoseFragmentActivity screen = session.open("DEMO", "{\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"DEMO\",\"items\":[\"Injector signal\",\"Key coil\",\"Warm up\"],\"next\":[1,2,3]},"
                + "{\"kind\":\"freq\",\"title\":\"Injector signal\",\"mode\":\"Pulse\",\"frequency\":\"12 Hz\",\"intensity\":\"Strong\",\"crest\":2},"
                + "{\"kind\":\"coil\",\"title\":\"Key coil\",\"signal\":1},"
                + "{\"kind\":\"float\",\"text\":\"Engine warming up\",\"page\":"
                + "{\"kind\":\"msgbox\",\"title\":\"Warm up\",\"text\":\"Wait for the fan\",\"buttons\":[\"OK\"]}}]}");
        MenuFragment menu = session.await(screen, MenuFragment.class, null);

        clickRow(menu, 0);
        FreqWaveFragment wave = session.await(screen, FreqWaveFragment.class, null);
        session.diagnosis.await(() -> shows(screen, wave, "Injector signal", "Pulse", "12 Hz", "Strong"), "the wave's values");
        screen.getOnBackPressedDispatcher().onBackPressed();
        menu = session.await(screen, MenuFragment.class, menu);

        clickRow(menu, 1);
        CoilReaderFragment coil = session.await(screen, CoilReaderFragment.class, null);
        session.diagnosis.await(() -> shows(screen, coil, "Key coil") && coil.animationDrawable.isRunning()
                && coil.mediaPlayer.isPlaying(), "the coil's signal shown and sounded");
        screen.getOnBackPressedDispatcher().onBackPressed();
        menu = session.await(screen, MenuFragment.class, menu);

        // the banner floats over the box while it waits, and goes with the box's answer
        clickRow(menu, 2);
        MsgBoxFragment box = session.await(screen, MsgBoxFragment.class, null);
        session.diagnosis.await(() -> shows(screen, box, "Wait for the fan", "Engine warming up"), "the banner over the box");
        Thread.sleep(400);
        viewWithText(screen.findViewById(android.R.id.content), "OK").performClick();
        session.await(screen, MenuFragment.class, menu);
        session.diagnosis.await(() -> !textsOf(screen.getWindow().getDecorView()).contains("Engine warming up"), "the banner gone");
    }

    /** Issue 61 find 53: a freeze frame whose title the car program sets anew shows none of its old frames. */
    @Test
    public void freezeFrameStartedAgainShowsNoOldFrames() throws Exception {
        CarPalDiagnoseFragmentActivity screen = session.open("DEMO", "{\"pages\":[{\"kind\":\"freeze\",\"title\":\"P0300\","
                + "\"items\":[[\"Engine speed\",\"2140\",\"rpm\"]]}]}");
        FreezeFragment freeze = session.await(screen, FreezeFragment.class, null);
        session.diagnosis.await(() -> shows(screen, freeze, "2140"), "the frame's value");
        // the car program starts the page again under a new title and shows it
        CArtiFreeze.InitTitle(freeze.freezeBean.id, "P0301");
        ConnectDiagService.uiView.showFreeze(FreezeControler.getInstance().getById(freeze.freezeBean.id));
        session.diagnosis.await(() -> shows(screen, freeze, "P0301"), "the new title");
        assertFalse("the old frame", shows(screen, freeze, "2140"));
    }

    /**
     * Issue 29 item 1: the car program's tip under a list shows in its panel below the rows; the panel's close button
     * hides the whole tip (it stays closed while the program shows the list again) and leaves its handle, which brings
     * the tip back.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listTipClosesToItsHandleAndOpensAgain() throws Exception {
        CarPalDiagnoseFragmentActivity screen = session.open("DEMO", "{\"pages\":[{\"kind\":\"list\",\"title\":\"Adaptation\","
                + "\"heads\":[\"Channel\",\"Value\"],\"rows\":[[\"Throttle body\",\"Learned\"]]}]}");
        ListFragment list = session.await(screen, ListFragment.class, null);
        // the car program's tip under the list (the engine stand-in's list page sets none): its next show carries it
        CArtiList.SetTipsOnBottom(list.currentBean.id, "Keep the engine off while adapting");
        View page = list.requireView();
        View tip = page.findViewById(R.id.list_bottom_tip_content_text);
        View title = page.findViewById(R.id.list_bottom_tip_title_text);
        View close = page.findViewById(R.id.list_bottom_tip_close_img);
        View handle = page.findViewById(R.id.list_bottom_drag);
        session.diagnosis.await(() -> shows(screen, list, "Throttle body") && tip.isShown()
                && "Keep the engine off while adapting".contentEquals(((TextView) tip).getText()), "the list's row and its tip");
        MainScreenRig.screenshot(screen, "diagnosis-list-tip");
        MainScreenRig.assertOnScreen("the list's row", viewWithText(page, "Throttle body"));
        MainScreenRig.assertOnScreen("the tip", tip);
        MainScreenRig.assertOnScreen("the tip's close button", close);
        assertFalse(handle.isShown());

        close.performClick();
        MainScreenRig.idle(Duration.ofMillis(1000));
        assertFalse(tip.isShown() || title.isShown() || close.isShown());
        MainScreenRig.screenshot(screen, "diagnosis-list-tip-closed");
        MainScreenRig.assertOnScreen("the tip's handle", handle);

        handle.performClick();
        MainScreenRig.idle(Duration.ofMillis(200));
        assertTrue(tip.isShown() && title.isShown());
        assertFalse(handle.isShown());
    }

    /** Issue 51: a tip over the list that first has only its title shows its text once the car program adds one. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listTopTipShowsTheTextAddedAfterItsTitle() throws Exception {
        CarPalDiagnoseFragmentActivity screen = session.open("DEMO", "{\"pages\":[{\"kind\":\"list\",\"title\":\"Adaptation\","
                + "\"heads\":[\"Channel\"],\"rows\":[[\"Throttle body\"]]}]}");
        ListFragment list = session.await(screen, ListFragment.class, null);
        TextView title = list.requireView().findViewById(R.id.list_top_tip_title_text);
        TextView text = list.requireView().findViewById(R.id.list_top_tip_content_text);
        CArtiList.SetTipsTitleOnTop(list.currentBean.id, "Conditions", 0, 0, 0);
        session.diagnosis.await(() -> "Conditions".contentEquals(title.getText()), "the tip's title");
        CArtiList.SetTipsOnTop(list.currentBean.id, "Keep the engine off", 0);
        session.diagnosis.await(() -> "Keep the engine off".contentEquals(text.getText()), "the tip's text");
        assertTrue("the tip's text shown", text.isShown());
    }

    /** Issue 29 item 1: a menu search that matches no row says so in the list's place; cleared, the rows come back. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuSearchWithoutMatchesSaysSoInTheListsPlace() throws Exception {
        CarPalDiagnoseFragmentActivity screen = session.open("DEMO", "{\"pages\":[{\"kind\":\"menu\",\"title\":\"DEMO\","
                + "\"items\":[\"Airbag\",\"Transmission\"],\"next\":[0,0]}]}");
        MenuFragment menu = session.await(screen, MenuFragment.class, null);
        View root = screen.getWindow().getDecorView();
        String none = screen.getString(R.string.no_data);
        TextView search = screen.findViewById(R.id.et_search);
        search.setText("Sunroof");
        MainScreenRig.idle(Duration.ofMillis(1200));
        MainScreenRig.screenshot(screen, "diagnosis-menu-no-match");
        MainScreenRig.assertOnScreen("the no-data note", viewWithText(root, none));
        assertFalse(menu.recyclerView.isShown());

        search.setText("");
        MainScreenRig.idle(Duration.ofMillis(1200));
        assertTrue(shows(screen, menu, "Airbag", "Transmission"));
        assertNull("the no-data note beside the rows", viewWithText(root, none));
    }

    /**
     * Issue 29 item 1: a data-stream report with rows shows none of the verdict layer's views; a passed system's
     * report shows its verdict picture and the system's name instead of rows.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dataStreamReportShowsItsRowsOrItsVerdict() throws Exception {
        CarPalDiagnoseFragmentActivity screen = session.open("DEMO", "{\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"DEMO\",\"items\":[\"Idle report\",\"ABS report\"],\"next\":[1,2]},"
                + "{\"kind\":\"ds\",\"system\":\"Engine\",\"type\":0,"
                + "\"items\":[[\"Intake air temperature\",\"31\",\"deg.C\",\"-40\",\"120\",\"\"]]},"
                + "{\"kind\":\"ds\",\"system\":\"ABS\",\"type\":1,\"items\":[]}]}");
        MenuFragment menu = session.await(screen, MenuFragment.class, null);
        clickRow(menu, 0);
        StdShowMsgBoxDsFragment rows = session.await(screen, StdShowMsgBoxDsFragment.class, null);
        session.diagnosis.await(() -> shows(screen, rows, "Intake air temperature"), "the report's row");
        assertFalse("the verdict's system name", rows.emptySysName.isShown());
        assertFalse("the verdict's picture", rows.emptyImage.isShown());
        Thread.sleep(1100);
        viewWithText(screen.getWindow().getDecorView(), screen.getString(R.string.mine_device_connect_done)).performClick();
        menu = session.await(screen, MenuFragment.class, menu);

        clickRow(menu, 1);
        StdShowMsgBoxDsFragment verdict = session.await(screen, StdShowMsgBoxDsFragment.class, rows);
        session.diagnosis.await(() -> "ABS".contentEquals(verdict.emptySysName.getText()), "the passed system's name");
        MainScreenRig.screenshot(screen, "diagnosis-ds-passed");
        MainScreenRig.assertOnScreen("the verdict picture", verdict.emptyImage);
        MainScreenRig.assertOnScreen("the system's name", verdict.emptySysName);
    }

    /**
     * Issue 29 item 1: the path label under the page is followed by the vehicle path the car program sends (before
     * it sends one, the label stands alone, as BottomBar writes it).
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void carProgramsVehiclePathFollowsThePathLabel() throws Exception {
        CarPalDiagnoseFragmentActivity screen = session.open("DEMO", "{\"vehInfo\":\"DEMO / Sedan / 2019\",\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"DEMO\",\"items\":[\"Airbag\"],\"next\":[0]}]}");
        session.await(screen, MenuFragment.class, null);
        TextView path = screen.findViewById(R.id.tv_daig_info);
        session.diagnosis.await(() -> path.getText().toString().startsWith("Path\uff1aDEMO / Sedan / 2019"), "the path after its label");
        MainScreenRig.screenshot(screen, "diagnosis-path");
        MainScreenRig.assertOnScreen("the path", path);
    }

    /**
     * Issue 29 item 1: the wheel arch height page shows each wheel's box under its name with the car program's value
     * on a phone's screen; the heights confirmed there reach the car program.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wheelArchHeightsShowByTheirWheelsAndReachTheCarProgram() throws Exception {
        CarPalDiagnoseFragmentActivity screen = session.open("DEMO", "{\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"DEMO\",\"items\":[\"Front camera calibration\"],\"next\":[1]},"
                + "{\"kind\":\"wheel\",\"tip\":\"Measure each wheel arch from the ground (mm)\",\"default\":[640,642,655,657]}]}");
        clickRow(session.await(screen, MenuFragment.class, null), 0);
        WheelBrowFragment wheels = session.await(screen, WheelBrowFragment.class, null);
        session.diagnosis.await(() -> "657".contentEquals(wheels.etWheelRr.getText()), "the car program's heights");
        MainScreenRig.idle(Duration.ofMillis(300));
        MainScreenRig.screenshot(screen, "diagnosis-wheel-arch-heights");
        View root = screen.getWindow().getDecorView();
        for (int wheel : new int[]{R.string.left_front_wheel, R.string.right_front_wheel, R.string.left_rear_wheel,
                R.string.right_rear_wheel}) {
            MainScreenRig.assertOnScreen(screen.getString(wheel), viewWithText(root, screen.getString(wheel)));
        }
        MainScreenRig.assertOnScreen("the right rear box", wheels.etWheelRr);

        wheels.etWheelLf.setText("651");
        viewWithText(root, screen.getString(R.string.app_confirm)).performClick();
        MsgBoxFragment read = session.await(screen, MsgBoxFragment.class, null);
        session.diagnosis.await(() -> textsOf(read.requireView()).contains("Wheel arch heights: 651.0 642.0 655.0 657.0"),
                "the heights at the car program");
    }

    /** Issue 57 find 21: a data-stream report the car program shows again lists its header and rows once. */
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

    /** Issue 59 find 45: a passed system's report, which has no header, is translated and turned back. */
    @Test
    public void passedSystemsReportIsTranslatedAndTurnedBack() throws Exception {
        CarPalDiagnoseFragmentActivity screen = session.open("DEMO",
                "{\"pages\":[{\"kind\":\"ds\",\"system\":\"ABS\",\"type\":1,\"items\":[]}]}");
        StdShowMsgBoxDsFragment verdict = session.await(screen, StdShowMsgBoxDsFragment.class, null);
        session.diagnosis.await(() -> "ABS".contentEquals(verdict.emptySysName.getText()), "the passed system's name");
        screen.translateFragment(verdict);
        session.diagnosis.await(() -> "ABS".equals(verdict.translatedSysName), "the system's translation");
        screen.translateFragment(verdict);
        assertEquals("translation turned off", 0, screen.getTranslateMode());
    }

    /** Issue 59 find 47: the report asked for on the live data page keeps the page's items for the report. */
    @Test
    public void liveDataReportKeepsItsItems() throws Exception {
        LiveDataFragment live = openLiveData("Throttle position", "{\"name\":\"Throttle position\",\"unit\":\"%\",\"min\":\"0\",\"max\":\"100\",\"values\":[\"14\"]}");
        live.tvReport.performClick();
        session.diagnosis.await(() -> Constants.reportFilterData.contains("Throttle position"), "the report's item");
    }

    /** Issue 57 find 20: an item's settings show no range for bounds that are no numbers. */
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
