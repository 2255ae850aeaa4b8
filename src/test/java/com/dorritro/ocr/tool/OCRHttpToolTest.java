/*
 * Checks that a QR-coded frame passed to OCRHttpTool.recognizeText comes back as the exact string
 * encoded in it. Before each test a local server is started and a new user is signed in; after
 * each test the server is stopped. The frame is drawn pixel by pixel from a zxing bit matrix. The
 * call runs on a worker thread while the test thread waits for its result.
 */
package com.dorritro.ocr.tool;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorritro.lms.sdk.SignIn;
import com.dorritro.standin.server.StandInServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The scan screens' server recognition: the frame is uploaded and the server's reading comes back as the text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OCRHttpToolTest {
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        // Port 0 is passed on each start, and the server is stopped in stop(), so every test gets
        // its own server and its own signed-in user.
        server = StandInServer.start(0);
        SignIn.asNewUser(server, "scan@example.com");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void anUploadedFrameIsReadByTheServer() throws Exception {
        Bitmap frame = qrBitmap("LSVAU2180N2183294");
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // the screens call it off the main thread; the upload and the answer come back on the main looper
        Future<String> text = worker.submit(() -> OCRHttpTool.INSTANCE.recognizeText(frame));
        // Blocks until the worker's call has returned, so the one-second get below only collects a
        // finished result.
        SignIn.waitFor(text::isDone);
        worker.shutdown();
        assertEquals("LSVAU2180N2183294", text.get(1, java.util.concurrent.TimeUnit.SECONDS));
    }

    private static Bitmap qrBitmap(String text) throws Exception {
        // The bitmap takes its size from the matrix, not from the 240 passed here, so it matches
        // whatever encode returns.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set modules become opaque black and the rest opaque white, so the image is plain
                // black on white.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
