// Stand-in for CameraX (androidx.camera.core.MeteringPointFactory): maps a point of a view to the sensor.
package androidx.camera.core;

public abstract class MeteringPointFactory {
    public final MeteringPoint createPoint(float x, float y) {
        float[] normalized = convertPoint(x, y);
        return new MeteringPoint(normalized[0], normalized[1]);
    }

    protected abstract float[] convertPoint(float x, float y);
}
