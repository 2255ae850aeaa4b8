// Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView): an ImageView that zooms with a pinch or a double
// tap between its minimum, medium and maximum scales, and reports taps.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private float minimumScale = 1.0f;
    private float mediumScale = 1.75f;
    private float maximumScale = 3.0f;
    private float scale = 1.0f;
    private boolean zoomable = true;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                Drawable drawable = getDrawable();
                if (photoTapListener != null && drawable != null) {
                    RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // The image matrix leaves out the zoom, which only onDraw applies, so these
                    // fractions refer to the unzoomed photo; PhotoView measures against the photo
                    // as displayed after zooming.
                    getImageMatrix().mapRect(bounds);
                    if (bounds.contains(e.getX(), e.getY()) && bounds.width() > 0 && bounds.height() > 0) {
                        photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - bounds.left) / bounds.width(),
                                (e.getY() - bounds.top) / bounds.height());
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // This is the same min, medium, max cycle as PhotoView, but the jump happens at
                // once instead of being animated.
                float next = scale < mediumScale ? mediumScale : scale < maximumScale ? maximumScale : minimumScale;
                zoomTo(next, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= minimumScale) return false;
                // Panning here has no bounds and no fling, while PhotoView keeps the photo's edges
                // inside the view and flings.
                zoom.postTranslate(-distanceX, -distanceY);
                invalidate();
                return true;
            }
        });
    }

    private void zoomTo(float target, float focusX, float focusY) {
        float next = Math.max(minimumScale, Math.min(maximumScale, target));
        zoom.postScale(next / scale, next / scale, focusX, focusY);
        scale = next;
        if (scale == minimumScale) zoom.reset();
        invalidate();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        int save = canvas.save();
        canvas.concat(zoom);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomable) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * This stub does no ordering check, while PhotoView throws IllegalArgumentException unless
     * minimum < medium < maximum.
     */
    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public void setMediumScale(float mediumScale) {
        this.mediumScale = mediumScale;
    }

    public float getMediumScale() {
        return mediumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) zoomTo(minimumScale, 0, 0);
    }

    public boolean isZoomable() {
        return zoomable;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }
}
