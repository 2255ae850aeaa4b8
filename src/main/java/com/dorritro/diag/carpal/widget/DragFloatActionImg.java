/*
 * Provides an image view that follows the finger inside its parent, using absolute screen
 * coordinates. ACTION_DOWN records the start point and the parent's size and asks the parent not
 * to intercept the gesture. ACTION_MOVE shifts the view by the raw-coordinate delta with
 * setX/setY, clamped to the parent's bounds. Once a move has started the events are consumed;
 * until then they fall through to normal image view handling, so clicks still work.
 */
package com.dorritro.diag.carpal.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class DragFloatActionImg extends AppCompatImageView {
    public boolean isMoved;//触摸移动
    /**
     * Parent size is read at ACTION_DOWN, so it reflects the parent as laid out when the gesture
     * began.
     */
    public int lastRawX, lastRawY, parentHeight, parentWidth;
    public ViewGroup parentView;

    public DragFloatActionImg(Context context) {
        super(context);
    }

    public DragFloatActionImg(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionImg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isMoved = false;
                setAlpha(.9f);
                setPressed(true);
                // Keeps a scrolling parent from taking over the gesture partway through a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                if (getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) getParent();
                    parentView = viewGroup;
                    parentHeight = viewGroup.getHeight();
                    parentWidth = viewGroup.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                setAlpha(0.9f);
                int dx = rawX - lastRawX;
                int dy = rawY - lastRawY;
                // Distance is truncated to an int. For example, dx 2 and dy 2 give sqrt(8), about
                // 2.83, truncated to 2, which is not over 2. A 3 px move along one axis is the
                // smallest that starts a drag.
                int dis = (int) Math.sqrt(dx * dx + dy * dy);
                if (dis > 2) {
                    if (!isMoved) {
                        isMoved = true;
                    }
                }
                // Until a drag starts, lastRawX/Y stay at the down point, so small steps add up
                // until their total passes 2 pixels.
                if (!isMoved) {
                    break;
                }
                float x = getX() + dx;
                float y = getY() + dy;
                // 判断左右是否超出父布局
                x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;

                if (y < 0) {
                    y = 0;
                } else if (y + getHeight() > parentHeight) {
                    y = parentHeight - getHeight();
                }
                setX(x);
                setY(y);
                // Once dragging, the last position is updated on every move, so each delta is incremental.
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                if (isMoved) {
                    setPressed(false);
                }
                break;
        }
        // Once a drag has begun, every event including ACTION_UP returns true without reaching
        // super.onTouchEvent, so no click fires.
        return isMoved || super.onTouchEvent(event);
    }



}
