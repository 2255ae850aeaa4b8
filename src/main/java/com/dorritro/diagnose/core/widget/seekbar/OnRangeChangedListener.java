package com.dorritro.diagnose.core.widget.seekbar;

/**
 * Told when the user starts moving a thumb of a RangeSeekBar, while the range changes, and when the
 * thumb is let go.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
