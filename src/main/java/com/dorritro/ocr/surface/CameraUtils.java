/*
 * Holds one Android camera and its state in static fields and drives it for the scan screen.
 * startCamera opens a back camera, picks frame rate and sizes, installs a preview callback that
 * keeps a rolling brightness measure for the flashlight callback, and focuses once; startPreviewOn
 * then shows frames on a surface, and releaseCamera undoes it all. Focus requests come from taps
 * on the bound view, the sensor controller's stable event and flash mode changes, and all of them
 * end in focusAtWithCallback, which is also where the flash mode is written to the camera.
 */
package com.dorritro.ocr.surface;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *
 * Tools for Camera
 */
public abstract class CameraUtils {

  /**
   * The single open camera, null while closed; startCamera requires it to be null and
   * startPreviewOn requires it to be set.
   */
  public static Camera camera = null;

  /**
   * Next slot to write in brightnessSamples; it grows without bound and is wrapped by modulo when
   * used.
   */
  public static int frameIndex = 0;
  public static int flashMode = 0;
  public static CameraSurfaceView surfaceView;
  public static int displayOrientation;
  public static FocusImageView focusImageView;
  public static SensorController sensorController;
  /**
   * The last four frame brightness averages, each 0..255. Starting at 255 means no dark report
   * until four dark frames have been measured.
   */
  public static long[] brightnessSamples = {255, 255, 255, 255};
  /**
   * A frame counts as dark when its average luma is at or below this value.
   */
  public static int brightnessThreshold = 50;

  public static IFlashLightCallback flashLightCallback;
  public static int cameraFacing;
  public static int previewFps;

  public static FocusImageView getFocusImageView() {
    return focusImageView;
  }

  public static void focusOnPoint(Point point) {
    focusAt(point);
  }

  public static long[] getBrightnessSamples() {
    return brightnessSamples;
  }

  public static int getFrameIndex() {
    return frameIndex;
  }

  public static int setFrameIndex(int frameIndex) {
    CameraUtils.frameIndex = frameIndex;
    return frameIndex;
  }

  public static int incrementFrameIndex() {
    // Returns the old value, then advances it.
    return frameIndex++;
  }

  public static int getBrightnessThreshold() {
    return brightnessThreshold;
  }

  /**
   * Computes the rotation for setDisplayOrientation from the current camera's mounting angle and
   * the screen rotation, and stores it for startCamera and for tap mapping. Back camera at 90 with
   * the screen at 90: (90 - 90 + 360) % 360 = 0. Front camera at 270 with the screen at 0: 270,
   * then (360 - 270) % 360 = 90, the extra step compensating for the front camera's mirrored
   * preview.
   */
  public static int computeDisplayOrientation(Activity activity) {
    Camera.CameraInfo info =
        new Camera.CameraInfo();
    Camera.getCameraInfo(cameraFacing, info);
    int rotation = activity.getWindowManager().getDefaultDisplay()
        .getRotation();
    int degree = 0;
    switch (rotation) {
      case Surface.ROTATION_0:
        degree = 0;
        break;
      case Surface.ROTATION_90:
        degree = 90;
        break;
      case Surface.ROTATION_180:
        degree = 180;
        break;
      case Surface.ROTATION_270:
        degree = 270;
        break;
    }

    int result;
    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      result = (info.orientation + degree) % 360;
      result = (360 - result) % 360;
    } else {
      result = (info.orientation - degree + 360) % 360;
    }
    displayOrientation = result;
    return result;
  }

  /**
   * Sorts the given list in place by width and starts from the smallest size; an empty list throws
   * on get(0). An exact match returns at once. Once any size matches the width or the height, only
   * such matches may replace the choice, each when closer in the other dimension; before that, a
   * size replaces it only if closer in both. Target 1280x720 over 640x480, 1280x768, 1920x1080:
   * 640x480 stays, 1280x768 wins on width (48 off against 240), and 1920x1080 is then ignored.
   */
  public static Camera.Size chooseOptimalSize(List<Camera.Size> supportedPreviewSizes, int width, int height) {
    sortSizesByWidth(supportedPreviewSizes);
    boolean major = false;
    Camera.Size optimalSize = supportedPreviewSizes.get(0);
    for (Camera.Size option : supportedPreviewSizes) {
      if (option.width == width && option.height == height) {
        optimalSize = option;
        break;
      }
      if (option.width == width) {
        major = true;
        if (Math.abs(optimalSize.height - height) > Math.abs(option.height - height)) {
          optimalSize = option;
        }
      } else if (option.height == height) {
        major = true;
        if (Math.abs(optimalSize.width - width) > Math.abs(option.width - width)) {
          optimalSize = option;
        }
      } else if (major == false) {
        if ((Math.abs(optimalSize.width - width) > Math.abs(option.width - width)) &&
            (Math.abs(optimalSize.height - height) > Math.abs(option.height - height))) {
          optimalSize = option;
        }
      }
    }
    return optimalSize;
  }

  /**
   * Uses a fixed fps range equal to desiredPreviewFps when supported; otherwise returns the
   * lower bound of the current range if it is fixed, or half of its upper bound.
   */
  public static int chooseFpsRange(Camera.Parameters params, int desiredPreviewFps) {
    // Values are in thousandths of a frame per second, so 30 fps arrives as 30000.
    List<int[]> range = params.getSupportedPreviewFpsRange();
    for (int[] r : range) {
      if (r[0] == r[1] && r[0] == desiredPreviewFps) {
        params.setPreviewFpsRange(r[0], r[1]);
        return r[0];
      }
    }

    int[] minimumSuitableFpsRange = new int[2];
    params.getPreviewFpsRange(minimumSuitableFpsRange);

    int dfps = minimumSuitableFpsRange[0];
    int ufps = minimumSuitableFpsRange[1];
    // A fixed current range returns its value; otherwise half the top, so [15000, 30000] returns
    // 15000. The camera's range is only set in the exact-match case above.
    if (dfps != ufps) {
      dfps = ufps / 2;
    }

    return dfps;

  }

  /**
   * Returns false instead of throwing when autoFocus fails, including when no camera is open.
   */
  public static boolean autoFocusSafely(Camera.AutoFocusCallback callback) {
    try {
      camera.autoFocus(callback);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public static void setFlashLightCallback(IFlashLightCallback callback) {
    flashLightCallback = callback;
  }

  /**
   * focus at a point;
   */
  public static void focusAt(final Point point) {
    focusAfterDelay(point, false);
  }

  /**
   * Posts the focus on a Handler bound to the calling thread's Looper, so it runs on that thread;
   * consecutive requests wait 300 ms, others run on the next loop turn. The focus result is
   * ignored.
   */
  public static void focusAfterDelay(final Point point, boolean consecutive) {
    long delay = 0;
    if (consecutive) {
      delay = 300;
    }
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        focusAtWithCallback(point, new Camera.AutoFocusCallback() {
          @Override
          public void onAutoFocus(boolean success, Camera camera) {
          }
        });
      }
    }, delay);
  }

  /**
   * Sets a focus area around the point, applies the flash mode and starts auto focus.
   */
  public static boolean focusAtWithCallback(Point point, Camera.AutoFocusCallback callback) {
    if (camera == null) {
      return false;
    }
    Camera.Parameters parameters = null;
    try {
      parameters = camera.getParameters();
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    // A camera without focus area support still gets an autofocus, but the flash mode is not
    // applied on this path.
    int maxFocusAreas = parameters.getMaxNumFocusAreas();
    if (maxFocusAreas <= 0) {
      // focus immediately
      return autoFocusSafely(callback);
    }
    List<Camera.Area> areas = new ArrayList<>();

    // The point is in the camera's area space, -1000..1000 on both axes with (0, 0) at the center.
    // The box is 600 wide around it and clipped: (900, -800) gives left 600, top -1000, right
    // 1000, bottom -500.
    int left = point.x - 300;
    int top = point.y - 300;
    int right = point.x + 300;
    int bottom = point.y + 300;
    left = left < -1000 ? -1000 : left;
    top = top < -1000 ? -1000 : top;
    right = right > 1000 ? 1000 : right;
    bottom = bottom > 1000 ? 1000 : bottom;
    areas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
    parameters.setFocusAreas(areas);

    try {
      // 0 leaves the flash as it is, 1 keeps the torch on, 2 turns it off; any other value also
      // leaves it unchanged.
      switch (flashMode) {
        case 0:
          break;
        case 1:
          parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
          break;
        case 2:
          parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
          break;
      }

      camera.setParameters(parameters);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return autoFocusSafely(callback);
  }

  /**
   * Must run with no camera open and before startPreviewOn; it opens and configures the camera and
   * registers the frame callback, but frames only flow once a surface is attached.
   */
  public static void startCamera(int desiredPreviewFps) {
    if (camera != null) {
      throw new RuntimeException("camera already initialized!");
    }
    Camera.CameraInfo info =
        new Camera.CameraInfo();
    int numCameras = Camera.getNumberOfCameras();
    // Opens the first back-facing camera; if none is found, Camera.open() is tried, which returns
    // null when there is no back camera, hence the second check.
    for (int i = 0; i < numCameras; i++) {
      Camera.getCameraInfo(i, info);
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
        camera = Camera.open(i);
        cameraFacing = info.facing;
        break;
      }
    }
    if (camera == null) {
      camera = Camera.open();
      cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    }
    if (camera == null) {
      throw new RuntimeException("Unable to open camera");
    }
    Camera.Parameters parameters = camera.getParameters();
    // Rates are in thousandths of fps; the chosen rate is kept in previewFps.
    previewFps = chooseFpsRange(parameters, desiredPreviewFps * 1000);
    parameters.setRecordingHint(true);

    camera.setParameters(parameters);

    // 1280x720 is only the target; chooseOptimalSize picks from the supported sizes.
    // setPreviewSize also installs the sensor stable listener.
    setPreviewSize(camera, 1280, 720);
    setPictureSize(camera, 1280, 720);

    // Uses whatever computeDisplayOrientation last stored, or 0 if it has not run.
    camera.setDisplayOrientation(displayOrientation);

    camera.setPreviewCallback(new Camera.PreviewCallback() {

      @Override
      public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Parameters parameters1 = camera.getParameters();
        int width = parameters1.getPreviewSize().width;
        int height = parameters1.getPreviewSize().height;
        // Only NV21 frames, whose length is width*height*1.5, are measured: their first
        // width*height bytes are the luma plane, so averaging those gives brightness.
        long total = width * height;

        // 当预览格式为NV21,data.length=total * 1.5
        if (Math.abs(data.length - total * 1.5f) < 0.00001f) {

          // no need to read the entire frame;
          // samples every 10th byte to get the average brightness;
          int step = 10;
          // At 1280x720, 92160 of the 921600 luma bytes are read, each masked to 0..255, and the
          // sum is divided by 92160.
          long totalSampled = 0;
          for (int i = 0; i < total; i += step) {
            totalSampled += data[i] & (0xff);
          }
          long brightness = totalSampled / (total / step);
          int sampleLength = getBrightnessSamples().length;
          // The index is wrapped into the four slots before writing: with frameIndex 5, slot 1 is
          // written and incrementFrameIndex then leaves 2.
          getBrightnessSamples()[setFrameIndex(getFrameIndex() % sampleLength)] = brightness;

          // every time when setting the average brightness of the previous frame,
          // increment the index indicator
          incrementFrameIndex();

          // Dark only if all four recent averages are at or below the threshold, so one bright
          // frame clears it.
          boolean dark = true;
          for (int i = 0; i < sampleLength; i++) {
            if (getBrightnessSamples()[i] > getBrightnessThreshold()) {
              dark = false;
              break;
            }
          }
          if (flashLightCallback != null) {
            flashLightCallback.onBrightnessChecked(dark);
          }
        }
      }
    });

    // (0, 0) is the area center, so the first focus aims at the middle of the frame.
    focusAt(new Point(0, 0));
  }

  public static void releaseCamera() {
    if (camera != null) {
      // The callback is cleared first so no frame arrives during release, and camera is reset to
      // null so startCamera can run again.
      camera.setPreviewCallback(null);
      camera.stopPreview();
      camera.release();
      camera = null;
    }
  }

  public static void bindSurfaceView(final CameraSurfaceView sv) {
    surfaceView = sv;
    surfaceView.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
          case MotionEvent.ACTION_DOWN:
            Point p = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
            // start focus ui
            getFocusImageView().startFocus(p);
            // The camera area (-1000..1000) follows the sensor, which the preview shows turned
            // by displayOrientation, so the tap is scaled to it and turned back 90 degrees a step.
            int x = p.x * 2000 / view.getWidth() - 1000;
            int y = p.y * 2000 / view.getHeight() - 1000;
            // View 1000x2000, tap (750, 500): x = 500, y = -500; with displayOrientation 90 one
            // turn gives (-500, -500).
            for (int turn = displayOrientation; turn > 0; turn -= 90) {
              int t = x;
              x = y;
              y = -t;
            }
            focusOnPoint(new Point(x, y));
          case MotionEvent.ACTION_UP:
            break;
        }
        // Returning false lets the tap continue to other touch handling.
        return false;
      }
    });
  }

  public static void stopPreview() {
    if (camera != null) {
      camera.stopPreview();
    }
  }

  public static void startPreview() {
    if (camera != null) {
      camera.startPreview();
    }
  }

  /**
   * The new mode only reaches the camera through the focus call that follows, which writes it into
   * the parameters.
   */
  public static void setFlashMode(int flashMode) {
    CameraUtils.flashMode = flashMode;
    focusAt(new Point(0, 0));
  }

  public static void setFocusImageView(FocusImageView focusImageView) {
    CameraUtils.focusImageView = focusImageView;
  }

  public static void setPictureSize(Camera c, int w, int h) {
    Camera.Parameters parameters = c.getParameters();
    Camera.Size size = chooseOptimalSize(parameters.getSupportedPictureSizes(), w, h);
    parameters.setPictureSize(size.width, size.height);
    c.setParameters(parameters);
  }

  /**
   * Besides the size, it registers the static stable listener, so each time the device settles the
   * camera refocuses on the center.
   */
  public static void setPreviewSize(final Camera c, int w, int h) {
    Camera.Parameters parameters = c.getParameters();
    final Camera.Size previewSize = chooseOptimalSize(parameters.getSupportedPreviewSizes(), w, h);
    parameters.setPreviewSize(previewSize.width, previewSize.height);
    c.setParameters(parameters);

    SensorController.setFocusListener(new SensorController.CameraFocusListener() {
      @Override
      public void onStable() {
        Point p = new Point(0, 0);
        focusOnPoint(p);
      }
    });
  }

  public static void setSensorController(SensorController sensorController) {
    CameraUtils.sensorController = sensorController;
  }

  public static void sortSizesByWidth(List<Camera.Size> sizes) {
    Collections.sort(sizes, new Comparator<Camera.Size>() {
      @Override
      public int compare(Camera.Size a, Camera.Size b) {
        if (a.width > b.width) {
          return 1;
        }
        if (a.width < b.width) {
          return -1;
        }
        return 0;
      }
    });
  }

  /**
   * Needs an open camera; if attaching the surface throws IOException, it is printed and preview
   * is not started.
   */
  public static void startPreviewOn(SurfaceHolder holder) {
    if (camera == null) {
      throw new IllegalStateException("Camera must be set when start preview");
    }
    try {
      camera.setPreviewDisplay(holder);
      camera.startPreview();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Receives the dark verdict once per measured NV21 preview frame.
   */
  public interface IFlashLightCallback {
    void onBrightnessChecked(boolean dark);
  }
}
