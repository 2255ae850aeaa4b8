package com.dorritro.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.module.device.CarEnterVinActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The VIN scan from the VIN entry's scan button: the camera shows a VIN label, the user takes the picture, the server
 * reads it and the VIN entry gets the VIN.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OCRVinActivityTest {
    private static final String VIN = "LSVAU2180N2183294";

    @Rule
    public final MainScreenRig rig = new MainScreenRig();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void cameraShowsTheVin() throws Exception {
        rig.signIn("vin@example.com");
        shadowOf(rig.app).grantPermissions(Manifest.permission.CAMERA);
        File frame = folder.newFile("frame.png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            vinLabel().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("standin.camera.frame", frame.getPath());
    }

    @After
    public void noCamera() {
        System.clearProperty("standin.camera.frame");
    }

    @Test
    public void theTakenPictureIsReadByTheServerAndTheVinFillsTheVinEntry() {
        // the VIN entry as quick diagnosis opens it, and its scan button
        Intent open = new Intent(rig.app, CarEnterVinActivity.class).putExtra("show_type", "car");
        CarEnterVinActivity entry = Robolectric.buildActivity(CarEnterVinActivity.class, open).setup().visible().get();
        rig.idle(Duration.ofMillis(300));
        entry.findViewById(com.dorritro.diag.carpal.R.id.iv_scan).performClick();
        OCRVinActivity scan = rig.follow(entry, OCRVinActivity.class);
        assertNotNull(scan);
        scan.findViewById(R.id.take_img).performClick();
        for (int i = 0; i < 60 && !scan.isFinishing(); i++) {
            rig.idle(Duration.ofMillis(200));
        }
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // the scan's answer goes back to the entry, which takes the VIN into its field
        shadowOf(entry).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        rig.idle(Duration.ofMillis(300));
        assertEquals(VIN, ((EditText) entry.findViewById(com.dorritro.diag.carpal.R.id.et_vin)).getText().toString());
    }

    @Test
    public void aDoubleTapLeavesNoAnalysisDialogOpen() {
        Intent open = new Intent(rig.app, CarEnterVinActivity.class).putExtra("show_type", "car");
        CarEnterVinActivity entry = Robolectric.buildActivity(CarEnterVinActivity.class, open).setup().visible().get();
        rig.idle(Duration.ofMillis(300));
        entry.findViewById(com.dorritro.diag.carpal.R.id.iv_scan).performClick();
        OCRVinActivity scan = rig.follow(entry, OCRVinActivity.class);
        // the user taps the button twice before the next frame is taken
        scan.findViewById(R.id.take_img).performClick();
        scan.findViewById(R.id.take_img).performClick();
        for (int i = 0; i < 60 && !scan.isFinishing(); i++) {
            rig.idle(Duration.ofMillis(200));
        }
        assertTrue(scan.isFinishing());
        // frames still come until the screen is gone; the second tap starts no second analysis
        rig.idle(Duration.ofMillis(600));
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof com.dorritro.ocr.view.OCRTipDialog && shown.isShowing());
        }
    }

    /** The camera's view (the screen's size) of a VIN label: its bar code where the scan frame lies. */
    private static Bitmap vinLabel() throws Exception {
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        BitMatrix bars = new Code128Writer().encode(VIN, BarcodeFormat.CODE_128, 300, 60);
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {
                    frame.setPixel(10 + x, 167 + y, Color.BLACK);
                }
            }
        }
        return frame;
    }
}
