/*
 * Robolectric tests of the device manager opened from the Me tab, run at a fixed 411 by 891 dp
 * screen with native graphics for the whole class. Before each test an account signs in and binds
 * two devices on the test server, so every test starts from a two-row list. The tests check that
 * the rows and their entries are on screen, and that a row's free-software entry opens a
 * searchable brand list whose confirm asks about downloading. They also check that the add control
 * opens the device guide, and that a device whose service ended offers renewal through the main
 * screen's mall. openManager is the shared way into the manager for all four tests.
 */
package com.dorritro.diag.carpal.tab.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.module.guide.DeviceGuideActivity;
import com.dorritro.diag.carpal.tab.home.FreeSoftListActivity;
import com.dorritro.diagnose.EngineHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The device manager from the Me tab: the account's devices come from the server and they are listed on the screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class VciManagerActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Before
    public void up() throws Exception {
        rig.signIn("garage@example.com");
        // two devices activated on this account
        rig.bind("JV0001");
        rig.bind("JV0002");
    }

    @Test
    public void theAccountsDevicesAreListed() {
        VciManagerActivity manager = openManager();

        // vciList holds the devices the server returned and the adapter presents them; both being
        // two means neither dropped nor duplicated a bound device.
        assertEquals(2, manager.vciList.size());
        assertEquals(2, manager.adapter.getItemCount());
        MainScreenRig.screenshot(manager, "device-management");
        RecyclerView rows = manager.findViewById(R.id.recyclerView);
        // getChildCount counts laid-out rows, so this also checks that both devices became views
        // on the screen, not only that the adapter held them.
        assertEquals(2, rows.getChildCount());
        MainScreenRig.assertOnScreen("the first device's row", rows.getChildAt(0));
        MainScreenRig.assertOnScreen("the second device's row", rows.getChildAt(1));
        MainScreenRig.assertOnScreen("the add button", manager.findViewById(R.id.device_add_btn));
        // isShown is false when the view or any ancestor is hidden, so the notice may stay VISIBLE
        // inside a hidden layer and this still passes.
        assertFalse("no empty-list notice beside the rows", manager.findViewById(R.id.tv_no_data).isShown());
        // issue 29: each row's free-software entry has its words; the transfer entry shows under the last row only
        ViewGroup detail = rows.getChildAt(0).findViewById(R.id.ll_detail);
        // The free-software entry is the first child of the first row's ll_detail, and it must lie
        // within the screen.
        MainScreenRig.assertOnScreen("the first row's free-software entry", detail.getChildAt(0));
        // With two rows, row 0 is not the last, so the first child of its ll_bottom must be
        // hidden; row 1 is the last, so its entry must show.
        assertFalse("no transfer entry under the first row",
                ((ViewGroup) rows.getChildAt(0).findViewById(R.id.ll_bottom)).getChildAt(0).isShown());
        ViewGroup transfer = rows.getChildAt(1).findViewById(R.id.ll_bottom);
        MainScreenRig.assertOnScreen("the transfer entry under the last row", transfer.getChildAt(0));
        // Both devices were just bound and are in service, so the last row must not show the
        // renewal title.
        assertFalse("no renewal block on a device in service", rows.getChildAt(1).findViewById(R.id.tv_renew_title).isShown());
    }

    // Opens the main screen without the guide, taps the Me tab's device manager entry, and waits a
    // second so the device list from the server has arrived before callers read vciList or rows.
    private VciManagerActivity openManager() {
        VciManagerActivity manager = rig.tapMeEntry(rig.openMainWithoutGuide(), R.id.item_vci_manager, VciManagerActivity.class);
        rig.idle(Duration.ofSeconds(1));
        return manager;
    }

    @Test
    public void aDevicesFreeBrandsAreListedAndSearched() {
        VciManagerActivity manager = openManager();
        RecyclerView rows = manager.findViewById(R.id.recyclerView);
        // The whole ll_detail container is tapped, which opens the free brands for that row's
        // device.
        rows.getChildAt(0).findViewById(R.id.ll_detail).performClick();
        FreeSoftListActivity free = rig.follow(manager, FreeSoftListActivity.class);
        assertNotNull("the row's free-software entry opens the device's free brands", free);
        RecyclerView brands = free.findViewById(R.id.recyclerView);
        // Polls up to ten times at 300 ms, about three seconds in all, and stops as soon as the
        // adapter has any brand; if none arrive, the first-brand check below has no row to find.
        for (int i = 0; i < 10 && brands.getAdapter().getItemCount() == 0; i++) {
            rig.idle(Duration.ofMillis(300));
        }
        // One more idle after the data arrives lets the brand rows lay out before the screenshot
        // and the on-screen checks.
        rig.idle(Duration.ofMillis(300));
        MainScreenRig.screenshot(free, "free-brands");
        MainScreenRig.assertOnScreen("the first brand", brands.getChildAt(0));
        MainScreenRig.assertOnScreen("the confirm button", free.findViewById(R.id.bt_next));
        // issue 29: the empty-list notice is in the layer the screen hides while brands are listed
        assertFalse("no empty-list notice beside the brands", free.findViewById(R.id.tv_no_data).isShown());

        // a search that matches no brand: the notice says so in the list's place
        ((EditText) free.findViewById(R.id.et_search)).setText("zzzz");
        // "zzzz" is meant to match no brand, and the 800 ms idle lets the search react to the new
        // text and redraw before the notice is read.
        rig.idle(Duration.ofMillis(800));
        MainScreenRig.screenshot(free, "free-brands-no-match");
        TextView notice = free.findViewById(R.id.tv_no_data);
        // The notice is compared with the string resource rather than literal text, so rewording
        // the resource keeps this passing.
        assertEquals(free.getString(R.string.no_results_for_your_search), notice.getText().toString());
        MainScreenRig.assertOnScreen("the no-match notice", notice);
        MainScreenRig.assertOnScreen("the search's clear icon", free.findViewById(R.id.iv_close));

        // issue 35 item 12: a brand ticked and confirmed, the download question reads as two sentences
        free.findViewById(R.id.iv_close).performClick();
        // Clearing the search must bring the full list back, because the next step taps the first
        // row of brands again.
        rig.idle(Duration.ofMillis(800));
        // Exactly one brand is ticked before confirming, so the question that follows is the one
        // for a chosen brand.
        brands.getChildAt(0).performClick();
        free.findViewById(R.id.bt_next).performClick();
        rig.idle(Duration.ofSeconds(1));
        // getLatestDialog is the last dialog Robolectric saw, which here is the download question
        // raised by the confirm.
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_msg_text);
        assertEquals("New software is ready to download. Cancel at any time", question.getText().toString());
    }

    @Test
    public void tappingToAddADeviceOpensTheGuide() {
        // The manager was reached through openMainWithoutGuide, so a guide found by the follow
        // below is taken as started by this tap.
        VciManagerActivity manager = openManager();
        manager.findViewById(R.id.clickToDownload).performClick();
        assertNotNull(rig.follow(manager, DeviceGuideActivity.class));
    }

    @Test
    public void aDeviceWhoseServiceEndedIsRenewedInTheMall() {
        // The service is ended on the server before the manager opens, so the list it fetches
        // already carries the ended device.
        rig.server.endDeviceService("JV0002");
        VciManagerActivity manager = openManager();
        RecyclerView rows = manager.findViewById(R.id.recyclerView);
        // Measuring with 0, 0 (unspecified) and laying out at 1080 by 1920 pixels binds the
        // holders, so findViewHolderForAdapterPosition can find the row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The server's device order is not assumed: if the first entry is JV0002, position 0 is
        // used; otherwise it must be position 1, the only other row.
        View renew = rows.findViewHolderForAdapterPosition(manager.vciList.get(0).getSn().equals("JV0002") ? 0 : 1)
                .itemView.findViewById(R.id.ll_renew);
        assertEquals(View.VISIBLE, renew.getVisibility());
        renew.performClick();
        rig.idle(Duration.ofSeconds(1));
        // Renewal does not open a new screen of its own; it restarts MainActivity with key_action
        // set to "open_mall".
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("open_mall", next.getStringExtra("key_action"));
    }
}
