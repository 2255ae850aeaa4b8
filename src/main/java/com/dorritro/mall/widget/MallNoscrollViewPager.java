/*
 * ViewPager whose swipe paging is gated by the noScroll flag. While the flag is false, the
 * default, touch events are neither intercepted nor consumed, so gestures pass through without
 * turning pages. Programmatic setCurrentItem and scrollTo calls are unaffected by the flag.
 */
package com.dorritro.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MallNoscrollViewPager extends ViewPager {
    public boolean noScroll = false;

    public MallNoscrollViewPager(Context context) {
        super(context);
    }

    public MallNoscrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     *
     * @param noScroll true可以滑动，false不能滑动
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also declines ACTION_DOWN, so the rest of that gesture is not delivered
        // to this pager.
        if (noScroll)
            return super.onTouchEvent(ev);
        else
            return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }
}
