// Stand-in for PhotoView (com.github.chrisbanes.photoview): a tap on the photo, as fractions of its size.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
