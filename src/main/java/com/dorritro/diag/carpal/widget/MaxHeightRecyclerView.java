/*
 * A RecyclerView that stops growing past a maximum height. The height comes from a styled
 * attribute or from setMaxHeight, and onMeasure caps the height spec whenever it is positive.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.diag.carpal.R;

public class MaxHeightRecyclerView extends RecyclerView {

    public int maxHeight;

    /**
     * No attributes are read here, so maxHeight stays 0 and the height is not capped.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Index 0 of the styleable is read, with the current maxHeight (0) as the fallback when
        // the attribute is missing.
        maxHeight = typedArray.getLayoutDimension(0, maxHeight);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // A positive maxHeight replaces the parent's height spec with AT_MOST maxHeight. Example:
        // maxHeight 600 lets the list measure up to 600 px, even if the parent offered more.
        int height = (maxHeight > 0) ? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, height);
    }

    /**
     * requestLayout makes onMeasure apply the new limit. A value of 0 or less removes the cap.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }
}
