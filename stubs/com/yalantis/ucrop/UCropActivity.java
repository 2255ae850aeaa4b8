// Stand-in for uCrop (com.yalantis.ucrop.UCropActivity): crops the source image to the asked aspect ratio about its
// centre, writes it as JPEG to the output Uri and answers RESULT_OK, or UCrop.RESULT_ERROR when it cannot.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) throw new IOException("not an image: " + input);
            Bitmap cropped = cropToRatio(source, ratioX, ratioY);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                if (out == null) throw new IOException("cannot write " + output);
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", e));
        }
        finish();
    }

    private static Bitmap cropToRatio(Bitmap source, float ratioX, float ratioY) {
        if (ratioX <= 0 || ratioY <= 0) return source;
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = Math.round(width * ratioY / ratioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratioX / ratioY);
        }
        return Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }
}
