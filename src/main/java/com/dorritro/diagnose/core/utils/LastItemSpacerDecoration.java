/*
 * Adds bottom spacing, in pixels, only under the last adapter item of a RecyclerView, so the list
 * ends with a gap.
 */
package com.dorritro.diagnose.core.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LastItemSpacerDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public LastItemSpacerDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 判断当前的 item 是否是最后一个 item
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.bottom = spacing;  // 给最后一个 item 设置底部间距
        }
    }
}
