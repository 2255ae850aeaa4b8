package com.dorritro.diag.carpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.dorritro.diag.carpal.tab.me.LoginOrRegisterActivity;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.lms.sdk.utils.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The start: the splash asks for the privacy consent, stores it, and leads on to the main screen with its four tabs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class SplashActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Before
    public void up() throws IOException {
        // a fresh install: no consent yet
        SPUtils.getInstance(rig.app).put(com.dorritro.lms.sdk.Config.KEY_PRIVACY_AGREEMENT, false);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void consentLeadsToTheMainScreenAndItsTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("the privacy consent shows", consent);
        // its title, the policy's words and the way to read it all, then reject and agree side by side, a line between them
        MainScreenRig.screenshot(consent, "privacy-consent");
        // The null word lets any policy text pass; each view must also be on screen, its top
        // strictly below the previous view's top.
        MainScreenRig.assertReadingOrder(consent.getWindow().getDecorView(),
                new int[] {com.dorritro.lms.sdk.R.id.tv_title, com.dorritro.lms.sdk.R.id.tv_message,
                        com.dorritro.lms.sdk.R.id.tv_check, com.dorritro.lms.sdk.R.id.tv_agree},
                "Privacy agreement", null, "Read the privacy agreement", "Agree");
        MainScreenRig.assertOnScreen("agree", consent.findViewById(com.dorritro.lms.sdk.R.id.tv_agree));
        // Passes only if reject and agree share a top, the divider sits between them, and the
        // divider is less than a twentieth of reject's width.
        MainScreenRig.assertSideBySide(consent.findViewById(com.dorritro.lms.sdk.R.id.tv_reject),
                consent.findViewById(com.dorritro.lms.sdk.R.id.view3), consent.findViewById(com.dorritro.lms.sdk.R.id.tv_agree));
        consent.findViewById(com.dorritro.lms.sdk.R.id.tv_agree).performClick();
        rig.pointAtServer();
        assertTrue((Boolean) SPUtils.getInstance(rig.app).get(com.dorritro.lms.sdk.Config.KEY_PRIVACY_AGREEMENT, false));

        // follow checks the splash's started intents, then the app's, up to 20 times with 200 ms
        // idles between; it throws if another screen opened and returns null if none did.
        LoginOrRegisterActivity choice = rig.follow(splash, LoginOrRegisterActivity.class);
        assertNotNull("a fresh install is asked to log in or go on", choice);
        choice.findViewById(R.id.tv_register).performClick();
        MainActivity main = rig.follow(choice, MainActivity.class);
        assertNotNull(main);
        ViewPager pager = main.findViewById(R.id.view_page);
        assertEquals(4, pager.getAdapter().getCount());
        main.findViewById(R.id.rb_server).performClick();
        // The pager's current item should become 2 after tapping rb_server.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "sl-rSI")
    public void aSlovenianPhoneStartsTheAppInSlovenian() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The sl-rSI qualifier sets the device locale; the splash should store "sl" as the
        // language key.
        assertEquals("sl", SPUtils.getInstance(rig.app).get(com.dorritro.lms.sdk.Config.KEY_LANGUAGE));
    }
}
