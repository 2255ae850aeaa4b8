/*
 * Opens each reference screen from the Service tab's rows and follows it to its end. Fault codes
 * are searched, a make is picked, and the detail record is checked. A bulletin is chosen by car
 * and opens its downloaded PDF. A warning light opens its web page. openRow switches to the
 * Service tab, lays out its list, taps a row and returns the screen that row started. The shown
 * overloads give any list real child views before one is tapped. The phone-sized qualifier and
 * native graphics are used only by the tests that take screenshots or check what fits on screen.
 */
package com.dorritro.diag.carpal.tab.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.activity.PDFViewActivity;
import com.dorritro.diag.carpal.activity.WebViewTitleActivity;
import com.dorritro.diag.carpal.tab.ServiceFragment;
import com.dorritro.diag.carpal.tab.service.DTCGuideFirstActivity;
import com.dorritro.diag.carpal.tab.service.DTCGuideTwoActivity;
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
import java.time.Duration;

/** The Service tab's reference screens: fault-code guide, bulletins (list and PDF) and warning lights, from the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class ServiceReferenceTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    // Set in up for each test, so every test starts from a freshly opened main screen.
    private MainActivity main;

    @Before
    public void up() throws Exception {
        rig.signIn("service@example.com");
        main = rig.openMainWithoutGuide();
    }

    /** Taps the Service tab's row (0 fault codes, 1 bulletins, 2 connector, 3 warning lights). */
    private <T extends Activity> T openRow(int row, Class<T> screen) {
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_server).performClick();
        rig.idle(Duration.ofMillis(300));
        // The fragment list may hold more than one fragment; the last ServiceFragment found is
        // used.
        ServiceFragment service = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServiceFragment) {
                service = (ServiceFragment) f;
            }
        }
        RecyclerView rows = service.getView().findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Rows exist only after the layout above, so the index must be below the number of rows
        // the tab builds.
        rows.getChildAt(row).performClick();
        T opened = rig.follow(main, screen);
        // Fails here, naming no screen, when the tap started something other than the expected
        // class.
        assertNotNull(opened);
        return opened;
    }

    private static RecyclerView shown(Activity screen, int id) {
        return shown((RecyclerView) screen.findViewById(id));
    }

    // Takes a View so a popup's content can be searched for its list as well as an activity's.
    private static RecyclerView shown(android.view.View parent, int id) {
        return shown((RecyclerView) parent.findViewById(id));
    }

    // Spec 0 is UNSPECIFIED: the list sizes itself to its rows, is placed in a 1080 by 1920 box,
    // and returns itself so a call can be chained with getChildAt.
    private static RecyclerView shown(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSearchedFaultCodeOpensItsGuideForThePickedBrand() {
        DTCGuideFirstActivity first = openRow(0, DTCGuideFirstActivity.class);
        rig.idle(Duration.ofSeconds(1));
        // with the box empty the makes fill the phone's screen under the search box, alone
        MainScreenRig.screenshot(first, "dtc-guide-makes");
        MainScreenRig.assertOnScreen("the makes", first.findViewById(R.id.rvBrand));
        // The makes list must take more than half the window's height; on a 891dp-tall screen that
        // means taller than about 445dp.
        assertTrue(first.findViewById(R.id.rvBrand).getHeight() > first.getWindow().getDecorView().getHeight() / 2);
        android.widget.ImageView art = ((RecyclerView) first.findViewById(R.id.rvBrand)).getChildAt(0).findViewById(R.id.image);
        assertNotNull("the make's tile shows a picture", art.getDrawable());
        MainScreenRig.assertOnScreen("the make's picture", art);
        // Before any search, the results list and the no-data text are both hidden, so only the
        // makes show.
        assertFalse("the results", first.findViewById(R.id.recyclerView).isShown());
        assertFalse("the no-data text", first.findViewById(R.id.tv_no_data).isShown());
        ((EditText) first.findViewById(R.id.et_search)).setText("P0420");
        // Two seconds of looper time let the typed code reach the server and the results come back
        // into guideList.
        rig.idle(Duration.ofSeconds(2));
        assertEquals("P0420", first.guideList.get(0).getFaultCode());
        MainScreenRig.screenshot(first, "dtc-guide-results");
        MainScreenRig.assertOnScreen("the results", first.findViewById(R.id.recyclerView));
        // Once results show, the makes list is hidden, the reverse of the empty-box state.
        assertFalse("the makes", first.findViewById(R.id.rvBrand).isShown());

        shown(first, R.id.recyclerView).getChildAt(0).performClick();
        DTCGuideTwoActivity brands = rig.follow(first, DTCGuideTwoActivity.class);
        rig.idle(Duration.ofSeconds(1));
        // the code's makes, under its search box; no empty-state text
        MainScreenRig.screenshot(brands, "dtc-guide-code-makes");
        MainScreenRig.assertOnScreen("the search box", brands.findViewById(R.id.et_search));
        MainScreenRig.assertOnScreen("the code's makes", brands.findViewById(R.id.rv_brand));
        assertFalse("the no-data text", brands.findViewById(R.id.tv_no_data).isShown());
        shown(brands, R.id.rv_brand).getChildAt(0).performClick();
        DTCGuideDetailActivity detail = rig.follow(brands, DTCGuideDetailActivity.class);
        rig.idle(Duration.ofSeconds(1));

        // the brand's row leads to the searched code's record
        assertEquals("P0420", ((com.dorritro.diag.carpal.tab.bean.TroubleCodeDetailBean.DataBean) detail.dataList.get(0)).getFaultCode());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBulletinPickedByCarOpensItsPdf() {
        TsbTechnicalActivity tsb = openRow(1, TsbTechnicalActivity.class);
        // the title; each picker under its label, saying what it takes, top to bottom; the button under them
        MainScreenRig.screenshot(tsb, "tsb-picker");
        assertEquals("Technical bulletins", tsb.titleBar.getTitle().getText().toString());
        int[] pickers = {R.id.tv_brand, R.id.tv_model, R.id.tv_year, R.id.tv_system, R.id.tv_subsystem, R.id.bt_next};
        // Two entries per picker: index 2i is the label above it, 2i+1 is the text or hint it
        // shows. For tv_system, i is 3, so the label is "System" and the hint "Any (optional)".
        // The button has no label, so its pair starts with null.
        String[] words = {"Brand", "Choose the brand", "Model", "Choose the model", "Year", "Choose the year",
                "System", "Any (optional)", "Subsystem", "Any (optional)", null, "Show bulletins"};
        int lastTop = -1;
        for (int i = 0; i < pickers.length; i++) {
            TextView picker = tsb.findViewById(pickers[i]);
            ViewGroup page = (ViewGroup) picker.getParent();
            if (words[2 * i] != null) {
                // The label is taken as the sibling just before the picker in the same parent.
                assertEquals(words[2 * i], ((TextView) page.getChildAt(page.indexOfChild(picker) - 1)).getText().toString());
            }
            // Text wins when it is not empty; otherwise the hint is compared.
            assertEquals(words[2 * i + 1], (picker.getText().length() > 0 ? picker.getText() : picker.getHint()).toString());
            MainScreenRig.assertOnScreen(words[2 * i + 1], picker);
            // lastTop starts at -1, so a picker at top 0 passes; each later top must be strictly
            // greater than the one before.
            assertTrue(words[2 * i + 1] + " below the one before", picker.getTop() > lastTop);
            lastTop = picker.getTop();
        }
        // Only brand, model and year are picked, each with its first option; system and subsystem
        // stay at their optional "any" value.
        int[] fields = {R.id.tv_brand, R.id.tv_model, R.id.tv_year};
        for (int column = 0; column < fields.length; column++) {
            tsb.findViewById(fields[column]).performClick();
            rig.idle(Duration.ofSeconds(1));
            assertNotNull("the server's options are offered", tsb.popup);
            // the user taps the first option in the selector
            shown(tsb.popup, R.id.recyclerView).getChildAt(0).performClick();
            rig.idle(Duration.ofMillis(500));
        }
        assertTrue(tsb.findViewById(R.id.bt_next).isEnabled());
        tsb.findViewById(R.id.bt_next).performClick();

        TsbTechnicalListActivity list = rig.follow(tsb, TsbTechnicalListActivity.class);
        rig.idle(Duration.ofSeconds(1));
        // The list screen must hold the server's bulletin code as its first entry before that row
        // is opened.
        assertEquals("TSB-20-001", list.dataList.get(0).getAnnouncementCode());
        shown(list, R.id.recyclerView).getChildAt(0).performClick();

        PDFViewActivity pdf = rig.follow(list, PDFViewActivity.class);
        rig.idle(Duration.ofSeconds(2));
        // A non-empty file at downloadPath shows that the PDF was written to disk, not only
        // requested.
        assertTrue("the bulletin is downloaded", new File(pdf.downloadPath).length() > 0);
    }

    @Test
    public void aWarningLightOpensItsExplanationPage() {
        WarningLightActivity lights = openRow(3, WarningLightActivity.class);
        rig.idle(Duration.ofSeconds(1));
        // The server's lights fill three rows; row 1, the second light, is tapped.
        assertEquals(3, lights.adapter.getItemCount());

        shown(lights, R.id.recyclerView).getChildAt(1).performClick();
        WebViewTitleActivity page = rig.follow(lights, WebViewTitleActivity.class);
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The web view's last loaded URL must begin with the rig server's base URL followed by the
        // light's page path and serial number.
        assertTrue(url, url.startsWith(rig.server.baseUrl() + "h5/share/#/absAlarm?serialNumber=W002"));
    }
}
