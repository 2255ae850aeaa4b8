/*
 * Builds the row in code: title, small debug mark and right-hand value in one horizontal line,
 * vertically centered, with equal 16 dp padding. The title comes from android:text or setTvTitle,
 * the value from either setTvRight overload. The mark starts GONE and only showDebugMark reveals
 * it; nothing here hides it again.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the settings screen: its title (android:text in the layout) on the left, a value on the right, and a
 * red mark after the title that showDebugMark shows on debug builds.
 */
public class SettingItemView extends LinearLayout {

    public TextView tvTitle;
    public View debugMark;
    public TextView tvRight;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, truncated; at density 3.0 this is 48 px, so the debug mark below is a
        // square of 24 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setClickable(true);

        tvTitle = new TextView(context);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        debugMark = new View(context);
        debugMark.setBackgroundColor(Color.RED);
        debugMark.setVisibility(GONE);
        int mark = padding / 2;
        addView(debugMark, new LayoutParams(mark, mark));
        tvRight = new TextView(context);
        tvRight.setGravity(Gravity.END);
        // Zero width with weight 1 gives the value all space left after the title and mark, and
        // END gravity pushes its text to the right edge.
        addView(tvRight, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            tvTitle.setText(array.getText(0));
            array.recycle();
        }
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvRight(String text) {
        tvRight.setText(text);
    }

    public void setTvRight(int resId) {
        tvRight.setText(resId);
    }

    public void showDebugMark() {
        debugMark.setVisibility(VISIBLE);
    }
}
