/*
 * Draws a track with two circular thumbs, each with its formatted value above it, and keeps the
 * two progress values in order inside minProgress and maxProgress. Values change in two ways.
 * setRange and setProgress normalise the pair and report it with isFromUser false. Touch picks the
 * nearer thumb on down, moves only that thumb, and reports each move with isFromUser true. toX and
 * toProgress convert between values and pixels along the same inset track, so drawing and touch
 * agree.
 */
package com.dorritro.diagnose.core.widget.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * A bar with two thumbs that pick a range between a minimum and a maximum. Each thumb shows its
 * value above it; the thumbs keep at least the minimum interval between them.
 */
public class RangeSeekBar extends View {

    /** One thumb and its value. */
    public static class SeekBar {
        /**
         * Raw value in the units of the range, not a fraction and not a pixel position.
         */
        float progress;

        public float getProgress() {
            return progress;
        }
    }

    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private float minProgress = 0f;
    private float maxProgress = 100f;
    /**
     * Smallest allowed gap between the two values; 0 lets the thumbs meet.
     */
    private float minInterval = 0f;
    private DecimalFormat indicatorFormat = new DecimalFormat("0.0");
    private OnRangeChangedListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The thumb being dragged, set from ACTION_DOWN until ACTION_UP or ACTION_CANCEL and null
     * otherwise.
     */
    private SeekBar touching;
    private final float density;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(4 * density);
        rangePaint.setColor(Color.parseColor("#1976D2"));
        rangePaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(Color.parseColor("#1976D2"));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The right thumb starts at the default maximum of 100 and the left one at 0, so a new bar
        // spans the whole range.
        rightSeekBar.progress = maxProgress;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
        invalidate();
    }

    public void setRange(float min, float max, float minInterval) {
        minProgress = min;
        maxProgress = max;
        this.minInterval = minInterval;
        // Re-applies the current values so they are pulled into the new bounds and gap, and the
        // listener is told the result.
        setProgress(leftSeekBar.progress, rightSeekBar.progress);
    }

    public void setProgress(float left, float right) {
        // Arguments in either order give the same pair: setProgress(80, 20) becomes 20..80.
        float l = clamp(Math.min(left, right));
        float r = clamp(Math.max(left, right));
        if (r - l < minInterval) {
            // A gap that is too small is widened by moving the right value up first, then the left
            // value down if the right value hits the maximum. With a range of 0..100 and an
            // interval of 10, setProgress(95, 98) gives r = 100 and l = 90. If the whole span is
            // narrower than the interval, the pair ends at minProgress and maxProgress.
            r = Math.min(maxProgress, l + minInterval);
            l = Math.max(minProgress, r - minInterval);
        }
        leftSeekBar.progress = l;
        rightSeekBar.progress = r;
        if (listener != null) {
            listener.onRangeChanged(this, l, r, false);
        }
        invalidate();
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    private float clamp(float value) {
        return Math.max(minProgress, Math.min(maxProgress, value));
    }

    private float radius() {
        // Thumb radius of 9 dp, which is also the inset at each end of the track.
        return 9 * density;
    }

    private float toX(float progress) {
        float span = maxProgress - minProgress;
        // A zero span maps every value to the start of the track instead of dividing by zero.
        float fraction = span == 0 ? 0 : (progress - minProgress) / span;
        // The track starts and ends one radius inside the padding, so a thumb at either end is
        // drawn whole. With a width of 300 px, no padding and density 2, the track runs from 18 to
        // 282, and progress 50 of 0..100 lands at 150.
        float start = getPaddingLeft() + radius();
        float end = getWidth() - getPaddingRight() - radius();
        return start + fraction * (end - start);
    }

    private float toProgress(float x) {
        float start = getPaddingLeft() + radius();
        float end = getWidth() - getPaddingRight() - radius();
        // Before layout, or when the view is no wider than two radii, every x maps to minProgress;
        // an x beyond either end of the track is clamped to that end's value.
        float fraction = end <= start ? 0 : (x - start) / (end - start);
        return clamp(minProgress + fraction * (maxProgress - minProgress));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A fixed 48 dp content height plus padding, unless the parent's spec forces another
        // height; the width comes from the parent.
        int height = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track line sits one radius plus 4 dp above the bottom padding, which leaves room for
        // the lower half of each thumb.
        float y = getHeight() - getPaddingBottom() - radius() - 4 * density;
        float left = toX(leftSeekBar.progress);
        float right = toX(rightSeekBar.progress);
        canvas.drawLine(toX(minProgress), y, toX(maxProgress), y, trackPaint);
        canvas.drawLine(left, y, right, y, rangePaint);
        canvas.drawCircle(left, y, radius(), thumbPaint);
        canvas.drawCircle(right, y, radius(), thumbPaint);
        // Each value is drawn centred over its thumb, 6 dp above the thumb's top edge.
        float textY = y - radius() - 6 * density;
        canvas.drawText(indicatorFormat.format(leftSeekBar.progress), left, textY, textPaint);
        canvas.drawText(indicatorFormat.format(rightSeekBar.progress), right, textY, textPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is picked; at equal distance, as when both thumbs sit on the
                // same spot, the left one wins.
                touching = Math.abs(x - toX(leftSeekBar.progress)) <= Math.abs(x - toX(rightSeekBar.progress))
                        ? leftSeekBar : rightSeekBar;
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touching == leftSeekBar);
                }
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Move events with no thumb picked are consumed without any change.
                if (touching != null) {
                    float value = toProgress(x);
                    if (touching == leftSeekBar) {
                        // The left value is held at least minInterval below the right one and then
                        // clamped: with the right value at 50 and an interval of 10, a drag to 70
                        // leaves the left value at 40.
                        leftSeekBar.progress = Math.min(value, rightSeekBar.progress - minInterval);
                        leftSeekBar.progress = clamp(leftSeekBar.progress);
                    } else {
                        // Mirror rule for the right value: it is held at least minInterval above
                        // the left one and then clamped.
                        rightSeekBar.progress = Math.max(value, leftSeekBar.progress + minInterval);
                        rightSeekBar.progress = clamp(rightSeekBar.progress);
                    }
                    if (listener != null) {
                        listener.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, true);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touching != null && listener != null) {
                    listener.onStopTrackingTouch(this, touching == leftSeekBar);
                }
                // Cleared so that later move events do nothing until a new ACTION_DOWN.
                touching = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
