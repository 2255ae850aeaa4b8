/*
 * Lists the value of each InputHistoryBean as plain text rows in a dialog without a title. Tapping
 * a row reports the caller's position together with the matching bean and then closes the dialog;
 * closing it also reports onDismiss.
 */
package com.dorritro.diagnose.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorritro.framework.db.bean.InputHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The option list of an input box (the VIN box's history, or a combo box's choices), shown as a
 * dialog; choosing a row hands its bean back and closes the list.
 */
public class VinSelectDialog extends Dialog {

    public interface OnItemListener<T> {
        void onDismiss(DialogInterface dialogInterface);

        void onItemSelected(int position, T item);
    }

    /**
     * position is not used for any lookup; it is passed back unchanged with every selection.
     */
    public VinSelectDialog(Context context, int position, List<InputHistoryBean> list, OnItemListener<InputHistoryBean> listener) {
        super(context);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // values is built in list order, so a row index in the ListView is also the index of its
        // bean in list.
        List<String> values = new ArrayList<>();
        for (InputHistoryBean bean : list) {
            values.add(bean.getValue());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, values));
        listView.setOnItemClickListener((parent, view, index, id) -> {
            listener.onItemSelected(position, list.get(index));
            // onItemSelected runs before dismiss, so the caller sees the selection before
            // onDismiss.
            dismiss();
        });
        setContentView(listView);
        setOnDismissListener(listener::onDismiss);
        Window window = getWindow();
        if (window != null) {
            // The window is sized after the content is set, so the dialog spans the full width and
            // is only as tall as its rows need.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }
}
