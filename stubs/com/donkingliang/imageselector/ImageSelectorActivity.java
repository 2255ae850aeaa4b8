// Stand-in for ImageSelector (com.donkingliang.imageselector.ImageSelectorActivity): hands the choice to the system
// (the camera, or the document picker for images), copies what comes back into the app's cache and answers with the
// file paths under ImageSelector.SELECT_RESULT, as the real selector does.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA = 2;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // KEY_SELECTED, KEY_USE_CAMERA and KEY_CAN_PREVIEW are never read here, while the real
        // selector uses them to pre-check images, offer a camera cell and allow preview.
        if (savedInstanceState != null) return;
        if (getIntent().getBooleanExtra(ImageSelector.KEY_ONLY_TAKE_PHOTO, false)) {
            cameraFile = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startForResult(camera, REQUEST_CAMERA);
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !getIntent().getBooleanExtra(ImageSelector.KEY_IS_SINGLE, false)
                            && getIntent().getIntExtra(ImageSelector.KEY_MAX_SELECT_COUNT, 0) != 1);
            startForResult(pick, REQUEST_PICK);
        }
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
            paths.add(cameraFile.getAbsolutePath());
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PICK && data != null) {
            int max = getIntent().getIntExtra(ImageSelector.KEY_MAX_SELECT_COUNT, 0);
            ClipData clip = data.getClipData();
            if (clip != null) {
                // The maximum is applied only after the picker returns, while the real selector
                // stops the user at the maximum; with max 3 and five images chosen, only the first
                // three are copied.
                for (int i = 0; i < clip.getItemCount() && (max <= 0 || paths.size() < max); i++) {
                    copyToCache(clip.getItemAt(i).getUri(), paths);
                }
            } else if (data.getData() != null) {
                copyToCache(data.getData(), paths);
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths)
                    .putExtra(ImageSelector.IS_CAMERA_IMAGE, requestCode == REQUEST_CAMERA));
        }
        finish();
    }

    private void copyToCache(Uri uri, ArrayList<String> paths) {
        File out = new File(getCacheDir(), "selected_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
            paths.add(out.getAbsolutePath());
        } catch (IOException | SecurityException e) {
            // an image that cannot be read is left out
        }
    }
}
