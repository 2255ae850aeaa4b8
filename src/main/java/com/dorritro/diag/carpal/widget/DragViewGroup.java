/*
 * Provides a LinearLayout the user can drag across the screen. onMeasure caches the container's
 * size, the screen width and the screen height less the status bar. onTouchEvent moves the
 * container with layout, clamped to those bounds. While enabled it returns true for every touch,
 * so it keeps receiving the whole gesture.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * @Description 自定义可拖动的容器
 */

public class DragViewGroup extends LinearLayout {

    /**
     * 屏幕宽度
     */
    public int screenWidth;
    /**
     * 屏幕最大高度：屏幕高度 - 状态栏高度
     */
    public int maxHeight;

    /**
     * Measured size from onMeasure; keeps the container the same size while it is moved.
     */
    public int viewWidth, viewHeight;

    /**
     * Down point in view coordinates. It is not reset during the move because the view travels
     * with the finger, so each difference is the step since the last layout.
     */
    public float downX, downY;

    public Context context;
    // 是否为移动状态
    public boolean isMoved = false;

    public DragViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight(Context context) {
        // Reads the default display's size, not the size of the parent layout.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status bar dimen by name at runtime.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
        screenWidth = getScreenWidth(context);
        int statusBarHeight = getStatusBarHeight();
        // For example, a screen height of 2340 and a status bar of 80 give a maxHeight of 2260.
        maxHeight = getScreenHeight(context) - statusBarHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first for every event, even when the view is disabled.
        super.onTouchEvent(event);
        if (!isEnabled()) {
            return false;
        }
        // Secondary-pointer actions match no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoved = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = event.getX();
                float endY = event.getY();
                float disX = endX - downX;
                float disY = endY - downY;
                // Each move is tested on its own: a step of 10 px or less on both axes leaves the
                // container in place, even after isMoved has been set.
                if (Math.abs(disX) > 10 || Math.abs(disY) > 10) {
                    isMoved = true;
                    int left = (int) (getLeft() + disX);
                    int right = left + viewWidth;
                    int bottom = (int) (getTop() + disY);
                    int top = bottom + viewHeight;
                    // The vertical and horizontal clamps are independent, so their order does not
                    // change the result.
                    if (bottom < 0) {
                        bottom = 0;
                        top = bottom + viewHeight;
                    } else if (top > maxHeight) {
                        top = maxHeight;
                        bottom = top - viewHeight;
                    }
                    if (left < 0) {
                        left = 0;
                        right = left + viewWidth;
                    } else if (right > screenWidth) {
                        right = screenWidth;
                        left = right - viewWidth;
                    }
                    layout(left, bottom, right, top);
                }
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public interface onLocationListener {

    }

    public void setLocationListener(onLocationListener listener) {
    }
}
