/*
 * Follows the privacy-policy link on the code login screen through to the statement screen. It
 * checks what that screen was started with and what its web view loaded. The link is fired through
 * its ClickableSpan, because a span has no view of its own to click. The TITLE and URL extras must
 * then match the privacy string and lie under the rig server's base address. The test runs at a
 * fixed phone size with native graphics, so that the screenshot and the measured page height
 * reflect a real layout.
 */
package com.dorritro.lms.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.lms.sdk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Me -> login -> the privacy policy link: the server names the document's page and the statement screen loads it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LmsStatementActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePrivacyPolicyLinkOpensTheServersDocument() {
        MainActivity main = rig.openMain();
        LoginForCodeActivity login = rig.tapAccount(main, LoginForCodeActivity.class);
        TextView policy = login.findViewById(R.id.tv_policy);
        // Collects spans over the whole text; links[0] expects the privacy link to be the first
        // span, and text with no span would make that index throw.
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.getText().length(), ClickableSpan.class);
        links[0].onClick(policy);
        rig.idle(Duration.ofSeconds(1));

        LmsStatementActivity statement = rig.follow(login, LmsStatementActivity.class);
        assertNotNull(statement);
        assertEquals(login.getString(R.string.privacy_agreement), statement.getIntent().getStringExtra("TITLE"));
        String url = statement.getIntent().getStringExtra("URL");
        assertTrue(url, url.startsWith(rig.server.baseUrl()));
        // The web view must have loaded the URL extra unchanged, character for character.
        assertEquals(url, shadowOf((WebView) statement.findViewById(R.id.wv_webview)).getLastLoadedUrl());
        MainScreenRig.screenshot(statement, "statement");
        // the page takes the phone's screen under the title (the web view here is measured, not placed)
        WebView page = statement.findViewById(R.id.wv_webview);
        // Integer halving of the root's height: a root 1000 pixels tall gives 500, so the page
        // needs at least 501 pixels to pass.
        assertTrue("the page's height " + page.getMeasuredHeight(), page.getMeasuredHeight() > page.getRootView().getHeight() / 2);
    }
}
