/*
 * Runs a camera through the Camera2 API for the ID-card screen. openCamera picks a camera and
 * opens it on a private background thread, and onOpened then starts a preview session that also
 * includes the JPEG ImageReader's surface. takePicture sends one still request into that session,
 * and saveImage writes the result to a new file and passes the path to the listener; failures go
 * to onError2 instead. The camera callbacks, and the listener calls made from them, run on that
 * background thread rather than the UI thread.
 */
package com.dorritro.diag.carpal.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.TextureView;

import com.dorritro.diag.carpal.widget.IDCardOverlayView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The back camera for the ID-card screen: preview on the TextureView, one JPEG still written to the cache folder
 * and handed to the listener (the screen crops it to the overlay's frame).
 */
public class Camera2Manager {

    public interface OnCaptureListener {
        void onImageSaved(String path);

        void onError2(String message);
    }

    private static final int WIDTH = 1920;
    private static final int HEIGHT = 1080;

    public final Context context;
    public final TextureView textureView;
    public final IDCardOverlayView overlayView;
    public OnCaptureListener captureListener;

    /**
     * openCamera and its callbacks set these fields, and closeCamera clears them. session is
     * non-null only after onConfigured, which takePicture relies on.
     */
    private CameraDevice cameraDevice;
    private CameraCaptureSession session;
    private ImageReader imageReader;
    private HandlerThread thread;
    private Handler handler;

    public Camera2Manager(Context context, TextureView textureView, IDCardOverlayView overlayView) {
        this.context = context;
        this.textureView = textureView;
        this.overlayView = overlayView;
    }

    public void setCaptureListener(OnCaptureListener listener) {
        this.captureListener = listener;
    }

    @SuppressLint("MissingPermission")
    public void openCamera() {
        // Releasing any earlier session, device, reader and thread first lets openCamera be called
        // again without leaving them open.
        closeCamera();
        thread = new HandlerThread("camera2");
        thread.start();
        handler = new Handler(thread.getLooper());
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = null;
            // Takes the first id, then replaces it with each back-facing one. For example, ids 0
            // (back), 1 (front) and 2 (back) give 2, while a device that has only a front camera
            // gets that front camera.
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (cameraId == null || (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK)) {
                    cameraId = id;
                }
            }
            if (cameraId == null) {
                error("no camera");
                return;
            }
            // With maxImages 1, a second still cannot be delivered until saveImage has closed the
            // first.
            imageReader = ImageReader.newInstance(WIDTH, HEIGHT, ImageFormat.JPEG, 1);
            imageReader.setOnImageAvailableListener(this::saveImage, handler);
            // Opening is asynchronous: this call returns at once, and the preview starts only from
            // onOpened on the camera thread.
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // Only clears the device and reports no error, so the next takePicture reports
                    // "camera not ready".
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int errorCode) {
                    camera.close();
                    cameraDevice = null;
                    error("camera error " + errorCode);
                }
            }, handler);
        } catch (CameraAccessException | RuntimeException e) {
            error(e.getMessage());
        }
    }

    private void startPreview() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // Does nothing if the TextureView has no surface yet or the device was closed
            // meanwhile. Nothing in this class calls startPreview again, so the camera must be
            // opened once the texture exists.
            if (texture == null || cameraDevice == null) {
                return;
            }
            texture.setDefaultBufferSize(WIDTH, HEIGHT);
            Surface preview = new Surface(texture);
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(preview);
            // Camera2 lets a request target only surfaces configured in its session, so the
            // reader's surface is added here even though the repeating preview request does not
            // use it.
            cameraDevice.createCaptureSession(Arrays.asList(preview, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession captureSession) {
                            session = captureSession;
                            try {
                                session.setRepeatingRequest(builder.build(), null, handler);
                            } catch (CameraAccessException | RuntimeException e) {
                                error(e.getMessage());
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession captureSession) {
                            error("preview failed");
                        }
                    }, handler);
        } catch (CameraAccessException | RuntimeException e) {
            error(e.getMessage());
        }
    }

    public void takePicture() {
        if (cameraDevice == null || session == null) {
            error("camera not ready");
            return;
        }
        try {
            // The still request targets only the reader, so the repeating preview request keeps
            // feeding the TextureView while the JPEG is taken.
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            session.capture(builder.build(), null, handler);
        } catch (CameraAccessException | RuntimeException e) {
            error(e.getMessage());
        }
    }

    private void saveImage(ImageReader reader) {
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "id_card_" + System.currentTimeMillis() + ".jpg");
        // Try-with-resources closes the Image even on failure, which frees the reader's single
        // slot for the next capture.
        try (Image image = reader.acquireLatestImage(); FileOutputStream out = new FileOutputStream(file)) {
            if (image == null) {
                return;
            }
            // A JPEG image has one plane that holds the whole compressed file, so its bytes are
            // written out unchanged.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            out.write(bytes);
        } catch (Exception e) {
            error(e.getMessage());
            return;
        }
        if (captureListener != null) {
            captureListener.onImageSaved(file.getAbsolutePath());
        }
    }

    /**
     * Releases the session, the device, the reader and then the thread; quitSafely lets callbacks
     * already queued finish. Each step is skipped when its field is already null, so a second call
     * does nothing.
     */
    public void closeCamera() {
        if (session != null) {
            session.close();
            session = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    /**
     * The message is dropped when no listener is set.
     */
    private void error(String message) {
        if (captureListener != null) {
            captureListener.onError2(message);
        }
    }
}
