// Stand-in for CameraX (androidx.camera.core.Preview): the use case that shows the camera's picture on a surface.
package androidx.camera.core;

public final class Preview extends UseCase {
    /** Where the preview is drawn (a PreviewView). */
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
