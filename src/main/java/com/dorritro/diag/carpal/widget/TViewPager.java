/*
 * ViewPager whose touch interception can be switched off through setCanScroll, as
 * SlidingConflictRecyclerView does. While enabled, it takes over any move whose horizontal travel
 * from the recorded down point exceeds its vertical travel.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class TViewPager extends ViewPager {

    public float downX;
    public float downY;
    public boolean canScroll = true;

    public TViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canScroll) {
            // While switched off, the down point is not recorded either, so a move after
            // re-enabling mid-gesture compares against an older down point.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Strictly greater: equal travel is not intercepted, whereas
                // SlidingConflictRecyclerView treats a tie as horizontal.
                return Math.abs(downX - event.getX()) > Math.abs(downY - event.getY());
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setCanScroll(boolean b) {
        canScroll = b;
    }
}
