/*
 * A ViewPager whose swipe paging is gated by noScroll. With it false, both touch handlers return
 * false, so the pager neither intercepts nor handles drags; with it true, ViewPager's own handling
 * runs. setCurrentItem still pages in both states.
 */
package com.dorritro.diagnose.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 自定义可控制是否滑动的ViewPager
 *
 */

public class NoscrollViewPager extends ViewPager {
    /**
     * Defaults to false, so swiping stays off until setNoScroll(true) is called.
     */
    public boolean noScroll = false;

    public NoscrollViewPager(Context context) {
        super(context);
    }

    public NoscrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean b) {
        this.noScroll = b;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if (noScroll) {
    		return super.onTouchEvent(event);
    	}
    	return false;
    }
 
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	if (noScroll) {
    		return super.onInterceptTouchEvent(event);
    	}
    	return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
    
    @Override
    public void setCurrentItem(int item, boolean smooth) {
        super.setCurrentItem(item, smooth);
    }
}
