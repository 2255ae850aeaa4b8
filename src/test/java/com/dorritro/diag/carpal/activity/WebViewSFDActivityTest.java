/*
 * Drives the identity upload web page through its JavaScript bridge under Robolectric. pageCalls
 * stands in for the page's script by invoking the bridge's native send method by reflection with a
 * handler name. The album test checks the loaded address, answers the picker with a real JPEG
 * file, and polls the scripts evaluated in the web view until the photo comes back in chunks.
 * sfdCompleted must then finish the page with RESULT_OK. The camera test checks that takePhoto
 * starts CameraActivity, and checks that screen's capture button, title and tip layout and its
 * back key.
 */
package com.dorritro.diag.carpal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

/** The identity upload page (opened by the diagnosis FCA page): a photo from the album is compressed and handed to the page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class WebViewSFDActivityTest {
    // Each test builds its page from an intent against the rig's server and idles its clock
    // through this rule.
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    /** A call the page's script makes through the bridge. */
    private static void pageCalls(BridgeWebView web, String handler) throws Exception {
        // The shadow returns the object the web view registered under this name with
        // addJavascriptInterface.
        Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        // getDeclaredMethod finds only methods declared on the bridge's own class, and
        // setAccessible lets it be called whatever its access.
        Method send = bridge.getClass().getDeclaredMethod("send", String.class);
        send.setAccessible(true);
        // The handler name is concatenated into the JSON unescaped, so it must contain no quote;
        // the data is empty and the callback id is fixed.
        send.invoke(bridge, "{\"handlerName\":\"" + handler + "\",\"data\":\"\",\"callbackId\":\"cb_1\"}");
    }

    @Test
    public void anAlbumPhotoIsHandedToThePageAndTheUploadCompletes() throws Exception {
        // the FCA page's intent (CarPalFcaFragment.onNeedRelateInfo)
        Intent entry = new Intent(rig.app, WebViewSFDActivity.class).putExtra("user_email", "owner@example.com").putExtra("token", "t0k3n");
        WebViewSFDActivity page = Robolectric.buildActivity(WebViewSFDActivity.class, entry).setup().get();
        BridgeWebView web = page.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The address must begin with the rig server's base URL and the upload path, and carry the
        // user's email as the e parameter.
        assertTrue(url, url.startsWith(rig.server.baseUrl() + "h5/share/#/identityUpload/mobile?") && url.contains("e=owner@example.com"));

        pageCalls(web, "takePhotoAlbum");
        rig.idle(Duration.ofMillis(300));
        // Consumes the picker start that takePhotoAlbum made; null here means no activity was
        // started for a result.
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        File photo = new File(rig.app.getCacheDir(), "id-card.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 320 by 200 JPEG is written so the page has a decodable image to compress.
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's answer is delivered as RESULT_OK with the file's Uri as data.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String sent = null;
        // Polls at most 30 times, 200 ms apart, so up to 6 seconds of idle, stopping once the last
        // evaluated script mentions identityUploadChunk.
        for (int i = 0; i < 30 && (sent == null || !sent.contains("identityUploadChunk")); i++) {
            rig.idle(Duration.ofMillis(200));
            // Only the latest evaluated script is read, so a chunk call followed by a different
            // script would not be seen.
            sent = shadowOf(web).getLastEvaluatedJavascript();
        }
        assertTrue("the photo goes to the page in chunks: " + sent, sent != null && sent.contains("identityUploadChunk"));

        pageCalls(web, "sfdCompleted");
        rig.idle(Duration.ofMillis(300));
        // The completion call must both finish the page and set RESULT_OK for the page that opened
        // it.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePagesTakePhotoOpensTheCamera() throws Exception {
        // The camera permission is granted beforehand so takePhoto starts the camera instead of
        // asking for the permission.
        shadowOf(rig.app).grantPermissions(android.Manifest.permission.CAMERA);
        Intent entry = new Intent(rig.app, WebViewSFDActivity.class).putExtra("user_email", "owner@example.com").putExtra("token", "t0k3n");
        WebViewSFDActivity page = Robolectric.buildActivity(WebViewSFDActivity.class, entry).setup().get();
        pageCalls(page.findViewById(R.id.webview), "takePhoto");
        rig.idle(Duration.ofMillis(300));
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        // The started intent must name CameraActivity as its component.
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());

        // the camera screen: its capture button, and its back key closes it
        CameraActivity shot = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        assertEquals(android.view.View.VISIBLE, shot.captureButton.getVisibility());
        assertEquals(shot.getString(com.dorritro.lms.sdk.R.string.lms_view_btn_capture), shot.captureButton.getText().toString());
        MainScreenRig.screenshot(shot, "camera");
        MainScreenRig.assertOnScreen("the capture button", shot.captureButton);
        // The confirm button stays hidden until a photo has been taken.
        assertFalse("the photo's confirm button before a photo is taken", shot.findViewById(R.id.btn_confirm).isShown());
        // the title at the top, the tip above the capture button at the foot
        android.widget.TextView title = shot.findViewById(R.id.tv_title), tips = shot.findViewById(R.id.tv_tips);
        assertEquals("Photo of your ID card", title.getText().toString());
        assertEquals("Place your ID card inside the frame, then tap Capture", tips.getText().toString());
        MainScreenRig.assertOnScreen("the title", title);
        MainScreenRig.assertOnScreen("the tip", tips);
        int[] titleAt = new int[2], tipsAt = new int[2];
        title.getLocationInWindow(titleAt);
        tips.getLocationInWindow(tipsAt);
        // The title and tip are compared in window coordinates, but the tip and capture button by
        // their parent-relative bounds, which holds only while they share a parent.
        assertTrue("title, tip, capture, top to bottom", titleAt[1] < tipsAt[1] && tips.getBottom() <= shot.captureButton.getTop());
        shot.findViewById(R.id.iv_back).performClick();
        // The back button must finish the camera screen.
        assertTrue(shot.isFinishing());
    }
}
