/*
 * Camera screen that takes one photo, crops it to the frame drawn by the overlay and returns the
 * cropped file path to the caller. Once the camera permission is held, initCamera opens
 * Camera2Manager when the preview surface is available. A capture click asks it for a picture, and
 * its onImageSaved callback starts a worker thread that rotates, crops and saves the image. The UI
 * thread then swaps the capture button for retake and confirm controls, and confirm finishes with
 * RESULT_OK and the path in the PATH extra.
 */
package com.dorritro.diag.carpal.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.utils.Camera2Manager;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.IDCardOverlayView;
import com.dorritro.lms.sdk.utils.ColorUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraActivity extends AppCompatActivity implements Camera2Manager.OnCaptureListener {

    public TextureView textureView;
    public IDCardOverlayView overlayView;
    public Button captureButton, confirmButton;
    public LinearLayout previewControls;
    public Camera2Manager camera2Manager;
    public String capturedPath;
    /**
     * True once openCamera has been called for an available surface; onResume and retake reopen
     * the camera only after that.
     */
    public boolean cameraReady = false;
    /**
     * Passed unchanged to the overlay in initViews.
     */
    public int cardType=3;

    public static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera);
        ImmersionBar.with(this)
                .autoDarkModeEnable(false)
                .init();
        initViews();
        checkPermissions();
    }

    public final void initViews() {
        textureView = findViewById(R.id.texture_view);
        overlayView = findViewById(com.dorritro.diag.carpal.R.id.overlay_view);
        captureButton = findViewById(R.id.btn_capture);
        previewControls = findViewById(R.id.preview_controls);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setTextColor(ContextCompat.getColor(this, ColorUtil.btnConfirmTextColor));
        overlayView.setCardType(cardType);
        captureButton.setOnClickListener(this::onCaptureClick);
        Button retakeButton = findViewById(R.id.btn_retake);
        retakeButton.setOnClickListener(this::onRetakeClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
    }

    public final void checkPermissions() {
        if (hasCameraPermission()) {
            initCamera();
        } else {
            // Request code 100 is the one onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 100);
        }
    }

    public final boolean hasCameraPermission() {
        for (String permission : CAMERA_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final void initCamera() {
        camera2Manager = new Camera2Manager(this, textureView, overlayView);
        camera2Manager.setCaptureListener(this);
        // The surface may not exist yet, so the listener opens the camera when it appears, and the
        // check below covers a surface that is already available.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                camera2Manager.openCamera();
                cameraReady = true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false leaves releasing the surface texture to the app rather than to
                // the view.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        if (textureView.isAvailable()) {
            camera2Manager.openCamera();
            cameraReady = true;
        }
    }

    public final void onCaptureClick(View v) {
        // Clicks are dropped while Utils.isIntervalPassed(1000) is false; the same guard sits on
        // retake and confirm.
        if(!Utils.isIntervalPassed(1000)){
            return;
        }
        if (cameraReady && camera2Manager != null) {
            camera2Manager.takePicture();
        }
    }

    public final void onRetakeClick(View v) {
        if(!Utils.isIntervalPassed(1000)){
            return;
        }
        previewControls.setVisibility(View.GONE);
        captureButton.setVisibility(View.VISIBLE);
        // Deletes the previous cropped file before going back to the live preview.
        if (capturedPath != null) {
            new File(capturedPath).delete();
        }
        if (camera2Manager != null && cameraReady) {
            camera2Manager.openCamera();
        }
    }

    public final void onConfirmClick(View v) {
        if (!Utils.isIntervalPassed(1000)) {
            return;
        }
        Intent intent = new Intent();
        // capturedPath holds the cropped file written by processCapturedImage.
        intent.putExtra("PATH", capturedPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void onBackClick(View v) {
        finish();
    }

    @Override
    public void onImageSaved(String path) {
        // Decoding, rotating and cropping a full photo runs off the UI thread.
        new Thread(() -> processCapturedImage(path)).start();
    }

    @Override
    public void onError2(String message) {

    }

    public final void processCapturedImage(String originalPath) {
        // Work stops silently when the file cannot be decoded, cropping yields nothing or saving
        // fails, and the controls then stay as they were. The uncropped file is deleted only after
        // a successful save.
        Bitmap bitmap = BitmapFactory.decodeFile(originalPath);
        if (bitmap != null) {
            RectF frameRect = overlayView.getFrameRect();
            Bitmap croppedBitmap = cropToFrame(bitmap, frameRect, originalPath);
            if (croppedBitmap != null) {
                capturedPath = saveBitmap(croppedBitmap, "cropped");
                if (capturedPath != null) {
                    // Control changes must happen on the UI thread, so the reset is posted there.
                    runOnUiThread(() -> resetPreview(originalPath));
                }
            }
            bitmap.recycle();
        }
    }

    public final void resetPreview(String originalPath) {
        previewControls.setVisibility(View.VISIBLE);
        captureButton.setVisibility(View.GONE);
        new File(originalPath).delete();
    }

    /**
     * Maps the EXIF orientation to a clockwise rotation; other orientation values, including
     * mirrored ones, and read errors count as 0.
     */
    public final int readRotationDegrees(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Bitmap cropToFrame(Bitmap original, RectF frameRect, String path) {
        if (original == null || frameRect == null) return null;

        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();
        int previewWidth = textureView.getWidth();
        int previewHeight = textureView.getHeight();

        // The rotated image is the one the preview coordinates are mapped onto.
        int rotationDegrees = readRotationDegrees(path);

        Bitmap bitmap = original;
        if (rotationDegrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegrees);

            // 处理旋转后的bitmap
            bitmap = Bitmap.createBitmap(original, 0, 0,
                    originalWidth, originalHeight, matrix, true);
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        float scale = 0.0f;
        float xOffset = 0.0f;
        float yOffset = 0.0f;

        // Maps preview coordinates to image coordinates as if the image filled the preview, scaled
        // to cover it and centred. Example: a 3000x4000 image in a 1080x1920 preview is relatively
        // wider (0.75 > 0.5625), so scale = 1920/4000 = 0.48 and xOffset = (1080 - 1440) / 2 =
        // -180. A frame left edge at 100 then maps to (100 + 180) / 0.48 ≈ 583.
        if ((float) bitmapWidth / bitmapHeight > (float) previewWidth / previewHeight) {
            // 图片比预览更宽，以高度为基准缩放，水平方向有偏移，垂直无偏移
            scale = (float) previewHeight / bitmapHeight;
            xOffset = ((float) previewWidth - bitmapWidth * scale) / 2;
            yOffset = 0;
        } else {
            // 图片比预览更高，以宽度为基准缩放，垂直方向有偏移，水平无偏移
            scale = (float) previewWidth / bitmapWidth;
            yOffset = ((float) previewHeight - bitmapHeight * scale) / 2;
            xOffset = 0;
        }

        // 将预览视图中的边界转换到旋转后图片的坐标系
        float left = (frameRect.left - xOffset) / scale;
        // Top and bottom are widened by 50 preview pixels each, so with scale 0.48 the crop gains
        // about 104 image pixels above and below.
        float top = (frameRect.top - yOffset - 50) / scale;
        float right = (frameRect.right - xOffset) / scale;
        float bottom = (frameRect.bottom - yOffset + 50) / scale;

        // 确保不会出现越界
        int x = Math.max(0, (int) left);
        int y = Math.max(0, (int) top);
        int width = Math.min(bitmapWidth, (int) right) - x;
        int height = Math.min(bitmapHeight, (int) bottom) - y;

        if (width > 0 && height > 0) {
            return Bitmap.createBitmap(bitmap, x, y, width, height);
        }
        return null;
    }

    public final String saveBitmap(Bitmap bitmap, String prefix) {
        if (bitmap == null) return null;
        // Names follow prefix_yyyyMMdd_HHmmss.jpg and resolve only to the second, so two saves
        // with the same prefix in one second write to the same file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = prefix + "_" + sdf.format(new Date()) + ".jpg";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal storage when the external pictures directory is unavailable.
        if (storageDir == null) {
            storageDir = getFilesDir();
        }
        File imageFile = new File(storageDir, fileName);
        try (FileOutputStream outputStream = new FileOutputStream(imageFile);
             ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
            // Encoded at full JPEG quality in memory, then written in one call, and the media
            // scanner is told about the new file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            outputStream.write(stream.toByteArray());
            outputStream.flush();
            MediaScannerConnection.scanFile(this,
                    new String[]{imageFile.getAbsolutePath()}, null, null);
            return imageFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Any denied permission closes the screen; an empty results array skips the loop and
            // opens the camera.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    finish();
                    return;
                }
            }
            initCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens only after a first successful setup; before that, initCamera does the opening.
        if (camera2Manager != null && cameraReady) {
            camera2Manager.openCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (camera2Manager != null) {
            // The camera is closed on pause and again on destroy.
            camera2Manager.closeCamera();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera2Manager != null) {
            camera2Manager.closeCamera();
        }
    }
}
