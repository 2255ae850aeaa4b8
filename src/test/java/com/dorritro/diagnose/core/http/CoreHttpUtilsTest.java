package com.dorritro.diagnose.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.dorritro.commons.util.Dorritro;
import com.dorritro.diagnose.core.bean.TranslateBean;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.standin.server.StandInServer;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A page's texts go to the server's translate path and come back to the page's listener, in order. */
@RunWith(RobolectricTestRunner.class)
public class CoreHttpUtilsTest {
    private StandInServer server;

    @Before
    public void up() throws Exception {
        // Port 0 is passed, so the server is reached only through baseUrl(), never through a fixed
        // port.
        server = StandInServer.start(0);
        Application app = ApplicationProvider.getApplicationContext();
        Dorritro.setContext(app);
        MMKV.initialize(app);
        // what LMS.init does with the app's context at the app's start
        LMS.mContext = app;
        // Runs after the context, MMKV and LMS context are set, so requests built from the base
        // URL find them ready.
        UrlConstant.setBaseUrl(server.baseUrl(), false);
    }

    @After
    public void down() {
        // The second test has already stopped the server itself, so stop() is called twice in that
        // test.
        server.stop();
    }

    @Test
    public void pageTextsAreTranslatedThroughTheServer() throws Exception {
        List<Object[]> updates = new ArrayList<>();
        CoreHttpUtils.translateWithListener(3, new ArrayList<>(Arrays.asList("Engine", "Transmission")), "de",
                (type, list, ok, mode) -> updates.add(new Object[]{type, list, ok}), new ArrayList<>());
        // Waits at most 100 rounds of 50 ms, about 5 s, and stops at the first update. Idling the
        // main looper runs whatever the request code has posted there, so a listener reached
        // through the main thread gets its turn.
        for (int i = 0; i < 100 && updates.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A second listener call before this point would make the count 2 and fail the test.
        assertEquals(1, updates.size());
        assertEquals(3, updates.get(0)[0]);
        assertTrue((Boolean) updates.get(0)[2]);
        List<?> texts = (List<?>) updates.get(0)[1];
        assertEquals(2, texts.size());
        assertEquals("Engine", ((TranslateBean.DataBean) texts.get(0)).getTranslatedText());
        assertEquals("Transmission", ((TranslateBean.DataBean) texts.get(1)).getTranslatedText());
    }

    /** With the server out of reach the page still hears back once: not translated, its own texts. */
    @Test
    public void anUnreachableServerGivesThePageItsOwnTexts() throws Exception {
        // Stopped before the call, so the translate request cannot connect and the failure path
        // has to answer the page.
        server.stop();
        List<Object[]> updates = new ArrayList<>();
        CoreHttpUtils.translateWithListener(1, new ArrayList<>(Arrays.asList("Engine")), "de",
                (type, list, ok, mode) -> updates.add(new Object[]{type, list, ok}), new ArrayList<>());
        for (int i = 0; i < 100 && updates.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, updates.size());
        assertFalse((Boolean) updates.get(0)[2]);
        assertEquals("Engine", ((TranslateBean.DataBean) ((List<?>) updates.get(0)[1]).get(0)).getTranslatedText());
    }
}
