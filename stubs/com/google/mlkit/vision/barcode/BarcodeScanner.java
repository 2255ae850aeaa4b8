// Stand-in for Google ML Kit (com.google.mlkit), whose models no registry here serves.
// Barcodes are read for real, with ZXing, from the pixels of the bitmap the caller gives.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Reports at most one code per bitmap, decoded by ZXing on one shared daemon thread and handed
 * back through a Task, where ML Kit can find several.
 */
public class BarcodeScanner implements Closeable {
    private static final Executor WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "barcode-scanner");
        thread.setDaemon(true);
        return thread;
    });

    private final BarcodeScannerOptions options;

    BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    /** Finds the barcodes in the bitmap, turned by rotationDegrees first; an empty list when there is none. */
    public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
        return Tasks.call(WORKER, () -> decode(bitmap, rotationDegrees));
    }

    private List<Barcode> decode(Bitmap bitmap, int rotationDegrees) {
        Bitmap image = bitmap;
        if (rotationDegrees % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegrees);
            image = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int format : options.formats) {
            if (format == Barcode.FORMAT_QR_CODE) {
                formats.add(BarcodeFormat.QR_CODE);
            } else if (format == Barcode.FORMAT_AZTEC) {
                formats.add(BarcodeFormat.AZTEC);
            }
        }
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (options.allPotentialBarcodes) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        List<Barcode> found = new ArrayList<>();
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            // Any result that is not Aztec is reported as a QR code, and formats other than QR and
            // Aztec add no hint, so ZXing then tries all of its readers.
            int format = result.getBarcodeFormat() == BarcodeFormat.AZTEC ? Barcode.FORMAT_AZTEC : Barcode.FORMAT_QR_CODE;
            found.add(new Barcode(format, result.getText()));
        } catch (NotFoundException e) {
            // no barcode in the image
        }
        return found;
    }

    @Override
    public void close() {
    }
}
