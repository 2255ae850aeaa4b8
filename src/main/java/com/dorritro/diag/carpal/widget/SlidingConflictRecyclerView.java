/*
 * RecyclerView that settles scroll conflicts with an enclosing TViewPager by switching the pager's
 * canScroll flag on each touch move. dispatchTouchEvent records the down point and, on every move,
 * compares horizontal and vertical travel. setParentCanScroll then walks up the parents to reach
 * the pager and keeps it in cachedParent for later calls.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通过修改外层 TViewPager 是否可以滑动来处理滑动冲突
 */
public class SlidingConflictRecyclerView extends RecyclerView {

    public float downX;
    public float downY;
    /**
     * Holds null, the found TViewPager, or an ancestor part way through the climb.
     */
    public ViewParent cachedParent;

    public SlidingConflictRecyclerView(Context context) {
        super(context);
    }

    public SlidingConflictRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingConflictRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Climbs one ancestor per recursive call until it meets a TViewPager or the root. cachedParent
     * is kept between calls, so once the TViewPager is found a later call reuses it.
     */
    public final void setParentCanScroll(boolean b) {
        if (cachedParent instanceof TViewPager) {
            ((TViewPager) cachedParent).setCanScroll(b);
            return;
        }
        if (cachedParent == null) {
            cachedParent = getParent();
        } else {
            cachedParent = cachedParent.getParent();
        }
        // Reaching the root without a pager leaves cachedParent null, so the next call starts the
        // climb again from getParent().
        if (cachedParent == null) {
            return;
        }
        if (cachedParent instanceof TViewPager) {
            ((TViewPager) cachedParent).setCanScroll(b);

        } else {
            setParentCanScroll(b);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();

                // Ties count as horizontal: dx = 10, dy = 10 disables the pager and returns false,
                // so super never sees this move and the list does not handle it.
                if (Math.abs(moveX - downX) >= Math.abs(moveY - downY)) {
                    setParentCanScroll(false);
                    return false;
                }
                setParentCanScroll(true);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting clears the start point and disables the pager until a later vertical
                // move enables it again.
                downX = downY = 0;
                setParentCanScroll(false);
                break;
            // ACTION_CANCEL and multi-touch pointer actions land here, leaving the pager flag as
            // the last move set it.
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
