/*
 * Robolectric tests of the Settings paths reached from the Me tab, each hop taken with rig.follow
 * on the activity that started the next one. The first test goes from the main screen to Settings
 * and then Contact us, and checks that the adapter holds five contacts. It then opens the privacy
 * policy from the safety page and checks that the web view was handed HTML with the policy heading
 * through loadDataWithBaseURL. The second test signs in, opens the revoke entry, and checks the
 * revoke screen's texts in reading order. It also checks that Next hands the signed-in account on
 * to the account deletion screen.
 */
package com.dorritro.diag.carpal.tab.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.activity.SettingActivity;
import com.dorritro.diag.carpal.activity.WebViewTitleActivity;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Contact us and the safety statements from Settings: the contacts are listed; a statement is fetched and shown. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class SafeActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void contactsAreListedAndThePrivacyPolicyComesFromTheServer() {
        MainActivity main = rig.openMain();
        // rb_me comes from the carpal R while the later ids come from ble's R; the short idle
        // after switching tabs lets the Me page show before its Settings entry is tapped.
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_me).performClick();
        rig.idle(Duration.ofMillis(300));
        main.findViewById(R.id.item_setting).performClick();
        SettingActivity setting = rig.follow(main, SettingActivity.class);

        // Both Contact us and the safety page are tapped on the same SettingActivity, so setting
        // stays the activity whose started screens are followed.
        setting.findViewById(R.id.item_contact_us).performClick();
        ContactUsActivity contact = rig.follow(setting, ContactUsActivity.class);
        // Five is the number of contact rows the adapter is expected to hold; changing the contact
        // list means changing this count.
        assertEquals(5, contact.contactAdapter.getItemCount());

        setting.findViewById(R.id.ll_safe).performClick();
        SafeActivity safe = rig.follow(setting, SafeActivity.class);
        safe.findViewById(R.id.privacy_policy).performClick();
        WebViewTitleActivity page = rig.follow(safe, WebViewTitleActivity.class);
        // The one-second idle gives the policy fetch time to return and reach the web view before
        // the shadow is read.
        rig.idle(Duration.ofSeconds(1));

        // The Robolectric shadow keeps the arguments of the last loadDataWithBaseURL call, so the
        // page is checked by the HTML data it was given, not by a URL.
        String shown = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // Passing shown as the message prints the whole loaded page when the heading is missing.
        assertTrue(shown, shown.contains("<h1>Privacy policy</h1>"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSignedInUserCanGoOnToRevokeThePrivacyConsent() throws java.io.IOException {
        // This e-mail is what the deletion screen must receive at the end, which ties the flow to
        // the signed-in account.
        rig.signIn("revoke@example.com");
        MainActivity main = rig.openMain();
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_me).performClick();
        rig.idle(Duration.ofMillis(300));
        main.findViewById(R.id.item_setting).performClick();
        SettingActivity setting = rig.follow(main, SettingActivity.class);
        setting.findViewById(R.id.ll_safe).performClick();
        SafeActivity safe = rig.follow(setting, SafeActivity.class);

        safe.findViewById(R.id.safe_revoke).performClick();
        com.dorritro.lms.sdk.activity.LmsRevokePrivacyActivity revoke =
                rig.follow(safe, com.dorritro.lms.sdk.activity.LmsRevokePrivacyActivity.class);
        assertNotNull(revoke);
        // the title bar, what revoking means and deletes, then Next at the foot
        MainScreenRig.screenshot(revoke, "revoke-consent");
        // The ids come from the lms SDK's R and are listed top to bottom as read; their suffixes
        // do not follow that order, since title3 comes before title1.
        MainScreenRig.assertReadingOrder(revoke, new int[] {com.dorritro.lms.sdk.R.id.tv_title,
                com.dorritro.lms.sdk.R.id.tv_title3, com.dorritro.lms.sdk.R.id.tv_title1, com.dorritro.lms.sdk.R.id.tv_tip1,
                com.dorritro.lms.sdk.R.id.tv_title2, com.dorritro.lms.sdk.R.id.tv_tip2, com.dorritro.lms.sdk.R.id.btn_next},
                "Revoke privacy authorization", "Before you revoke your consent", "What is deleted",
                "Revoking privacy authorization deletes your account and all of its data.", "After revoking",
                "After that, the features that need an account can no longer be used.", "Next");
        // its next step is the account deletion, for the signed-in account
        revoke.findViewById(com.dorritro.lms.sdk.R.id.btn_next).performClick();
        com.dorritro.lms.sdk.activity.LmsDelUserActivity delete =
                rig.follow(revoke, com.dorritro.lms.sdk.activity.LmsDelUserActivity.class);
        assertNotNull(delete);
        // The extra is named "phone" but must carry the e-mail used at sign-in.
        assertEquals("revoke@example.com", delete.getIntent().getStringExtra("phone"));
    }
}
