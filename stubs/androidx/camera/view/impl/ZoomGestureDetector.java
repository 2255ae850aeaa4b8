// Stand-in for CameraX (androidx.camera.view.impl.ZoomGestureDetector): the pinch-to-zoom detector of a PreviewView.
package androidx.camera.view.impl;

public class ZoomGestureDetector {
    /** Told of the zoom gestures on a preview. */
    public interface OnZoomGestureListener {
    }
}
