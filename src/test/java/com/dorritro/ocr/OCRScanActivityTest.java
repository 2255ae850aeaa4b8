/*
 * Robolectric test with native graphics, so Bitmap pixels, Canvas drawing and PNG compression
 * really run. @Before grants the camera permission, registers a back camera with ShadowCamera, and
 * installs an OCRConfigBean through OCRApp. The test draws a QR code onto a white 320 by 470
 * bitmap, writes it to a temp PNG, and names that file in a system property. It then opens
 * OCRScanActivity, taps the second bottom tab, and waits for the activity to finish, expecting
 * RESULT_OK and the encoded text as the first entry of the "content" array.
 */
package com.dorritro.ocr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dorritro.ocr.bean.OCRConfigBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;


/** The QR / text scan screen as InputFragment opens it: configured through OCRApp, camera permission granted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OCRScanActivityTest {

    @Before
    public void grantCameraAndConfigure() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the device's back camera
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Orientation is the sensor rotation in degrees reported for the camera registered at
        // index 0.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        OCRConfigBean config = new OCRConfigBean();
        config.setScanTitleStr("Scan");
        config.setScanTextStr("Text");
        config.setScanBarcodeStr("QR code");
        config.setThemeColorRes(R.color.md_blue_500);
        // The config goes through a static setter before the test builds any activity.
        OCRApp.setConfig(config);
    }

    @Test
    public void aQrCodeBeforeTheCameraGoesBackToTheInputAsItsText() throws Exception {
        // the camera's view (the screen's size) with the code in the scan frame
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        // The 240 by 240 code sits at the frame's top-left corner (0, 0), drawn with a null Paint.
        new android.graphics.Canvas(frame).drawBitmap(qrBitmap("LSVAU2180N2183294"), 0, 0, null);
        java.io.File file = java.io.File.createTempFile("frame", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument of 100, so every module keeps its
            // exact colour.
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("standin.camera.frame", file.getPath());
        // The finally block clears the property and deletes the file even when an assertion fails,
        // so no later test reads the path.
        try {
            // as the diagnosis input page opens it
            ActivityController<OCRScanActivity> controller = Robolectric.buildActivity(OCRScanActivity.class).setup().visible();
            OCRScanActivity scan = controller.get();
            androidx.recyclerview.widget.RecyclerView tabs = scan.findViewById(R.id.scan_bottom_recycler);
            // Idling first lets the tab list lay out, so its children exist before index 1 is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            tabs.getChildAt(1).performClick();
            // Up to 100 rounds, each advancing the paused looper clock by 100 ms and sleeping 20
            // ms of real time, which lets work on other threads post back to the main thread.
            for (int i = 0; i < 100 && !scan.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals(android.app.Activity.RESULT_OK, shadowOf(scan).getResultCode());
            // The text comes back as element 0 of a String array extra, not as a plain string
            // extra.
            assertEquals("LSVAU2180N2183294", shadowOf(scan).getResultIntent().getStringArrayExtra("content")[0]);
        } finally {
            System.clearProperty("standin.camera.frame");
            file.delete();
        }
    }

    private static Bitmap qrBitmap(String text) throws Exception {
        // The bitmap takes its size from the matrix itself rather than from the requested 240.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // One pixel per matrix cell: set cells are black, all others white.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
