/*
 * Horizontal scroll container that behaves as the platform HorizontalScrollView. The one- and
 * two-argument constructors chain to the three-argument one with null attributes and style 0, so
 * views built in code and views inflated from XML share one constructor. onScrollChanged only
 * defers to the parent.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    public interface OnCustomScrollChangeListener {
    }

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
    }

    public CustomHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
    }

}
