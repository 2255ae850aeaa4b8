/*
 * A LinearLayoutManager whose smooth scrolls bring the target item to the start edge of the list
 * at a fixed, slower pace.
 */
package com.dorritro.diagnose.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Context context = recyclerView.getContext();
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public int getHorizontalSnapPreference() {
                // 水平方向对齐到起始位置
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            public int getVerticalSnapPreference() {
                // 垂直方向对齐到起始位置
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 调整滚动速度：每像素耗时，数值越大越慢
                float speed = 150f / displayMetrics.densityDpi;
                return speed;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Being protected, it can be created only from this package or a subclass.
     */
    protected SmoothScrollLayoutManager() {
        super(null);
    }
}
