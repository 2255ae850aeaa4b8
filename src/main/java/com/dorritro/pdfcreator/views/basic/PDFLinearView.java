package com.dorritro.pdfcreator.views.basic;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row or column of parts (LinearLayout); the base of the horizontal, vertical, header and footer views.
 */
public abstract class PDFLinearView extends PDFView {

    public PDFLinearView(Context context, int orientation) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view = layout;
    }

    @Override
    public LinearLayout getView() {
        return (LinearLayout) view;
    }
}
