package com.dorritro.diag.carpal.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorritro.ble.R;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.tab.me.SoftManagementActivity;
import com.dorritro.diag.carpal.tab.me.WebViewJSActivity;
import com.dorritro.diag.carpal.testable.car.act.ModelQueryActivity;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** The Me tab's software management (installed programs listed and deleted) and supported-model entries. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class MeFragmentTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBoundDevicesSoftwareIsManaged() throws Exception {
        rig.signIn("garage@example.com");
        rig.bind("JV0001");
        // its free brand chosen, as the free-software list does: the device holds diagnosis software
        rig.chooseBrand("JV0001", 1);
        // two programs installed as the download's install step leaves them: each folder, scanned into the local table
        File kept = install("JV0001", "HILLCAR");
        File deleted = install("JV0001", "COASTCAR");
        MainActivity main = rig.openMainWithoutGuide();
        SoftManagementActivity soft = openSoftware(main);
        // the diagnosis software page
        assertEquals(1, ((ViewPager) soft.findViewById(R.id.mViewPager)).getAdapter().getCount());
        RecyclerView list = programs(soft, 2);
        MainScreenRig.screenshot(soft, "software-management");

        // "select all" tapped on its words, as a user taps the bar: both ticked, a second tap clears them
        TextView all = soft.findViewById(R.id.tv_all_check);
        tap(all);
        MainScreenRig.screenshot(soft, "software-management-all-ticked");
        assertEquals(soft.getString(R.string.live_data_cancel_all), all.getText().toString());
        assertTrue(((TextView) soft.findViewById(R.id.tv_del)).getText().toString().endsWith("(2)"));
        tap(all);
        assertEquals(soft.getString(R.string.report_select_all), all.getText().toString());
        assertTrue(((TextView) soft.findViewById(R.id.tv_del)).getText().toString().endsWith("(0)"));

        // one ticked and deleted, confirmed: its folder goes, and reopened the screen lists only the other
        deleteFirstProgram(soft, list, deleted);
        soft.finish();
        // a moment later (the Me tab drops a second tap within a second)
        Thread.sleep(1100);
        list = programs(openSoftware(main), 1);
        assertEquals("HILLCAR", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_server_name)).getText().toString());
        assertTrue(kept.exists());
    }

    /** Issue 49: a program found by a search is deleted; a program put aside earlier that another still links to stays. */
    @Test
    public void deletingASearchedProgramKeepsOneStillLinkedFromAHiddenProgram() throws Exception {
        rig.signIn("garage@example.com");
        rig.bind("JV0001");
        rig.chooseBrand("JV0001", 1);
        File main = install("JV0001", "HILLCAR");
        VehicleInfoBean putAside = VehicleUtils.getVehicleInfoBeanByFilePath(main, 0, "Europe");
        putAside.setDelStatue(1);
        LocalVehicleInfoUtils.insertLocalVehicleInfoBeanList("JV0001", 0, putAside);
        VehicleInfoBean linked = VehicleUtils.getVehicleInfoBeanByFilePath(install("JV0001", "HILLVAN"), 0, "Europe");
        linked.setLink("HILLCAR");
        LocalVehicleInfoUtils.insertLocalVehicleInfoBeanList("JV0001", 0, linked);
        File deleted = install("JV0001", "COASTCAR");
        SoftManagementActivity soft = openSoftware(rig.openMainWithoutGuide());
        programs(soft, 2);
        ((TextView) soft.findViewById(R.id.et_title_search)).setText("coast");
        RecyclerView list = programs(soft, 1);
        deleteFirstProgram(soft, list, deleted);
        assertTrue("HILLVAN still links to HILLCAR", main.exists());
    }

    /** The list's first program ticked and deleted, confirmed: its folder goes. */
    private void deleteFirstProgram(SoftManagementActivity soft, RecyclerView list, File deleted) {
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_check).performClick();
        soft.findViewById(R.id.tv_del).performClick();
        rig.idle(Duration.ofMillis(300));
        for (Dialog shown : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (shown.isShowing() && shown.findViewById(R.id.tv_sure) != null) {
                shown.findViewById(R.id.tv_sure).performClick();
            }
        }
        for (int i = 0; i < 20 && deleted.exists(); i++) {
            rig.idle(Duration.ofMillis(200));
        }
        assertFalse(deleted.exists());
    }

    /** A finger's tap at the middle of the view, delivered to its window as the touch screen does. */
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        rig.idle(Duration.ofMillis(300));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDeviceWithoutSoftwareSaysSo() throws Exception {
        rig.signIn("garage@example.com");
        // bound, but no brand chosen: the device holds no diagnosis software
        rig.bind("JV0001");
        SoftManagementActivity soft = openSoftware(rig.openMainWithoutGuide());
        rig.idle(Duration.ofMillis(300));
        MainScreenRig.screenshot(soft, "software-management-none");
        assertEquals(View.GONE, soft.findViewById(R.id.mViewPager).getVisibility());
        // issue 29: the no-software layer the screen shows holds its words, on a phone's screen
        ViewGroup none = soft.findViewById(R.id.activity_no_data);
        TextView words = null;
        for (int i = 0; i < none.getChildCount(); i++) {
            if (none.getChildAt(i) instanceof TextView) {
                words = (TextView) none.getChildAt(i);
            }
        }
        assertNotNull("the no-software layer says what it shows", words);
        MainScreenRig.assertOnScreen("the no-software words", words);
    }

    private File install(String sn, String name) throws Exception {
        File folder = new File(FolderUtil.getVehicleSoftFolderPath(sn) + "Europe/" + name);
        folder.mkdirs();
        Files.write(new File(folder, "Diag.ini").toPath(), ("[" + name + "]\nVersion=V1.30\n").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "text_en.dat").toPath(), new byte[]{0});
        VehicleInfoBean installed = VehicleUtils.getVehicleInfoBeanByFilePath(folder, 0, "Europe");
        LocalVehicleInfoUtils.insertLocalVehicleInfoBeanList(sn, 0, installed);
        return folder;
    }

    private SoftManagementActivity openSoftware(MainActivity main) {
        main.findViewById(R.id.rb_me).performClick();
        main.findViewById(R.id.item_vci_binding).performClick();
        SoftManagementActivity soft = rig.follow(main, SoftManagementActivity.class);
        assertNotNull(soft);
        return soft;
    }

    /** The software page's list once it holds the given number of programs. */
    private RecyclerView programs(SoftManagementActivity soft, int count) {
        RecyclerView list = soft.findViewById(R.id.recyclerView);
        for (int i = 0; i < 20 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            rig.idle(Duration.ofMillis(200));
        }
        assertEquals(count, list.getAdapter().getItemCount());
        // laid out on the screen's next frame
        rig.idle(Duration.ofMillis(300));
        return list;
    }

    /** Issue 31 job 9: a campaign the operator published for the device pops up on the Me tab, and its banner stays. */
    @Test
    public void aPublishedCampaignPopsUpAndOpensItsPage() throws Exception {
        rig.signIn("events@example.com");
        rig.bind("JV0031");
        rig.server.publishActivity("JV0031", "Spring check", "A free health check this month", 30);
        MainActivity main = rig.openMainWithoutGuide();
        main.findViewById(R.id.rb_me).performClick();
        rig.idle(Duration.ofSeconds(1));

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Spring check", ((TextView) popup.findViewById(R.id.tv_guide_title)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.constraint_tp_main).getVisibility());
        popup.findViewById(R.id.tv_guide_go).performClick();
        WebViewJSActivity page = rig.follow(main, WebViewJSActivity.class);
        assertTrue(page.getIntent().getStringExtra("web_url").startsWith(rig.server.baseUrl() + "h5/share/#/activity?id="));
    }

    @Test
    public void theSupportedModelsAreQueried() {
        MainActivity main = rig.openMain();
        main.findViewById(R.id.rb_me).performClick();
        rig.idle(Duration.ofMillis(300));
        // no campaign: its entry hides with its block; the tool row's entries show their names
        assertFalse(main.findViewById(R.id.constraint_tp).isShown());
        MainScreenRig.assertOnScreen("the saved live-data entry", main.findViewById(R.id.tv_data_stream));
        MainScreenRig.screenshot(main, "me");
        main.findViewById(R.id.item_support).performClick();
        assertNotNull(rig.follow(main, ModelQueryActivity.class));
    }
}
