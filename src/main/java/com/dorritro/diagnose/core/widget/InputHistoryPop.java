/*
 * Shows an input box's saved values as a scrollable column of rows inside a popup and reports each
 * action to an OnItemListener. setItems rebuilds the column from scratch on every call, so one
 * popup can be reused for a new list. Picking a value or clearing the history reports and then
 * dismisses. Deleting one value reports and removes only that row, leaving the popup open.
 */
package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorritro.diagnose.view.R;
import com.dorritro.framework.db.bean.InputHistoryBean;

import java.util.List;

/**
 * The history of an input box, dropped down under it: tapping a value fills the box, the cross
 * beside it deletes that value from the history, and the last row clears the whole history of the
 * box.
 */
public class InputHistoryPop extends PopupWindow {

    /**
     * The listener is called before the popup changes: before dismiss() for a selection or a
     * clear, and before the row is removed for a delete.
     */
    public interface OnItemListener {
        void onItemSelected(InputHistoryBean inputHistoryBean);

        void onItemDeleted(InputHistoryBean inputHistoryBean);

        void onNameDeleted(String name);
    }

    private final Context context;
    private final LinearLayout listLayout;

    public InputHistoryPop(Context context) {
        super(context);
        this.context = context;
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(listLayout);
        setContentView(scrollView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setItems(List<InputHistoryBean> items, OnItemListener listener) {
        listLayout.removeAllViews();
        // 12 dp in pixels: on a density of 3 this gives 36 px of padding on each side of every
        // cell.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (InputHistoryBean bean : items) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView value = new TextView(context);
            value.setText(bean.getValue());
            value.setTextColor(Color.DKGRAY);
            value.setPadding(padding, padding, padding, padding);
            value.setOnClickListener(v -> {
                listener.onItemSelected(bean);
                dismiss();
            });
            row.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView delete = new TextView(context);
            delete.setText("\u2715");
            delete.setPadding(padding, padding, padding, padding);
            delete.setOnClickListener(v -> {
                listener.onItemDeleted(bean);
                // The row is dropped here so the list updates without a new setItems call; the
                // clear row stays even after the last value is deleted.
                listLayout.removeView(row);
            });
            row.addView(delete);
            listLayout.addView(row);
        }
        // An empty list gets no clear row, so the popup is left with no content.
        if (!items.isEmpty()) {
            // The clear row reports the name of the first item only, so every item passed in is
            // expected to belong to the same box.
            String name = items.get(0).getName();
            TextView clear = new TextView(context);
            clear.setText(R.string.clear_input_history);
            clear.setGravity(Gravity.CENTER);
            clear.setTextColor(Color.GRAY);
            clear.setPadding(padding, padding, padding, padding);
            clear.setOnClickListener(v -> {
                listener.onNameDeleted(name);
                dismiss();
            });
            listLayout.addView(clear);
        }
    }
}
