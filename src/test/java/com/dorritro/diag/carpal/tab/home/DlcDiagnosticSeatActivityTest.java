/*
 * Opens the connector locator from the Service tab's third row, fills brand, model and year from
 * the lists the selector shows, and checks the detail screen that follows. pick clicks a field,
 * waits for the popup, and sends the matching row to the popup adapter as a tap. It then checks
 * that the field now shows the value. Two cars are compared: one whose detail has a single picture
 * shown wide in the banner, and one without a picture, where the banner is hidden and a text layer
 * shows instead. Screenshots are taken on a phone-sized screen with native graphics.
 */
package com.dorritro.diag.carpal.tab.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.tab.ServiceFragment;
import com.dorritro.diag.carpal.tab.bean.DlcBean;
import com.dorritro.diagnose.EngineHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The connector locator from the Service tab: brand, model and year picked from the server's lists, then the place shown. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class DlcDiagnosticSeatActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    // Each test starts signed in; openLocator then opens main without the guide screen.
    @Before
    public void up() throws Exception {
        rig.signIn("locator@example.com");
    }

    // One dataList serves whichever field is being picked, so a row matches when its brand, model
    // or year name equals the value. A matching row is passed to onItemClick with its index and a
    // null view, as a tap would. If no row matches, nothing is picked and the final text check
    // fails.
    private void pick(DlcDiagnosticSeatActivity dlc, int field, String value) {
        dlc.findViewById(field).performClick();
        // One second of looper time lets the server's list arrive before the popup is checked.
        rig.idle(Duration.ofSeconds(1));
        assertNotNull("the selector shows the server's list", dlc.popup);
        for (int i = 0; i < dlc.dataList.size(); i++) {
            DlcBean.DataBean row = dlc.dataList.get(i);
            if (value.equals(row.getCarBrandName()) || value.equals(row.getCarModelName()) || value.equals(row.getCarYear())) {
                dlc.popup.adapter.onItemClick(dlc.dataList.get(i), i, null);
            }
        }
        rig.idle(Duration.ofMillis(300));
        assertEquals(value, ((TextView) dlc.findViewById(field)).getText().toString());
    }

    // Finds the ServiceFragment among main's fragments (the last one found is kept), then lays its
    // list out so that row 2 exists to tap. rig.follow returns the locator activity that tap
    // started.
    private DlcDiagnosticSeatActivity openLocator() {
        MainActivity main = rig.openMainWithoutGuide();
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_server).performClick();
        rig.idle(Duration.ofMillis(300));
        ServiceFragment service = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServiceFragment) {
                service = (ServiceFragment) f;
            }
        }
        RecyclerView rows = service.getView().findViewById(R.id.recyclerView);
        // A measure spec of 0 is UNSPECIFIED, so the list takes the size its rows ask for; the
        // layout call then places it in a 1080 by 1920 box.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(2).performClick();
        return rig.follow(main, DlcDiagnosticSeatActivity.class);
    }

    @Test
    public void thePickedCarShowsWhereItsConnectorIs() {
        DlcDiagnosticSeatActivity dlc = openLocator();
        MainScreenRig.screenshot(dlc, "connector-location");
        // The three fields and the next button must each be on screen and carry text or a hint.
        // Joining text with an empty string turns a null hint into "null", which replace removes;
        // a field with empty text and no hint therefore yields "" and fails.
        for (int field : new int[]{R.id.tv_brand, R.id.tv_model, R.id.tv_year, R.id.bt_next}) {
            TextView shown = dlc.findViewById(field);
            MainScreenRig.assertOnScreen(dlc.getResources().getResourceEntryName(field), shown);
            assertFalse("each field says what it takes", (shown.getText() + "" + shown.getHint()).replace("null", "").isEmpty());
        }

        // The fields are filled top to bottom, and the next button's enabled state is checked only
        // after all three hold a value.
        pick(dlc, R.id.tv_brand, "Demo Motors");
        pick(dlc, R.id.tv_model, "Demo Roadster");
        pick(dlc, R.id.tv_year, "2020");
        assertTrue(dlc.findViewById(R.id.bt_next).isEnabled());
        dlc.findViewById(R.id.bt_next).performClick();

        DlcDiagnosticSeatDetailActivity detail = rig.follow(dlc, DlcDiagnosticSeatDetailActivity.class);
        rig.idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.banner).getVisibility());
        // This car has exactly one picture URL; the banner must be visible, and its image must be
        // wider than half the banner.
        assertEquals(1, detail.imageUrls.size());
        MainScreenRig.screenshot(detail, "connector-location-picture");
        View picture = detail.banner.findViewById(R.id.iv_img);
        MainScreenRig.assertOnScreen("the connector's picture", picture);
        assertTrue("the picture fills the page's width", picture.getWidth() > detail.banner.getWidth() / 2);
    }

    @Test
    public void aCarWithoutAPictureOfItsConnectorSaysSo() {
        DlcDiagnosticSeatActivity dlc = openLocator();
        pick(dlc, R.id.tv_brand, "Demo Motors");
        pick(dlc, R.id.tv_model, "Demo Wagon");
        pick(dlc, R.id.tv_year, "2019");
        dlc.findViewById(R.id.bt_next).performClick();

        DlcDiagnosticSeatDetailActivity detail = rig.follow(dlc, DlcDiagnosticSeatDetailActivity.class);
        rig.idle(Duration.ofSeconds(1));
        MainScreenRig.screenshot(detail, "connector-location-no-picture");
        // INVISIBLE rather than GONE: the banner keeps its place while hidden.
        assertEquals(View.INVISIBLE, detail.banner.getVisibility());
        // issue 29: the no-picture layer the code shows holds its words, on a phone's screen
        TextView words = null;
        // Keeps the last TextView among the layer's children; other child views are passed over.
        for (int i = 0; i < detail.linear.getChildCount(); i++) {
            if (detail.linear.getChildAt(i) instanceof TextView) {
                words = (TextView) detail.linear.getChildAt(i);
            }
        }
        assertNotNull("the no-picture layer says what it shows", words);
        assertFalse(words.getText().toString().isEmpty());
        MainScreenRig.assertOnScreen("the no-picture words", words);
    }
}
