/*
 * Turns two-finger touch movement into rotation steps. The slope of the line between pointers 0
 * and 1 is saved as a baseline on pointer down or up while two pointers are present, then compared
 * on each move. The angle change goes to the listener along with the pointers' midpoint.
 */
package com.dorritro.diagnose.core.widget;

import android.view.MotionEvent;

public class RotateGestureDetector {

    public OnRotateListener listener;
    public float currentSlope;
    public float previousSlope;
    //get coordinats
    public float firstX, firstY, secondX, secondY;

    public RotateGestureDetector(OnRotateListener listener) {
        this.listener = listener;
    }

    public final float calculateSlope(MotionEvent event) {
        firstX = event.getX(0);
        firstY = event.getY(0);
        secondX = event.getX(1);
        secondY = event.getY(1);
        return (secondY - firstY) / (secondX - firstX);
    }

    public void handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                if(event.getPointerCount()==2) {
                    previousSlope = calculateSlope(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(event.getPointerCount()>1) {
                    currentSlope = calculateSlope(event);
                    double angle1 = Math.atan(currentSlope);
                    double angle2 = Math.atan(previousSlope);
                    double theta = Math.toDegrees(angle1) - Math.toDegrees(angle2);
                    // atan only covers -90 to 90 degrees, so when the line passes vertical, a turn
                    // from 89 to -89 reads as -178 and is dropped rather than reported.
                    if (Math.abs(theta) <= 120) {
                        listener.onRotate((float)theta, (firstX + secondX) / 2, (firstY + secondY) / 2);
                    }
                    previousSlope=currentSlope;
                }
                break;
            default:
        }
    }
}
