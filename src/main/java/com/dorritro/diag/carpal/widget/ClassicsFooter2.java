/*
 * Builds a refresh-layout footer in code instead of from XML: a horizontal, centered row holding a
 * spinner and a text, handed to the refresh layout through getView as the layout itself. The text
 * starts as the loading-more string, and callers can change it through the public tvTitle field.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorritro.ble.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * The "loading more" footer of the paged lists: a small spinner and a line of text.
 */
public class ClassicsFooter2 extends LinearLayout implements RefreshFooter {

    public TextView tvTitle;

    public ClassicsFooter2(Context context) {
        this(context, null);
    }

    public ClassicsFooter2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp converted to pixels and truncated; at density 2.0 this is 24 px on every side, and
        // the title gets half of it, 12 px, as its gap from the spinner.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        tvTitle = new TextView(context);
        tvTitle.setText(R.string.footer_loading_more);
        tvTitle.setPadding(padding / 2, 0, 0, 0);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }
}
