/*
 * Inflates view_mine_item into itself and takes the title from the standard android:text attribute
 * of the XML tag; setTitle can replace it later. The red dot starts as the layout defines it, and
 * showRedDot and hideRedDot switch it, hiding with GONE so it takes no space.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritro.diag.carpal.R;

/**
 * One row of the "me" page: a title (android:text in the layout), a red dot for news and an arrow.
 */
public class MineItemView extends LinearLayout {
    private final TextView titleView;
    private final View redDot;

    public MineItemView(Context context) {
        this(context, null);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_mine_item, this, true);
        titleView = findViewById(R.id.tv_mine_item_title);
        redDot = findViewById(R.id.v_mine_item_dot);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            // getText(0) gives null when android:text is absent, which leaves the title empty.
            titleView.setText(a.getText(0));
            a.recycle();
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void showRedDot() {
        redDot.setVisibility(View.VISIBLE);
    }

    public void hideRedDot() {
        redDot.setVisibility(View.GONE);
    }
}
