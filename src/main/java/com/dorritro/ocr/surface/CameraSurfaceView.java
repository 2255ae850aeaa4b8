/*
 * Ties the camera's lifetime to this view's drawing surface. Construction registers the view for
 * surface callbacks and hands it and the shared sensor controller to the static CameraUtils.
 * Creating the surface opens the camera and starts motion sensing, a size change attaches the
 * preview to the surface, and destroying it releases the camera and stops sensing. Because
 * CameraUtils keeps one static camera, a second view creating its surface while another holds the
 * camera makes startCamera throw.
 */
package com.dorritro.ocr.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * view with camera bound
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public SurfaceHolder mHolder;
    public SensorController sensorController;

    public CameraSurfaceView(Context context) {
        super(context);
        initialize(context);
    }

    public final void initialize(Context context) {
        sensorController = SensorController.getInstance(context);
        mHolder = getHolder();
        mHolder.addCallback(this);
        CameraUtils.bindSurfaceView(this);
        CameraUtils.setSensorController(sensorController);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Asks for a 30 fps preview; the camera must not already be open or startCamera throws.
        CameraUtils.startCamera(30);
        this.sensorController.startListening();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        CameraUtils.startPreviewOn(surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        CameraUtils.releaseCamera();
        this.sensorController.stopListening();
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }
}
