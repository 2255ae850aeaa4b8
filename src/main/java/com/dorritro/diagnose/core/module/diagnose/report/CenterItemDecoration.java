/*
 * Draws a theme divider between RecyclerView items in either orientation and reserves room for it
 * in item offsets. The drawable comes from the theme's listDivider and can be replaced through
 * setDrawable. When no divider is set, both drawing and offsets do nothing. Vertical mode leaves
 * out the divider below the last visible child when drawing and below the last adapter item when
 * offsetting. Items whose view type is 1 get no offset.
 */
package com.dorritro.diagnose.core.module.diagnose.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class CenterItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single attribute, so the divider is read from index 0 of the styled array.
     */
    public static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public Drawable divider;

    public int orientation;

    public final Rect bounds = new Rect();

    public CenterItemDecoration(Context context, int orientation) {
        // Reads listDivider from the context's theme; the array must be recycled after use.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        if (divider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this "
                    + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        a.recycle();
        // Goes through the setter so an invalid orientation throws here too.
        setOrientation(orientation);
    }

    /**
     * A null drawable is rejected; only the theme lookup can leave the divider null.
     */
    public void setDrawable(Drawable divider) {
        if (divider == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        this.divider = divider;
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager, child bounds cannot be measured, so nothing is drawn.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        // When the list clips to padding, dividers span only the padded width and are clipped to
        // the padded area; otherwise they span the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        // Stops one short of the child count, so the last visible child gets no divider; with 5
        // children, dividers go under children 0 to 3.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding translationY keeps the divider attached to a child that is moving during an
            // animation.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            // The divider fills the bottom of the decorated bounds, the space that getItemOffsets
            // reserved; with bounds.bottom 200 and an intrinsic height of 2, it covers 198 to 200.
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        // Unlike the vertical loop, this covers every child, including the last one.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            final int right = bounds.right + Math.round(child.getTranslationX());
            // The divider sits in the right edge of the decorated bounds; with bounds.right 300
            // and an intrinsic width of 2, it covers 298 to 300.
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int itemPosition = parent.getChildAdapterPosition(view);
        //viewType 为 1 的 item 跳过去
        int type = parent.getAdapter().getItemViewType(itemPosition);
        // View type 1 returns without setting outRect, so those items get no space reserved.
        if (type == 1) {
            return;
        }

        if (orientation == LinearLayout.VERTICAL){
            // With 10 items, position 9 gets no bottom offset, while positions 0 to 8 get the
            // divider height.
            if (itemPosition != parent.getAdapter().getItemCount() - 1){//最后一个不画
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
        }else{
            // In horizontal mode, every item, including the last, reserves the divider width on
            // its right.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

}
