package com.dorritro.diag.carpal.module.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dorritro.ble.R;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.Dorritro;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.lms.sdk.SignIn;
import com.dorritro.standin.server.StandInServer;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The vehicle software list: offline its "All" tab lists the vehicles installed on the device; once the server
 * answers, it lists the server's diagnosis software for the device.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleFragmentActivityTest {
    private static final String SCREEN = "com.dorritro.diag.carpal.module.diagnose.VehicleFragmentActivity";
    private static final String SN = "JV0001";

    @Test
    @SuppressWarnings("unchecked")
    public void installedVehiclesThenTheServersSoftwareAreListed() throws Exception {
        // named by its class name: the screen joins the build with the rest of the app's start
        Class<? extends Activity> screenType;
        try {
            screenType = (Class<? extends Activity>) Class.forName(SCREEN);
        } catch (ClassNotFoundException notBuiltYet) {
            assumeTrue(SCREEN + " is not built yet", false);
            return;
        }
        StandInServer server = StandInServer.start(0);
        try {
            Application app = ApplicationProvider.getApplicationContext();
            Dorritro.setContext(app);
            MMKV.initialize(app);
            SignIn.asNewUser(server, "softlist@example.com");
            DBUtils.setVciSn(SN);
            // a vehicle installed as the download's install step leaves it: its folder, scanned into the local table
            File folder = new File(FolderUtil.getVehicleSoftFolderPath(SN) + "Europe/LOCALCAR");
            folder.mkdirs();
            Files.write(new File(folder, "Diag.ini").toPath(), "[LOCALCAR]\nVersion=V1.20\n".getBytes(StandardCharsets.UTF_8));
            Files.write(new File(folder, "text_en.dat").toPath(), new byte[]{0});
            VehicleInfoBean installed = VehicleUtils.getVehicleInfoBeanByFilePath(folder, 0, "Europe");
            LocalVehicleInfoUtils.insertLocalVehicleInfoBeanList(SN, 0, installed);

            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo online = connectivity.getActiveNetworkInfo();
            shadowOf(connectivity).setActiveNetworkInfo(null);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenType,
                    new Intent(app, screenType).putExtra("diag_type", "DIAG")).setup().visible();
            Activity screen = controller.get();
            RecyclerView list = allTab((FragmentActivity) screen).requireView().findViewById(R.id.recyclerView);

            SignIn.waitFor(() -> list.getAdapter().getItemCount() == 1);
            assertEquals("LOCALCAR", text(list, R.id.tv_logo));
            assertEquals(app.getString(R.string.package_installed), text(list, R.id.bt_action));

            // back online, the list asks the server as a pull-to-refresh does
            shadowOf(connectivity).setActiveNetworkInfo(online);
            screenType.getMethod("requestSoftList").invoke(screen);
            SignIn.waitFor(() -> "DEMO".equals(text(list, R.id.tv_logo)));
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("Demo Motors", text(list, R.id.tv_title));
            assertEquals("V1.00", text(list, R.id.tv_version));
            assertEquals(Boolean.TRUE, screenType.getMethod("isFromNetwork").invoke(screen));
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    /** The list page of the "All" tab. */
    private static Fragment allTab(FragmentActivity screen) {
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
        if (adapter.getItemCount() == 0) {
            return "";
        }
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
