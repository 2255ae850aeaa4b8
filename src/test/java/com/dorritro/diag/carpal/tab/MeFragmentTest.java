package com.dorritro.diag.carpal.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.tab.me.SoftManagementActivity;
import com.dorritro.diag.carpal.tab.me.WebViewJSActivity;
import com.dorritro.diag.carpal.testable.car.act.ModelQueryActivity;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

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
        main.findViewById(R.id.item_support).performClick();
        assertNotNull(rig.follow(main, ModelQueryActivity.class));
    }
}
