// Stand-in for CameraX (androidx.camera.core.CameraInfo): what the bound camera has.
package androidx.camera.core;

public interface CameraInfo {
    boolean hasFlashUnit();
}
