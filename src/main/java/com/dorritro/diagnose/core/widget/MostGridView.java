/*
 * Makes a GridView that always reports two columns and measures with a very large AT_MOST height,
 * so it grows to fit all of its rows instead of taking its height from the parent.
 */
package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MostGridView extends GridView {

    public MostGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MostGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MostGridView(Context context) {
        super(context);
    }

    @Override
    public int getNumColumns() {
        return 2;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
