/*
 * Keeps a CameraX PreviewView, set once in the constructor, for a zoom gesture listener.
 */
package app.preview;

import androidx.camera.view.PreviewView;
import androidx.camera.view.impl.ZoomGestureDetector;

public final class PreviewZoomListener implements ZoomGestureDetector.OnZoomGestureListener {
    public final PreviewView previewView;

    public PreviewZoomListener(PreviewView previewView) {
        this.previewView = previewView;
    }
}
