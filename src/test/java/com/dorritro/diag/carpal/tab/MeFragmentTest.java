package com.dorritro.diag.carpal.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.viewpager.widget.ViewPager;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.tab.me.SoftManagementActivity;
import com.dorritro.diag.carpal.testable.car.act.ModelQueryActivity;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The Me tab's software-management and supported-model entries open their screens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class MeFragmentTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void theBoundDevicesSoftwareIsManaged() throws Exception {
        rig.signIn("garage@example.com");
        rig.bind("JV0001");
        // its free brand chosen, as the free-software list does: the device holds diagnosis software
        rig.chooseBrand("JV0001", 1);
        MainActivity main = rig.openMainWithoutGuide();
        main.findViewById(R.id.rb_me).performClick();
        main.findViewById(R.id.item_vci_binding).performClick();
        SoftManagementActivity soft = rig.follow(main, SoftManagementActivity.class);
        assertNotNull(soft);
        // the diagnosis software page
        assertEquals(1, ((ViewPager) soft.findViewById(R.id.mViewPager)).getAdapter().getCount());
    }

    @Test
    public void theSupportedModelsAreQueried() {
        MainActivity main = rig.openMain();
        main.findViewById(R.id.rb_me).performClick();
        main.findViewById(R.id.item_support).performClick();
        assertNotNull(rig.follow(main, ModelQueryActivity.class));
    }
}
