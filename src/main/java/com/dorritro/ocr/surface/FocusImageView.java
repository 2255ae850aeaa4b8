package com.dorritro.ocr.surface;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The focus marker drawn where the user tapped the camera preview. It shows centred on the point,
 * shrinks to its normal size and hides again after a short while.
 */
public class FocusImageView extends AppCompatImageView {
    private static final long SHOW_MILLIS = 1000;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    /**
     * Shows the marker at the point, in the parent's coordinates, and hides it after a second.
     */
    public void startFocus(Point point) {
        removeCallbacks(hideRunnable);
        // The marker's size is known only after its first layout; until then its centre is the point's
        // top left corner.
        setTranslationX(point.x - getLeft() - getWidth() / 2f);
        setTranslationY(point.y - getTop() - getHeight() / 2f);
        setVisibility(View.VISIBLE);
        setScaleX(1.5f);
        setScaleY(1.5f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        postDelayed(hideRunnable, SHOW_MILLIS);
    }

    /**
     * Shows the marker at the point where a focus request has just been sent.
     */
    public void showFocus(Point point) {
        startFocus(point);
    }
}
