// Stand-in for CameraX (androidx.camera.core.ImageInfo): how a frame was taken.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
