/*
 * Provides an image view that can be dragged around the screen with one finger. onMeasure caches
 * the view's size and the usable screen area (screen height minus status and navigation bars).
 * onTouchEvent uses those cached values to clamp each new position before calling layout. Moves
 * under 10 pixels do not start a drag, so taps still work, and super.onTouchEvent runs for every
 * event.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * @Despriction 自定义悬浮按钮，拖动效果
 */

public class DragCustomerView extends AppCompatImageView {

    /**
     * 屏幕宽度
     */
    public int screenWidth;
    /**
     * 屏幕最大高度
     */
    public int maxHeight;

    /**
     * Cached in onMeasure; the dragged view is laid out at exactly this size.
     */
    public int viewWidth, viewHeight;

    /**
     * Touch point relative to the view at ACTION_DOWN. It is not updated while moving: the view
     * moves with the finger and getX stays relative to the view, so endX - downX is the step since
     * the last layout.
     */
    public float downX, downY;

    public Context context;
    // 是否为移动状态
    public boolean isDragging = false;

    public DragCustomerView(Context context) {
        super(context);
        this.context = context;
    }

    public DragCustomerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DragCustomerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInEditMode())
            return;
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
        screenWidth = ScreenUtils.getScreenWidth();
        maxHeight = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight()- BarUtils.getNavBarHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                downX = event.getX();
                downY = event.getY();
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = event.getX();
                float endY = event.getY();
                float disX = endX - downX;
                float disY = endY - downY;
                // Once isDragging is set, every later move is applied however small. Before that,
                // one axis must exceed 10 px: a 6,8 wobble is ignored, while a 12 px move starts
                // the drag.
                if (isDragging || Math.abs(disX) > 10 || Math.abs(disY) > 10) {
                    isDragging = true;
                    int left = (int) (getLeft() + disX);
                    int right = left + viewWidth;
                    int bottom = (int) (getTop() + disY);
                    int top = bottom + viewHeight;
                    // Horizontal clamp example: with screenWidth 1080 and viewWidth 100, a left of
                    // 1000 gives right 1100, so right becomes 1080 and left 980.
                    if (left < 0) {
                        left = 0;
                        right = left + viewWidth;
                    } else if (right > screenWidth) {
                        right = screenWidth;
                        left = right - viewWidth;
                    }
                    // Vertical clamp keeps the view between 0 and maxHeight, shifting the opposite
                    // edge by viewHeight.
                    if (bottom < 0) {
                        bottom = 0;
                        top = bottom + viewHeight;
                    } else if (top > maxHeight) {
                        top = maxHeight;
                        bottom = top - viewHeight;
                    }
                    layout(left, bottom, right, top);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Pressed state is cleared here only after a drag; for a tap it is left to
                // super.onTouchEvent.
                if (isDragging) {
                    setPressed(false);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
