/*
 * Opens the support page from the main screen's floating button menu and checks that its web view
 * loaded the address kept in htmlContent. The title bar's right action then opens a dialog whose
 * tv_faq entry copies that address to the clipboard.
 */
package com.dorritro.diag.carpal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The support page from the main screen's support button: the page opens by its address, and its menu copies that address. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class WebViewTitleActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void theSupportPagesMenuCopiesItsAddress() {
        MainActivity main = rig.openMain();
        main.findViewById(R.id.drag_custom_view).performClick();
        // The latest popup opened anywhere in the app; null means the button showed no menu.
        PopupWindow menu = shadowOf(rig.app).getLatestPopupWindow();
        assertNotNull("the support button offers chat and the support page", menu);
        menu.getContentView().findViewById(R.id.tv_dorritro_support).performClick();

        WebViewTitleActivity page = rig.follow(main, WebViewTitleActivity.class);
        String address = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The web view must have loaded exactly the address the page holds in htmlContent.
        assertEquals(page.htmlContent, address);
        assertEquals(View.VISIBLE, page.titleBar.getRightLinear().getVisibility());

        page.titleBar.getRightLinear().performClick();
        rig.idle(Duration.ofMillis(300));
        // ShadowDialog returns the most recently created dialog, which must be the menu the right
        // action opened.
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more != null && more.isShowing());
        more.findViewById(R.id.tv_faq).performClick();
        ClipboardManager clipboard = (ClipboardManager) rig.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read from the first item of the clipboard's primary clip.
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
