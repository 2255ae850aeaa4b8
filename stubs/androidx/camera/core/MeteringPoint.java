// Stand-in for CameraX (androidx.camera.core.MeteringPoint): a point of the camera's sensor, as fractions of its size.
package androidx.camera.core;

public class MeteringPoint {
    private final float x;
    private final float y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
