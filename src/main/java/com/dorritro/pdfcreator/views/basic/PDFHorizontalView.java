package com.dorritro.pdfcreator.views.basic;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Parts side by side.
 */
public class PDFHorizontalView extends PDFLinearView {

    public PDFHorizontalView(Context context) {
        super(context, LinearLayout.HORIZONTAL);
    }
}
