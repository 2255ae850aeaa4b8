// Stand-in for CameraX (androidx.camera.core.Camera): a camera bound to a life cycle.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
