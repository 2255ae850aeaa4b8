/*
 * Adds bottomSpacing pixels of bottom offset to the last adapter item only; every other item keeps
 * the offsets it is given.
 */
package com.dorritro.diag.carpal.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LastItemSpacerDecoration extends RecyclerView.ItemDecoration {
    public int bottomSpacing;
 
    public LastItemSpacerDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }
 
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position comes from the adapter and the count from the layout state, so the test follows
        // the data set rather than the visible children.
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
 
        // 判断是否为最后一项
        if (position == itemCount - 1) {
            outRect.bottom = bottomSpacing;
        }
    }
}
