package com.dorritro.ocr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        OCRConfigBean config = new OCRConfigBean();
        config.setScanTitleStr("Scan");
        config.setScanTextStr("Text");
        config.setScanBarcodeStr("QR code");
        config.setThemeColorRes(R.color.md_blue_500);
        OCRApp.setConfig(config);
    }

    @Test
    public void choosingQrCodeShowsTheBarcodeFrameInsteadOfTheTextFrame() {
        ActivityController<OCRScanHDActivity> controller = Robolectric.buildActivity(OCRScanHDActivity.class).setup();
        OCRScanHDActivity activity = controller.get();
        assertEquals("Scan", ((TextView) activity.findViewById(R.id.ocr_toolbar_title_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_type_scan_lay).getVisibility());

        activity.findViewById(R.id.select_second).performClick();

        assertEquals(View.GONE, activity.findViewById(R.id.scan_type_scan_lay).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_type_barcode_lay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.take_img).getVisibility());
        // ends the screen's capture loop
        controller.destroy();
    }

    @Test
    public void aQrCodeInTheFrameIsReadAsItsText() throws Exception {
        Bitmap frame = qrBitmap("VIN LSVAU2180N2183294");
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // The screens call it off the main thread; the recognizer answers on the main looper.
        Future<ArrayList<String>> values = worker.submit(() -> OCRApp.recognizeBarcodeValues(frame));
        while (!values.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        worker.shutdown();
        assertEquals(Collections.singletonList("VIN LSVAU2180N2183294"), values.get());
    }

    private static Bitmap qrBitmap(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
