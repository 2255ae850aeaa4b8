package com.dorritro.diag.carpal.tab.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diagnose.EngineHost;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Method;
import java.time.Duration;

/** The activity page (Me tab banner): the server's page is loaded and its "goBack" call closes the screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class WebViewJSActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void thePagesGoBackCallClosesTheScreen() throws Exception {
        String page = rig.server.baseUrl() + "h5/share/#/activity";
        // the banner's tap (MeFragment, MainActivity) hands the activity's two addresses on this way
        MainActivity main = rig.openMain();
        Utils.openWebViewJs(main, page, rig.server.baseUrl() + "h5/share/#/intro");
        WebViewJSActivity screen = rig.follow(main, WebViewJSActivity.class);
        BridgeWebView web = screen.findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // the page's script calls the native handler through the bridge
        Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method send = bridge.getClass().getDeclaredMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, "{\"handlerName\":\"goBack\",\"data\":\"\"}");
        rig.idle(Duration.ofMillis(300));

        assertTrue(screen.isFinishing());
    }
}
