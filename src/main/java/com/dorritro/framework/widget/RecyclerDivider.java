/*
 * Spaces RecyclerView items apart and paints the gap. getItemOffsets reserves size pixels after
 * each item except the last adapter position, either below it for a vertical list or to its right
 * for a horizontal one. onDraw fills that space either with a solid colour or with a drawable,
 * depending on which constructor built the instance. Exactly one of paint and drawable is set per
 * instance, and onDraw checks drawable to choose between them.
 */
package com.dorritro.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider after each item but the last: either a gap of the given height (dp) filled with a
 * colour resource, or a drawable laid out for a vertical or horizontal list.
 */
public class RecyclerDivider extends RecyclerView.ItemDecoration {
    /**
     * Divider thickness in pixels, shared by the offset and drawing code. It is never negative.
     */
    private final int size;
    private final Paint paint;
    private final Drawable drawable;
    private final int orientation;

    /**
     * Colour mode: always vertical, with the thickness given in dp and converted to pixels.
     */
    public RecyclerDivider(Context context, float heightDp, @ColorRes int colorRes) {
        // Rounds dp times density. For example, 1dp at density 2.75 gives 2.75, rounded to 3 px,
        // and 0.5dp at density 1 rounds to 1.
        this.size = Math.round(heightDp * context.getResources().getDisplayMetrics().density);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setStyle(Paint.Style.FILL);
        this.drawable = null;
        this.orientation = RecyclerView.VERTICAL;
    }

    /**
     * @param orientation RecyclerView.VERTICAL (a line below each item) or HORIZONTAL (after each)
     */
    public RecyclerDivider(Context context, int orientation, @DrawableRes int drawableRes) {
        this.drawable = ContextCompat.getDrawable(context, drawableRes);
        this.orientation = orientation;
        this.paint = null;
        // Takes the drawable's height for a vertical list or its width for a horizontal one. A
        // drawable without an intrinsic size reports -1, and a missing drawable counts as 0.
        int intrinsic = drawable == null ? 0
                : (orientation == RecyclerView.VERTICAL ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth());
        // Clamping to 0 means a drawable with no intrinsic size, such as a plain colour, gives no
        // gap and draws nothing.
        this.size = Math.max(intrinsic, 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses the adapter position, not the child index, so the last-item test stays correct
        // while views are recycled.
        int position = parent.getChildAdapterPosition(view);
        // Only positions before the last one get a gap. With 5 items, positions 0 to 3 get size
        // pixels and position 4 gets 0, so there is no trailing divider.
        int gap = position < state.getItemCount() - 1 ? size : 0;
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, gap);
        } else {
            outRect.set(0, 0, gap, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Loops over the attached children in child order, stopping before the final child, so no
        // divider is painted after it.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left;
            int top;
            int right;
            int bottom;
            if (orientation == RecyclerView.VERTICAL) {
                // In a vertical list the divider spans the parent's width inside its padding and
                // starts just below the child's bottom margin, which is where getItemOffsets
                // reserved the gap.
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                top = child.getBottom() + params.bottomMargin;
                bottom = top + size;
            } else {
                // In a horizontal list the divider spans the parent's height inside its padding
                // and starts right of the child's right margin.
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                left = child.getRight() + params.rightMargin;
                right = left + size;
            }
            // A drawable instance draws its image into the divider bounds. A colour instance fills
            // the same rectangle with the paint.
            if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            } else {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
