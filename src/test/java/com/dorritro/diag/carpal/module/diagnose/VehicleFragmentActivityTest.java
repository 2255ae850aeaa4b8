package com.dorritro.diag.carpal.module.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorritro.ble.R;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.module.demo.DemoActivity;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.lms.sdk.SignIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The vehicle software list, opened from the demo menu's vehicle-series entry: offline its "All" tab lists the
 * vehicles installed on the device; once the server answers, it lists the server's diagnosis software for the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class VehicleFragmentActivityTest {
    private static final String SN = "JV0001";
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void installedVehiclesThenTheServersSoftwareAreListed() throws Exception {
        SignIn.asNewUser(rig.server, "softlist@example.com");
        DBUtils.setVciSn(SN);
        // a vehicle installed as the download's install step leaves it: its folder, scanned into the local table
        File folder = new File(FolderUtil.getVehicleSoftFolderPath(SN) + "Europe/LOCALCAR");
        folder.mkdirs();
        Files.write(new File(folder, "Diag.ini").toPath(), "[LOCALCAR]\nVersion=V1.20\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "text_en.dat").toPath(), new byte[]{0});
        VehicleInfoBean installed = VehicleUtils.getVehicleInfoBeanByFilePath(folder, 0, "Europe");
        LocalVehicleInfoUtils.insertLocalVehicleInfoBeanList(SN, 0, installed);

        ConnectivityManager connectivity = (ConnectivityManager) rig.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // the demo menu's vehicle-series entry ("车型管理", the first button) opens the list for a signed-in user
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().visible().get();
        RecyclerView menu = demo.findViewById(com.dorritro.diag.carpal.R.id.recycler);
        rig.idle(Duration.ofMillis(200));
        RecyclerView.ViewHolder entry = menu.findViewHolderForAdapterPosition(1);
        entry.itemView.findViewById(com.dorritro.diag.carpal.R.id.button).performClick();
        VehicleFragmentActivity screen = rig.follow(demo, VehicleFragmentActivity.class);
        assertNotNull("the vehicle-series entry opens the software list", screen);
        // the user opens the All tab: its page loads when shown
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView list = allTab(screen).requireView().findViewById(R.id.recyclerView);

        SignIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("LOCALCAR", text(list, R.id.tv_logo));
        assertEquals(rig.app.getString(R.string.package_installed), text(list, R.id.bt_action));

        // back online, the list asks the server as a pull-to-refresh does
        shadowOf(connectivity).setActiveNetworkInfo(online);
        screen.requestSoftList();
        SignIn.waitFor(() -> "DEMO".equals(text(list, R.id.tv_logo)));
        // the server's vehicle software by name: Demo Motors, then EOBD
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Demo Motors", text(list, R.id.tv_title));
        assertEquals("V1.00", text(list, R.id.tv_version));
        assertEquals(true, screen.isFromNetwork());
        rig.idle(Duration.ofMillis(200));
    }

    /** Issue 57 item 11: the server's answer, filled in the background, leaves the list a main-thread walk is on. */
    @Test
    public void theServersAnswerLeavesTheListBeingWalked() throws Exception {
        SignIn.asNewUser(rig.server, "walk@example.com");
        DBUtils.setVciSn(SN);
        VehicleFragmentActivity screen = Robolectric.buildActivity(VehicleFragmentActivity.class,
                new Intent(rig.app, VehicleFragmentActivity.class).putExtra("diag_type", "DIAG")).setup().get();
        rig.idle(Duration.ofMillis(300));
        // as filterAutoVins walks it for an AutoVIN result
        Iterator<?> walk = screen.getSoftRecords().iterator();
        screen.requestSoftList();
        SignIn.waitFor(() -> screen.getSoftRecords().size() == 2);
        while (walk.hasNext()) {
            walk.next();
        }
        assertEquals(2, screen.getSoftRecords().size());
    }

    /** The list page of the "All" tab. */
    private static Fragment allTab(VehicleFragmentActivity screen) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && "All".equals(page.getArguments().getString("soft_area"))) {
                return page;
            }
        }
        throw new AssertionError("no All tab");
    }

    /** The first row's text in the view with this id, as the list's adapter binds it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String text(RecyclerView list, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return "";
        }
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
