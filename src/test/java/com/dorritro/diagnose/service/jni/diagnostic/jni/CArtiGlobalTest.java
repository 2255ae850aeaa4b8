package com.dorritro.diagnose.service.jni.diagnostic.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dorritro.commons.util.Dorritro;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.module.DiagnoseService;
import com.dorritro.diagnose.module.utils.SoCopyUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.ListControler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.List;

/**
 * What the car program asks of the app: its entry-type flags, its extra libraries copied where it runs, and the
 * buttons of its list page.
 */
@RunWith(RobolectricTestRunner.class)
public class CArtiGlobalTest {
    /** Flag i is bit i of the mask the app sent. */
    @Test
    public void entryTypeFlagsFollowTheMaskBits() {
        CArtiGlobal.mDiagEntryTypeMask = BigInteger.valueOf(2).or(BigInteger.ONE.shiftLeft(71));
        boolean[] flags = CArtiGlobal.GetDiagEntryTypeEx();
        assertTrue(flags[1]);
        assertTrue(flags[71]);
        assertFalse(flags[0]);
        assertFalse(flags[2]);
    }

    /** A library the car program copies lands beside the car library, in the folder the app runs that from. */
    @Test
    @Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
            shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
    public void extraLibrariesGoBesideTheCarLibrary() throws IOException {
        Application app = ApplicationProvider.getApplicationContext();
        Dorritro.setContext(app);
        File car = new File(app.getFilesDir(), "DEMO");
        car.mkdirs();
        Files.write(new File(car, "libDiag.so").toPath(), new byte[]{0x7f, 'E', 'L', 'F'});
        Files.write(new File(car, "libSub.so").toPath(), new byte[]{0x7f, 'E', 'L', 'F'});
        // a diagnosis process of its own
        SoCopyUtil.instance = null;
        SoCopyUtil.getInstance(app).copyLibs("DEMO", car.getPath() + "/");
        Intent copied = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "COPY_LIBS_FINISH".equals(i.getAction())).findFirst().get();

        DiagnoseService.vehicleName = "DEMO";
        DiagnoseService.vehiclePath = car.getPath() + "/";
        File runDir = new File(CArtiGlobal.Copy2RunPath("libSub.so"));
        assertEquals(new File(copied.getStringExtra("dir_so")).getParentFile(), runDir);
        assertTrue(new File(runDir, "libSub.so").exists());
    }

    /** A list page's button added after a delete gets an id of its own, and each id still names its own button. */
    @Test
    public void listButtonIdsKeepTheirButtonsAfterADelete() {
        CArtiList.Construct(7);
        CArtiList.InitTitle(7, "Coding");
        int read = CArtiList.AddButtonEx(7, "Read");
        int write = CArtiList.AddButtonEx(7, "Write");
        CArtiList.DelButton(7, read);
        int reset = CArtiList.AddButtonEx(7, "Reset");
        CArtiList.SetButtonText(7, write, "Write all");

        List<ListBean.ListButton> buttons = ListControler.getInstance().getById(7).buttons;
        assertEquals("Write all", buttons.get(0).title);
        assertEquals(write, buttons.get(0).index);
        assertEquals("Reset", buttons.get(1).title);
        assertEquals(reset, buttons.get(1).index);
        CArtiList.Destruct(7);
    }
}
