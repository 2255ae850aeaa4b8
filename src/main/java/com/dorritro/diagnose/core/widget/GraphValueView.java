package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The legend of one line in the combined live-data graph: the line's colour mark, its name and its
 * latest value with the unit.
 */
public class GraphValueView extends LinearLayout {

    private final View iconView;
    private final TextView nameView;
    private final TextView valueView;

    public GraphValueView(Context context) {
        this(context, null);
    }

    public GraphValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int mark = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        iconView = new View(context);
        LayoutParams iconParams = new LayoutParams(mark, mark);
        iconParams.setMarginEnd(mark / 2);
        addView(iconView, iconParams);
        nameView = new TextView(context);
        nameView.setSingleLine(true);
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        valueView = new TextView(context);
        valueView.setSingleLine(true);
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Name of the line and the drawable of its colour mark. */
    public void setGraphName(String name, int iconRes) {
        nameView.setText(name);
        iconView.setBackgroundResource(iconRes);
    }

    public void setGraphValue(String value, String unit) {
        valueView.setText(unit == null || unit.isEmpty() ? value : value + " " + unit);
    }
}
