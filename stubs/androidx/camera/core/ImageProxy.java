// Stand-in for CameraX (androidx.camera.core.ImageProxy): one frame handed to an analyzer.
package androidx.camera.core;

import android.graphics.Bitmap;

public interface ImageProxy extends AutoCloseable {
    ImageInfo getImageInfo();

    Bitmap toBitmap();

    @Override
    void close();
}
