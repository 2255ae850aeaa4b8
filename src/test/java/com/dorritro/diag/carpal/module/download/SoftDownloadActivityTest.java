package com.dorritro.diag.carpal.module.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.diag.carpal.ArtiApp;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.module.download.bean.DownSoft;
import com.dorritro.diag.carpal.module.download.tool.SoftDownTool;
import com.dorritro.diag.carpal.module.download.viewmodel.SoftDownViewModel;
import com.dorritro.diag.carpal.service.DiagnosisHost;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.Pair;

/**
 * Batch download, as the free-software list hands it on: the download engine gets each package's address from the
 * server, downloads it, checks its MD5 and unpacks it into the device's vehicle folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class SoftDownloadActivityTest {
    private static final String SN = "98765101";
    @Rule
    public final MainScreenRig rig = new MainScreenRig();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    @After
    public void down() {
        services.forEach(ServiceController::destroy);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenSoftwareIsDownloadedAndInstalled() throws Exception {
        // the phone has room for the packages (the engine reserves their size first)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
        rig.signIn("batch@example.com");
        rig.bind(SN);
        rig.openMainWithoutGuide();
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(rig.app).getNextStartedService()) != null; ) {
            started.add(intent);
        }
        services.addAll(DiagnosisHost.runDownloadServices(rig.app, started));

        // what the free-software list hands on for the brands the user ticked (queried on a worker thread, as it does)
        ArrayList<String> codes = new ArrayList<>(List.of("DEMO"));
        Future<Pair<Integer, ArrayList<VehicleSoftBean.Records>>> query =
                Executors.newSingleThreadExecutor().submit(() -> SoftDownTool.fetchSoftInfo(SN));
        while (!query.isDone()) {
            rig.idle(Duration.ofMillis(100));
        }
        ArtiApp.cachedValue = new Gson().toJson(SoftDownTool.collectRecordsByCodes(codes, query.get().getSecond()));
        Intent intent = new Intent(rig.app, SoftDownloadActivity.class).putExtra("key_sn", SN).putExtra("key_soft_codes", codes);
        SoftDownloadActivity screen = Robolectric.buildActivity(SoftDownloadActivity.class, intent).setup().get();

        // the service unpacks the package into the device's vehicle folder and records the vehicle as installed
        List<VehicleInfoBean> installed = List.of();
        for (int i = 0; i < 60 && installed.isEmpty(); i++) {
            rig.idle(Duration.ofMillis(300));
            installed = LocalVehicleInfoUtils.getVehicleInfoBeanListBySoftCode(SN, 0, "All", "DEMO");
        }
        assertEquals(1, installed.size());
        assertEquals(FolderUtil.getVehicleSoftFolderPath(SN) + "Europe/DEMO/", installed.get(0).getOriginalPath());
        assertTrue(new File(installed.get(0).getOriginalPath(), "Diag.json").isFile());

        // under the packages' list: the button that starts the diagnosis, then the way to skip it
        MainScreenRig.screenshot(screen, "soft-download");
        TextView start = screen.findViewById(com.dorritro.diag.carpal.R.id.next_btn);
        TextView skip = screen.findViewById(com.dorritro.diag.carpal.R.id.skip_btn);
        assertEquals("Start diagnosis", start.getText().toString());
        assertEquals("Skip", skip.getText().toString());
        MainScreenRig.assertOnScreen("the start button", start);
        MainScreenRig.assertOnScreen("the skip link", skip);
        int[] list = new int[2], button = new int[2], link = new int[2];
        screen.findViewById(com.dorritro.diag.carpal.R.id.recycler).getLocationInWindow(list);
        start.getLocationInWindow(button);
        skip.getLocationInWindow(link);
        assertTrue("list, start, skip from the top", list[1] < button[1] && button[1] < link[1]);
    }

    @Test
    public void aPhoneWithoutRoomForThePackageIsToldSo() {
        // about 1 GB free; the package, its unpacked files and the 500 MB margin need 1.2 GB
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 250_000, 250_000);
        VehicleSoftBean.Records record = new VehicleSoftBean.Records();
        record.setRenewSoftPackageNotUnZipSize(300);
        record.setRenewSoftPackageUnZipSize(400);
        assertTrue(new SoftDownViewModel().checkStorage(record).getFirst());
    }

    @Test
    public void anInstallWhoseFunctionsCannotBeReadIsStillDownloaded() throws Exception {
        rig.signIn("split@example.com");
        // a function-package install of the server's version, whose download kept no function masks
        VehicleInfoBean installed = new VehicleInfoBean();
        installed.setName("DEMO");
        installed.setVersion("V1.00");
        installed.setSplitType(4);
        LocalVehicleInfoUtils.insertLocalVehicleInfoBeanList(SN, 0, installed);
        VehicleSoftBean.Records record = new VehicleSoftBean.Records();
        record.setSoftCode("DEMO");
        record.setMaxUpdateVersion("V1.00");
        record.setLargeSoftFunctionMask("15");
        record.setLargeFunctionMask("15");
        assertEquals(DownSoft.MAIN, SoftDownTool.INSTANCE.queryDownState("DEMO", new ArrayList<>(List.of(record)), SN));
    }
}
