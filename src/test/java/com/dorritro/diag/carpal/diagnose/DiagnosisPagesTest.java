package com.dorritro.diag.carpal.diagnose;

import static com.dorritro.diag.carpal.diagnose.DiagnosisSessionTest.clickRow;
import static com.dorritro.diag.carpal.diagnose.DiagnosisSessionTest.shows;
import static com.dorritro.diag.carpal.diagnose.DiagnosisSessionTest.textsOf;
import static com.dorritro.diag.carpal.diagnose.DiagnosisSessionTest.viewWithText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.module.diagnose.fuellevel.FuelLevelFragment;
import com.dorritro.diagnose.core.module.diagnose.list.ListFragment;
import com.dorritro.diagnose.core.module.diagnose.menu.MenuFragment;
import com.dorritro.diagnose.core.module.diagnose.msgbox.MsgBoxFragment;
import com.dorritro.diagnose.core.module.diagnose.msgbox.StdShowMsgBoxGroupFragment;
import com.dorritro.diagnose.core.module.diagnose.picture.ArtiPictureFragment;
import com.dorritro.diagnose.core.module.diagnose.webview.WebViewsFragment;
import com.dorritro.diagnose.view.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

    /** Back from a list, a message box of titled paragraphs (answered) and a small box over the menu (shown). */
    @Test
    public void messageBoxesShowAndAnswerTheCarProgram() throws Exception {
        CarPalDiagnoseFragmentActivity screen = session.open("DEMO", "{\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"DEMO\",\"items\":[\"Preparation\",\"Idle report\",\"Notice\",\"Coding\"],\"next\":[1,2,3,4]},"
                + "{\"kind\":\"group\",\"title\":\"Preparation\",\"items\":[[\"Step 1\",\"Turn the ignition on\"]]},"
                + "{\"kind\":\"ds\",\"system\":\"Engine\",\"type\":0,"
                + "\"items\":[[\"Engine speed\",\"820\",\"rpm\",\"780\",\"860\",\"800 +/- 50\"]]},"
                + "{\"kind\":\"mini\",\"title\":\"Notice\",\"text\":\"Keep the engine running\",\"buttons\":[\"Continue\"]},"
                + "{\"kind\":\"list\",\"title\":\"Coding\",\"heads\":[\"Option\"],\"rows\":[[\"Rain sensor\"]]}]}");
        MenuFragment menu = session.await(screen, MenuFragment.class, null);

        // back from a list (which the car program shows again while the user does nothing) returns to the menu
        clickRow(menu, 3);
        ListFragment list = session.await(screen, ListFragment.class, null);
        session.diagnosis.await(() -> shows(screen, list, "Rain sensor"), "the list's row");
        screen.getOnBackPressedDispatcher().onBackPressed();
        menu = session.await(screen, MenuFragment.class, menu);

        clickRow(menu, 0);
        StdShowMsgBoxGroupFragment group = session.await(screen, StdShowMsgBoxGroupFragment.class, null);
        session.diagnosis.await(() -> shows(screen, group, "Step 1", "Turn the ignition on"), "the group's paragraphs");
        viewWithText(screen.getWindow().getDecorView(), screen.getString(R.string.app_confirm)).performClick();
        menu = session.await(screen, MenuFragment.class, menu);

        clickRow(menu, 2);
        session.diagnosis.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Keep the engine running"),
                "the small box over the menu");
    }

    /** A web page, a picture with its text and the fuel level input, each answered by its own buttons. */
    @Test
    public void webPicturesAndFuelLevelShowAndAnswerTheCarProgram() throws Exception {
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
    }
}
